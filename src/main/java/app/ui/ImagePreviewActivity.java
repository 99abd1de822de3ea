/*
 * Full-screen viewer for one saved image whose path arrives in the "image_path" extra: Glide draws
 * it into previewView, the heart button toggles its entry in FavoriteStore, share buttons hand the
 * path to ShareHelper, and the delete button opens a confirmation dialog whose Yes button calls
 * deleteAndFinish. initListeners and initData use the views found in initViews, so views must be
 * looked up before either runs. The "isfav" extra switches the screen to favourites mode, where
 * delete only drops the favourite.
 */
package app.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.listener.BaseActivity;
import app.util.ShareHelper;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import com.mymotion.effectmotion.R;

@SuppressLint({"WrongConstant"})
public class ImagePreviewActivity extends BaseActivity implements View.OnClickListener {
    public ImageView backButton;
    public TextView titleView;
    public ImageView deleteButton;
    public ImageView previewView;
    public ImageView favButton;
    public ProgressBar progressBar;
    public LinearLayout pagerIndicator;
    public ImageView facebookButton;
    public ImageView instagramButton;
    public ImageView whatsappButton;
    public ImageView emailButton;
    public ImageView shareImageButton;

    public String imagePath;
    // 1 when opened with the "isfav" extra set to 1; hides the delete button in initData and makes
    // deleteAndFinish keep the file.
    public int favFlag;
    public Activity activity;
    public FavoriteStore favStore;
    // Time of the last accepted click in SystemClock.elapsedRealtime milliseconds, starting at 0.
    public long lastClickTime = 0L;

    @Override
    public Context createContext() {
        return this;
    }

    @Override
    public void initToolbar() {

    }

    @Override
    public void initViews() {
        this.backButton = findViewById(R.id.iv_back);
        this.titleView = findViewById(R.id.tv_title);

        this.deleteButton = findViewById(R.id.iv_delete);
        this.previewView = findViewById(R.id.iv_preview);
        this.favButton = findViewById(R.id.iv_fav);
        this.progressBar = findViewById(R.id.progressBar);
        this.pagerIndicator = findViewById(R.id.ll_pager_indicator);

        facebookButton = findViewById(R.id.iv_facebook_share);
        instagramButton = findViewById(R.id.iv_instagram_share);
        emailButton = findViewById(R.id.iv_email_share);
        whatsappButton = findViewById(R.id.iv_whatsup_share);
        shareImageButton = findViewById(R.id.iv_share_image);

    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_image_preview);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // context is set here because initData and the delete dialog builder read it.
        context = this;
        activity = this;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void initListeners() {
        backButton.setOnClickListener(this);
        favButton.setOnClickListener(this);
        shareImageButton.setOnClickListener(this);
        facebookButton.setOnClickListener(this);
        instagramButton.setOnClickListener(this);
        whatsappButton.setOnClickListener(this);
        emailButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
    }

    @Override
    public void initData() {
        favStore = new FavoriteStore(context);
        imagePath = getIntent().getStringExtra("image_path");
        favFlag = getIntent().getIntExtra("isfav", 0);
        // The heart's selected state mirrors the store, not the "isfav" extra, so an image
        // favourited elsewhere shows as selected.
        favButton.setSelected(favStore.isFavorite(imagePath));
        RequestBuilder<Drawable> requestBuilder = Glide.with(context).load(imagePath);
        // The spinner is hidden whether the load succeeds or fails; returning false lets Glide go
        // on to set the image or the error drawable on previewView.
        requestBuilder.listener(new RequestListener() {
            @Override
            public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                progressBar.setVisibility(View.GONE);
                return false;
            }

            @Override
            public boolean onLoadFailed(GlideException glideException, Object model, Target target, boolean isFirstResource) {
                progressBar.setVisibility(View.GONE);
                return false;
            }
        });
        requestBuilder.into(previewView);
        if (favFlag == 1) {
            deleteButton.setVisibility(View.GONE);
        }

    }

    // Runs from ConfirmDeleteListener. In favourites mode only the store entry is removed;
    // otherwise a matching favourite is dropped first so the store keeps no path to a deleted
    // file, then the file and its media store row are removed. RESULT_OK tells the caller the list
    // changed before the screen closes.
    public void deleteAndFinish(DialogInterface dialogInterface) {
        dialogInterface.dismiss();
        // opened from favourites: only drop the entry, keep the file
        if (favFlag == 1) {
            favStore.removeFavorite(imagePath);
        } else {
            if (favStore.isFavorite(imagePath)) {
                favStore.removeFavorite(imagePath);
            }
            FileUtils.deleteFile(this, imagePath);
        }
        setResult(RESULT_OK, new Intent());
        finish();
    }

    @Override
    public void onClick(View view) {
        // ignore clicks that follow each other within one second
        if (SystemClock.elapsedRealtime() - lastClickTime < 1000) return;
        // Only accepted clicks move the timestamp: with clicks at 0, 600 and 1100 ms, the second
        // is ignored (600 < 1000) and the third runs (1100 - 0 >= 1000).
        lastClickTime = SystemClock.elapsedRealtime();

        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.iv_delete:
                // Nothing is deleted here; Yes routes to deleteAndFinish through
                // ConfirmDeleteListener and No only dismisses.
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
                dialogBuilder.setMessage("Are you sure want to delete this file?");
                dialogBuilder.setPositiveButton("Yes", new ConfirmDeleteListener(this));
                dialogBuilder.setNegativeButton("No", new CancelDeleteListener(this));
                dialogBuilder.create().show();
                break;
            case R.id.iv_fav:
                // Toggles membership and keeps the button's selected state in step with the store.
                if (!this.favStore.isFavorite(imagePath)) {
                    favStore.addFavorite(imagePath);
                    favButton.setSelected(true);
                } else {
                    favStore.removeFavorite(imagePath);
                    favButton.setSelected(false);
                }
                break;
            case R.id.iv_share_image:
                ShareHelper.share(activity, imagePath, true);
                break;

            // Each app button targets one installed app by package name; generic share and email
            // go through their own ShareHelper methods.
            case R.id.iv_facebook_share:
                ShareHelper.shareToApp(activity, imagePath, "com.facebook.katana", true);
                break;

            case R.id.iv_instagram_share:
                ShareHelper.shareToApp(activity, imagePath, "com.instagram.android", true);
                break;

            case R.id.iv_whatsup_share:
                ShareHelper.shareToApp(activity, imagePath, "com.whatsapp", true);
                break;

            case R.id.iv_email_share:
                ShareHelper.shareViaEmail(activity, imagePath);
                break;

            default:
                break;
        }

    }
}
