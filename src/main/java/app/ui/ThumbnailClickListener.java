/*
 * Tap handler for one album thumbnail: it reaches MyAlbumActivity through the adapter's Callback,
 * reads the path at the position captured when the row was bound, and asks actionHandler.showAd to
 * open it as "gif" or "video".
 */
package app.ui;

import android.view.View;

import com.braranor.meera.myalbum.MyAlbumActivity;

import app.util.ClickAction;

public class ThumbnailClickListener extends ClickAction {
    public final AlbumAdapter adapter;
    public final int position;

    public ThumbnailClickListener(AlbumAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void handleClick(View view) {
        AlbumAdapter.Callback callback = this.adapter.listener;
        // The Callback must be a MyAlbumActivity.AlbumCallback, or this cast throws
        // ClassCastException.
        MyAlbumActivity activity = ((MyAlbumActivity.AlbumCallback) callback).activity;
        String path = activity.albumAdapter.paths.get(position);
        // GIFs and videos are opened through different actions
        if (FileUtils.hasExtension(path, "gif")) {
            activity.actionHandler.showAd(activity.requestCode, "gif", path, true);
        } else {
            activity.actionHandler.showAd(activity.requestCode, "video", path, true);
        }
    }
}
