/*
 * Copies a FrameMetrics through its copy constructor; the frame listener reads its values from
 * this copy.
 */
package com.zalnolia.hnairlib.utils;

import android.view.FrameMetrics;

/**
 * 复制 {@link FrameMetrics} 的辅助类
 */
public abstract class FrameMetricsCompat {

    public static FrameMetrics copyFrameMetrics(FrameMetrics from) {
        return new FrameMetrics(from);
    }
}
