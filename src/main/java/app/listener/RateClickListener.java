package app.listener;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.braranor.meera.activities.SplashScreenActivity.VersionCheckTask;

public class RateClickListener implements View.OnClickListener {
    public final VersionCheckTask owner;
    public final AlertDialog dialog;

    public RateClickListener(VersionCheckTask task, AlertDialog alertDialog) {
        this.owner = task;
        this.dialog = alertDialog;
    }

    /**
     * Opens the store page for this app's own package through the market scheme. When no app
     * handles that scheme, the tap only closes the dialog.
     */
    @Override
    public void onClick(View v) {
        dialog.dismiss();
        try {
            owner.activity
                    .startActivity(new Intent("android.intent.action.VIEW",
                    Uri.parse("market://details?id=" + owner.activity.getPackageName())));
        } catch (ActivityNotFoundException ignored) {
        }
    }
}
