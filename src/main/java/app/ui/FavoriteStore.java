package app.ui;

import android.content.Context;

// SKELETON: filled by the album issue.
public class FavoriteStore {
    public FavoriteStore(Context context) {
    }

    public boolean isFavorite(String path) {
        return false;
    }

    public void addFavorite(String path) {
    }

    public void removeFavorite(String path) {
    }
}
