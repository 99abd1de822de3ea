package app.model;

/**
 * Plain holder for one media file's type, path, name and thumbnail drawable.
 */
public class MediaEntry {
    public int type;
    public String path;
    public String name;
    public int thumbnail;

    public MediaEntry(int type, String path, String name, boolean checked, int thumbnail, String endName) {
        this.type = type;
        this.path = path;
        this.name = name;
        this.thumbnail = thumbnail;
    }
}
