/*
 * Paints a bitmap through a mesh of triangles and computes each triangle's geometry.
 * createTriangles starts the mesh with two triangles that share the topLeft and bottomRight Point
 * objects. hasEdge and opposite compare vertices by reference, so neighbours are linked by shared
 * objects, not by equal coordinates. draw renders into cache once, then on each call copies cache
 * back through the triangle's path.
 */
package app.geometry;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;

import java.util.ArrayList;
import java.util.List;

/**
 * One mesh triangle, painted with the bitmap through a repeating shader in bitmap coordinates.
 * cache holds its drawing over its bounding box, made on the first draw.
 */
public class Triangle {
    public Point vertexA;
    public Point vertexB;
    public Point vertexC;
    public Bitmap bitmap;
    public BitmapShader shader;
    public Paint paint = new Paint();
    /**
     * draw never clears it; set it to null to make the next draw render again.
     */
    public Bitmap cache;

    public Triangle(Bitmap bitmap, Point a, Point b, Point c) {
        this.bitmap = bitmap;
        this.vertexA = a;
        this.vertexB = b;
        this.vertexC = c;
        // With no local matrix, path point (x, y) samples bitmap pixel (x, y).
        this.shader = new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
        this.paint.setShader(shader);
        // Edge pixels are filled whole, so neighbours meet without half-covered seams.
        this.paint.setAntiAlias(false);
    }

    // Twice the signed area of (a, b, p): its sign tells which side of a->b the point p lies on.
    public float side(Point p, Point a, Point b) {
        // Example with a=(0,0), b=(1,0): p=(0,1) gives 1, p=(0,-1) gives -1, and a point on the
        // line gives 0.
        return (b.x - a.x) * (p.y - a.y) - (b.y - a.y) * (p.x - a.x);
    }

    public boolean hasEdge(Point a, Point b) {
        return hasVertex(a) && hasVertex(b);
    }

    private boolean hasVertex(Point p) {
        return p == vertexA || p == vertexB || p == vertexC;
    }

    public Point opposite(Edge edge) {
        // For an edge of this triangle this is the third vertex; it is null only if every vertex
        // is an endpoint.
        for (Point p : new Point[]{vertexA, vertexB, vertexC}) {
            if (p != edge.start && p != edge.end) {
                return p;
            }
        }
        return null;
    }

    // The angle, in radians, at the vertex opposite the edge.
    public double angle(Edge edge) {
        Point o = opposite(edge);
        // atan2 of |cross| and dot gives the angle in [0, π]. Example: o=(0,0), start=(1,0),
        // end=(0,1) give cross 1 and dot 0, so the angle is π/2.
        double ux = edge.start.x - o.x, uy = edge.start.y - o.y;
        double vx = edge.end.x - o.x, vy = edge.end.y - o.y;
        return Math.atan2(Math.abs(ux * vy - uy * vx), ux * vx + uy * vy);
    }

    public Point circumcenter() {
        double ax = vertexA.x, ay = vertexA.y, bx = vertexB.x, by = vertexB.y, cx = vertexC.x, cy = vertexC.y;
        // d is four times the signed area, so collinear vertices divide by zero and give infinity
        // or NaN. Example: (0,0), (2,0), (0,2) give d = 8 and b2 = c2 = 4, so the centre is (8/8,
        // 8/8) = (1,1).
        double d = 2 * (ax * (by - cy) + bx * (cy - ay) + cx * (ay - by));
        double a2 = ax * ax + ay * ay, b2 = bx * bx + by * by, c2 = cx * cx + cy * cy;
        return new Point((float) ((a2 * (by - cy) + b2 * (cy - ay) + c2 * (ay - by)) / d),
                (float) ((a2 * (cx - bx) + b2 * (ax - cx) + c2 * (bx - ax)) / d));
    }

    // A triangle with no area covers no pixel (and has no box to cache).
    public boolean isVisible() {
        return side(vertexC, vertexA, vertexB) != 0;
    }

    public void draw(Canvas canvas, Bitmap.Config config) {
        Path path = new Path();
        path.moveTo(vertexA.x, vertexA.y);
        path.lineTo(vertexB.x, vertexB.y);
        path.lineTo(vertexC.x, vertexC.y);
        path.close();
        RectF box = new RectF();
        path.computeBounds(box, true);
        // The box is rounded outward to whole pixels: left 2.5 and right 10.2 give left 2 and
        // width 9.
        int left = (int) Math.floor(box.left);
        int top = (int) Math.floor(box.top);
        if (cache == null) {
            cache = Bitmap.createBitmap((int) Math.ceil(box.right) - left, (int) Math.ceil(box.bottom) - top, config);
            Canvas cacheCanvas = new Canvas(cache);
            cacheCanvas.translate(-left, -top);
            cacheCanvas.drawPath(path, paint);
        }
        // The cache goes back through the same path, so its corners outside the triangle are left
        // out even in a config without alpha.
        BitmapShader cacheShader = new BitmapShader(cache, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        Matrix offset = new Matrix();
        // Lines cache pixel (0,0) up with (left, top), undoing the earlier translate.
        offset.setTranslate(left, top);
        cacheShader.setLocalMatrix(offset);
        Paint cachePaint = new Paint();
        cachePaint.setShader(cacheShader);
        cachePaint.setAntiAlias(false);
        canvas.drawPath(path, cachePaint);
    }

    // The two triangles, split along the diagonal, that cover the whole bitmap.
    public static List<Triangle> createTriangles(Bitmap bitmap) {
        // Both triangles hold the same topLeft and bottomRight objects, so the diagonal is an edge
        // of each.
        Point topLeft = new Point(0, 0);
        Point topRight = new Point(bitmap.getWidth(), 0);
        Point bottomRight = new Point(bitmap.getWidth(), bitmap.getHeight());
        Point bottomLeft = new Point(0, bitmap.getHeight());
        List<Triangle> triangles = new ArrayList<>();
        triangles.add(new Triangle(bitmap, topLeft, topRight, bottomRight));
        triangles.add(new Triangle(bitmap, topLeft, bottomRight, bottomLeft));
        return triangles;
    }
}
