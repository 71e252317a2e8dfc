/*
 * Builds the home screen's staggered grid. Invoking it with a LazyStaggeredGridScope adds
 * full-width floors in a fixed order, followed by the waterfall header and its items. The search
 * block is always added first; the trip, notice, live, carousel, activity and topic floors are
 * added only when their data is present or non-empty. The constructor's callbacks and state are
 * passed on to the item builders. Waterfall items go through index adapters, which derive each key
 * from the index and hash code and each content type from the item's class.
 */
package com.melrefen.airlines.ui.home

import android.content.Context

import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridScope
import androidx.compose.foundation.lazy.staggeredgrid.StaggeredGridItemSpan

import com.melrefen.airlines.model.pay.PayNotice
import com.melrefen.airlines.repo.response.CmsInfo
import com.melrefen.airlines.repo.response.NewsItem
import com.melrefen.airlines.ui.flight.search.Passenger
import com.melrefen.airlines.ui.flight.search.SearchFlightState
import com.melrefen.airlines.ui.flight.search.SearchType
import com.melrefen.airlines.ui.home.floor.FloorActivity
import com.melrefen.airlines.ui.home.floor.FloorLiveState
import com.melrefen.airlines.ui.home.floor.FloorService
import com.melrefen.airlines.ui.home.floor.FloorTopic
import com.melrefen.airlines.ui.home.floor.FloorTopicActivity
import com.melrefen.airlines.ui.home.floor.FloorWaterFall
import com.melrefen.airlines.ui.trips.TripShowState
import com.melrefen.airlines.ui.trips.listener.TripClickListener

/**
 * Every field is a read-only snapshot, so the grid only sees changed home data or callbacks
 * through a new instance.
 */
internal class HomeContentLazyScopeBlock(
  private val tripState: HomeTripState,
  private val noticeList: List<NewsItem>,
  private val liveState: FloorLiveState?,
  private val sliders: List<CmsInfo>,
  private val floorActivity: FloorActivity?,
  private val floorTopic: FloorTopic?,
  private val waterFallStates: FloorWaterFall,
  private val searchFlightState: SearchFlightState,
  private val memberAd: CmsInfo?,
  private val plusQueryConfig: CmsInfo?,
  private val onTabTypeChanged: (TabType) -> Unit,
  private val onSearchTypeChanged: (SearchType) -> Unit,
  private val onClickDepartCity: () -> Unit,
  private val onClickArrivalCity: () -> Unit,
  private val onClickSwapCity: () -> Unit,
  private val onClickDepartDate: () -> Unit,
  private val onClickReturnDate: () -> Unit,
  private val onPassengerNumChanged: (Passenger) -> Unit,
  private val onClickPassengerNumSelector: () -> Unit,
  private val onClickHelp: () -> Unit,
  private val onClickSearch: () -> Unit,
  private val onClickPlusSearch: (CmsInfo?) -> Unit,
  private val onClickTripItem: (TripShowState) -> Unit,
  private val payNoticeState: PayNotice?,
  private val floorServiceShow: FloorService?,
  private val context: Context,
  private val tripClickListener: TripClickListener?,
  private val onCloseImportNotice: () -> Unit,
  private val onClickLocationSwapper: () -> Unit,
) : Function1<LazyStaggeredGridScope, Unit> {
  /**
   * Items are emitted in their on-screen order. Keys are fixed strings, except for topics and
   * waterfall items.
   */
  public override fun invoke(scope: LazyStaggeredGridScope) {
    // Built outside the item lambda, which only renders it with the item scope as receiver.
    val searchFlightBlock = HomeContentStaggeredItem(
            searchFlightState = searchFlightState,
            tripState = tripState,
            memberAd = memberAd,
            plusQueryConfig = plusQueryConfig,
            onTabTypeChanged = onTabTypeChanged,
            onSearchTypeChanged = onSearchTypeChanged,
            onClickDepartCity = onClickDepartCity,
            onClickArrivalCity = onClickArrivalCity,
            onClickSwapCity = onClickSwapCity,
            onClickDepartDate = onClickDepartDate,
            onClickReturnDate = onClickReturnDate,
            onPassengerNumChanged = onPassengerNumChanged,
            onClickPassengerNumSelector = onClickPassengerNumSelector,
            onClickHelp = onClickHelp,
            onClickSearch = onClickSearch,
            onClickPlusSearch = onClickPlusSearch,
            onClickTripItem = onClickTripItem,
            payNotice = payNoticeState,
            floorService = floorServiceShow
    )
    scope.item(
        key = "SearchFlight",
        contentType = "SearchFlight",
        span = StaggeredGridItemSpan.FullLine,
        content = { searchFlightBlock.invoke(this) }
    )
    // The trip card appears only when a trip to show exists, but the whole HomeTripState is passed
    // to it.
    if (tripState.tripShowState != null) {
      val tripItemContent = tripCardItem(tripState, context, tripClickListener)
      scope.item(
          key = "FloorTripItem",
          contentType = "FloorTripItem",
          span = StaggeredGridItemSpan.FullLine,
          content = tripItemContent
      )
    }
    // The notice floor is skipped for an empty list, and closing it is reported through
    // onCloseImportNotice.
    if (!noticeList.isEmpty()) {
      val importNoticeContent = noticeItem(noticeList, onCloseImportNotice)
      scope.item(
          key = "FloorImportNotice",
          contentType = "FloorImportNotice",
          span = StaggeredGridItemSpan.FullLine,
          content = importNoticeContent
      )
    }
    // Read into a local so that liveFloorItem receives the non-null value.
    val live = liveState
    if (live != null) {
      val liveContent = liveFloorItem(live)
      scope.item(
          key = "FloorLive",
          contentType = "FloorLive",
          span = StaggeredGridItemSpan.FullLine,
          content = liveContent
      )
    }
    // The carousel floor is added only when at least one slider exists.
    if (!sliders.isEmpty()) {
      val carouselContent = sliderFloorItem(sliders)
      scope.item(
          key = "FloorCarousel",
          contentType = "FloorCarousel",
          span = StaggeredGridItemSpan.FullLine,
          content = carouselContent
      )
    }
    // A null FloorActivity and an empty value list both skip the activity grid.
    val activities = floorActivity?.value ?: emptyList()
    if (!activities.isEmpty()) {
      val activityGridContent = activityFloorItem(activities)
      scope.item(
          key = "activityGrid",
          contentType = "activityGrid",
          span = StaggeredGridItemSpan.FullLine,
          content = activityGridContent
      )
    }
    // A null FloorTopic gives no topic floors; otherwise there is one full-line item per topic
    // activity, in list order.
    val topicActivities: List<FloorTopicActivity> =
      floorTopic?.value ?: emptyList()
    for (topicActivity in topicActivities) {
      // The title is the key, so titles must differ from each other and from every other key in
      // this grid.
      val topicKey = topicActivity.title
      val content = topicFloorItem(topicActivity)
      scope.item(
          key = topicKey,
          span = StaggeredGridItemSpan.FullLine,
          contentType = "FloorTopic",
          content = content
      )
    }
    // The content type is the waterfall state's runtime class, so this header slot is only reused
    // for a state of the same class.
    val headerContentType = waterFallStates::class
    val headerContent = waterFallItem(waterFallStates, onClickLocationSwapper)
    scope.item("waterFallHeader", headerContentType, StaggeredGridItemSpan.FullLine, headerContent)

    // One list backs the count, key, content type and content, so index i refers to the same item
    // in all four.
    val waterFallItems = waterFallStates.items
    val waterFallContent = ItemsIndexedItemContent(
        items = waterFallItems,
        context = context
    )
    // A null span keeps each waterfall item in one lane. For example, index 3 holding an item
    // whose hashCode is 42 gets the key "3:42".
    scope.items(
        waterFallItems.size,
        ItemsIndexedKeyAdapter(HomeContentKeyLambda, waterFallItems),
        ItemsIndexedContentTypeAdapter(waterFallItems),
        null
    ) { index -> waterFallContent.invoke(this, index) }
  }
}
