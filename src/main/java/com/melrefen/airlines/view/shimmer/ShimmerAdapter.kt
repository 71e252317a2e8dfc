/*
 * Fills a RecyclerView with skeleton rows that carry no data. Settings are kept in public fields
 * or set through setters. onCreateViewHolder inflates layoutId and copies every setting onto each
 * new ShimmerViewHolder, so later changes do not reach holders already created. onBindViewHolder
 * just calls bind, whatever the position.
 */
package com.melrefen.airlines.view.shimmer

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * 通用骨架屏适配器
 *
 */
class ShimmerAdapter : RecyclerView.Adapter<ShimmerViewHolder>() {

    /**
     * Number of skeleton rows reported by getItemCount. The list sees a change only after the
     * caller notifies the adapter.
     */
    @JvmField
    var itemCount = 0
    @JvmField
    var layoutId = 0
    @JvmField
    var shimmerColor = 0
    @JvmField
    var shimmerWidth = 0
    @JvmField
    var shimmerHeight = 0
    @JvmField
    var paddingPx = 0
    @JvmField
    var alpha = 0f
    @JvmField
    var drawable: Drawable? = null
    @JvmField
    var shimmering = true

    override fun onBindViewHolder(holder: ShimmerViewHolder, position: Int) {
        holder.bind()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ShimmerViewHolder {
        val layoutInflater: LayoutInflater = LayoutInflater.from(parent.context)
        val holder = ShimmerViewHolder(layoutInflater, parent, layoutId)
        // Every setting is pushed once, at creation, and recycled holders keep these values when
        // they are rebound.
        holder.apply {
            setShimmerHeight(shimmerHeight)
            setShimmerColor(shimmerColor)
            setAlpha(alpha)
            setDrawable(drawable)
            setPaddingPx(paddingPx)
            setShimmering(shimmering)
            setShimmerWidth(shimmerWidth)
        }
        return holder
    }

    fun setShimmering(shimmering: Boolean) {
        this.shimmering = shimmering
    }

    fun setLayoutId(layoutId: Int) {
        this.layoutId = layoutId
    }

    fun setItemCount(itemCount: Int) {
        this.itemCount = itemCount
    }

    fun setShimmerColor(shimmerColor: Int) {
        this.shimmerColor = shimmerColor
    }

    override fun getItemCount(): Int {
        return itemCount
    }


    fun setShimmerWidth(shimmerWidth: Int) {
        this.shimmerWidth = shimmerWidth
    }

    fun setShimmerHeight(shimmerHeight: Int) {
        this.shimmerHeight = shimmerHeight
    }

    fun setPaddingPx(paddingPx: Int) {
        this.paddingPx = paddingPx
    }

    fun setDrawable(drawable: Drawable?) {
        this.drawable = drawable
    }

    fun setAlpha(alpha: Float) {
        this.alpha = alpha
    }
}
