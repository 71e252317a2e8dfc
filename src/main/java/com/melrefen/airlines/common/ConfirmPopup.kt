package com.melrefen.airlines.common

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.ScrollView
import android.widget.TextView

/**
 * Bottom sheet with a title, a close control and a body: a web page when [content] is an http(s)
 * address (help and policy pages), else the text itself. Shown with showAtLocation at the bottom.
 */
class ConfirmPopup(context: Context?, title: String?, content: String?) : PopupWindow(context) {

    private val screenHeight: Int = context?.resources?.displayMetrics?.heightPixels ?: 0

    init {
        val ctx = requireNotNull(context) { "ConfirmPopup needs a context" }
        val density = ctx.resources.displayMetrics.density
        val root = LinearLayout(ctx).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundColor(Color.WHITE)
        }
        val header = FrameLayout(ctx)
        val titleView = TextView(ctx).apply {
            text = title.orEmpty()
            setTextColor(Color.parseColor("#FF333333"))
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f)
            gravity = Gravity.CENTER
        }
        header.addView(titleView, FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, (48 * density).toInt()))
        val close = TextView(ctx).apply {
            text = "×"
            setTextColor(Color.parseColor("#FF999999"))
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 22f)
            gravity = Gravity.CENTER
            setOnClickListener { dismiss() }
        }
        header.addView(close, FrameLayout.LayoutParams((48 * density).toInt(), (48 * density).toInt(),
            Gravity.END or Gravity.CENTER_VERTICAL))
        root.addView(header)
        val bodyParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f)
        if (isWebAddress(content)) {
            val web = WebView(ctx).apply {
                webViewClient = WebViewClient()
                loadUrl(content!!)
            }
            root.addView(web, bodyParams)
        } else {
            val scroll = ScrollView(ctx)
            val text = TextView(ctx).apply {
                text = content.orEmpty()
                setTextColor(Color.parseColor("#FF333333"))
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
                val pad = (16 * density).toInt()
                setPadding(pad, pad, pad, pad)
            }
            scroll.addView(text)
            root.addView(scroll, bodyParams)
        }
        contentView = root
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = heightFor(DEFAULT_SIZE_FACTOR)
        isFocusable = true
        isOutsideTouchable = true
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    /**
     * Leaves 1/[factor] of the screen above the sheet: 3 gives a sheet two thirds of the screen
     * high. Factors below 1 are taken as 1 (full screen).
     */
    fun setSizeFactor(factor: Float) {
        height = heightFor(factor)
    }

    private fun heightFor(factor: Float): Int {
        val f = if (factor < 1f) 1f else factor
        return (screenHeight - screenHeight / f).toInt().takeIf { it > 0 } ?: screenHeight
    }

    companion object {
        private const val DEFAULT_SIZE_FACTOR = 2f

        @JvmStatic
        fun isWebAddress(content: String?): Boolean =
            !TextUtils.isEmpty(content) &&
                (content!!.startsWith("http://", true) || content.startsWith("https://", true))
    }
}
