/*
 * Handles per-frame metrics from a window: it copies them, reads the total, layout-measure and
 * draw durations, and sorts the total into 0-50, 50-100, 100-150 and 150-and-up millisecond bands.
 */
package com.zalnolia.hnairlib.utils;

import android.view.FrameMetrics;
import android.view.Window;

class ViewUtils$3 implements Window.OnFrameMetricsAvailableListener {
    @Override
    public void onFrameMetricsAvailable(Window window, FrameMetrics frameMetrics, int dropCountSinceLastInvocation) {
        FrameMetrics metricsCopy = FrameMetricsCompat.copyFrameMetrics(frameMetrics);
        // 获取View渲染所消耗的总时间（毫秒）
        float total = metricsCopy.getMetric(FrameMetrics.TOTAL_DURATION) / 1000000L;
        //获取View 测量布局、绘制上的消耗时间
        long measureTime = metricsCopy.getMetric(FrameMetrics.LAYOUT_MEASURE_DURATION);
        long drawTime = metricsCopy.getMetric(FrameMetrics.DRAW_DURATION);
        // getMetric returns nanoseconds and the division by 1000000 is done in long arithmetic, so
        // total holds whole milliseconds: a 52.7 ms frame becomes 52 and falls in the 50-100 band.
        if (total >= 50 && total < 100) {//50 -100
            window.getContext().getClass();
        } else if (total >= 100 && total < 150) {//100-150
            window.getContext().getClass();
        } else if (total >= 150) {//150 up
            window.getContext().getClass();
        } else {//0-50
            window.getContext().getClass();
        }
    }
}
