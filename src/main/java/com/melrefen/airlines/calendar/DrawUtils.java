/*
 * Static helpers that measure text with a Paint, place its baseline, and test a touch point
 * against a Rect.
 */
package com.melrefen.airlines.calendar;

import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;

/**
 * 画笔工具类
 */

public class DrawUtils {
    /**
     * 获取文字的高度
     */
    public static int getTextHeight(Paint paint) {
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        // The height is cast to int, which drops any fraction.
        return (int) (fontMetrics.descent - fontMetrics.ascent);
    }

    /**
     * 获取文字的宽度
     */
    public static int getTextWidth(Paint paint, String text) {
        return (int) paint.measureText(text);
    }


    /**
     * 获取以 y 为中心时文字的基线坐标
     */
    public static float getCenterBaseline(Paint paint, int y) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        // Centers the font box on y. Example: top -30 and bottom 8 give (38 / 2) - 8 = 11, so the
        // baseline is y + 11.
        return y + ((fm.bottom - fm.top) / 2 - fm.bottom);
    }

    /**
     * 判断点击的点是否在矩形内
     */
    public static boolean isPointInside(Rect rect, PointF clickPoint) {
        // The coordinates are cast to int, truncating fractions toward zero before the test.
        return rect.contains((int) clickPoint.x, (int) clickPoint.y);
    }
}
