/*
 * Robolectric tests of the editor, reached through the real flow. A magenta PNG in the cache dir
 * reaches MainActivity as a pick result, CropImageActivity's done button forwards it, and the
 * intent that produces opens EditActivity. Taps on the effect and frame lists select overlays
 * whose animations load asynchronously, so waitFor polls until the composition appears. The save
 * test checks the frames captured into BitmapCache, the parcelled and stored Project, and that
 * closing SaveActivity resumes the paused overlays.
 */
package com.braranor.meera.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.mymotion.effectmotion.R;

import core.helper.app.cache.BitmapCache;
import core.helper.app.data.ProjectStore;
import core.helper.app.model.Project;

import java.io.File;
import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditActivityTest {

    // A w x h magenta PNG picked in MainActivity (request 2), then CropImageActivity's done button.
    private static EditActivity openEditor(int w, int h) throws Exception {
        // The width is part of the file name, so each size writes its own file.
        File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo" + w + ".png");
        Bitmap photo = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.MAGENTA);
        try (FileOutputStream out = new FileOutputStream(png)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // -1 is Activity.RESULT_OK.
        main.onActivityResult(2, -1, new Intent().setData(Uri.fromFile(png)));
        CropImageActivity crop = Robolectric.buildActivity(CropImageActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        crop.findViewById(R.id.crop_done).performClick();
        EditActivity edit = Robolectric.buildActivity(EditActivity.class, shadowOf(crop).getNextStartedActivity()).setup().get();
        // Drains work posted during setup, so the photo is in place before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
        return edit;
    }

    private static void tap(EditActivity edit, int list, int position) {
        RecyclerView view = edit.findViewById(list);
        // The row must already be laid out; an unbound position yields a null holder and fails
        // with NullPointerException.
        view.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // At most 500 turns with 10 ms sleeps, about 5 s, before the assertion fails; each turn
        // runs the main looper so callbacks from background loading get delivered.
        for (int i = 0; !done.getAsBoolean(); i++) {
            assertTrue(i < 500);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void pickedPhotoTakesEffectAndFrame() throws Exception {
        EditActivity edit = openEditor(400, 200);
        assertEquals(400, edit.photoView.getDrawable().getIntrinsicWidth());
        assertEquals(200, edit.photoView.getDrawable().getIntrinsicHeight());

        // Position 0 in each list is the none entry, tested below, so 2 picks a real effect.
        tap(edit, R.id.edit_effects, 2);
        assertEquals(View.VISIBLE, edit.effectAnimationView.getVisibility());
        assertSame(edit.effectPanel.effectAdapter.effects.get(2), edit.selectedEffect);
        // Loading is asynchronous, so the test waits for the composition instead of asserting at
        // once.
        waitFor(() -> edit.effectAnimationView.getComposition() != null);

        tap(edit, R.id.edit_frames, 1);
        assertEquals(View.VISIBLE, edit.frameAnimationView.getVisibility());
        assertSame(edit.effectPanel.frameAdapter.effects.get(1), edit.selectedFrame);
        // The frame overlay's animation sits in the lottieView inside frameAnimationView.
        waitFor(() -> edit.frameAnimationView.lottieView.getComposition() != null);
    }

    @Test
    public void noneEntriesRemoveOnlyTheirOverlay() throws Exception {
        EditActivity edit = openEditor(400, 200);
        // Both overlays are selected first, so clearing one through position 0 can be shown to
        // leave the other untouched.
        tap(edit, R.id.edit_effects, 1);
        tap(edit, R.id.edit_frames, 2);

        tap(edit, R.id.edit_frames, 0);
        assertEquals(View.GONE, edit.frameAnimationView.getVisibility());
        assertNull(edit.selectedFrame);
        assertEquals(View.VISIBLE, edit.effectAnimationView.getVisibility());

        tap(edit, R.id.edit_effects, 0);
        assertEquals(View.GONE, edit.effectAnimationView.getVisibility());
        assertNull(edit.selectedEffect);
    }

    @Test
    public void contentFitsThePhotoAspect() throws Exception {
        // 1600x800 comes in scaled to 1080x540; the wide photo fills the width.
        EditActivity wide = openEditor(1600, 800);
        assertEquals(1080, wide.photoView.getDrawable().getIntrinsicWidth());
        tap(wide, R.id.edit_effects, 1);
        View area = (View) wide.contentLayout.getParent();
        assertEquals(area.getWidth(), wide.contentLayout.getWidth());
        // A 2:1 photo gives content the full area width and half of that as its height.
        assertEquals(area.getWidth() / 2, wide.contentLayout.getHeight());

        // The tall one fills the height, through the frame list.
        EditActivity tall = openEditor(200, 400);
        tap(tall, R.id.edit_frames, 1);
        area = (View) tall.contentLayout.getParent();
        assertEquals(area.getHeight(), tall.contentLayout.getHeight());
        // The 1:2 photo mirrors this: full area height, and half of it as width.
        assertEquals(area.getHeight() / 2, tall.contentLayout.getWidth());
    }

    @Test
    public void saveCapturesFramesAndOpensSaveActivity() throws Exception {
        EditActivity edit = openEditor(400, 200);
        tap(edit, R.id.edit_effects, 1);
        tap(edit, R.id.edit_frames, 1);
        waitFor(() -> edit.effectAnimationView.getComposition() != null
                && edit.frameAnimationView.lottieView.getComposition() != null);

        edit.findViewById(R.id.edit_save).performClick();
        Intent[] next = new Intent[1];
        // Capture runs in the background, so the test waits until the save screen starts; the
        // one-element array lets the lambda hand the intent out.
        waitFor(() -> (next[0] = shadowOf(edit).getNextStartedActivity()) != null);

        // One frame per animation frame (20), each the size of the content, overlay drawn on the photo.
        assertEquals(20, BitmapCache.bitmaps.size());
        for (Bitmap frame : BitmapCache.bitmaps) {
            assertEquals(edit.contentLayout.getWidth(), frame.getWidth());
            assertEquals(edit.contentLayout.getHeight(), frame.getHeight());
        }
        Bitmap last = BitmapCache.bitmaps.get(19);
        // The centre pixel is no longer pure magenta, showing the overlay was drawn onto the
        // photo.
        assertNotEquals(Color.MAGENTA, last.getPixel(last.getWidth() / 2, last.getHeight() / 2));

        // "PROJETO" is the extra the editor sets. Width is checked on the parcelled copy and
        // height on the stored one, covering both paths.
        Project project = next[0].getParcelableExtra("PROJETO");
        assertEquals(SaveActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals(edit.contentLayout.getWidth(), project.width);
        assertEquals(edit.contentLayout.getHeight(), ProjectStore.instance.load(project.id).height);

        // The save screen takes the project; closing it lets the paused overlays play again.
        assertFalse(edit.effectAnimationView.isAnimating());
        SaveActivity save = Robolectric.buildActivity(SaveActivity.class, next[0]).setup().get();
        save.findViewById(R.id.ivSaveClose).performClick();
        assertTrue(save.isFinishing());
        assertTrue(edit.effectAnimationView.isAnimating());
        assertTrue(edit.frameAnimationView.lottieView.isAnimating());
    }
}
