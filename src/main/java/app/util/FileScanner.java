/*
 * Removes media-store entries for a deleted file. It looks up the _id of every external files row
 * whose _data equals the file's absolute path and deletes each row through its own Uri.
 */
package app.util;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

/**
 * Keeps the media store in step with files the app deletes.
 */
public class FileScanner {
    /** Removes the media-store rows whose data column is the file's path; none is fine. */
    public static void deleteFromMediaStore(ContentResolver resolver, File file) {
        Uri files = MediaStore.Files.getContentUri("external");
        Cursor cursor = resolver.query(files, new String[]{"_id"}, "_data=?", new String[]{file.getAbsolutePath()}, null);
        // query can return null, and then nothing is removed.
        if (cursor == null) {
            return;
        }
        while (cursor.moveToNext()) {
            resolver.delete(ContentUris.withAppendedId(files, cursor.getLong(0)), null, null);
        }
        cursor.close();
    }
}
