/*
 * Draws one topic entry as an image chosen by screen size level and opens it when tapped. Binding
 * stores the CmsInfo in the holder, then loads the image through GlideWrap. The click listener is
 * set once in init and reads the stored info, so a holder has to be bound before it is tapped.
 */
package com.melrefen.airlines.business.home.floor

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
import com.zalnolia.melrefen.R
import com.zalnolia.hnairlib.util.ScreenUtil
import com.zalnolia.hnairlib.wrap.GlideWrap

class FloorTopicItemBinder : ItemViewBinder<CmsInfo, FloorTopicItemBinder.ViewHolder>() {

    override fun getItemId(item: CmsInfo): Long {
        return item.hashCode().toLong()
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        return ViewHolder(inflater.inflate(R.layout.floor_topic_item, parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, item: CmsInfo) {
        holder.info = item
        // pick the image variant matching the screen size level
        val imgUrl = when (ScreenUtil.getScreenLevel(holder.image.context)) {
            // Levels 0 to 3 map to img through img4; any other level falls back to img, so level 5
            // gives img.
            0 -> {
                item.img
            }
            1 -> {
                item.img2
            }
            2 -> {
                item.img3
            }
            3 -> {
                item.img4
            }
            else -> item.img
        }
        // The big loading placeholder shows until the image arrives.
        GlideWrap.loadImageWithScale(holder.image, imgUrl, R.drawable.placeholder_loading_big, 1)
    }

    inner class ViewHolder constructor(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Null until the first bind; handleClick dereferences it with !!, so a tap on an unbound
         * holder throws NullPointerException.
         */
        var info: CmsInfo? = null
        @BindView(R.id.image)
        lateinit var image: ImageView

        init {
            ButterKnife.bind(this, view)
            view.setOnClickListener { handleClick(view, it) }
        }

        private fun handleClick(view: View, target: View) {
            // An empty isLogin or "0" opens the ad directly; any other value, such as "1", takes
            // the path that requires login.
            if (TextUtils.isEmpty(info!!.isLogin) || "0" == info!!.isLogin) {
                FloorTopicUtils.openSpecialAd(view.context, info)
            } else {
                FloorTopicUtils.clickSpecialAdRequireLogin(view.context, info)
            }
        }
    }
}
