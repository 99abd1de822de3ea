// Stand-in for the ads SDK's error log, under the name the app calls: writes to the Android log.
package b.t;

import android.util.Log;

public class z {
    public static void P2(String message, Throwable error) {
        Log.w("Ads", message, error);
    }
}
