/*
 * Renders a FloorService floor as a paged RollPagerView banner of service entries. Each holder
 * sets up the banner, its adapter and its rectangle indicator once, when it is created. On each
 * bind, the entries are grouped by ListUtils.chunk with size 10, and the resulting non-null chunks
 * are handed to the banner.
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
import com.zalnolia.hnairlib.utils.Utils

class FloorServiceBinder : ItemViewBinder<FloorService, FloorServiceBinder.ViewHolder>() {

    override fun getItemId(item: FloorService) = item.hashCode().toLong()

    override fun onBindViewHolder(holder: ViewHolder, item: FloorService) {
        // A null value skips binding, so a recycled holder keeps whatever pages it last showed.
        item.value?.let { holder.bindData(it) }
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup) =
        ViewHolder(inflater.inflate(R.layout.floor_service, parent, false))

    inner class ViewHolder(
        view: View
    ) : RecyclerView.ViewHolder(view) {

        val banner: RollPagerView = itemView.findViewById(R.id.banner)
        val pagerAdapter = ServicesPagerAdapter()

        init {
            // Auto-play is turned off by the false flag at attach time; the indicator setup below
            // runs only once per holder.
            banner.attachAdapter(pagerAdapter as BaseBannerAdapter<Any, out RecyclerView.ViewHolder>, false)
            banner.setHintPaddingBottom(Utils.dpToPxApp(8f))
            banner.setIndicator(RectangleIndicatorView(view.context))
            banner.setIndicatorWidth(Utils.dpToPxCeilApp(14f), Utils.dpToPxCeilApp(14f))
            banner.setIndicatorNormalColorRes(R.color.home_order_cut_line_2)
            banner.setIndicatorSelectedColorRes(R.color.pale_red)
        }

        fun bindData(datas: List<CmsInfo>) {
            val chunks = ListUtils.chunk(datas, 10)
            val layoutParams = banner.layoutParams
            // The height is forced to 185dp on every bind, overriding the height the layout
            // declares.
            layoutParams.height = Utils.dpToPxCeilApp(185f)
            banner.layoutParams = layoutParams
            // Null chunks are dropped before the banner receives them.
            banner.setDatas(chunks.filterNotNull())
        }
    }
}
