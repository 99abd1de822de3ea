/*
 * Negative button of VideoPreviewActivity's delete confirmation; it only closes the dialog, so the
 * video stays on disk and the preview stays open.
 */
package app.ui;

import android.content.DialogInterface;

import com.braranor.meera.myalbum.VideoPreviewActivity;

public class VideoCancelListener implements DialogInterface.OnClickListener {
    public final VideoPreviewActivity activity;

    public VideoCancelListener(VideoPreviewActivity videoPreviewActivity) {
        this.activity = videoPreviewActivity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int i) {
        dialog.dismiss();
    }
}
