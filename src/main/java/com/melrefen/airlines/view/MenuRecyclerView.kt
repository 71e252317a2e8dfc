/*
 * Reads two optional arrow drawable resource ids from the MenuRecyclerView attributes at
 * construction. It then installs one ArrowItemDecoration built from this view and the loaded
 * drawables, either of which may be null.
 */
package com.melrefen.airlines.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.zalnolia.melrefen.R

class MenuRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : RecyclerView(context, attrs) {

    /**
     * -1 equals View.NO_ID, which marks the attribute as absent.
     */
    private var startArrowResId = -1

    private var endArrowResId = -1

    private var startArrowDrawable: Drawable? = null

    private var endArrowDrawable: Drawable? = null

    /**
     * Assigned once in init through setupDecoration, so it is set before any later use.
     */
    private lateinit var arrowDecoration: ArrowItemDecoration

    init {
        context.obtainStyledAttributes(
            attrs,
            R.styleable.MenuRecyclerView
        ).apply {
            startArrowResId = getResourceId(R.styleable.MenuRecyclerView_menu_start_arrow_resId, startArrowResId)
            endArrowResId = getResourceId(R.styleable.MenuRecyclerView_menu_end_arrow_resId, endArrowResId)
        }
        setupDecoration()
    }

    private fun setupDecoration() {
        val resources = context.resources
        // A drawable is loaded only when its attribute supplied a resource id; otherwise it stays
        // null.
        if (startArrowResId != View.NO_ID) {
            startArrowDrawable = ContextCompat.getDrawable(context, startArrowResId)
        }
        if (endArrowResId != View.NO_ID) {
            endArrowDrawable = ContextCompat.getDrawable(context, endArrowResId)
        }
        arrowDecoration = ArrowItemDecoration(this, startArrowDrawable, endArrowDrawable)
        addItemDecoration(arrowDecoration)
    }

}
