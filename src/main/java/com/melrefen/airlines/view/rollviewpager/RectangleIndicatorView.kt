/*
 * Draws the banner's page indicator as a row of touching rounded bars over one background bar.
 * onMeasure sizes the view to one selectedWidth plus normalWidth for each other page. onDraw fills
 * a count × normalWidth background in normalColor, then draws the bars, with the current page in
 * selectedWidth and selectedColor. Both the background and the bars go through drawRoundRect and
 * reuse the single rectF and path fields. With one page or none, measuring and drawing both stop
 * right after the base class.
 */
package com.melrefen.airlines.view.rollviewpager

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import com.youth.banner.indicator.BaseIndicator

class RectangleIndicatorView @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : BaseIndicator(context, attrs, defStyle) {
    @JvmField
    val rectF = RectF()
    @JvmField
    val cornerRadius = 10f

    @JvmField
    val path = Path()

    init {
        initPaint()
    }

    private fun initPaint() {
        // Replaces the base paint with an anti-aliased one so the curved corners render smoothly.
        mPaint = Paint()
        mPaint.isAntiAlias = true
    }

    /**
     * Each bar starts where the previous one ended, with no gap. For example, normalWidth 8,
     * selectedWidth 16 and page 1 current of 3 give bars at 0–8, 8–24 and 24–32.
     */
    fun drawIndicators(canvas: Canvas, count: Int) {
        var left = 0f
        for (i in 0 until count) {
            val width: Int =
                if (config.currentPosition == i) config.selectedWidth else config.normalWidth
            val color: Int =
                if (config.currentPosition == i) config.selectedColor else config.normalColor
            val right = left + width
            // Index assignment calls RectF.set(left, top, right, bottom), so each bar spans y 0 to
            // config.height.
            rectF[left, 0f, right] = config.height.toFloat()
            drawRoundRect(canvas, rectF, color)
            left = right
        }
    }
    /**
     * Path is reset first because the same instance is reused for every bar and for the
     * background.
     */
    fun drawRoundRect(canvas: Canvas, rect: RectF, color: Int) {
        // 设置画笔的填充颜色
        mPaint.color = color

        // 重置路径
        path.reset()

        // 定义起点坐标为(左边界 + 圆角, 上边界)
        path.moveTo(rect.left + cornerRadius, rect.top)

        // 定义右上角
        path.lineTo(rect.right - cornerRadius, rect.top)
        // Control point and end point coincide here, so this corner and the bottom-left one stay
        // square. Only the bottom-right and top-left corners curve by cornerRadius.
        path.quadTo(rect.right, rect.top, rect.right, rect.top)

        // 定义右下角的圆角
        path.lineTo(rect.right, rect.bottom - cornerRadius)
        path.quadTo(rect.right, rect.bottom, rect.right - cornerRadius, rect.bottom)

        // 定义左下角
        path.lineTo(rect.left + cornerRadius, rect.bottom)
        path.quadTo(rect.left, rect.bottom, rect.left, rect.bottom)

        // 定义左上角的圆角
        path.lineTo(rect.left, rect.top + cornerRadius)
        path.quadTo(rect.left, rect.top, rect.left + cornerRadius, rect.top)

        // 关闭路径
        path.close()

        // 绘制圆角矩形
        canvas.drawPath(path, mPaint)
    }
    /**
     * 背景矩形
     * @param canvas
     * @param count
     */
    fun drawBackground(canvas: Canvas, count: Int) {
        val width: Int = count * config.normalWidth
        val height: Int = config.height
        rectF[0f, 0f, width.toFloat()] = height.toFloat()
        drawRoundRect(
            canvas,
            rectF,
            config.normalColor
        )
    }
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val count = config.indicatorSize
        if (count <= 1) {
            return
        }
        drawBackground(canvas, count)
        drawIndicators(canvas, count)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val count = config.indicatorSize
        if (count <= 1) {
            return
        }
        val space = config.indicatorSpace
        val normalWidth = config.normalWidth
        val selectedWidth = config.selectedWidth
        // For example, 3 pages with selectedWidth 16 and normalWidth 8 measure 16 + 8 × 2 = 32,
        // which matches the total width of the bars.
        val width =
            selectedWidth + normalWidth * (count - 1)
        val height = config.height
        setMeasuredDimension(width, height)
    }
}
