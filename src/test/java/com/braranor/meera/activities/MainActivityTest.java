/*
 * Robolectric tests of MainActivity, each with its own set-up activity. Back asks before exiting.
 * The share and more-apps buttons fire chooser and view intents. The gallery button goes through
 * Dexter's permission check to a request-2 image pick whose result starts CropImageActivity. A
 * permanently denied permission offers the app's settings page, and a stored purchase flag hides
 * the in-app button after a resume.
 */
package com.braranor.meera.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import com.braranor.meera.myalbum.MyAlbumActivity;
import com.karumi.dexter.DexterActivity;
import com.mymotion.effectmotion.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

/** The main screen's buttons, permission dialog and picked-image result. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * The permission these tests grant or deny.
     */
    static final String STORAGE = "android.permission.WRITE_EXTERNAL_STORAGE";

    /**
     * JUnit creates a new test object for each test, so these initialisers give every test a
     * freshly set-up activity.
     */
    ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
    MainActivity main = controller.get();


    @Test
    public void backAsksBeforeExit() {
        main.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Are you sure you want to exit?", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Dialog button clicks post their work; idling the looper applies it before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse(main.isFinishing());

        main.onBackPressed();
        // Second round: confirming finishes the activity.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.isFinishing());
    }

    @Test
    public void shareAndMoreApps() {
        main.findViewById(R.id.main_cl_shareApp).performClick();
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Photo Motion", send.getStringExtra(Intent.EXTRA_SUBJECT));
        String text = send.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.startsWith("Download this amazing Photo Motion app"));
        assertTrue(text, text.contains("https://play.google.com/store/apps/details?id=com.mymotion.effectmotion"));

        main.findViewById(R.id.main_cl_moreApps).performClick();
        Intent more = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, more.getAction());
        assertEquals(main.getString(R.string.more_apps_url), more.getDataString());
    }

    @Test
    public void grantedPermissionPicksPhotoForCrop() {
        // With the permission already granted, the click goes straight to the pick with request
        // code 2.
        shadowOf(main.getApplication()).grantPermissions(STORAGE);
        main.findViewById(R.id.main_cl_gallery).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(2, pick.requestCode);
        // The pick is wrapped in a chooser; the GET_CONTENT intent is its EXTRA_INTENT.
        Intent getContent = pick.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, getContent.getAction());
        assertEquals("image/*", getContent.getType());
        // Cleared so the test can show that the cancelled result below starts nothing.
        shadowOf(main).clearNextStartedActivities();

        main.onActivityResult(2, Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(main).getNextStartedActivity());

        Uri photo = Uri.parse("content://media/external/images/media/7");
        // The picked Uri must reach the crop screen both as data and as the selected_phone_image
        // string extra.
        main.onActivityResult(2, Activity.RESULT_OK, new Intent().setData(photo));
        Intent crop = shadowOf(main).getNextStartedActivity();
        assertEquals(CropImageActivity.class.getName(), crop.getComponent().getClassName());
        assertEquals(photo, crop.getData());
        assertEquals(photo.toString(), crop.getStringExtra("selected_phone_image"));
    }

    @Test
    public void permanentlyDeniedPermissionOffersSettings() {
        // With no grant, Dexter starts its own activity to ask; the test builds that activity to
        // receive the request.
        main.findViewById(R.id.main_cl_gallery).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent check = shadowOf(main).getNextStartedActivity();
        assertEquals(DexterActivity.class.getName(), check.getComponent().getClassName());
        DexterActivity dexter = Robolectric.buildActivity(DexterActivity.class, check).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.PermissionsRequest request = shadowOf(dexter).getLastRequestedPermission();
        // The denial is fed back through Dexter's activity, as the system would deliver it.
        dexter.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        shadowOf(Looper.getMainLooper()).idle();
        // Drops everything started so far, so the next intent read is the settings one.
        shadowOf(main).clearNextStartedActivities();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Permissions required!", shadowOf(dialog).getTitle().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent settings = shadowOf(main).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // "package:" plus the app id opens this app's details page.
        assertEquals("package:com.mymotion.effectmotion", settings.getDataString());
    }

    @Test
    public void albumButtonAndInAppButton() {
        main.findViewById(R.id.main_cl_myAlbum).performClick();
        assertEquals(MyAlbumActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        assertEquals(View.VISIBLE, main.inAppButton.getVisibility());
        // KEY_PURCHESED is read again on resume, so the pause and resume cycle is what hides the
        // button.
        main.getSharedPreferences("app_center", 0).edit().putBoolean("KEY_PURCHESED", true).commit();
        controller.pause().resume();
        assertEquals(View.INVISIBLE, main.inAppButton.getVisibility());
    }
}
