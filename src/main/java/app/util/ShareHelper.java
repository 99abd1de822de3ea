/*
 * Builds one ACTION_SEND intent in sendIntent and starts it in three ways: through a chooser,
 * restricted to one package, or with an e-mail selector.
 */
package app.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * Sends a saved image or video with ACTION_SEND: to any app through a chooser, to one named
 * app, or to an e-mail app.
 */
public class ShareHelper {
    // A content Uri from the manifest's FileProvider; the receiving app is let read it.
    static Intent sendIntent(Activity activity, String path, boolean image) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(image ? "image/*" : "video/*");
        // The authority is the package name plus .fileprovider. getUriForFile throws
        // IllegalArgumentException when no provider has that authority or when the path lies
        // outside the provider's configured roots.
        intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", new File(path)));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return intent;
    }

    public static void share(Activity activity, String path, boolean image) {
        activity.startActivity(Intent.createChooser(sendIntent(activity, path, image), "Share via"));
    }

    public static void shareToApp(Activity activity, String path, String packageName, boolean image) {
        // With no chooser, startActivity throws ActivityNotFoundException if that package is
        // missing or takes no such intent.
        activity.startActivity(sendIntent(activity, path, image).setPackage(packageName));
    }

    public static void shareViaEmail(Activity activity, String path) {
        // Always sent with the image type.
        Intent intent = sendIntent(activity, path, true);
        // The mailto selector limits the choice to e-mail apps; the file keeps its own type.
        intent.setSelector(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:")));
        activity.startActivity(intent);
    }
}
