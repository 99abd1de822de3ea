/*
 * Holds a mesh edge's two endpoint vertices; Triangle matches them by reference, not by
 * coordinates.
 */
package app.geometry;

/** The segment between two mesh vertices; a triangle has it in either direction. */
public class Edge {
    public Point start;
    public Point end;

    public Edge(Point start, Point end) {
        this.start = start;
        this.end = end;
    }
}
