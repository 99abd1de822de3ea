package com.media.app.util;

import android.app.Activity;

// SKELETON: filled by the album images issue.
public class PermissionHelper {
    public static boolean isGranted(Activity activity) {
        return false;
    }
}
