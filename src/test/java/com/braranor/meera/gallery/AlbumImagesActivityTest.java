/*
 * Fills the static AlbumHelper.albumImages with three small PNG files and opens
 * AlbumImagesActivity with an "album_name" extra. It then checks the title, a three-column grid
 * with one square cell per image, and that back closes the screen with the right_out exit
 * animation. Images reach their cells only after some looper rounds, so each cell is polled until
 * it has a drawable.
 */
package com.braranor.meera.gallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.media.app.gallery.data.AlbumHelper;
import com.mymotion.effectmotion.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AlbumImagesActivityTest {
    @Test
    public void showsTheAlbumGridAndBackCloses() throws Exception {
        // The list is static and shared between tests, so it is emptied before the three paths are
        // added.
        AlbumHelper.albumImages.clear();
        int[] colors = {0xFFD32F2F, 0xFF388E3C, 0xFF1976D2};
        for (int i = 0; i < colors.length; i++) {
            // Real 40×40 solid-colour files in the cache folder, so the grid loads actual images
            // from disk.
            File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "album" + i + ".png");
            Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(colors[i]);
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            AlbumHelper.albumImages.add(file.getPath());
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AlbumImagesActivity.class).putExtra("album_name", "Trip");
        AlbumImagesActivity activity = Robolectric.buildActivity(AlbumImagesActivity.class, intent).setup().get();
        RecyclerView grid = activity.findViewById(R.id.rcv_album_images);
        assertEquals("Trip", ((TextView) activity.findViewById(R.id.tv_title_album_image)).getText().toString());
        assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        // One idle lets the grid lay out its children before they are counted.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, grid.getChildCount());
        for (int i = 0; i < 3; i++) {
            ImageView cell = grid.getChildAt(i).findViewById(R.id.iv_album_image);
            // Waits up to 500 rounds of idle plus 10 ms for the image to arrive in this cell.
            for (int tries = 0; cell.getDrawable() == null && tries < 500; tries++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            assertNotNull(cell.getDrawable());
            assertTrue(cell.getWidth() > 0);
            // Equal width and height show that the cells are square.
            assertEquals(cell.getWidth(), cell.getHeight());
        }
        // Taps within a second of the screen's start clock are ignored, so let a second pass.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        activity.findViewById(R.id.iv_back_album_image).performClick();
        assertTrue(activity.isFinishing());
        // Back both finishes the screen and sets right_out as the exit animation.
        assertEquals(R.anim.right_out, shadowOf(activity).getPendingTransitionExitAnimationResourceId());
    }
}
