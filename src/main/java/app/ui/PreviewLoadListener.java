/*
 * Glide callback for one album thumbnail that hides the row's progress bar once the image loads or
 * fails; both methods return false so Glide still applies the result or error drawable to the
 * ImageView.
 */
package app.ui;

import android.view.View;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public class PreviewLoadListener implements RequestListener {
    /**
     * Holder from the bind that started the request; its progressBar is the one onBindViewHolder
     * made visible.
     */
    public final AlbumAdapter.ThumbViewHolder holder;

    @Override
    public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
        this.holder.progressBar.setVisibility(View.GONE);
        return false;
    }

    public PreviewLoadListener(AlbumAdapter adapter, AlbumAdapter.ThumbViewHolder thumbViewHolder) {
        this.holder = thumbViewHolder;
    }

    @Override
    public boolean onLoadFailed(GlideException glideException, Object model, Target target, boolean isFirstResource) {
        this.holder.progressBar.setVisibility(View.GONE);
        return false;
    }
}
