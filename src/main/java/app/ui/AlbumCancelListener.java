/*
 * Dialog button handler for the album screen that closes the dialog first and then asks the
 * activity's actionHandler to run showAd tagged "dismis1".
 */
package app.ui;

import android.content.DialogInterface;

import com.braranor.meera.myalbum.MyAlbumActivity;

public class AlbumCancelListener implements DialogInterface.OnClickListener {
    public final MyAlbumActivity activity;

    public AlbumCancelListener(MyAlbumActivity myAlbumActivity) {
        this.activity = myAlbumActivity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int i) {
        dialog.dismiss();
        activity.actionHandler.showAd(0, "dismis1", "0", true);
    }
}
