/*
 * Wraps one prebuilt View as a single-item adapter. `onCreateViewHolder` makes an empty full-width
 * FrameLayout. `onBindViewHolder` moves the shared view into whichever holder is bound, removing
 * it from its previous parent first, because a View can have only one parent.
 */
package com.melrefen.airlines.ui.trips

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView

/** 将一个 View 包装成 RecyclerView.Adapter，用于 ConcatAdapter 拼接 */
class TripSectionAdapter(private val view: View, private val viewType: Int) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int = 1

    /**
     * The single item reports the constructor's viewType, so the header and footer use separate
     * holder pools.
     */
    override fun getItemViewType(position: Int) = viewType

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // 创建容器 FrameLayout，view 会动态添加到这里
        val container = FrameLayout(parent.context).apply {
            layoutParams = RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
        // The holder keeps no reference to the view; the view is attached only at bind time.
        return object : RecyclerView.ViewHolder(container) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because `itemView` is always the FrameLayout created in
        // `onCreateViewHolder`.
        val container = holder.itemView as ViewGroup
        // 只有当 view 的父容器不是当前 container 时才重新添加
        if (view.parent != container) {
            // 从旧的父容器移除（如果有）
            (view.parent as? ViewGroup)?.removeView(view)
            // 添加到新的容器
            container.addView(view)
        }
    }
}
