/*
 * Shows the saved videos in a two-column grid and routes actions through actionHandler, an
 * AdManager built with actionListener. The listener opens a video or image preview for a result,
 * or records the rating and opens the store page. A preview that returns RESULT_OK for requestCode
 * makes onActivityResult read the saved videos again and redraw the grid.
 */
package com.braranor.meera.myalbum;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.AlbumAdapter;
import app.ui.AlbumCancelListener;
import app.ui.AlbumDismissListener;
import app.ui.FileUtils;
import app.ui.ImagePreviewActivity;
import core.helper.app.ads.AdEventListener;
import core.helper.app.ads.AdManager;

import com.mymotion.effectmotion.R;

/**
 * Grid of the saved videos; a tap opens the item's preview, and the list is read again when a
 * preview reports RESULT_OK (its file was deleted).
 */
public class MyAlbumActivity extends AppCompatActivity {
    public AlbumAdapter albumAdapter;
    public AdManager actionHandler;
    /**
     * Results refresh the grid only when their request code equals this value.
     */
    public int requestCode = 1;

    // Names handed on by actionHandler.showAd from the thumbnails and the rate dialog.
    public AdEventListener actionListener = (code, name, value) -> {
        // value carries the file path that is handed to the preview as its extra.
        if (name.equalsIgnoreCase("video")) {
            startActivityForResult(new Intent(this, VideoPreviewActivity.class).putExtra("video_path", value), code);
        }
        if (name.equalsIgnoreCase("gif")) {
            startActivityForResult(new Intent(this, ImagePreviewActivity.class).putExtra("image_path", value), code);
        }
        // "dismis" is the rate button; "dismis1" (later) needs nothing more.
        if (name.equalsIgnoreCase("dismis")) {
            // isRated is written before the store opens, so it is kept even when no app can open
            // the store link.
            getSharedPreferences("app_center", MODE_PRIVATE).edit().putBoolean("isRated", true).commit();
            try {
                // A market: Uri names this app's package; if no app can take it, the exception is
                // swallowed.
                startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + getPackageName())));
            } catch (ActivityNotFoundException ignored) {
            }
        }
    };

    public class AlbumCallback implements AlbumAdapter.Callback {
        public MyAlbumActivity activity = MyAlbumActivity.this;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_my_album);
        actionHandler = new AdManager(this, actionListener);
        albumAdapter = new AlbumAdapter(this, new AlbumCallback());
        // Read once here, and read again only after a preview returns RESULT_OK.
        albumAdapter.paths = FileUtils.listSavedVideos(this);
        RecyclerView recyclerView = findViewById(R.id.rv_my_album);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerView.setAdapter(albumAdapter);
        // The rate dialog shows only when the starting intent asks for it; the default is false.
        if (getIntent().getBooleanExtra("isRateNeedToShow", false)) {
            new AlertDialog.Builder(this)
                    .setTitle(R.string.app_name)
                    .setMessage("Enjoying the app? Please take a moment to rate it.")
                    .setPositiveButton("RATE NOW", new AlbumDismissListener(this))
                    .setNegativeButton("LATER", new AlbumCancelListener(this))
                    .create().show();
        }
    }

    @Override
    public void onActivityResult(int request, int resultCode, Intent intent) {
        super.onActivityResult(request, resultCode, intent);
        if (request == requestCode && resultCode == RESULT_OK) {
            // The whole list is replaced, so a full refresh is needed rather than a single-item
            // change.
            albumAdapter.paths = FileUtils.listSavedVideos(this);
            albumAdapter.notifyDataSetChanged();
        }
    }
}
