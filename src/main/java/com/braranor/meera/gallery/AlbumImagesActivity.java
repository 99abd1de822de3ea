/*
 * Shows a three-column grid of the images held in AlbumHelper.albumImages, titled from the
 * "album_name" intent extra, with a back button that closes the screen through a slide transition.
 * The static instance field points at the live activity from onCreate until that same activity's
 * onDestroy. Views, adapter and the click listener are set up only when AlbumHelper.isReady
 * returns true.
 */
package com.braranor.meera.gallery;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.media.app.gallery.adapter.AlbumImagesAdapter;
import com.media.app.gallery.data.AlbumHelper;
import com.media.app.util.GridSpacingItemDecoration;
import com.media.app.util.PermissionHelper;

import com.mymotion.effectmotion.R;

public class AlbumImagesActivity extends Activity implements View.OnClickListener {
    /**
     * Cleared in onDestroy only while it still refers to that activity, so an older copy finishing
     * late does not wipe a newer one's reference.
     */
    public static AlbumImagesActivity instance;
    public Activity hostActivity;
    public RecyclerView imagesView;
    public TextView titleView;
    public ImageView backButton;
    /**
     * Uptime in milliseconds of the last accepted click; starting at 0 lets the first click
     * through once the device has been up over a second.
     */
    public long lastClickTime = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_albumimages);
        hostActivity = this;
        instance = this;
        if (AlbumHelper.isReady(this)) {
            imagesView = findViewById(R.id.rcv_album_images);
            titleView = findViewById(R.id.tv_title_album_image);
            backButton = findViewById(R.id.iv_back_album_image);
            GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
            imagesView.setLayoutManager(gridLayoutManager);
            // The span count of 3 matches the three columns set on the layout manager.
            imagesView.addItemDecoration(new GridSpacingItemDecoration(3, 10, true));
            // The adapter is set before the title, so if getExtras() returns null the images still
            // show and only the title stays unset.
            try {
                AlbumImagesAdapter albumImagesAdapter = new AlbumImagesAdapter(this, AlbumHelper.albumImages);
                imagesView.setAdapter(albumImagesAdapter);
                titleView.setText(getIntent().getExtras().getString("album_name"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            Log.d("activity>>", "AlbumImagesActivity");
            backButton.setOnClickListener(this);
            try {
                if (PermissionHelper.isGranted(instance)) {
                    Animation shake = AnimationUtils.loadAnimation(this, R.anim.shake_anim);
                    shake.setRepeatCount(0);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (instance == this) {
            instance = null;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        // Called after finish so the left_in and right_out animations replace the default exit
        // transition.
        overridePendingTransition(R.anim.left_in, R.anim.right_out);
    }

    @Override
    public void onClick(View v) {
        // Ignore clicks that come within one second of the previous one
        if (SystemClock.elapsedRealtime() - lastClickTime >= 1000L) {
            lastClickTime = SystemClock.elapsedRealtime();
            if (v.getId() == R.id.iv_back_album_image) {
                onBackPressed();
            }
        }
    }
}
