package com.melrefen.airlines.ui.flight.detail

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.text.style.ReplacementSpan

/**
 * 自定义 Span，绘制带圆角背景的文字内容。
 *
 * @property backgroundColor 背景颜色
 * @property textColor 文字颜色
 * @property cornerRadius 背景圆角半径
 * @property padding 背景与文字之间的内边距
 */
class RoundedBackgroundSpan(
    private val backgroundColor: Int,
    private val textColor: Int,
    private val cornerRadius: Float,
    private val padding: Int
) : ReplacementSpan() {

    /**
     * 绘制圆角背景和文字
     *
     * @param canvas 画布
     * @param text 文本内容
     * @param start 起始索引
     * @param end 结束索引
     * @param x 水平起始位置
     * @param top 顶部位置
     * @param y 基线位置
     * @param bottom 底部位置
     * @param paint 画笔，用于绘制
     */
    override fun draw(
        canvas: Canvas,
        text: CharSequence,
        start: Int,
        end: Int,
        x: Float,
        top: Int,
        y: Int,
        bottom: Int,
        paint: Paint
    ) {
        // 保存原始画笔状态
        val originalColor = paint.color
        // The paint is shared with the rest of the line, so its color and style are saved here and
        // restored at the end. Without this, text after the span would be drawn in the span's
        // colors.
        val originalStyle = paint.style

        // 测量文字宽度
        val textWidth = paint.measureText(text, start, end)

        // 获取文字的上升和下降值
        val fontMetrics = paint.fontMetrics
        // Ascent is negative, so textTop lies above the baseline y. For example, y = 40 and ascent
        // = -30 give textTop = 10.
        val textTop = y + fontMetrics.ascent
        val textBottom = y + fontMetrics.descent

        // 绘制圆角背景
        paint.color = backgroundColor
        paint.style = Paint.Style.FILL
        val backgroundRect =
            RectF(
                x, // 背景左边界
                textTop - padding, // 背景上边界 = 文字上边 - padding
                x + textWidth + 2 * padding, // 背景右边界 = 文字右边 + 2 * padding
                textBottom + padding // 背景下边界 = 文字下边 + padding
            )
        canvas.drawRoundRect(backgroundRect, cornerRadius, cornerRadius, paint)

        // 绘制文字
        paint.color = textColor
        // The text starts padding to the right of x. Together with the 2 * padding added to the
        // width, this leaves equal space on both sides.
        canvas.drawText(text, start, end, x + padding, y.toFloat(), paint) // 文字偏移 padding

        // 恢复原始画笔状态
        paint.color = originalColor
        paint.style = originalStyle
    }

    /**
     * 设置 Span 的大小
     *
     * @param paint 画笔，用于计算文字大小
     * @param text 文本内容
     * @param start 起始索引
     * @param end 结束索引
     * @param fm 字体度量信息，用于计算宽高
     * @return 返回 Span 的总宽度（包括左右内边距）
     */
    override fun getSize(
        paint: Paint,
        text: CharSequence,
        start: Int,
        end: Int,
        fm: Paint.FontMetricsInt?
    ): Int {
        // 设置 FontMetricsInt，确保上下方向有足够的空间
        fm?.apply {
            val originalFm = paint.fontMetricsInt
            // Ascent is negative, so subtracting padding moves the line top up. This reserves the
            // vertical room that draw uses for the background above and below the text.
            ascent = originalFm.ascent - padding // 上方向增加 padding
            descent = originalFm.descent + padding // 下方向增加 padding
            top = ascent
            bottom = descent
        }
        // 测量文字宽度，包括左右 padding
        return (paint.measureText(text, start, end) + 2 * padding).toInt()
    }
}
