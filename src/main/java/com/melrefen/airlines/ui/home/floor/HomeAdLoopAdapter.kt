/*
 * Feeds CMS items into a looping banner. Each page is a full-size, center-cropped FilterImageView
 * whose background image loads through GlideWrap, with a loading placeholder. A click opens the
 * item's deep link in the hosting activity and then logs analytics. useAltTracking chooses between
 * one activity-view event and a pair of title-based events.
 */
package com.melrefen.airlines.ui.home.floor

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.melrefen.airlines.common.DeepLinkUtil
import com.melrefen.airlines.di.AppInjector
import com.melrefen.airlines.repo.response.CmsInfo
import com.melrefen.airlines.tracker.TrackerUtils
import com.melrefen.airlines.view.FilterImageView
import com.melrefen.airlines.view.rollviewpager.BaseBannerAdapter
import com.zalnolia.hnairlib.utils.findActivity
import com.zalnolia.hnairlib.wrap.GlideWrap
import wendu.dsbridge.R

class HomeAdLoopAdapter(
    list: List<CmsInfo> = emptyList(),
    val useAltTracking: Boolean = false,
) : BaseBannerAdapter<CmsInfo, HomeAdLoopAdapter.Holder>(list.toMutableList()) {

    override fun onBindView(holder: Holder, info: CmsInfo, position: Int, total: Int) {
        GlideWrap.setBackgroundImage(holder.itemView, info.image, R.drawable.placeholder_loading_big)
    }

    override fun onCreateHolder(parent: ViewGroup, i: Int): Holder {
        return Holder(FilterImageView(parent.context).apply {
            this.scaleType = ImageView.ScaleType.CENTER_CROP
            this.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT)
        })
    }

    inner class Holder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * The cast holds because onCreateHolder only builds FilterImageView instances.
         */
        var imageView: ImageView = view as ImageView

        init {
            setOnBannerListener { info, i ->
                DeepLinkUtil.handleCmsClick(info, view.context.findActivity())
                // With useAltTracking set, only the activity-view event is sent. Otherwise a title
                // trace is sent with the position as a string, plus an APM event whose title falls
                // back to an empty string when showTitle is null.
                if (useAltTracking) {
                    TrackerUtils.trackActivityView(info)
                } else {
                    TrackerUtils.trackTitleTraceNo(
                        info.showTitle,
                        "0000000002312453",
                        i.toString()
                    )
                    AppInjector.apmAnalytics.logEvent(
                        "HU_APP_home_slider_click",
                        mapOf("HU_APP_title" to info.showTitle.orEmpty())
                    )
                }
            }
        }
    }
}
