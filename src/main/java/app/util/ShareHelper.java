package app.util;

import android.app.Activity;

// SKELETON: filled by the album issue.
public class ShareHelper {
    public static void share(Activity activity, String path, boolean image) {
    }

    public static void shareToApp(Activity activity, String path, String packageName, boolean image) {
    }

    public static void shareViaEmail(Activity activity, String path) {
    }
}
