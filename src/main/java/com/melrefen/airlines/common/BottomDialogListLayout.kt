package com.melrefen.airlines.common

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * The body of a bottom sheet: a title bar (title, optional sub-title, close button), an optional
 * divider or shadow under it, and a list. Used by the price detail sheets and the refund/change rule
 * sheets. [maxHeight] caps the measured height (0 = no cap).
 */
class BottomDialogListLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    val title: TextView
    val closeButton: ImageView
    val recyclerView: RecyclerView
    private val subTitleView: TextView
    private val titleDivider: View

    /** The sub-title under the title; null or empty hides it. */
    var subTitle: CharSequence?
        get() = subTitleView.text
        set(value) {
            subTitleView.text = value
            subTitleView.visibility = if (value.isNullOrEmpty()) View.GONE else View.VISIBLE
        }

    var showTitleDivider: Boolean = false
        set(value) {
            field = value
            titleDivider.visibility = if (value) View.VISIBLE else View.GONE
        }

    var titleDividerHeight: Int = 1
        set(value) {
            field = value
            titleDivider.layoutParams = titleDivider.layoutParams.also { it.height = value }
        }

    @DrawableRes
    var titleShadowDrawableRes: Int = 0
        set(value) {
            field = value
            if (value != 0) titleDivider.setBackgroundResource(value) else titleDivider.setBackgroundColor(DIVIDER_COLOR)
        }

    var recyclerViewTopSpacing: Int = 0
        set(value) {
            field = value
            (recyclerView.layoutParams as LayoutParams).topMargin = value
            recyclerView.requestLayout()
        }

    var contentBottomSpacing: Int = 0
        set(value) {
            field = value
            recyclerView.setPadding(recyclerView.paddingLeft, recyclerView.paddingTop, recyclerView.paddingRight, value)
            recyclerView.clipToPadding = false
        }

    var maxHeight: Int = 0
        set(value) {
            field = value
            requestLayout()
        }

    init {
        orientation = VERTICAL
        val dp = { v: Int -> TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v.toFloat(), resources.displayMetrics).toInt() }
        val bar = FrameLayout(context)
        title = TextView(context).apply {
            setTextColor(Color.parseColor("#FF1E1E1F"))
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f)
            gravity = Gravity.CENTER
        }
        bar.addView(title, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, dp(50)))
        closeButton = ImageView(context).apply {
            setImageResource(android.R.drawable.ic_menu_close_clear_cancel)
            contentDescription = "close"
            setPadding(dp(12), dp(12), dp(12), dp(12))
        }
        bar.addView(closeButton, FrameLayout.LayoutParams(dp(48), dp(48), Gravity.END or Gravity.CENTER_VERTICAL))
        addView(bar, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        subTitleView = TextView(context).apply {
            setTextColor(Color.parseColor("#FF999999"))
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
            gravity = Gravity.CENTER
            visibility = View.GONE
        }
        addView(subTitleView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        titleDivider = View(context).apply {
            setBackgroundColor(DIVIDER_COLOR)
            visibility = View.GONE
        }
        addView(titleDivider, LayoutParams(LayoutParams.MATCH_PARENT, 1))
        recyclerView = RecyclerView(context).apply {
            layoutManager = LinearLayoutManager(context)
        }
        addView(recyclerView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    /** Same as setting [subTitle]. */
    fun setSubTitle(text: String?) {
        subTitle = text
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var hSpec = heightMeasureSpec
        if (maxHeight > 0) {
            val size = MeasureSpec.getSize(heightMeasureSpec)
            val mode = MeasureSpec.getMode(heightMeasureSpec)
            hSpec = when (mode) {
                MeasureSpec.UNSPECIFIED -> MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST)
                else -> MeasureSpec.makeMeasureSpec(minOf(size, maxHeight), mode)
            }
        }
        super.onMeasure(widthMeasureSpec, hSpec)
    }

    private companion object {
        val DIVIDER_COLOR = Color.parseColor("#FFEEEEEE")
    }
}
