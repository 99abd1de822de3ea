package app.model;

/**
 * Plain holder for one media file's type, path, name and duration.
 */
public class MediaEntry {
    public int type;
    public String path;
    public String name;
    public int duration;

    public MediaEntry(int type, String path, String name, boolean checked, int duration, String endName) {
        this.type = type;
        this.path = path;
        this.name = name;
        this.duration = duration;
    }
}
