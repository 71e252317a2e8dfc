package com.zalnolia.hnairlib.helper;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Locale;

/**
 * Writes a bitmap to a file, as PNG for a ".png" name and JPEG otherwise, and returns the file.
 * A failed write leaves no file behind, so callers check {@code exists()}.
 */
public final class BitmapSaver {

    private BitmapSaver() {
    }

    public static File saveBitmap(Bitmap bitmap, String path) {
        File file = new File(path);
        if (bitmap == null) {
            return file;
        }
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        Bitmap.CompressFormat format = path.toLowerCase(Locale.ROOT).endsWith(".png")
                ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(format, 100, out);
        } catch (IOException e) {
            file.delete();
        }
        return file;
    }

    /**
     * A copy of the bitmap with the text drawn in its lower right corner (semi-transparent white,
     * the given size in pixels); the bitmap itself when the text is empty.
     */
    public static Bitmap addWatermark(Bitmap bitmap, String text, int textSizePx) {
        if (bitmap == null || text == null || text.isEmpty()) {
            return bitmap;
        }
        Bitmap result = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.argb(160, 255, 255, 255));
        paint.setTextSize(textSizePx);
        float margin = textSizePx / 2f;
        float x = result.getWidth() - paint.measureText(text) - margin;
        float y = result.getHeight() - margin;
        canvas.drawText(text, Math.max(0, x), y, paint);
        return result;
    }
}
