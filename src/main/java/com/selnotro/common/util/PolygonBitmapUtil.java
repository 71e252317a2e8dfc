package com.selnotro.common.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;

import java.util.List;

/** Draws a filled polygon into a new transparent bitmap (e.g. the small triangle of a drop-down). */
public class PolygonBitmapUtil {

    /**
     * A width x height bitmap with the polygon through the points (in bitmap pixels, joined in
     * order and closed) filled in the color. Fewer than three points leave it transparent.
     */
    public static Bitmap createPolygonBitmap(int width, int height, int color, List<Point> points) {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, width), Math.max(1, height), Bitmap.Config.ARGB_8888);
        if (points == null || points.size() < 3) {
            return bitmap;
        }
        Path path = new Path();
        path.moveTo(points.get(0).x, points.get(0).y);
        for (int i = 1; i < points.size(); i++) {
            path.lineTo(points.get(i).x, points.get(i).y);
        }
        path.close();
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(color);
        new Canvas(bitmap).drawPath(path, paint);
        return bitmap;
    }
}
