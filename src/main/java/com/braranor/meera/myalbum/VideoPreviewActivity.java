/*
 * Shows one saved video with share and delete actions. Playback is driven by the prepared,
 * completion and error listeners, each given this activity. Delete asks for confirmation first,
 * and confirming ends in deleteAndFinish, which closes the screen after removing the file.
 */
package com.braranor.meera.myalbum;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import app.ui.FileUtils;
import app.ui.VideoCancelListener;
import app.ui.VideoCompletionListener;
import app.ui.VideoConfirmDeleteListener;
import app.ui.VideoErrorListener;
import app.ui.VideoPreparedListener;
import app.util.ShareHelper;

import com.mymotion.effectmotion.R;

/**
 * Plays the video named by the video_path extra in a loop, with delete and share actions.
 */
public class VideoPreviewActivity extends AppCompatActivity implements View.OnClickListener {
    public VideoView videoView;
    public String videoPath;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_video_preview);
        videoPath = getIntent().getStringExtra("video_path");
        videoView = findViewById(R.id.vv_preview);
        videoView.setOnPreparedListener(new VideoPreparedListener(this));
        videoView.setOnCompletionListener(new VideoCompletionListener(this));
        videoView.setOnErrorListener(new VideoErrorListener(this));
        // Set after the listeners, so they are in place before loading starts.
        videoView.setVideoPath(videoPath);
        findViewById(R.id.tv_video_delete).setOnClickListener(this);
        findViewById(R.id.tv_video_share).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Every other registered click comes from the delete button.
        if (view.getId() == R.id.tv_video_share) {
            ShareHelper.share(this, videoPath, false);
        } else {
            new AlertDialog.Builder(this)
                    .setMessage("Are you sure want to delete this file?")
                    .setPositiveButton("Yes", new VideoConfirmDeleteListener(this))
                    .setNegativeButton("No", new VideoCancelListener(this))
                    .create().show();
        }
    }

    // Reached from the dialog's Yes button; RESULT_OK makes the album read its list again.
    public void deleteAndFinish(DialogInterface dialog) {
        dialog.dismiss();
        // The file is deleted before RESULT_OK is set and the screen closes, so the album reads
        // its list after the deletion.
        FileUtils.deleteFile(this, videoPath);
        // An empty intent; the result code alone carries the news.
        setResult(RESULT_OK, new Intent());
        finish();
    }
}
