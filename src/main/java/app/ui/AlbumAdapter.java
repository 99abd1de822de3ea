/*
 * Feeds a RecyclerView grid of saved album files: each row inflates list_item_my_album, Glide
 * loads the file at that position into its thumbnail while a progress bar shows, and a tap hands
 * the position to ThumbnailClickListener, which reaches the owning activity through the Callback
 * given to the constructor.
 */
package app.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import com.mymotion.effectmotion.R;

import java.util.ArrayList;

public class AlbumAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    /**
     * File paths shown, one per row; must be assigned before the list is laid out, since
     * getItemCount and onBindViewHolder read it directly.
     */
    public ArrayList<String> paths;
    public Callback listener;

    public interface Callback {

    }

    public class ThumbViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnail;
        public ProgressBar progressBar;

        public ThumbViewHolder(View view) {
            super(view);
            this.thumbnail = view.findViewById(R.id.thumbnail);
            this.progressBar = view.findViewById(R.id.progressBar);
        }
    }

    public AlbumAdapter(Context context, Callback callback) {
        this.context = context;
        this.listener = callback;
    }

    @Override
    public int getItemCount() {
        return this.paths.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new ThumbViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_my_album, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        ThumbViewHolder viewHolder = (ThumbViewHolder) holder;
        // Rows are recycled, so the spinner is shown again on every bind; PreviewLoadListener
        // hides it when the load succeeds or fails.
        viewHolder.progressBar.setVisibility(View.VISIBLE);
        RequestBuilder<Drawable> requestBuilder = Glide.with(context).load(this.paths.get(i));
        requestBuilder.listener(new PreviewLoadListener(this, viewHolder));
        requestBuilder.into(viewHolder.thumbnail);
        viewHolder.thumbnail.setOnClickListener(new ThumbnailClickListener(this, i));
    }
}
