package app.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

/**
 * Sends a saved image or video with ACTION_SEND: to any app through a chooser, to one named
 * app, or to an e-mail app.
 */
public class ShareHelper {
    static Intent sendIntent(String path, boolean image) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(image ? "image/*" : "video/*");
        intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
        return intent;
    }

    public static void share(Activity activity, String path, boolean image) {
        activity.startActivity(Intent.createChooser(sendIntent(path, image), "Share via"));
    }

    public static void shareToApp(Activity activity, String path, String packageName, boolean image) {
        activity.startActivity(sendIntent(path, image).setPackage(packageName));
    }

    public static void shareViaEmail(Activity activity, String path) {
        Intent intent = sendIntent(path, true);
        // The mailto selector limits the choice to e-mail apps; the file keeps its own type.
        intent.setSelector(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:")));
        activity.startActivity(intent);
    }
}
