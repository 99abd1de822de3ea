/*
 * Dialog button handler that passes the clicked dialog to MainActivity.onExitConfirmed, whichever
 * button index was pressed.
 */
package app.listener;

import android.content.DialogInterface;

import com.braranor.meera.activities.MainActivity;

public class DialogOkListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;

    public DialogOkListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        this.activity.onExitConfirmed(dialogInterface);
    }
}
