/*
 * Only the application context is kept, so holding the shared instance never keeps an Activity
 * alive.
 */
package core.helper.app.util;

import android.content.Context;

/**
 * The app's settings, made once and shared.
 */
public class AppSettings {
    public static AppSettings instance;
    public Context context;

    public AppSettings(Context context) {
        this.context = context.getApplicationContext();
    }
}
