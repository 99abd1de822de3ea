/*
 * Dialog button handler that only dismisses the clicked dialog and does nothing with the stored
 * activity.
 */
package app.listener;

import android.content.DialogInterface;

import com.braranor.meera.activities.MainActivity;

public class DismissClickListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;

    public DismissClickListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int i) {
        dialog.dismiss();
    }
}
