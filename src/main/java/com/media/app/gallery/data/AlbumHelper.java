/*
 * Holds static picks shared between screens; nothing here clears them, so each lasts until it is
 * replaced or the process ends.
 */
package com.media.app.gallery.data;

import android.content.Context;
import android.net.Uri;

import java.util.ArrayList;

/**
 * Shared picks: the image MainActivity hands to the editor, and the album images that whoever opens
 * AlbumImagesActivity puts in albumImages before starting it.
 */
public class AlbumHelper {
    public static Uri imageUri;
    public static String imagePath;
    public static ArrayList<String> albumImages = new ArrayList<>();

    // The album screen may show its grid only once the opener has put images in albumImages.
    public static boolean isReady(Context context) {
        // context is unused; the answer depends only on albumImages.
        return !albumImages.isEmpty();
    }
}
