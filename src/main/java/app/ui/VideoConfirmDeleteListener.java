/*
 * Positive button of VideoPreviewActivity's delete confirmation; it hands the dialog to the
 * activity's deleteAndFinish rather than dismissing it here.
 */
package app.ui;

import android.content.DialogInterface;

import com.braranor.meera.myalbum.VideoPreviewActivity;

public class VideoConfirmDeleteListener implements DialogInterface.OnClickListener {
    public final VideoPreviewActivity activity;

    public VideoConfirmDeleteListener(VideoPreviewActivity videoPreviewActivity) {
        this.activity = videoPreviewActivity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int i) {
        activity.deleteAndFinish(dialog);
    }
}
