package com.melrefen.airlines.common

import android.content.Context
import android.graphics.Color
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.MultiTypeAdapter
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * A bottom sheet holding a title and a list. Callers register their binders on [adapter], set its
 * items and show the dialog; the list grows with its content up to [setMaxHeightRatio] of the
 * screen height and scrolls beyond that.
 */
class BottomListDialog(context: Context) : BottomSheetDialog(context) {

    val adapter = MultiTypeAdapter()

    private val titleView = TextView(context).apply {
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
        setTextColor(Color.parseColor("#333333"))
        gravity = Gravity.CENTER
        val padding = (16 * context.resources.displayMetrics.density).toInt()
        setPadding(padding, padding, padding, padding)
    }

    private var maxHeightRatio = 1f

    private val listView = object : RecyclerView(context) {
        override fun onMeasure(widthSpec: Int, heightSpec: Int) {
            val maxHeight = (context.resources.displayMetrics.heightPixels * maxHeightRatio).toInt()
            super.onMeasure(widthSpec, MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST))
        }
    }.apply {
        layoutManager = LinearLayoutManager(context)
        adapter = this@BottomListDialog.adapter
    }

    init {
        val root = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundColor(Color.WHITE)
            addView(titleView, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            addView(listView, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        }
        setContentView(root)
    }

    /** The list takes at most this share of the screen height (0..1). */
    fun setMaxHeightRatio(ratio: Float) {
        maxHeightRatio = ratio.coerceIn(0f, 1f)
        listView.requestLayout()
    }

    override fun setTitle(title: CharSequence?) {
        titleView.text = title
    }
}

/** Creates a [BottomListDialog] on this context and lets [block] fill it; the caller shows it. */
fun Context.createBottomListDialog(block: BottomListDialog.() -> Unit): BottomListDialog =
    BottomListDialog(this).apply(block)
