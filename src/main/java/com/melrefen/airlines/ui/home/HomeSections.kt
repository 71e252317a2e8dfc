package com.melrefen.airlines.ui.home

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridScope
import androidx.compose.foundation.lazy.staggeredgrid.StaggeredGridItemSpan
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.sp
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.melrefen.airlines.model.pay.PayNotice
import com.melrefen.airlines.repo.response.CmsInfo
import com.melrefen.airlines.repo.response.NewsItem
import com.melrefen.airlines.ui.flight.search.Passenger
import com.melrefen.airlines.ui.flight.search.SearchFlightState
import com.melrefen.airlines.ui.flight.search.SearchFlightViewModel
import com.melrefen.airlines.ui.flight.search.SearchType
import com.melrefen.airlines.ui.home.floor.FloorActivity
import com.melrefen.airlines.ui.home.floor.FloorLiveState
import com.melrefen.airlines.ui.home.floor.FloorService
import com.melrefen.airlines.ui.home.floor.FloorTopic
import com.melrefen.airlines.ui.home.floor.FloorWaterFall
import com.melrefen.airlines.ui.trips.TripShowState
import com.melrefen.airlines.ui.trips.TripsViewModelV2
import com.melrefen.airlines.ui.trips.listener.TripClickListener

/*
 * The home tab's screen and the grid sections HomeContent lays out, written from their callers
 * (HomeUI, HomeContent, searchFlightSegment, SearchFlightHome, WindowTripCard).
 */

/**
 * The home tab: the search form, trips and floors, with the navigator's actions on the form's
 * clicks.
 */
@Composable
fun HomeScreen(
    modifier: Modifier = Modifier,
    homeViewModel: HomeViewModel,
    searchFlightViewModel: SearchFlightViewModel,
    tripsViewModel: TripsViewModelV2,
    onTabItemChange: (TabType) -> Unit = {},
    onLeftClick: () -> Unit = {},
    onRightClick: () -> Unit = {},
    onDepartureDateClick: () -> Unit = {},
    onReturnDateClick: () -> Unit = {},
    onTicketNumberClick: () -> Unit = {},
    onPointClick: () -> Unit = {},
    onAirPortSwapClick: () -> Unit = {},
    tripClickListener: TripClickListener? = null,
) {
    HomeContent(
        modifier = modifier,
        homeViewModel = homeViewModel,
        searchFlightViewModel = searchFlightViewModel,
        tripsViewModel = tripsViewModel,
        onTabTypeChanged = onTabItemChange,
        onClickDepartCity = onLeftClick,
        onClickArrivalCity = onRightClick,
        onClickDepartDate = onDepartureDateClick,
        onClickReturnDate = onReturnDateClick,
        onClickPassengerNumSelector = onTicketNumberClick,
        onClickHelp = onPointClick,
        onClickLocationSwapper = onAirPortSwapClick,
        tripClickListener = tripClickListener,
    )
}

/** The trip card, important notices, the slider and the activity floor, each a full-width cell. */
internal fun LazyStaggeredGridScope.tripWidgetCombined(
    tripState: HomeTripState,
    noticeList: List<NewsItem>,
    payNoticeState: PayNotice?,
    floorActivity: FloorActivity?,
    sliderList: List<CmsInfo>,
    context: Context,
    otherClickListener: TripClickListener?,
    onCloseImportNotice: () -> Unit,
    onClickLocationSwapper: () -> Unit,
) {
    if (tripState.tripShowState != null) {
        item(span = StaggeredGridItemSpan.FullLine, content = tripCardItem(tripState, context, otherClickListener))
    }
    if (noticeList.isNotEmpty()) {
        item(span = StaggeredGridItemSpan.FullLine, content = noticeItem(noticeList, onCloseImportNotice))
    }
    if (sliderList.isNotEmpty()) {
        item(span = StaggeredGridItemSpan.FullLine, content = sliderFloorItem(sliderList))
    }
    val activities = floorActivity?.value
    if (!activities.isNullOrEmpty()) {
        item(span = StaggeredGridItemSpan.FullLine, content = activityFloorItem(activities))
    }
}

/** The flight search form, one full-width cell; its search button runs onClickSearch. */
internal fun LazyStaggeredGridScope.searchFormInput(
    state: SearchFlightState,
    onTabTypeChanged: (TabType) -> Unit,
    onSearchTypeChanged: (SearchType) -> Unit,
    onClickDepartCity: () -> Unit,
    onClickArrivalCity: () -> Unit,
    onClickSwapCity: () -> Unit,
    onClickDepartDate: () -> Unit,
    onClickReturnDate: () -> Unit,
    onPassengerNumChanged: (Passenger) -> Unit,
    onClickPassengerNumSelector: () -> Unit,
    onClickHelp: () -> Unit,
    onClickSearch: () -> Unit,
    onClickPlusSearch: (CmsInfo?) -> Unit,
    onClickTripItem: (TripShowState) -> Unit,
    memberAdState: CmsInfo?,
    plusQueryConfigState: CmsInfo?,
) {
    item(span = StaggeredGridItemSpan.FullLine) {
        SearchFlight(
            state = state,
            tripState = HomeTripState(),
            memberAd = memberAdState,
            plusQueryConfig = plusQueryConfigState,
            modifier = Modifier.fillMaxWidth(),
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
            onClickPlusSearch = { onClickPlusSearch(it) },
            onClickTripItem = onClickTripItem,
        )
    }
}

/** The live floor, the topic floors and the waterfall header, each a full-width cell. */
internal fun LazyStaggeredGridScope.floorComp(
    floorService: FloorService?,
    liveState: FloorLiveState?,
    floorTopic: FloorTopic?,
    waterFallStates: FloorWaterFall,
    tripState: HomeTripState,
    onClickLocationSwapper: () -> Unit = {},
) {
    if (liveState != null) {
        item(span = StaggeredGridItemSpan.FullLine, content = liveFloorItem(liveState))
    }
    floorTopic?.value?.forEach { topic ->
        item(span = StaggeredGridItemSpan.FullLine, content = topicFloorItem(topic))
    }
    if (waterFallStates.items.isNotEmpty()) {
        item(span = StaggeredGridItemSpan.FullLine, content = waterFallItem(waterFallStates, onClickLocationSwapper))
    }
}

/** The plus-member banner that stands in for the search button: a tap runs the plus search. */
@Composable
fun CmsBanner(
    cmsInfo: CmsInfo,
    modifier: Modifier = Modifier,
    onClickSearch: () -> Unit = {},
    onClickPlusSearch: (CmsInfo) -> Unit = {},
) {
    AsyncImage(
        model = cmsInfo.img,
        contentDescription = cmsInfo.name,
        modifier = modifier
            .fillMaxWidth()
            .height(48.dp)
            .clickable { onClickPlusSearch(cmsInfo) },
    )
}

/** One CMS picture (the member ad beside the search button), `height` in dp. */
@Composable
fun CmsItem(
    cmsInfo: CmsInfo,
    height: Float,
    modifier: Modifier = Modifier,
) {
    AsyncImage(
        model = cmsInfo.img,
        contentDescription = cmsInfo.name,
        modifier = modifier.height(height.dp),
    )
}

/** The next trip in the search window: route and flight; a tap opens it. */
@Composable
fun HomeTrip(
    data: TripShowState,
    modifier: Modifier = Modifier,
    onClick: (TripShowState) -> Unit = {},
) {
    Column(modifier = modifier.clickable { onClick(data) }) {
        Text(text = "${data.orgName} - ${data.dstName}")
        Text(text = data.flightNo)
    }
}

/** The toolbar's language button face. */
@Composable
fun ChangeLanguage() {
    Image(
        painter = painterResource(id = wendu.dsbridge.R.drawable.ic_language_black),
        contentDescription = "language",
    )
}

/** The toolbar's elder-mode button face. */
@Composable
fun ElderMode() {
    Text(text = "长辈版", color = Color(0xFF1E1E1F), fontSize = 11.sp)
}

/** The toolbar's online customer service button face. */
@Composable
fun Service() {
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        Image(
            painter = painterResource(id = wendu.dsbridge.R.drawable.ic_service),
            contentDescription = "客服",
        )
        Text(text = "客服", color = Color(0xFF1E1E1F), fontSize = 9.sp)
    }
}
