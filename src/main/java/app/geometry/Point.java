/*
 * Holds a vertex position as floats; distance returns the straight-line length to another point
 * through Math.hypot.
 */
package app.geometry;

/** A mesh vertex in bitmap pixels. Triangles share vertices by reference. */
public class Point {
    public float x;
    public float y;

    public Point(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public double distance(Point other) {
        return Math.hypot(other.x - x, other.y - y);
    }
}
