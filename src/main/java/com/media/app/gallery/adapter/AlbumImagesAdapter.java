/*
 * Binds a list of image paths to grid cells. Each cell comes from list_item_album_image, and each
 * bind has Glide load the path at that position into the cell's image view.
 */
package com.media.app.gallery.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import com.mymotion.effectmotion.R;

import java.util.ArrayList;

/**
 * The album's images, one square cell each, loaded by Glide from their paths.
 */
public class AlbumImagesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    /**
     * Held, not copied; after the caller changes it, a notify call is needed for the grid to
     * match.
     */
    public ArrayList<String> images;

    public static class ImageHolder extends RecyclerView.ViewHolder {
        public ImageView image;

        public ImageHolder(View view) {
            super(view);
            // Looked up once per holder and reused on every bind.
            this.image = view.findViewById(R.id.iv_album_image);
        }
    }

    public AlbumImagesAdapter(Context context, ArrayList<String> images) {
        this.context = context;
        this.images = images;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Not attached here; RecyclerView adds the view itself.
        return new ImageHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_album_image, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Glide.with(context).load(images.get(position)).into(((ImageHolder) holder).image);
    }

    @Override
    public int getItemCount() {
        return images.size();
    }
}
