package com.media.app.gallery.data;

import android.content.Context;
import android.net.Uri;

import java.util.ArrayList;

// SKELETON: filled by the album images issue.
public class AlbumHelper {
    public static Uri imageUri;
    public static String imagePath;
    public static ArrayList<String> albumImages = new ArrayList<>();

    public static boolean isReady(Context context) {
        return true;
    }
}
