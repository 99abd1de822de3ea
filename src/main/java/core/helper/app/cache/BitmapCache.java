/*
 * One static list shared by the whole process, with no locking; ExportTask reads it in place, so
 * it must stay filled until an export ends.
 */
package core.helper.app.cache;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

/**
 * The frames that the editor captured, handed on to the save screen and the export.
 */
public class BitmapCache {
    public static List<Bitmap> bitmaps = new ArrayList<>();
}
