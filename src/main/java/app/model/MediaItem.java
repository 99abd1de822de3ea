/*
 * Mutable record pairing a media file's type code, path and display name with an int thumbnail
 * resource, filled once through the constructor.
 */
package app.model;

/**
 * Holds type, path, name and thumbnail drawable.
 */
public class MediaItem {
    public int type;
    public String path;
    public String name;
    public int thumbnail;

    public MediaItem(int type, String path, String name, boolean checked, int thumbnail) {
        this.type = type;
        this.path = path;
        this.name = name;
        this.thumbnail = thumbnail;
    }
}
