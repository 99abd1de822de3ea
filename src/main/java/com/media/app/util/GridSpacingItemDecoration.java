package com.media.app.util;

import androidx.recyclerview.widget.RecyclerView;

// SKELETON: filled by the album images issue.
public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
    public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
    }
}
