/*
 * Stores the given Context exactly as passed, without switching to the application context as
 * AppSettings does.
 */
package core.helper.app.ads;

import android.content.Context;

/**
 * Holds the context that the ad flow checks the connection with.
 */
public class ConnectionHelper {
    public Context context;

    public ConnectionHelper(Context context) {
        this.context = context;
    }
}
