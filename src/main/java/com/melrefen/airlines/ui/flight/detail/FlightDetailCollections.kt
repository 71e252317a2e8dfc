package com.melrefen.airlines.ui.flight.detail

import com.melrefen.airlines.repo.response.CmsInfo
import com.melrefen.airlines.ui.flight.result.FlightPriceItem
import kotlinx.coroutines.flow.Flow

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
 * Once the trip's search is marked loading (its cached flights cleared) the page closes instead
 * of showing stale data: FinishRequestCollection collects the receiver
 * (FlightDetailViewModel.finishRequested).
 */
internal suspend fun Flow<Boolean>.collectStartedEvents(activity: FlightDetailActivity) {
    FinishRequestCollection(activity).collect()
}

/** A non-empty activity price list opens the chooser (the dialog tag keeps it single once the observer's pending show has run). */
internal suspend fun Flow<List<*>?>.collectActivityPrices(activity: FlightDetailActivity) {
    collect {
        if (!it.isNullOrEmpty()) {
            activity.supportFragmentManager.executePendingTransactions()
            activity.showActivityPriceDialog()
        }
    }
}

/**
 * The shopping ad tags are shown through the CMS entry path: picture, link and login rules.
 * ShoppingAdTagsCollection collects the receiver (FlightDetailViewModel.shoppingAdTags).
 */
internal suspend fun Flow<List<CmsInfo>>.collectShoppingAd(activity: FlightDetailActivity) {
    ShoppingAdTagsCollection(activity).collect()
}

/**
 * A non-empty list of more prices opens the sub-price chooser: SubpriceItemsCollection collects
 * the receiver (FlightDetailViewModel.subpriceItems).
 */
internal suspend fun Flow<List<FlightPriceItem>>.collectPriceItems(activity: FlightDetailActivity) {
    SubpriceItemsCollection(activity).collect()
}

/**
 * The airline tips of the shown flight; blank tips hide their container. AirlineTipsCollection
 * collects the receiver (FlightDetailViewModel.airlineTips).
 */
internal suspend fun Flow<CharSequence?>.collectRecommend(activity: FlightDetailActivity) {
    AirlineTipsCollection(activity).collect()
}
