/*
 * File helpers for the saved-media screens: deleting a file from disk and the media store, testing
 * a path's extension, and listing the app's saved videos folder while deleting entries that carry
 * no video track.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;

import app.util.FileScanner;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

public class FileUtils {
    public static String logTag = "AH__" + FileUtils.class.getSimpleName();

    public static void deleteFile(Activity activity, String path) {
        File file = new File(path);
        File file2 = new File(file.getAbsolutePath());
        // The media store row is only removed when the file existed; a missing path does nothing.
        if (file2.exists()) {
            file2.delete();
            FileScanner.deleteFromMediaStore(activity.getContentResolver(), file2);
        }
    }

    public static boolean hasExtension(String path, String extension) {
        // Compares the text after the last dot, ignoring case: "clip.GIF" with "gif" gives true; a
        // path with no dot compares the whole path, since lastIndexOf returns -1 and the substring
        // starts at 0.
        return extension.equalsIgnoreCase(path.substring(path.lastIndexOf(".") + 1, path.length()));
    }

    public static ArrayList<String> listSavedVideos(Context context) {
        ArrayList<String> arrayList = new ArrayList<>();
        StringBuilder builder = new StringBuilder();
        builder.append(Environment.getExternalStorageDirectory());
        builder.append(File.separator);
        builder.append("Movies/");
        builder.append("Photo Motion Videos");

        Log.d("savepath>>", builder.toString());
        File file = new File(builder.toString());
        Log.i(logTag, "loadFiles: " + file.getAbsolutePath());
        // A missing folder or an unreadable listing leaves list null, and the method returns an
        // empty list.
        String[] list = file.exists() ? file.list() : null;
        if (!(list == null)) {
            for (int i = 0; i < list.length; i++) {
                if (new File(file.getPath() + "/" + list[i]).exists()) {
                    try {
                        MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
                        mediaMetadataRetriever.setDataSource(context, Uri.fromFile(new File(file.getPath() + "/" + list[i])));
                        // Files without a video track are removed
                        if ("yes".equals(mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_HAS_VIDEO))) {
                            if (file.getTotalSpace() != 0) {
                                arrayList.add(file.getPath() + "/" + list[i]);
                            }
                        } else {
                            new File(file.getPath() + "/" + list[i]).delete();
                        }
                        mediaMetadataRetriever.release();
                    } catch (Exception ignored) {
                    }
                }
            }
        }
        // Reverses the order returned by File.list, which itself follows no guaranteed order.
        Collections.reverse(arrayList);
        return arrayList;
    }
}
