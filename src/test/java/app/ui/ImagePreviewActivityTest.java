/*
 * Robolectric tests of ImagePreviewActivity opened on a saved GIF. The first opens from the album
 * screen, toggles the favourite and finds it kept in a second instance, then checks every share
 * button's SEND intent and finally deletes the file. The second opens with isfav 1, where the
 * delete button is hidden and confirming only drops the favourite.
 */
package app.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.braranor.meera.myalbum.MyAlbumActivity;
import com.braranor.meera.myalbum.MyAlbumActivityTest;
import com.mymotion.effectmotion.R;

import java.io.File;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ImagePreviewActivityTest {
    // Clicks closer than one second apart are ignored, so the clock moves on first.
    static void click(ImagePreviewActivity activity, int id) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        activity.findViewById(id).performClick();
        // Runs whatever the click posted before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void confirmDelete(ImagePreviewActivity activity) {
        click(activity, R.id.iv_delete);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void gifFromAlbumKeepsFavouriteSharesAndDeletes() throws Exception {
        File gif = MyAlbumActivityTest.saved("clip.gif");
        Intent intent = MyAlbumActivityTest.tapFirst(Robolectric.buildActivity(MyAlbumActivity.class).setup().get());
        assertEquals(gif.getPath(), intent.getStringExtra("image_path"));
        ImagePreviewActivity first = Robolectric.buildActivity(ImagePreviewActivity.class, intent).setup().get();
        click(first, R.id.iv_fav);
        assertTrue(first.favButton.isSelected());
        // A fresh instance on the same intent must read the favourite back from storage rather
        // than from the first activity.
        ImagePreviewActivity again = Robolectric.buildActivity(ImagePreviewActivity.class, intent).setup().get();
        assertTrue(again.favButton.isSelected());

        int[] buttons = {R.id.iv_facebook_share, R.id.iv_instagram_share, R.id.iv_whatsup_share, R.id.iv_email_share, R.id.iv_share_image};
        // Expected target package per button; null means no package is set on the intent.
        String[] packages = {"com.facebook.katana", "com.instagram.android", "com.whatsapp", null, null};
        for (int i = 0; i < buttons.length; i++) {
            click(again, buttons[i]);
            Intent sent = shadowOf(again).getNextStartedActivity();
            // The last button starts a chooser, so the real SEND intent is its EXTRA_INTENT.
            if (i == 4) {
                sent = sent.getParcelableExtra(Intent.EXTRA_INTENT);
            }
            assertEquals(Intent.ACTION_SEND, sent.getAction());
            assertEquals("image/*", sent.getType());
            MyAlbumActivityTest.assertStreams(gif, sent);
            assertEquals(packages[i], sent.getPackage());
            // The email button narrows the targets with a mailto: selector instead of a package.
            if (i == 3) {
                assertEquals("mailto:", sent.getSelector().getDataString());
            }
        }

        confirmDelete(again);
        assertFalse(gif.exists());
        // Deleting also clears the favourite entry, and the screen returns RESULT_OK before
        // finishing.
        assertFalse(new FavoriteStore(again).isFavorite(gif.getPath()));
        assertEquals(Activity.RESULT_OK, shadowOf(again).getResultCode());
        assertTrue(again.isFinishing());
    }

    @Test
    public void isFavOneOnlyDropsTheFavourite() throws Exception {
        File gif = MyAlbumActivityTest.saved("fav.gif");
        Intent intent = new Intent().putExtra("image_path", gif.getPath()).putExtra("isfav", 1);
        ImagePreviewActivity activity = Robolectric.buildActivity(ImagePreviewActivity.class, intent).setup().get();
        click(activity, R.id.iv_fav);
        assertEquals(View.GONE, activity.deleteButton.getVisibility());
        confirmDelete(activity);
        // With isfav 1 the file survives and only the favourite goes, yet the result is still
        // RESULT_OK.
        assertTrue(gif.exists());
        assertFalse(new FavoriteStore(activity).isFavorite(gif.getPath()));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }
}
