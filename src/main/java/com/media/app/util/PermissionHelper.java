/*
 * Reports whether WRITE_EXTERNAL_STORAGE is granted right now; any result other than
 * PERMISSION_GRANTED gives false.
 */
package com.media.app.util;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

public class PermissionHelper {
    // The storage permission MainActivity asks for through Dexter.
    public static boolean isGranted(Activity activity) {
        return ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
    }
}
