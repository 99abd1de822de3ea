package app.listener;

import android.app.AlertDialog;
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
     * Opens the store page for this app's own package through the market scheme. startActivity
     * throws ActivityNotFoundException when no app handles that scheme.
     */
    @Override
    public void onClick(View v) {
        dialog.dismiss();
        owner.activity
                .startActivity(new Intent("android.intent.action.VIEW",
                Uri.parse("market://details?id=" + owner.activity.getPackageName())));
    }
}
