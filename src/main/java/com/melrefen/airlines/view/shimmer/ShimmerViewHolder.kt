package com.melrefen.airlines.view.shimmer

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * One placeholder row of a skeleton list: the demo layout drawn in the shimmer colour (or the
 * given drawable), pulsing between the given alpha and full while shimmering. Width and height,
 * when set (> 0), override the demo layout's size.
 */
class ShimmerViewHolder(inflater: LayoutInflater, parent: ViewGroup, layoutId: Int) :
    RecyclerView.ViewHolder(inflater.inflate(layoutId, parent, false)) {

    private var shimmerColor = 0
    private var shimmerWidth = 0
    private var shimmerHeight = 0
    private var paddingPx = 0
    private var alpha = 0f
    private var drawable: Drawable? = null
    private var shimmering = true
    private var animator: ObjectAnimator? = null

    fun setShimmerColor(color: Int) {
        shimmerColor = color
    }

    fun setShimmerWidth(width: Int) {
        shimmerWidth = width
    }

    fun setShimmerHeight(height: Int) {
        shimmerHeight = height
    }

    fun setPaddingPx(padding: Int) {
        paddingPx = padding
    }

    fun setAlpha(alpha: Float) {
        this.alpha = alpha
    }

    fun setDrawable(drawable: Drawable?) {
        this.drawable = drawable
    }

    fun setShimmering(shimmering: Boolean) {
        this.shimmering = shimmering
    }

    /** Applies the settings to the row and starts (or stops) the pulse. */
    fun bind() {
        val view = itemView
        view.layoutParams?.let { lp ->
            if (shimmerWidth > 0) lp.width = shimmerWidth
            if (shimmerHeight > 0) lp.height = shimmerHeight
            view.layoutParams = lp
        }
        view.setPadding(paddingPx, paddingPx, paddingPx, paddingPx)
        view.background = drawable ?: if (shimmerColor != 0) ColorDrawable(shimmerColor) else view.background
        animator?.cancel()
        if (shimmering) {
            animator = ObjectAnimator.ofFloat(view, "alpha", alpha.coerceIn(0f, 1f), 1f).apply {
                duration = 800
                repeatCount = ValueAnimator.INFINITE
                repeatMode = ValueAnimator.REVERSE
                start()
            }
        } else {
            animator = null
            view.alpha = 1f
        }
    }
}
