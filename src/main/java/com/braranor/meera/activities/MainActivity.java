/*
 * Drives the app's home screen: a fullscreen layout whose gallery, album, share and more-apps
 * buttons all route through one click handler keyed on view id. Opening the album or the image
 * editor is requested by name through adManager.showAd, and navigationListener, given to the
 * AdManager constructor, maps those names to activities. Native ads are requested in onCreate, and
 * onAdEvent places a Facebook or Google ad into nativeAdContainer. Picked images return through
 * onActivityResult, which stores the uri and path in AlbumHelper's static fields before the crop
 * screen opens. Back press asks for confirmation before closing the task.
 */
package com.braranor.meera.activities;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import b.t.z;

import c.d.b.a.e.a.o3;
import app.listener.ImagePickPermissionListener;
import app.listener.DialogOkListener;
import app.listener.DismissClickListener;
import com.media.app.gallery.data.AlbumHelper;
import core.helper.app.ads.AdManager;
import core.helper.app.ads.AdCallback;
import core.helper.app.ads.AdEventListener;

import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.karumi.dexter.Dexter;
import com.mymotion.effectmotion.R;
import com.braranor.meera.myalbum.MyAlbumActivity;

@SuppressLint({"WrongConstant"})
public class MainActivity extends AppCompatActivity implements View.OnClickListener {
    // Created in onCreate; onAdEvent checks it for null before use.
    public AdManager adManager;

    // Holds the onAdEvent method reference handed to loadAds.
    public AdCallback adEventListener;
    // Set to this in onCreate and used as the context for the permission request and the
    // navigation intents.
    public MainActivity activity;
    // Handles names passed to adManager.showAd, compared case-insensitively. Both checks always
    // run, and unknown names do nothing. It reads the activity field when called, not when
    // created.
    public AdEventListener navigationListener = (code, name, value) ->
    {
        if (name.equalsIgnoreCase("album")) {
            this.startActivity(new Intent(activity, MyAlbumActivity.class));
        }
        if (name.equalsIgnoreCase("editimage")) {
            this.startActivity(new Intent(activity, CropImageActivity.class));
        }
    };

    // The Google ad currently on screen, kept so it can be released before another replaces it.
    public UnifiedNativeAd nativeAd;
    public LinearLayout nativeAdContainer;
    public ImageView moreAppsButton;
    public ImageView galleryButton;
    public ImageView inAppButton;
    public ImageView myAlbumButton;
    public ImageView shareAppButton;

    @Override
    public void onBackPressed() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.app_name));
        builder.setMessage("Are you sure you want to exit?");
        // The YES and NO actions are separate listener classes that receive this activity.
        builder.setPositiveButton("YES", new DialogOkListener(this));
        builder.setNegativeButton("NO", new DismissClickListener(this));
        builder.create().show();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case com.mymotion.effectmotion.R.id.main_cl_gallery:
                // What happens after the storage permission result is decided by
                // ImagePickPermissionListener.
                Dexter.withActivity(this.activity).withPermissions("android.permission.WRITE_EXTERNAL_STORAGE").withListener(new ImagePickPermissionListener(this)).check();
                return;
            case com.mymotion.effectmotion.R.id.main_cl_moreApps:
                showMore();
                return;
            case com.mymotion.effectmotion.R.id.main_cl_myAlbum:
                // The album opens via the "album" name, which navigationListener turns into
                // MyAlbumActivity.
                this.adManager.showAd(0, "album", "0", true);
                return;
            case com.mymotion.effectmotion.R.id.main_cl_shareApp:
                Intent intent = new Intent("android.intent.action.SEND");
                intent.setType("text/plain");
                intent.putExtra("android.intent.extra.SUBJECT", getResources().getString(R.string.app_name));
                String appName = getResources().getString(R.string.app_name);
                StringBuilder sb = new StringBuilder();
                sb.append("Download this amazing ");
                sb.append(appName);
                sb.append(" app\n\n");
                // The store link ends with this app's package name, so it names whatever package
                // is installed.
                sb.append("\nhttps://play.google.com/store/apps/details?id=");
                sb.append(getPackageName());
                sb.append("\n\n");
                intent.putExtra("android.intent.extra.TEXT", sb.toString());
                startActivity(Intent.createChooser(intent, "Choose one"));
                return;
            default:
                return;
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // requestWindowFeature must run before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(com.mymotion.effectmotion.R.layout.activity_main);
        // The ad manager must exist before loadAds below and before any button click calls showAd.
        adManager = new AdManager(this, navigationListener);
        activity = this;
        galleryButton = findViewById(com.mymotion.effectmotion.R.id.main_cl_gallery);
        inAppButton = findViewById(com.mymotion.effectmotion.R.id.ivInApp);
        myAlbumButton = findViewById(com.mymotion.effectmotion.R.id.main_cl_myAlbum);
        shareAppButton = findViewById(com.mymotion.effectmotion.R.id.main_cl_shareApp);
        moreAppsButton = findViewById(com.mymotion.effectmotion.R.id.main_cl_moreApps);
        galleryButton.setOnClickListener(this);
        myAlbumButton.setOnClickListener(this);
        shareAppButton.setOnClickListener(this);
        moreAppsButton.setOnClickListener(this);
        nativeAdContainer = findViewById(com.mymotion.effectmotion.R.id.lly_native_ad);

        adEventListener = this::onAdEvent;
        adManager.loadAds(this, adEventListener);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Read in onResume so the button updates on return from other screens; INVISIBLE keeps its
        // layout space when the purchase flag is set.
        inAppButton.setVisibility(getSharedPreferences("app_center", 0).getBoolean("KEY_PURCHESED", false) ? View.INVISIBLE : View.VISIBLE);

    }

    // isLoaded is not read; only the adType string chooses the branch, and any value other than
    // "facebook" or "google" does nothing.
    public void onAdEvent(boolean isLoaded, String adType) {

        if (adType.equals("facebook")) {
            if (adManager != null && adManager.facebookAd != null) {
                adManager.showFacebookAd(MainActivity.this, nativeAdContainer);
            }
        } else if (adType.equals("google")) {
            if (adManager != null && adManager.googleAds.size() > 0) {
                // The previous ad is released first; a RemoteException there is caught and the
                // swap still goes ahead.
                if (this.nativeAd != null) {
                    o3 loadedAd = (o3) this.nativeAd;
                    try {
                        loadedAd.a.destroy();
                    } catch (RemoteException e) {
                        z.P2("", e);
                    }
                }
                // Always shows the first ad in googleAds.
                this.nativeAd = adManager.googleAds.get(0);
                UnifiedNativeAdView unifiedNativeAdView = (UnifiedNativeAdView) getLayoutInflater().inflate(com.mymotion.effectmotion.R.layout.cash_cowad_unified_admob, null);
                adManager.populateAd(this.nativeAd, unifiedNativeAdView);
                // Clearing first keeps only one ad view in the container.
                this.nativeAdContainer.removeAllViews();
                this.nativeAdContainer.addView(unifiedNativeAdView);
            }
        }
    }

    // Matched in onActivityResult together with pendingImageUri.
    public int requestCode = 101;
    // Must be set before a request with code 101 is launched, or the result shows a toast and is
    // dropped.
    public Uri pendingImageUri = null;
    // Static, so the last picked gallery uri outlives this activity instance.
    public static Uri lastImageUri;

    public void showMore() {
        startActivity(new Intent("android.intent.action.VIEW", Uri.parse(getString(com.mymotion.effectmotion.R.string.more_apps_url))));
    }

    @Override
    @SuppressLint({"WrongConstant"})
    public void onActivityResult(int request, int resultCode, Intent intent) {
        Log.e("MainActivity", "onActivityResult: ");
        // A null pendingImageUri returns early, which also skips
        // super.onActivityResult.
        if (request == requestCode && resultCode == RESULT_OK) {
            if (pendingImageUri == null) {
                Toast.makeText(getApplicationContext(), "Something went wrong", Toast.LENGTH_SHORT).show();
                return;
            }
            // Unlike request 2, the uri reaches the editor only through AlbumHelper's static
            // fields, by way of the "editimage" name in navigationListener.
            AlbumHelper.imageUri = pendingImageUri;
            AlbumHelper.imagePath = pendingImageUri.getPath();
            adManager.showAd(0, "editimage", "0", true);
        }
        // Request 2 takes the uri from the returned intent; imagePath here is the uri string, not
        // a file path, and is passed both as the "selected_phone_image" extra and as the intent
        // data.
        if (request == 2) {
            if (resultCode == RESULT_OK) {
                lastImageUri = intent.getData();
                AlbumHelper.imageUri = lastImageUri;
                AlbumHelper.imagePath = lastImageUri.toString();
                Intent cropIntent = new Intent(this, CropImageActivity.class);
                cropIntent.putExtra("selected_phone_image", AlbumHelper.imagePath);
                cropIntent.setData(AlbumHelper.imageUri);
                startActivity(cropIntent);
            }
        }
        super.onActivityResult(request, resultCode, intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    // finishAffinity closes this activity and those below it in the task that share its affinity.
    public void onExitConfirmed(DialogInterface dialogInterface) {
        dialogInterface.dismiss();
        finishAffinity();
    }
}
