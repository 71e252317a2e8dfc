package com.melrefen.airlines.ui.flight.detail

import com.melrefen.airlines.data.model.activity.ShoppingAdTag
import com.melrefen.airlines.repo.response.CmsInfo
import com.melrefen.airlines.ui.flight.result.FlightPriceItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/*
 * The flight detail screen's flow collectors (FlightDetailActivity.onCreate, collected while
 * STARTED). Each hands the values to the activity's own handlers or observers.
 */

/** True while a load runs: the page's loading popup shows, false hides it. */
internal suspend fun Flow<Boolean>.collectLoadingState(activity: FlightDetailActivity) {
    collect { loading ->
        if (loading) activity.loadingManager.show() else activity.loadingManager.hide()
    }
}

/**
 * The trip's cached search state. False means the cached search is gone (the process was
 * recycled): the page closes instead of showing stale data.
 */
internal suspend fun Flow<Boolean?>.collectStartedEvents(activity: FlightDetailActivity) {
    map { it == false }.collect(FinishRequestObserver(activity))
}

/** A non-empty activity price list opens the chooser (the dialog tag keeps it single). */
internal suspend fun Flow<List<*>?>.collectActivityPrices(activity: FlightDetailActivity) {
    collect {
        if (!it.isNullOrEmpty()) {
            activity.showActivityPriceDialog()
        }
    }
}

/** The shopping ad tags are shown through the CMS entry path: picture, link and login rules. */
internal suspend fun Flow<List<ShoppingAdTag>>.collectShoppingAd(activity: FlightDetailActivity) {
    collect { tags ->
        activity.updateShoppingAdTag(tags.map { tag ->
            CmsInfo().apply {
                img = tag.imgUrl
                title = tag.title
                link = tag.activityUrl
                clickAction = tag.jumpType
                linkArgs = tag.linkArgs
                userType = tag.userType
                isLogin = tag.isLogin
            }
        })
    }
}

/** A non-empty list of more prices opens the sub-price chooser. */
internal suspend fun Flow<List<FlightPriceItem>>.collectPriceItems(activity: FlightDetailActivity) {
    collect(SubpriceItemsObserver(activity))
}

/** The airline tips of the shown flight; blank tips hide their container. */
internal suspend fun Flow<CharSequence?>.collectRecommend(activity: FlightDetailActivity) {
    collect(AirlineTipsObserver(activity))
}
