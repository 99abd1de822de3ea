/*
 * Static helpers that open the same private "app_center" preferences on every call; getBoolean
 * falls back to false, getInt to the caller's default, and putInt writes synchronously with
 * commit.
 */
package core.helper.app.prefs;

import android.content.Context;

/**
 * Reads and writes the app's "app_center" preferences.
 */
public class Prefs {
    public static boolean getBoolean(Context context, String key) {
        return context.getSharedPreferences("app_center", Context.MODE_PRIVATE).getBoolean(key, false);
    }

    public static int getInt(Context context, String key, int defaultValue) {
        return context.getSharedPreferences("app_center", Context.MODE_PRIVATE).getInt(key, defaultValue);
    }

    public static void putInt(Context context, String key, int value) {
        context.getSharedPreferences("app_center", Context.MODE_PRIVATE).edit().putInt(key, value).commit();
    }
}
