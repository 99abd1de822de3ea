package app.geometry;

// SKELETON: filled by the mesh issue.
public class Edge {
    public Point start;
    public Point end;

    public Edge(Point start, Point end) {
        this.start = start;
        this.end = end;
    }
}
