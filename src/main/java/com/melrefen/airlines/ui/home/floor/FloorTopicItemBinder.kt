/*
 * Binds one CMS entry as a fixed-width image tile, one third of the screen width left after 54dp,
 * and picks which of four image URLs to load from the screen's size level. The holder keeps the
 * bound entry so that a click can log it. The click then routes it through FloorTopicUtils, taking
 * the plain path when isLogin is empty or "0" and the login path otherwise.
 */
package com.melrefen.airlines.ui.home.floor

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import com.drakeet.multitype.ItemViewBinder
import com.melrefen.airlines.repo.response.CmsInfo
import com.melrefen.airlines.tracker.TrackerUtils
import com.zalnolia.hnairlib.util.DensityUtil
import com.zalnolia.hnairlib.utils.Utils
import com.zalnolia.hnairlib.utils.dpToPx
import com.zalnolia.hnairlib.wrap.GlideWrap
import wendu.dsbridge.R

class FloorTopicItemBinder : ItemViewBinder<CmsInfo, FloorTopicItemBinder.ViewHolder>() {

    override fun getItemId(item: CmsInfo): Long {
        return item.hashCode().toLong()
    }

    override fun onBindViewHolder(holder: ViewHolder, item: CmsInfo) {
        holder.info = item
        // image variant picked by the screen density level
        val img = when (DensityUtil.getScreenSizeLevel(holder.image.context)) {
            // Example: level 2 loads img3, and any level outside 0 to 3 falls back to img.
            0 -> item.img
            1 -> item.img2
            2 -> item.img3
            3 -> item.img4
            else -> item.img
        }
        GlideWrap.loadImageWithScale(
            holder.image,
            img,
            R.drawable.placeholder_loading_big,
            1
        )
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val itemView = inflater.inflate(com.zalnolia.melrefen.R.layout.floor_topic_item, parent, false)
        // Width is set once at creation, not on each bind, since it depends only on the screen.
        itemView.layoutParams = itemView.layoutParams.apply { width = getItemWidth(parent) }
        return ViewHolder(itemView)
    }

    fun getItemWidth(parent: ViewGroup): Int {
        // Example: on a 1080px screen where 54dp is 162px, this gives (1080 - 162) / 3 = 306px,
        // and integer division drops any remainder.
        return (Utils.getScreenWidth(parent.context) - 54.dpToPx()) / 3
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        @BindView(com.zalnolia.melrefen.R.id.image)
        lateinit var image: ImageView

        /**
         * Set on every bind, so the click handler acts on the entry currently shown.
         */
        var info: CmsInfo? = null

        init {
            ButterKnife.bind(this, itemView)
            itemView.setOnClickListener {
                onItemClick(it)
            }
        }

        private fun onItemClick(it: View) {
            // Tracking runs before either branch, so every click is logged whatever its login
            // flag.
            TrackerUtils.trackActivityView(info)
            val login = info!!.isLogin
            if (TextUtils.isEmpty(login) || login == "0") {
                FloorTopicUtils.handleCmsInfoClick(it.context, info)
            } else {
                FloorTopicUtils.handleCmsInfoClickWithLogin(it.context, info)
            }
        }
    }
}
