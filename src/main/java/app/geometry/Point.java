package app.geometry;

// SKELETON: filled by the mesh issue.
public class Point {
    public float x;
    public float y;

    public Point(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public double distance(Point other) {
        return 0;
    }
}
