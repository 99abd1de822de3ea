/*
 * Positive button of ImagePreviewActivity's delete confirmation; it passes the dialog to
 * deleteAndFinish, which dismisses it, removes the image and closes the screen.
 */
package app.ui;

import android.content.DialogInterface;

public class ConfirmDeleteListener implements DialogInterface.OnClickListener {
    public final ImagePreviewActivity activity;

    public ConfirmDeleteListener(ImagePreviewActivity imagePreviewActivity) {
        this.activity = imagePreviewActivity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int i) {
        activity.deleteAndFinish(dialog);
    }
}
