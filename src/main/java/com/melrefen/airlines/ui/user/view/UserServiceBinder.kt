/*
 * Binds a ServiceTabList into a titled group whose nested four-column grid shows the first four
 * CmsInfo entries, with an expand toggle when there are more. Each ViewHolder keeps the full list,
 * the truncated list and an expanded flag. onBindViewHolder resets these values. The toggle
 * listener flips the flag, updates the label and arrow through updateExpandState, and then hands
 * the matching list to the nested UserServiceAdapter.
 */
package com.melrefen.airlines.ui.user.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewBinder
import com.melrefen.airlines.repo.response.CmsInfo
import com.melrefen.airlines.ui.user.ServiceTabList
import com.zalnolia.melrefen.R

/**
 * 个人中心服务分组，超过4项时可展开收起
 */
class UserServiceBinder : ItemViewBinder<ServiceTabList, UserServiceBinder.ViewHolder>() {
    /**
     * The id comes from the tab list's hashCode, so tabs with equal hashes share an id.
     */
    override fun getItemId(item: ServiceTabList): Long {

        return item.hashCode().toLong()
    }

    override fun onBindViewHolder(holder: ViewHolder, tabList: ServiceTabList) {
        // Entries in serviceList that are not CmsInfo are skipped before counting.
        val allItems = tabList.serviceList.filterIsInstance<CmsInfo>()
        // With 6 entries, visibleItems holds the first 4. With 4 or fewer, it is the same list as
        // allItems.
        val visibleItems = if (allItems.size > 4) allItems.take(4).toList() else allItems

        //保存全部数据
        holder.allItems = allItems
        //设置显示的数据
        holder.visibleItems = visibleItems
        holder.title.text = tabList.tabName
        //未展开状态
        holder.expanded = false

        //处理展开文字的显示
        if (allItems.size > 4) {
            holder.moreLayout.visibility = View.VISIBLE
            updateExpandState(holder)
        } else {
            holder.moreLayout.visibility = View.GONE
        }

        // The grid always starts on the truncated list, matching the collapsed flag set above.
        holder.adapter.setData(holder.visibleItems)
        // Each bind replaces the previous listener. The listener reads the holder's current lists,
        // so it follows the most recently bound tab.
        holder.expandText.setOnClickListener {
            holder.expanded = !holder.expanded
            updateExpandState(holder)
            holder.adapter.setData(
                if (holder.expanded)
                    holder.allItems
                else
                    holder.visibleItems
            )
        }
    }


    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder =
        ViewHolder(
            inflater.inflate(
                R.layout.layout_user_service_binder, parent,
                false
            )
        )


    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val title: TextView = itemView.findViewById(R.id.tvTab)
        val recyclerView: RecyclerView = itemView.findViewById(R.id.recyclerView)

        var moreLayout: LinearLayout = itemView.findViewById(R.id.llMore)

        //显示展开收起的文字
        var expandText: TextView = itemView.findViewById(R.id.tvUserExpand)
        // Each holder creates one nested adapter, starting empty, and reuses it across binds
        // through setData.
        val adapter =
            UserServiceAdapter(
                itemView.context,
                mutableListOf()
            )


        // The four columns match the collapsed limit of four, so the collapsed state fills a
        // single row.
        val layoutManager = GridLayoutManager(itemView.context, 4)

        //当前是否展开
        var expanded = false
        //保存所有数据用来展开显示
        var allItems: List<CmsInfo> = mutableListOf()

        //保存默认显示的数据,用来收起显示
        var visibleItems: List<CmsInfo> = mutableListOf()


        init {

            recyclerView.layoutManager = layoutManager
            recyclerView.adapter = adapter

        }
    }

    /**
     * 改变箭头的方向
     * 展开  向上的箭头
     * 收起  向下的箭头
     */
    fun updateExpandState(holder: ViewHolder) {
        // When expanded, the label shows the collapse text with an up arrow. When collapsed, it
        // shows the expand text with a down arrow. The arrow is drawn to the right of the text.
        val context = holder.itemView.context
        if (holder.expanded) {
            holder.expandText.text = context.getString(R.string.pay_order_collapse)
            val drawable = ContextCompat.getDrawable(context, wendu.dsbridge.R.drawable.ic_user_center_expand_arrow_up)
            holder.expandText.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null)
        } else {
            holder.expandText.text = context.getString(R.string.pay_order_expend)
            val drawable = ContextCompat.getDrawable(context, wendu.dsbridge.R.drawable.ic_user_center_expand_arrow_down)
            holder.expandText.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null)
        }
    }
}
