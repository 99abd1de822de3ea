/*
 * Dialog button handler for the album screen that calls the activity's actionHandler showAd with
 * the tag "dismis" before closing the dialog, the reverse order of AlbumCancelListener.
 */
package app.ui;

import android.content.DialogInterface;

import com.braranor.meera.myalbum.MyAlbumActivity;

public class AlbumDismissListener implements DialogInterface.OnClickListener {
    public final MyAlbumActivity activity;

    public AlbumDismissListener(MyAlbumActivity myAlbumActivity) {
        this.activity = myAlbumActivity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int i) {
        activity.actionHandler.showAd(0, "dismis", "0", true);
        dialog.dismiss();
    }
}
