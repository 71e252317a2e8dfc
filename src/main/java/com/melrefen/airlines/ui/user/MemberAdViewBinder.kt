/*
 * Binds a CMS entry to a MemberAdView and handles its clicks. A null entry or one with a blank
 * type hides the view; otherwise the view is shown, a title-view event is logged and the entry's
 * image is loaded into the view with Glide. A click logs a title-tap event, optionally logs a
 * plus-ad click for the given ad type, then hands the entry to DeepLinkUtil with the activity
 * found from the view's context.
 */
package com.melrefen.airlines.ui.user

import androidx.core.view.isVisible
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.melrefen.airlines.common.DeepLinkUtil
import com.melrefen.airlines.domain.tracker.TrackerManager
import com.melrefen.airlines.repo.response.CmsInfo
import com.melrefen.airlines.tracker.TrackerUtils
import com.zalnolia.hnairlib.utils.findActivity

/**
 * Passes no tracker and no ad type, so a click never reaches logEventPlusAdClick.
 */
fun MemberAdView.bind(info: CmsInfo?) {
    bindAd(info)
}

fun MemberAdView.bindAd(info: CmsInfo?, trackerManager: TrackerManager? = null, adType: MemberAdType? = null) {
    if (info == null || info.type.isNullOrBlank()) {
        isVisible = false
        return
    }
    // Needed because an earlier bind with empty info may have hidden a reused view.
    isVisible = true
    // Runs on every bind, so binding the same entry twice logs the view twice.
    TrackerUtils.trackTitleView(info.name)
    setOnClickListener {
        TrackerUtils.trackTitleTap(info.name)
        trackAdClick(trackerManager, adType)
        DeepLinkUtil.handleCmsClick(info, context.findActivity())
    }
    Glide.with(this)
        .setDefaultRequestOptions(RequestOptions().centerCrop().fitCenter())
        .load(info.img)
        .into(this)
}

/**
 * Returns without logging when adType is null; a null trackerManager also logs nothing.
 */
fun trackAdClick(trackerManager: TrackerManager?, adType: MemberAdType?) {
    if (adType == null) return
    when (adType) {
        MemberAdType.INDEX -> {
            trackerManager?.logEventPlusAdClick("首页", "home-button")
        }
        MemberAdType.FLIGHT_LIST -> {
            trackerManager?.logEventPlusAdClick("航班列表页", "flightList")
        }
        MemberAdType.ORDER_CONFIRM -> {
            trackerManager?.logEventPlusAdClick("预订确认页", "flightOrderConfirm")
        }
    }
}
