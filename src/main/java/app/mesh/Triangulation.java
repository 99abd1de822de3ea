/*
 * Maintains a triangle mesh over a bitmap by inserting points one at a time and flipping edges.
 * The constructor seeds triangles from Triangle.createTriangles. insertPoint splits the triangle
 * holding a new point into three and calls legalizeEdge, which recursively flips edges that fail a
 * circumcircle or opposite-angle test. removePoints rebuilds the whole mesh, while render and
 * setBitmap draw or retarget every triangle.
 */
package app.mesh;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Shader;

import app.geometry.Edge;
import app.geometry.Point;
import app.geometry.Triangle;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class Triangulation {
    /**
     * Both lists are copy-on-write, so loops run over a snapshot and changes made elsewhere during
     * a loop do not throw. Each add or remove copies the array.
     */
    public List<Triangle> triangles;
    public List<Point> points;
    public Bitmap bitmap;

    public void insertPoint(Point point) {
        Triangle triangleContainingPoint;
        // The point is recorded even when no triangle contains it, and in that case the mesh stays
        // unchanged.
        this.points.add(point);

        triangleContainingPoint = null;

        // Find the triangle containing the point: it lies on the same side of all three edges
        for (Triangle t : this.triangles) {
            boolean sideAB = t.side(point, t.vertexA, t.vertexB) < 0.0F;
            boolean sideBC = t.side(point, t.vertexB, t.vertexC) < 0.0F;
            boolean sideCA = t.side(point, t.vertexC, t.vertexA) < 0.0F;
            // Equal signs on all three edges mean the point is inside. Because side() returning 0
            // counts as non-negative, a point exactly on an edge can also match.
            if (sideAB == sideBC && sideBC == sideCA) {
                triangleContainingPoint = t;
                break;
            }
        }

        if (triangleContainingPoint != null) {
            Triangle t1 = new Triangle(this.bitmap, triangleContainingPoint.vertexA, triangleContainingPoint.vertexB, point);
            Triangle t2 = new Triangle(this.bitmap, triangleContainingPoint.vertexB, triangleContainingPoint.vertexC, point);
            Triangle t3 = new Triangle(this.bitmap, triangleContainingPoint.vertexC, triangleContainingPoint.vertexA, point);
            this.triangles.add(t1);
            this.triangles.add(t2);
            this.triangles.add(t3);
            this.triangles.remove(triangleContainingPoint);

            // Legalize edges
            legalizeEdge(point, t1, new Edge(triangleContainingPoint.vertexA, triangleContainingPoint.vertexB));
            legalizeEdge(point, t2, new Edge(triangleContainingPoint.vertexB, triangleContainingPoint.vertexC));
            legalizeEdge(point, t3, new Edge(triangleContainingPoint.vertexC, triangleContainingPoint.vertexA));
        }
    }

    public void recycle() {
        for (Iterator<Triangle> iterator = this.triangles.iterator(); iterator.hasNext(); ) {
            iterator.next().cache = null;
        }
        System.gc();
    }

    public final void legalizeEdge(Point point, Triangle triangle, Edge edge) {
        double angleSum;
        Triangle triangleAdjacent = null;

        // Find adjacent triangle sharing the edge
        for (Triangle t : this.triangles) {
            if (!t.equals(triangle) && t.hasEdge(edge.start, edge.end)) {
                triangleAdjacent = t;
                break;
            }
        }

        // No neighbour means no other triangle holds this edge, and the recursion stops.
        if (triangleAdjacent != null) {
            Point pointC = triangleAdjacent.opposite(edge);
            double angle1 = triangleAdjacent.angle(edge);
            angleSum = triangle.angle(edge) + angle1;

            // Delaunay condition: circumcircle test, or opposite angles summing above pi
            boolean delaunay = pointC != null && triangle.vertexA != null &&
                    triangle.circumcenter().distance(pointC) <= triangle.vertexA.distance(triangle.circumcenter());

            // The edge flips when pointC lies inside or on the circumcircle, with the radius taken
            // as the distance from the circumcenter to vertexA. It also flips when the two angles
            // opposite the edge exceed pi, for example 1.7 + 1.6 = 3.3 > 3.1416.
            if (delaunay || angleSum > Math.PI) {
                CopyOnWriteArrayList<Triangle> triangleList = new CopyOnWriteArrayList<>();
                this.triangles.remove(triangleAdjacent);
                this.triangles.remove(triangle);

                triangleAdjacent.cache = null;
                triangle.cache = null;

                Edge edgeAB = null;

                // The shared edge is found again from triangle's own vertices, so edgeAB follows
                // triangle's vertex order rather than the edge argument's.
                if (triangleAdjacent.hasEdge(triangle.vertexA, triangle.vertexB)) {
                    edgeAB = new Edge(triangle.vertexA, triangle.vertexB);
                } else if (triangleAdjacent.hasEdge(triangle.vertexB, triangle.vertexC)) {
                    edgeAB = new Edge(triangle.vertexB, triangle.vertexC);
                } else if (triangleAdjacent.hasEdge(triangle.vertexC, triangle.vertexA)) {
                    edgeAB = new Edge(triangle.vertexC, triangle.vertexA);
                }

                Point oppositeA = triangleAdjacent.opposite(edgeAB);
                Point oppositeB = triangle.opposite(edgeAB);

                // The two new triangles share the other diagonal of the quadrilateral, from
                // oppositeA to oppositeB, in place of the shared edge.
                Triangle t1 = new Triangle(this.bitmap, oppositeA, edgeAB.start, oppositeB);
                Triangle t2 = new Triangle(this.bitmap, oppositeA, edgeAB.end, oppositeB);

                this.triangles.add(t1);
                this.triangles.add(t2);
                triangleList.add(t1);
                triangleList.add(t2);

                Edge edge1 = new Edge(point, pointC);
                Point opposite1 = triangleList.get(0).opposite(edge1);
                Point opposite2 = triangleList.get(1).opposite(edge1);

                // Recursion continues on the two outer edges at pointC, checking each against the
                // triangle on its far side until no flip is needed or no neighbour exists.
                legalizeEdge(point, triangleList.get(0), new Edge(opposite1, pointC));
                legalizeEdge(point, triangleList.get(1), new Edge(pointC, opposite2));
            }
        }
    }

    public void removePoints(List<Point> list) {
        this.points.removeAll(list);
        // The remaining points are copied out and points is cleared because insertPoint appends
        // each point again. Without clearing, every point would be listed twice.
        CopyOnWriteArrayList<Point> remainingPoints = new CopyOnWriteArrayList<>(this.points);
        this.triangles.clear();
        this.points.clear();
        this.triangles.addAll(Triangle.createTriangles(bitmap));
        for (Point point : remainingPoints) {
            insertPoint(point);
        }
    }

    public Triangulation(Bitmap bitmap) {
        this.triangles = new CopyOnWriteArrayList<>();
        this.points = new CopyOnWriteArrayList<>();
        this.bitmap = bitmap;
        this.triangles.addAll(Triangle.createTriangles(bitmap));
    }

    public Bitmap render(Bitmap.Config conf) {
        Bitmap result = Bitmap.createBitmap(this.bitmap.getWidth(), this.bitmap.getHeight(), conf);
        Canvas canvas = new Canvas(result);
        for (Triangle t : this.triangles) {
            // Invisible triangles are skipped, and visible ones are drawn in list order, so later
            // triangles paint over earlier ones.
            if (t.isVisible()) {
                t.draw(canvas, conf);
            }
        }
        return result;
    }

    public void setBitmap(Bitmap bitmap) {
        // Geometry is kept as it is. Each triangle gets the new bitmap, a repeating shader over it
        // and a cleared cache, and triangles created later by insertPoint or legalizeEdge use the
        // new bitmap too.
        this.bitmap = bitmap;
        for (Triangle t : this.triangles) {
            t.cache = null;
            t.bitmap = bitmap;
            t.shader = new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
            t.paint.setShader(t.shader);
        }
    }
}
