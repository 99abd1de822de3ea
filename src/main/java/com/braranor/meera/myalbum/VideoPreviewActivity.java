package com.braranor.meera.myalbum;

import android.content.DialogInterface;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

// SKELETON: filled by the album issue.
public class VideoPreviewActivity extends AppCompatActivity {
    public VideoView videoView;

    public void deleteAndFinish(DialogInterface dialog) {
    }
}
