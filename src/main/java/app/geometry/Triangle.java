package app.geometry;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.ArrayList;
import java.util.List;

// SKELETON: filled by the mesh issue.
public class Triangle {
    public Point vertexA;
    public Point vertexB;
    public Point vertexC;
    public Bitmap bitmap;
    public BitmapShader shader;
    public Paint paint = new Paint();
    public Bitmap cache;

    public Triangle(Bitmap bitmap, Point a, Point b, Point c) {
        this.bitmap = bitmap;
        this.vertexA = a;
        this.vertexB = b;
        this.vertexC = c;
    }

    public float side(Point p, Point a, Point b) {
        return 0;
    }

    public boolean hasEdge(Point a, Point b) {
        return false;
    }

    public Point opposite(Edge edge) {
        return null;
    }

    public double angle(Edge edge) {
        return 0;
    }

    public Point circumcenter() {
        return null;
    }

    public boolean isVisible() {
        return false;
    }

    public void draw(Canvas canvas, Bitmap.Config config) {
    }

    public static List<Triangle> createTriangles(Bitmap bitmap) {
        return new ArrayList<>();
    }
}
