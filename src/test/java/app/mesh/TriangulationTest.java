/*
 * Robolectric tests of Triangulation, run with native graphics so pixels are real. Twelve seeded
 * insertions must keep a gap-free Delaunay cover of the 100x80 picture that renders it back
 * exactly and can be removed again. A point inside the corners' circle must flip the diagonal. A
 * point off the picture must be recorded without changing any triangle.
 */
package app.mesh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import app.geometry.Edge;
import app.geometry.Point;
import app.geometry.Triangle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TriangulationTest {
    private static Bitmap picture() {
        Bitmap bitmap = Bitmap.createBitmap(100, 80, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 80; y++) {
            for (int x = 0; x < 100; x++) {
                // Red grows with x and green with y, both staying below 256, and blue wraps x*y
                // into a byte, so nearby pixels differ.
                bitmap.setPixel(x, y, 0xFF000000 | (x * 2 << 16) | (y * 3 << 8) | ((x * y) & 0xFF));
            }
        }
        return bitmap;
    }

    private static boolean hasEdge(Triangulation mesh, Point a, Point b) {
        for (Triangle t : mesh.triangles) {
            if (t.hasEdge(a, b)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void insertedPointsKeepADelaunayCoverAndRenderThePicture() {
        Bitmap bitmap = picture();
        Triangulation mesh = new Triangulation(bitmap);
        List<Point> inserted = new ArrayList<>();
        // Seed 7 makes the points reproducible, and 1 + f*98 keeps each one at least 1 px inside
        // the border.
        Random random = new Random(7);
        for (int i = 0; i < 12; i++) {
            Point p = new Point(1 + random.nextFloat() * 98, 1 + random.nextFloat() * 78);
            inserted.add(p);
            mesh.insertPoint(p);
        }
        // Each interior point splits one triangle into three, a net gain of two, so 2 + 2*12 = 26.
        assertEquals(2 + 2 * 12, mesh.triangles.size());
        double area = 0;
        for (Triangle t : mesh.triangles) {
            // Half the absolute side value gives each triangle's area; a total of exactly 100*80 =
            // 8000 rules out both overlaps and gaps.
            area += Math.abs(t.side(t.vertexC, t.vertexA, t.vertexB)) / 2;
            for (Edge e : new Edge[]{new Edge(t.vertexA, t.vertexB), new Edge(t.vertexB, t.vertexC), new Edge(t.vertexC, t.vertexA)}) {
                for (Triangle u : mesh.triangles) {
                    if (u != t && u.hasEdge(e.start, e.end)) {
                        // For each shared edge, the two angles opposite it must sum to at most pi,
                        // with 1e-6 slack; this is the Delaunay empty-circle condition.
                        assertTrue(t.angle(e) + u.angle(e) <= Math.PI + 1e-6);
                    }
                }
            }
        }
        assertEquals(8000, area, 0.01);
        assertTrue(mesh.render(Bitmap.Config.ARGB_8888).sameAs(bitmap));

        // Removing 11 points leaves 2 + 2*1 = 4 triangles; the second call repeats the 11 already
        // gone and removes the last one.
        mesh.removePoints(inserted.subList(0, 11));
        assertEquals(4, mesh.triangles.size());
        mesh.removePoints(inserted);
        assertEquals(2, mesh.triangles.size());
        assertTrue(mesh.points.isEmpty());
    }

    @Test
    public void aSplitThatIsNotDelaunayFlipsTheDiagonal() {
        Triangulation mesh = new Triangulation(picture());
        Triangle upper = mesh.triangles.get(0);
        Point topLeft = upper.vertexA;
        Point bottomRight = upper.vertexC;
        Point bottomLeft = mesh.triangles.get(1).vertexC;
        // Inside the corners' common circle, so the angle it sees over the diagonal passes 90 degrees.
        Point p = new Point(70, 20);
        mesh.insertPoint(p);
        assertEquals(4, mesh.triangles.size());
        assertFalse(hasEdge(mesh, topLeft, bottomRight));
        assertTrue(hasEdge(mesh, p, bottomLeft));
    }

    @Test
    public void aPointOutsideEveryTriangleLeavesTheMesh() {
        Triangulation mesh = new Triangulation(picture());
        List<Triangle> before = new ArrayList<>(mesh.triangles);
        // x 150 lies past the 100 px width, so no triangle contains the point.
        Point outside = new Point(150, 40);
        mesh.insertPoint(outside);
        assertEquals(before, mesh.triangles);
        assertTrue(mesh.points.contains(outside));
    }
}
