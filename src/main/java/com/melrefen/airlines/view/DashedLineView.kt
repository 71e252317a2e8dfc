/*
 * Draws a horizontal dashed line across the view's vertical middle, from the left padding edge to
 * the right padding edge, with a filled dot centred on each end. Colors and dash and gap lengths
 * come from the DashedLineView styleable in init. The setters change them later, each updating the
 * matching Paint and invalidating. onMeasure sizes the height from the dot diameter plus vertical
 * padding and takes whatever width the parent's spec carries.
 */
package com.melrefen.airlines.view

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Canvas
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

import com.zalnolia.melrefen.R
import com.zalnolia.hnairlib.utils.dpToPx

class DashedLineView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {


    /**
     * Lengths are pixels, converted from dp once at construction. Dash and gap can be replaced
     * from XML or setDashParameters, but dotRadius is only set here.
     */
    private var dashLength: Float = 8.dpToPx().toFloat() // 默认虚线实体长度
    private var gapLength: Float = 8.dpToPx().toFloat() // 默认虚线空白长度
    private var dotRadius: Float = 8.dpToPx().toFloat() // 默认点的半径

    /**
     * Packed ARGB ints used as fallbacks; values read from XML in init override them.
     */
    private var lineColor: Int = 0xFFDCDEE0.toInt() // 默认虚线颜色
    private var circleColor: Int = 0xFFF8F8F8.toInt() // 默认线两端点的颜色
    private var backgroundColor: Int = 0xFFFFFFFF.toInt() // 默认背景颜色

    /**
     * Property initializers run before init, so this paint starts with the default lineColor. init
     * then rewrites the color and adds the dash effect.
     */
    private val linePaint = Paint().apply {
        color = lineColor
        strokeWidth = 1.dpToPx().toFloat()
        style = Paint.Style.STROKE
    }

    private val circlePaint = Paint().apply {
        color = circleColor
        style = Paint.Style.FILL
    }

    init {
        // Attributes are read by index into the DashedLineView styleable: 3 line color, 2 dot
        // color, 4 background, 1 dash length, 0 gap length. Each falls back to the current default
        // when the attribute is absent.
        val styledAttributes: TypedArray =
            context.obtainStyledAttributes(attrs, R.styleable.DashedLineView, defStyleAttr, 0)
        try {
            // 通过 XML 属性设置颜色
            lineColor = styledAttributes.getColor(3, lineColor)
            circleColor = styledAttributes.getColor(2, circleColor)
            backgroundColor = styledAttributes.getColor(4, backgroundColor)
            dashLength = styledAttributes.getDimension(1, dashLength)
            gapLength = styledAttributes.getDimension(0, gapLength)
            // 设置 Paint 对象
            linePaint.color = lineColor
            // The dash pattern is fixed when a DashPathEffect is built, so changing the lengths
            // needs a new effect, as setDashParameters does.
            linePaint.pathEffect = DashPathEffect(floatArrayOf(dashLength, gapLength), 0f)
            circlePaint.color = circleColor
            setBackgroundColor(backgroundColor)
        } finally {
            // Runs even if a read throws, so the TypedArray is always recycled.
            styledAttributes.recycle()
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val startX = paddingLeft.toFloat()
        val endX = width.toFloat() - paddingRight.toFloat()
        // Integer division before the conversion: a 33px-tall view draws at y = 16.
        val centerY = (height / 2).toFloat()

        // 绘制虚线
        canvas.drawLine(startX, centerY, endX, centerY, linePaint)
        // 绘制两端的实心圆点
        canvas.drawArc(
            RectF(
                startX - dotRadius,
                centerY - dotRadius,
                startX + dotRadius,
                centerY + dotRadius
            ), 0f, 360f, true, circlePaint
        )
        // A 0 to 360 sweep with useCenter and a FILL paint gives a solid disc. Each disc is
        // centred on a line end, so half of it lies beyond that end, in the padding.
        canvas.drawArc(
            RectF(
                endX - dotRadius,
                centerY - dotRadius,
                endX + dotRadius,
                centerY + dotRadius
            ), 0f, 360f, true, circlePaint
        )
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Dot diameter plus vertical padding, truncated to Int. For example, no padding and a 16px
        // radius give 32. AT_MOST 20 then yields 20, UNSPECIFIED yields 32, and EXACTLY takes the
        // spec size.
        val desiredHeight = (paddingTop + dotRadius * 2 + paddingBottom).toInt()
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        val heightSize = MeasureSpec.getSize(heightMeasureSpec)
        val height = when (heightMode) {
            MeasureSpec.EXACTLY -> heightSize
            MeasureSpec.AT_MOST -> desiredHeight.coerceAtMost(heightSize)
            else -> desiredHeight
        }
        // The width is taken from the spec in every mode, with no desired width of its own.
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)
        setMeasuredDimension(widthSize, height)
    }

    // 可选：提供通过代码设置颜色的方法
    fun setLineColor(color: Int) {
        lineColor = color
        linePaint.color = color
        invalidate()
    }

    fun setCircleColor(color: Int) {
        circleColor = color
        circlePaint.color = color
        invalidate()
    }

    fun setViewBackgroundColor(color: Int) {
        backgroundColor = color
        setBackgroundColor(color)
        invalidate()
    }

    // 可选：提供通过代码设置虚线属性的方法
    fun setDashParameters(dashLength: Float, gapLength: Float) {
        this.dashLength = dashLength
        this.gapLength = gapLength
        // Rebuilds the effect from the new lengths, which are taken as pixels.
        linePaint.pathEffect = DashPathEffect(floatArrayOf(this.dashLength, this.gapLength), 0f)
        invalidate()
    }
}
