package app.util;

import android.content.DialogInterface;

/**
 * Only closes the dialog.
 */
public class CancelDialogListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
