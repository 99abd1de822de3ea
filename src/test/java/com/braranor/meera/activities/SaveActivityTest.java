/*
 * Drives the save screen under Robolectric with native graphics, started the way the editor starts
 * it: three solid frames in the shared BitmapCache, and a Project saved to a fresh ProjectStore
 * and passed as the "PROJETO" extra. The helpers open, export and videos are shared by every test.
 * export polls the main looper while the screen's export task reports itself busy. The tests check
 * the duration and size sliders and what they store, the MP4 written and the album opened after
 * it, the rating prompt on album visits, recovery from failed exports, and recycling of frames on
 * close.
 */
package com.braranor.meera.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.view.WindowManager;

import com.braranor.meera.myalbum.MyAlbumActivity;
import com.mymotion.effectmotion.R;

import core.helper.app.cache.BitmapCache;
import core.helper.app.data.ProjectStore;
import core.helper.app.model.Project;

import org.jcodec.common.Codec;
import org.jcodec.common.DemuxerTrackMeta;
import org.jcodec.common.io.NIOUtils;
import org.jcodec.containers.mp4.demuxer.MP4Demuxer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** The save screen as the editor opens it (frames cached, project stored, "PROJETO"). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SaveActivityTest {
    /**
     * Builds the save screen for a project of the given size and duration in ms.
     * BitmapCache.bitmaps is static, so it is replaced here rather than appended to, and each call
     * leaves exactly three frames (red, green, blue) of the project's size.
     */
    static SaveActivity open(int width, int height, int duration) {
        BitmapCache.bitmaps = new ArrayList<>();
        for (int color : new int[]{0xFFFF0000, 0xFF00FF00, 0xFF0000FF}) {
            Bitmap frame = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            frame.eraseColor(color);
            BitmapCache.bitmaps.add(frame);
        }
        Project project = new Project();
        project.name = "clip";
        project.duration = duration;
        project.width = width;
        project.height = height;
        ProjectStore.instance = null; // made again by SaveActivity, as in a fresh process
        // Saving before the screen starts means the store already holds the project under its id,
        // so the slider test can load it back by that id.
        new ProjectStore(RuntimeEnvironment.getApplication()).save(project);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SaveActivity.class).putExtra("PROJETO", project);
        // setup() runs create, start and resume, so the returned screen has its views and sliders
        // in place.
        return Robolectric.buildActivity(SaveActivity.class, intent).setup().get();
    }

    /**
     * Taps save, then polls while exportTask.exporting is set: each round runs queued main-looper
     * work and sleeps 10 ms of real time, for at most 3000 rounds (about 30 s), so work the export
     * posts to the main thread gets to run.
     */
    static void export(SaveActivity save) throws InterruptedException {
        save.saveButton.performClick();
        for (int i = 0; i < 3000 && save.exportTask.exporting; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // One more idle after the flag clears runs whatever was posted last, such as dismissing
        // the dialog or starting the album.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The public folder the export writes clip.mp4 into; the failure test puts a plain file at
     * this very path.
     */
    static File videos() {
        return new File(Environment.getExternalStorageDirectory(), "Movies/Photo Motion Videos");
    }

    @Test
    public void slidersSetDurationAndSizeAndReleaseStores() {
        SaveActivity save = open(1280, 721, 5000);
        assertEquals(4000, save.tempoSeekBar.getProgress());
        assertEquals(1080, save.exportWidth); // opens at the project's own width, capped at 1080
        // Progress 3000 gives 7000 ms here, and progress 8000 gives a 2.0 s video in the save
        // test, so in both cases the duration is 10000 minus the progress.
        save.tempoSeekBar.setProgress(3000);
        assertEquals(7000, save.project.duration);
        assertEquals("7 seconds", save.tempoText.getText().toString());
        save.findViewById(R.id.txTamanhoIdeal).performClick();
        assertEquals(480, save.resolutionSeekBar.getProgress());
        assertEquals("608 x 1080", save.resolutionText.getText().toString());
        // At progress 241 the size keeps the project's shape: 842/474 and 1280/721 are both about
        // 1.776.
        save.resolutionSeekBar.setProgress(241);
        assertEquals(842, save.exportWidth);
        assertEquals(474, save.exportHeight);
        // The stop-tracking callback is what writes to the store: duration and idealSize take the
        // chosen values, while width stays the project's own 1280.
        save.new ResolutionSeekListener().onStopTrackingTouch(save.resolutionSeekBar);
        Project stored = save.projectStore.load(save.project.id);
        assertEquals(7000, stored.duration);
        assertEquals(1280, stored.width);
        assertEquals(842, stored.idealSize);

        // A portrait project: the ideal size puts the long side at 1080, and 701 × 1080 / 1081 ≈
        // 700.35 gives the expected width of 700.
        save = open(701, 1081, 9000);
        save.findViewById(R.id.txTamanhoIdeal).performClick();
        assertEquals(1080, save.exportHeight);
        assertEquals(700, save.exportWidth);
        assertEquals("1080x700", save.resolutionText.getText().toString());
    }

    @Test
    public void saveWritesMp4OfChosenSizeAndOpensAlbum() throws Exception {
        // Progress 1 on the size slider gives 602 × 448 for this 640 × 475 project. The written
        // file is decoded with jcodec to check codec, size and length, rather than the screen's
        // own fields.
        SaveActivity save = open(640, 475, 5000);
        save.tempoSeekBar.setProgress(8000);
        save.resolutionSeekBar.setProgress(1);
        export(save);
        File video = new File(videos(), "clip.mp4");
        MP4Demuxer demuxer = MP4Demuxer.createMP4Demuxer(NIOUtils.readableChannel(video));
        DemuxerTrackMeta meta = demuxer.getVideoTrack().getMeta();
        assertEquals(Codec.H264, meta.getCodec());
        assertEquals(602, meta.getVideoCodecMeta().getSize().getWidth());
        assertEquals(448, meta.getVideoCodecMeta().getSize().getHeight());
        assertEquals(2.0, meta.getTotalDuration(), 0.05);
        // After a good export the progress dialog is gone and MyAlbumActivity is the next screen.
        assertFalse(save.exportTask.progressDialog.isShowing());
        assertEquals(MyAlbumActivity.class.getName(), shadowOf(save).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void albumAsksForRatingOnThirdVisitWhileNotRated() {
        SaveActivity save = open(640, 480, 7000);
        // Four album visits through the action listener while rating is not done: only the third
        // carries isRateNeedToShow as true.
        for (int visit = 1; visit <= 4; visit++) {
            save.actionListener.onAdEvent(0, "album", "0");
            Intent album = shadowOf(save).getNextStartedActivity();
            assertEquals(MyAlbumActivity.class.getName(), album.getComponent().getClassName());
            assertEquals(visit == 3, album.getBooleanExtra("isRateNeedToShow", false));
        }
        // Once app_center holds isRated true, a visit adds no extra at all and rateCount stays at
        // 2, so the counter no longer moves.
        save.getSharedPreferences("app_center", 0).edit().putInt("rateCount", 2).putBoolean("isRated", true).commit();
        save.actionListener.onAdEvent(0, "album", "0");
        assertFalse(shadowOf(save).getNextStartedActivity().hasExtra("isRateNeedToShow"));
        assertEquals(2, save.getSharedPreferences("app_center", 0).getInt("rateCount", 0));
    }

    @Test
    public void failedExportReportsErrorRemovesFileAndUnlocks() throws Exception {
        SaveActivity save = open(640, 480, 2000);
        // A plain file where the videos folder should be means the export cannot create its
        // folder, so it fails.
        videos().getParentFile().mkdirs();
        assertTrue(videos().createNewFile());
        export(save);
        // A failure must undo the locks taken for the export: orientation back to SENSOR,
        // FLAG_NOT_TOUCHABLE cleared, dialog closed and no album opened.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR, save.getRequestedOrientation());
        assertEquals(0, save.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        assertFalse(save.exportTask.progressDialog.isShowing());
        assertNull(shadowOf(save).getNextStartedActivity());

        // A frame that cannot be drawn fails the export after the file was begun.
        assertTrue(videos().delete());
        save = open(640, 480, 2000);
        // Recycling frame 1 of the three lets the export begin with frame 0 before failing;
        // afterwards no clip.mp4 may remain.
        BitmapCache.bitmaps.get(1).recycle();
        export(save);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR, save.getRequestedOrientation());
        assertFalse(new File(videos(), "clip.mp4").exists());
        assertNull(shadowOf(save).getNextStartedActivity());
    }

    @Test
    public void closeRecyclesFramesAndReturnsToEditor() throws Exception {
        // EditActivity gets its source image through the static CropImageActivity.bitmap, which is
        // set before the activity is built.
        CropImageActivity.bitmap = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        EditActivity edit = Robolectric.buildActivity(EditActivity.class).setup().get();
        edit.findViewById(R.id.edit_save).performClick();
        Intent next = null;
        // Polls up to 500 rounds of idle plus 10 ms until the editor starts the next screen; that
        // intent then builds SaveActivity as the app would.
        for (int i = 0; i < 500 && (next = shadowOf(edit).getNextStartedActivity()) == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // The list is held before closing because BitmapCache may hold a different, empty list
        // afterwards; the checks below look at the frames that were shown.
        List<Bitmap> frames = BitmapCache.bitmaps;
        SaveActivity save = Robolectric.buildActivity(SaveActivity.class, next).setup().get();
        save.closeButton.performClick();
        assertTrue(frames.size() > 1 && frames.get(0).isRecycled() && frames.get(frames.size() - 1).isRecycled());
        assertTrue(BitmapCache.bitmaps.isEmpty());
        assertTrue(save.isFinishing());
    }
}
