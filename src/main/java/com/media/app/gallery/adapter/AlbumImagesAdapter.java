package com.media.app.gallery.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

// SKELETON: filled by the album images issue.
public class AlbumImagesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public AlbumImagesAdapter(Context context, ArrayList<String> images) {
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        return 0;
    }
}
