package app.util;

import android.content.ContentResolver;

import java.io.File;

// SKELETON: filled by the album issue.
public class FileScanner {
    public static void deleteFromMediaStore(ContentResolver resolver, File file) {
    }
}
