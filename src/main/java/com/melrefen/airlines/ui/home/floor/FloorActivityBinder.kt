/*
 * Shows an item as a titled block: a banner of its top items sits above a horizontal list of its
 * bottom items. onCreateViewHolder inflates the layout. The ViewHolder's init binds the views and
 * sets up the list and banner once. onBindViewHolder then calls bind, which hides empty sections,
 * swaps in data, sets the title and starts the banner.
 */
package com.melrefen.airlines.ui.home.floor

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import com.drakeet.multitype.ItemViewBinder
import com.drakeet.multitype.MultiTypeAdapter
import com.melrefen.airlines.view.ItemSpacingDecoration
import com.melrefen.airlines.view.rollviewpager.BaseBannerAdapter
import com.melrefen.airlines.view.rollviewpager.RectangleIndicatorView
import com.melrefen.airlines.view.rollviewpager.RollPagerView
import com.melrefen.airlines.repo.response.CmsInfo
import com.zalnolia.melrefen.R
import com.zalnolia.hnairlib.utils.dpToPx

class FloorActivityBinder : ItemViewBinder<FloorTopicActivity, FloorActivityBinder.ViewHolder>() {

    /**
     * The ID comes from the item's hashCode, so two items with equal hash codes get the same ID.
     */
    override fun getItemId(activity: FloorTopicActivity): Long {
        return activity.hashCode().toLong()
    }

    override fun onBindViewHolder(holder: ViewHolder, activity: FloorTopicActivity) {
        holder.bind(activity)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        return ViewHolder(inflater.inflate(R.layout.floor_topic_activity_view, parent, false))
    }

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        @BindView(R.id.banner)
        lateinit var banner: RollPagerView
        @BindView(R.id.recyclerView)
        lateinit var recyclerView: RecyclerView
        @BindView(R.id.nameTxt)
        lateinit var nameTxt: TextView
        val adapter: MultiTypeAdapter = MultiTypeAdapter()
        private val adLoopAdapter = HomeAdLoopAdapter(useAltTracking = true)

        init {
            // This must run before any use of the lateinit view fields below, or reading them
            // throws.
            ButterKnife.bind(this, view)
            // 8 dp of horizontal padding on both sides; top and bottom padding keep the layout's
            // values.
            val padding = dpToPx(8)
            view.setPadding(padding, view.paddingTop, padding, view.paddingBottom)
            adapter.register(CmsInfo::class.java, FloorTopicItemBinder())
            recyclerView.addItemDecoration(ItemSpacingDecoration(dpToPx(8), 0))
            recyclerView.setLayoutManager(
                LinearLayoutManager(
                    view.context, LinearLayoutManager.HORIZONTAL, false
                )
            )
            recyclerView.setAdapter(adapter)

            banner.attachAdapter(adLoopAdapter as BaseBannerAdapter<Any, out RecyclerView.ViewHolder>)
            banner.setIndicator(RectangleIndicatorView(view.context))
            banner.setIndicatorWidth(dpToPx(14), dpToPx(14))
            banner.setIndicatorNormalColorRes(R.color.home_order_cut_line_2)
            banner.setIndicatorSelectedColorRes(wendu.dsbridge.R.color.pale_red)
        }

        fun bind(activity: FloorTopicActivity) {
            val bottomInfos = activity.bottomItems
            val topInfos = activity.topItems
            // A null list and an empty list are handled alike: the section is hidden with GONE, so
            // it takes no space.
            if (topInfos != null && !topInfos.isEmpty()) {
                banner.visibility = View.VISIBLE
                banner.setDatas(topInfos)
            } else {
                banner.visibility = View.GONE
            }
            if (bottomInfos != null && !bottomInfos.isEmpty()) {
                recyclerView.visibility = View.VISIBLE
                // The whole list is replaced and redrawn. Every item is drawn by the
                // FloorTopicItemBinder registered for CmsInfo in init.
                adapter.items = bottomInfos
                adapter.notifyDataSetChanged()
            } else {
                recyclerView.visibility = View.GONE
            }
            nameTxt.text = activity.title
            // startBanner runs on every bind, including when the banner was just hidden.
            startBanner()
        }

        /**
         * 开启轮播
         */
        fun startBanner() {
            if (banner != null && !banner.isLoopEnabled()) {
                banner.startAutoPlay()
            }
        }
    }
}
