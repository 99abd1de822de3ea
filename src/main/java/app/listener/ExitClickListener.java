/*
 * Dialog button handler for VersionCheckTask. It closes the dialog, then ends the task's activity
 * together with the activities below it in the same task that share its affinity.
 */
package app.listener;

import android.app.AlertDialog;
import android.view.View;

import com.braranor.meera.activities.SplashScreenActivity.VersionCheckTask;

public class ExitClickListener implements View.OnClickListener {
    public final VersionCheckTask owner;
    public final AlertDialog dialog;

    public ExitClickListener(VersionCheckTask task, AlertDialog alertDialog) {
        this.owner = task;
        this.dialog = alertDialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        owner.activity.finish();
        owner.activity.finishAffinity();
    }
}
