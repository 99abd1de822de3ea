/*
 * Keeps favourites as boolean keys named by path in a private preference file. Adding writes true
 * and removing deletes the key, so unknown and removed paths both read false; commit writes to
 * disk before returning.
 */
package app.ui;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The favourite images, kept across runs as one preference per path in "favorites".
 */
public class FavoriteStore {
    public SharedPreferences prefs;

    public FavoriteStore(Context context) {
        prefs = context.getSharedPreferences("favorites", Context.MODE_PRIVATE);
    }

    public boolean isFavorite(String path) {
        return prefs.getBoolean(path, false);
    }

    public void addFavorite(String path) {
        prefs.edit().putBoolean(path, true).commit();
    }

    public void removeFavorite(String path) {
        prefs.edit().remove(path).commit();
    }
}
