/*
 * Tests the album of saved videos and its preview screen under Robolectric. saved() makes a video
 * as the app would find it: a media-store row under Movies/Photo Motion Videos, an empty file at
 * the path the store reports, and metadata for MediaMetadataRetriever. The album is reached from
 * MainActivity's button and lists those rows. A tap opens VideoPreviewActivity, whose result is
 * handed back to the album after a delete so that it lists one video fewer. The last test covers
 * the rate dialog's buttons and the isRated preference.
 */
package com.braranor.meera.myalbum;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.braranor.meera.activities.MainActivity;
import com.mymotion.effectmotion.R;

import core.helper.app.prefs.Prefs;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class MyAlbumActivityTest {
    /**
     * The external files table, which the helpers below insert into and query.
     */
    static final Uri FILES = MediaStore.Files.getContentUri("external");

    // A saved video and its media-store row (the fake picks the file name).
    public static File saved(String name) throws Exception {
        // FileProvider keeps its roots in a static map, but each test has its own external folder.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        ContentValues row = new ContentValues();
        row.put("_display_name", name);
        row.put("relative_path", "Movies/Photo Motion Videos");
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        File file;
        // The inserted row's _data column gives the path the store chose, and the file is then
        // created at exactly that path.
        try (Cursor cursor = resolver.query(resolver.insert(FILES, row), new String[]{"_data"}, null, null, null)) {
            cursor.moveToFirst();
            file = new File(cursor.getString(0));
        }
        file.getParentFile().mkdirs();
        new FileOutputStream(file).close();
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.fromFile(file)), 17, "yes");
        return file;
    }

    // The shared stream is the FileProvider's content Uri, and it reads back the file's bytes.
    public static void assertStreams(File file, Intent sent) throws Exception {
        // Writing the file's name as its content lets the read through the shared Uri prove that
        // it reaches this very file.
        Files.write(file.toPath(), file.getName().getBytes());
        Uri uri = sent.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        // The receiver needs FLAG_GRANT_READ_URI_PERMISSION to open a content Uri from this app's
        // FileProvider.
        assertTrue((sent.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        try (InputStream in = RuntimeEnvironment.getApplication().getContentResolver().openInputStream(uri)) {
            assertEquals(file.getName(), new String(in.readAllBytes()));
        }
    }

    static int rows(File file) {
        // Counts media-store rows whose _data equals the file path; the delete test expects 1
        // before the delete and 0 after.
        try (Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver().query(FILES, null, "_data=?", new String[]{file.getPath()}, null)) {
            return cursor.getCount();
        }
    }

    static int shown(MyAlbumActivity album) {
        // Idling first lets the RecyclerView bind and lay out before its children are counted.
        shadowOf(Looper.getMainLooper()).idle();
        return ((RecyclerView) album.findViewById(R.id.rv_my_album)).getChildCount();
    }

    /**
     * Taps the thumbnail of the first cell after layout and returns the intent the album started,
     * or null if none was started.
     */
    public static Intent tapFirst(MyAlbumActivity album) {
        shown(album);
        ((RecyclerView) album.findViewById(R.id.rv_my_album)).getChildAt(0).findViewById(R.id.thumbnail).performClick();
        return shadowOf(album).getNextStartedActivity();
    }

    @Test
    public void mainAlbumButtonListsSavedVideosAndOpensPreview() throws Exception {
        saved("a.mp4");
        saved("b.mp4");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The album is opened through MainActivity's button, using the intent that button started.
        main.findViewById(R.id.main_cl_myAlbum).performClick();
        MyAlbumActivity album = Robolectric.buildActivity(MyAlbumActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals(2, shown(album));
        Intent preview = tapFirst(album);
        assertEquals(VideoPreviewActivity.class.getName(), preview.getComponent().getClassName());
        // The preview receives the adapter's first path as "video_path".
        assertEquals(album.albumAdapter.paths.get(0), preview.getStringExtra("video_path"));
    }

    @Test
    public void previewPlaysInLoopSharesAndDeleteRefreshesAlbum() throws Exception {
        saved("a.mp4");
        saved("b.mp4");
        MyAlbumActivity album = Robolectric.buildActivity(MyAlbumActivity.class).setup().get();
        Intent intent = tapFirst(album);
        VideoPreviewActivity preview = Robolectric.buildActivity(VideoPreviewActivity.class, intent).setup().get();
        ShadowVideoView video = shadowOf(preview.videoView);
        File a = new File(intent.getStringExtra("video_path"));
        assertEquals(a.getPath(), video.getVideoPath());
        // The shadow's listeners are called by hand: prepared starts playback, and completion
        // after a stop starts it again, which makes the loop.
        video.getOnPreparedListener().onPrepared(null);
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
        preview.videoView.stopPlayback();
        video.getOnCompletionListener().onCompletion(null);
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());

        preview.findViewById(R.id.tv_video_share).performClick();
        // Share starts a chooser whose EXTRA_INTENT holds the send intent.
        Intent send = shadowOf(preview).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("video/*", send.getType());
        assertStreams(a, send);

        assertEquals(1, rows(a));
        // Delete asks first; the positive button removes both the file and its media-store row,
        // and finishes the preview.
        preview.findViewById(R.id.tv_video_delete).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(a.exists());
        assertEquals(0, rows(a));
        assertTrue(preview.isFinishing());
        // The preview's result is passed to the album by hand, as the system would pass it, and
        // the album then lists one video.
        shadowOf(album).receiveResult(intent, shadowOf(preview).getResultCode(), shadowOf(preview).getResultIntent());
        assertEquals(1, shown(album));
    }

    @Test
    public void rateDialogLaterAndRateButtons() {
        // isRateNeedToShow makes the album show the rate dialog when it opens.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyAlbumActivity.class).putExtra("isRateNeedToShow", true);
        MyAlbumActivity later = Robolectric.buildActivity(MyAlbumActivity.class, intent).setup().get();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The negative button closes the dialog without opening anything and leaves isRated false.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(later).getNextStartedActivity());
        assertFalse(Prefs.getBoolean(later, "isRated"));

        MyAlbumActivity rate = Robolectric.buildActivity(MyAlbumActivity.class, intent).setup().get();
        // The positive button opens the store page for the app's package and stores isRated as
        // true.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent store = shadowOf(rate).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.mymotion.effectmotion", store.getDataString());
        assertTrue(Prefs.getBoolean(rate, "isRated"));

        // no app takes the market scheme: the tap is still taken as rated
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        MyAlbumActivity noStore = Robolectric.buildActivity(MyAlbumActivity.class, intent).setup().get();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(Prefs.getBoolean(noStore, "isRated"));
    }
}
