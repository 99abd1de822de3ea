/*
 * Static helpers with no shared state. getDirectory ignores the mkdirs result, so callers get the
 * File even when it could not be created; getColor defers to ContextCompat, which handles older
 * platform levels.
 */
package core.helper.app.util;

import android.content.Context;
import android.os.Environment;

import androidx.core.content.ContextCompat;

import java.io.File;

public class FileUtils {
    /**
     * The folder Movies/name on external storage, made when missing.
     */
    public static File getDirectory(String name) {
        File directory = new File(Environment.getExternalStorageDirectory(), "Movies/" + name);
        directory.mkdirs();
        return directory;
    }

    public static int getColor(Context context, int id) {
        return ContextCompat.getColor(context, id);
    }
}
