/*
 * Negative button of ImagePreviewActivity's delete confirmation; it only closes the dialog,
 * leaving the image and its favourite entry untouched.
 */
package app.ui;

import android.content.DialogInterface;

public class CancelDeleteListener implements DialogInterface.OnClickListener {
    public final ImagePreviewActivity activity;

    public CancelDeleteListener(ImagePreviewActivity imagePreviewActivity) {
        this.activity = imagePreviewActivity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int i) {
        dialog.dismiss();
    }
}
