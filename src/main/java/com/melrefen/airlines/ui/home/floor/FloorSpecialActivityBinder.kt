/*
 * Renders a FloorActivity floor as a paged banner, using the same floor_service layout as the
 * service floor. The entries are grouped by ListUtils.chunk with size 4, and null chunks are
 * dropped. The banner keeps its layout height here, and its pixel sizes come from the dpToPx
 * extension.
 */
package com.melrefen.airlines.ui.home.floor

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewBinder
import com.melrefen.airlines.repo.response.CmsInfo
import com.melrefen.airlines.view.rollviewpager.BaseBannerAdapter
import com.melrefen.airlines.view.rollviewpager.RectangleIndicatorView
import com.melrefen.airlines.view.rollviewpager.RollPagerView
import com.zalnolia.melrefen.R
import com.zalnolia.hnairlib.utils.ListUtils
import com.zalnolia.hnairlib.utils.dpToPx

class FloorSpecialActivityBinder :
    ItemViewBinder<FloorActivity, FloorSpecialActivityBinder.ViewHolder>() {

    override fun getItemId(item: FloorActivity) = item.hashCode().toLong()

    override fun onBindViewHolder(holder: ViewHolder, item: FloorActivity) {
        // A null value skips binding, so the pages from the previous item stay visible.
        item.value?.let { holder.bindData(it) }
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup) =
        ViewHolder(
            inflater.inflate(
                R.layout.floor_service,
                parent,
                false
            )
        )

    inner class ViewHolder(
        view: View
    ) : RecyclerView.ViewHolder(view) {

        val banner: RollPagerView = itemView.findViewById(R.id.banner)
        val pagerAdapter =
            SpecialActivityPagerAdapter()

        init {
            banner.attachAdapter(pagerAdapter as BaseBannerAdapter<Any, out RecyclerView.ViewHolder>, false)
            // The hint padding needs a float, so the 8dp pixel count is converted.
            banner.setHintPaddingBottom(8.dpToPx().toFloat())
            banner.setIndicator(RectangleIndicatorView(view.context))
            banner.setIndicatorWidth(14.dpToPx(), 14.dpToPx())
            banner.setIndicatorNormalColorRes(R.color.home_order_cut_line_2)
            banner.setIndicatorSelectedColorRes(R.color.pale_red)
        }

        fun bindData(datas: List<CmsInfo>) {
            val chunks = ListUtils.chunk(datas, 4)
            banner.setDatas(chunks.filterNotNull())
        }
    }
}
