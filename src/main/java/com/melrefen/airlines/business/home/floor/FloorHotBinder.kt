/*
 * Renders a hot-destinations floor as a horizontal list nested inside the home feed.
 * onBindViewHolder copies the floor's items, appends a footer object and hands the list to the
 * holder's MultiTypeAdapter. That adapter routes destination items to FloorHotItemBinder and the
 * footer to HotFooterBinder.
 */
package com.melrefen.airlines.business.home.floor

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import com.drakeet.multitype.ItemViewBinder
import com.drakeet.multitype.MultiTypeAdapter
import com.melrefen.airlines.repo.response.QueryHotDestCityInfo
import com.melrefen.airlines.view.ItemSpacingDecoration
import com.zalnolia.melrefen.R
import com.zalnolia.hnairlib.util.DensityUtil

class FloorHotBinder : ItemViewBinder<PriceDetailInfo, FloorHotBinder.ViewHolder>() {

  /**
   * One footer instance per binder, shared by every bind, and it is the object the contains check
   * compares against.
   */
  private val footer = HotFooter()

  override fun onBindViewHolder(holder: ViewHolder, item: PriceDetailInfo) {
    // Copies the items so the footer is never added to the floor's own list. A null list yields a
    // list holding only the footer.
    val items = item.items.orEmpty().toMutableList()
    if (!items.contains(footer)) {
      items.add(footer)
    }
    holder.setItems(items)
  }

  override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
    return ViewHolder(
        inflater.inflate(R.layout.floor_hot, parent, false))
  }

  override fun getItemId(item: PriceDetailInfo): Long {
    // The item id comes from hashCode, so two floors with equal hash codes get the same id.
    return item.hashCode()
        .toLong()
  }

  inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    @BindView(R.id.recyclerView)
    lateinit var recyclerView: RecyclerView
    private val adapter: MultiTypeAdapter

    init {
      ButterKnife.bind(this, view)
      adapter = MultiTypeAdapter().apply {
        register(QueryHotDestCityInfo.ListItem::class.java, FloorHotItemBinder())
        register(HotFooter::class.java, HotFooterBinder())
      }

      recyclerView.apply {
        b(
            ItemSpacingDecoration(DensityUtil.dp2px(8), 0))
        layoutManager = LinearLayoutManager(view.context, LinearLayoutManager.HORIZONTAL, false)
        // The qualified reference is needed because inside apply the name adapter resolves to the
        // RecyclerView's own property.
        adapter = this@ViewHolder.adapter
      }
    }

    fun setItems(items: List<Any>) {
      adapter.items = items
      // The whole inner list is redrawn on every bind.
      adapter.notifyDataSetChanged()
    }
  }
}
