package app.model;

/**
 * Holds type, path, name and duration; duretion is stored as duration.
 */
public class MediaItem {
    public int type;
    public String path;
    public String name;
    public int duration;

    public MediaItem(int type, String path, String name, boolean checked, int duretion) {
        this.type = type;
        this.path = path;
        this.name = name;
        this.duration = duretion;
    }
}
