/*
 * Builds a tappable card row in code: an optional 28dp icon, then a title that takes the remaining
 * width, then a small arrow. After laying these out, the constructor calls setLink. setLink shows
 * the arrow and attaches the tap handler only when the link is not blank.
 */
package com.melrefen.airlines.ui.rightv2.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import com.melrefen.airlines.common.DeepLinkUtil
import com.zalnolia.hnairlib.util.DensityUtil
import wendu.dsbridge.R

/**
 * 行李额规则等常用信息链接项视图
 * 使用编程方式构建
 *
 * @param context 上下文
 * @param iconRes 图标资源ID
 * @param title 标题
 * @param link 链接
 * @param actionType 跳转方式
 */
@SuppressLint("ViewConstructor")
class BaggageRuleLinkItemView(
    context: Context,
    @DrawableRes iconRes: Int?,
    title: String?,
    link: String?,
    val actionType: String?
) : LinearLayout(context) {

    private val titleView: TextView
    private val arrowView: ImageView

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT
        ).apply {
            // These margins give 10dp on each side and 5dp above and below, so two stacked rows
            // sit 10dp apart.
            setMargins(dpToPx(10), dpToPx(5), dpToPx(10), dpToPx(5))
        }

        minimumHeight = dpToPx(44)

        // 设置卡片背景样式
        background = GradientDrawable().apply {
            // The hex literal is outside Int range, so Kotlin types it Long, and toInt() turns it
            // into the ARGB color int.
            setColor(0xFFF7F8FA.toInt())
            cornerRadius = dpToPx(8).toFloat()
        }
        setPadding(dpToPx(12), dpToPx(12), dpToPx(12), dpToPx(12))

        // 图标
        if (iconRes != null) {
            val iconView = ImageView(context).apply {
                layoutParams = LayoutParams(dpToPx(28), dpToPx(28))
                setImageResource(iconRes)
            }
            addView(iconView)
        }

        // 标题
        titleView = TextView(context).apply {
            // Zero width with weight 1 makes the title fill the space between the icon and the
            // arrow, which keeps the arrow at the right edge.
            layoutParams = LayoutParams(
                0,
                LayoutParams.WRAP_CONTENT,
                1f
            ).apply {
                marginStart = dpToPx(SPACING)
            }
            setTextColor(context.getColor(R.color.hnair_common__card_color_1E1E1F))
            textSize = 13f
            text = title
        }
        addView(titleView)

        // 箭头
        arrowView = ImageView(context).apply {
            layoutParams = LayoutParams(
                dpToPx(12),
                dpToPx(12)
            ).apply {
                marginStart = dpToPx(SPACING)
            }
            setImageResource(com.zalnolia.melrefen.R.drawable.ic_arrow_right_gray)
        }
        addView(arrowView)

        // 设置链接状态
        setLink(link, actionType)
    }

    /**
     * Every size in this view goes through here to convert dp to pixels for the screen density.
     */
    private fun dpToPx(dp: Int): Int = DensityUtil.dpToPx(context, dp.toFloat())

    /**
     * 设置链接
     * @param link 链接地址
     * @param actionType 跳转方式
     */
    fun setLink(link: String?, actionType: String? = null) {
        // A blank link counts as no link; for example, "  " hides the arrow and clears the click
        // handler.
        val hasLink = !link.isNullOrBlank()
        arrowView.visibility = if (hasLink) View.VISIBLE else View.GONE

        if (hasLink) {
            setOnClickListener {
                val context = this.context
                // The title is read at tap time, so a title changed after setLink is the one
                // passed on. link!! cannot throw here because hasLink has already ruled out null.
                DeepLinkUtil.openLink(context, actionType, link!!, title)
            }
        } else {
            setOnClickListener(null)
        }
    }

    var title: String?
        get() = titleView.text.toString()
        set(value) {
            titleView.text = value
        }

    companion object {
        private const val SPACING = 8
    }
}
