package com.zalnolia.hnairlib.util;

/**
 * Fits a source size into a target box, keeping the aspect ratio.
 */
public final class RatioScaleUtil {

    private RatioScaleUtil() {
    }

    /**
     * Returns {width, height}. A target side of 0 or less is free: the other side alone decides
     * the scale. With both free, or an empty source, the source size is returned.
     */
    public static int[] getScaledSize(int targetWidth, int targetHeight, int width, int height) {
        if (width <= 0 || height <= 0 || (targetWidth <= 0 && targetHeight <= 0)) {
            return new int[]{width, height};
        }
        float scale;
        if (targetWidth <= 0) {
            scale = (float) targetHeight / height;
        } else if (targetHeight <= 0) {
            scale = (float) targetWidth / width;
        } else {
            scale = Math.min((float) targetWidth / width, (float) targetHeight / height);
        }
        return new int[]{Math.max(1, Math.round(width * scale)), Math.max(1, Math.round(height * scale))};
    }
}
