/*
 * Draws a stacked-card look around cabin cards in a RecyclerView backed by a MultiTypeAdapter.
 * onDraw paints a 12dp strip just above each card, beneath the item views. onDrawOver paints a
 * 28dp header over the top of the card after the items are drawn. isCardItem picks which visible
 * children get this, judging by the exact class of the binder that renders them; other children,
 * and lists with other adapters, are left untouched. No item offsets are set, so the strip shows
 * only in space that other item views do not cover.
 */
package com.melrefen.airlines.ui.flight.detail

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.MultiTypeAdapter
import com.drakeet.multitype.Type
import com.drakeet.multitype.Types
import com.zalnolia.hnairlib.utils.dpToPx
import wendu.dsbridge.R

/**
 * 层叠卡片装饰器 - 为舱位卡片添加层叠视觉效果
 * 用于实现舱位列表的层叠卡片样式
 */
class StackedCardDecoration(
    private val context: Context,
) : RecyclerView.ItemDecoration() {

    private val topHeaderDrawable: Drawable
    private val headerDrawable: Drawable

    /**
     * Both drawables are loaded once and reused; each draw pass only resets their bounds.
     */
    init {
        topHeaderDrawable = context.resources.getDrawable(R.drawable.shape_ticket_select_expand_normal_header_top)
        headerDrawable = context.resources.getDrawable(R.drawable.shape_ticket_select_expand_normal_header)
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDraw(c, parent, state)

        // 在每个舱位卡片顶部绘制层叠的视觉效果
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)

            if (!isCardItem(child, parent)) continue

            // 绘制顶部装饰背景
            val topDrawableTop = child.top - dpToPx(12)
            // The strip ends exactly at child.top and spans the card's full width.
            val topDrawableBottom = topDrawableTop + dpToPx(12)
            topHeaderDrawable.setBounds(
                child.left,
                topDrawableTop,
                child.right,
                topDrawableBottom
            )
            topHeaderDrawable.draw(c)
        }
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(c, parent, state)

        // 在每个 item 绘制完成后绘制层叠效果
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            if (!isCardItem(child, parent)) continue

            // 绘制下层卡片层叠效果 - 模拟多张卡片堆叠
            val headerTop = child.top
            // Because this is drawn over the item, it covers the top 28dp of the card's own
            // content.
            val headerBottom = headerTop + dpToPx(28)
            headerDrawable.setBounds(
                child.left,
                headerTop,
                child.right,
                headerBottom
            )
            headerDrawable.draw(c)
        }
    }

    private fun getItemType(adapter: MultiTypeAdapter, position: Int): Type<*> {
        val types: Types = adapter.types
        // The argument is the view type returned by getItemViewType, which MultiType uses as the
        // index into its Types.
        return types.getType<Any>(position)
    }

    /**
     * 判断是否为舱位卡片项目
     * @param view 列表项视图
     * @param parent RecyclerView
     * @return true 如果是舱位卡片，false 否则
     */
    private fun isCardItem(view: View, parent: RecyclerView): Boolean {
        val adapter = parent.adapter as? MultiTypeAdapter ?: return false
        val childPosition = parent.getChildAdapterPosition(view)

        // This rejects NO_POSITION (-1), which children being removed or animated can report, and
        // stale positions beyond the item count.
        if (childPosition < 0 || childPosition >= adapter.itemCount) return false

        return try {
            val itemType = getItemType(adapter, adapter.getItemViewType(childPosition))
            // The class comparison is exact, so a subclass of either binder is not treated as a
            // card.
            val viewBinderClass = itemType.delegate.javaClass
            // 检查是否是舱位相关的列表视图绑定器
            viewBinderClass == FlightRightTableItemViewBinder::class.java ||
                    viewBinderClass == FlightPointItemViewBinder::class.java
        } catch (e: Exception) {
            // Any failure while resolving the type counts as "not a card", so the decoration skips
            // the item instead of failing the draw pass.
            false
        }
    }
}
