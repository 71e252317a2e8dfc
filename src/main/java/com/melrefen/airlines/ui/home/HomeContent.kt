/*
 * Renders the home screen as a two-column staggered grid, with a floating image entry for an AI
 * message on top. The first HomeContent receives every value and callback as a parameter. It
 * watches the grid's scroll to request more items at the end and to report a scroll direction. The
 * second HomeContent collects the view models' StateFlows and routes the callbacks to view model
 * calls. It stores the reported direction in a local flag that slides the floating entry partly
 * off screen. The previews render the first version with default state.
 */
package com.melrefen.airlines.ui.home

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.staggeredgrid.LazyVerticalStaggeredGrid
import androidx.compose.foundation.lazy.staggeredgrid.rememberLazyStaggeredGridState
import androidx.compose.foundation.lazy.staggeredgrid.StaggeredGridCells
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.melrefen.airlines.common.DeepLinkUtil
import com.melrefen.airlines.model.pay.PayNotice
import com.melrefen.airlines.repo.response.CmsInfo
import com.melrefen.airlines.repo.response.imageUrl
import com.melrefen.airlines.repo.response.NewsItem
import com.melrefen.airlines.ui.compose.rememberStateWithLifecycle
import com.melrefen.airlines.ui.compose.theme.HNATheme
import com.melrefen.airlines.ui.flight.search.Passenger
import com.melrefen.airlines.ui.flight.search.SearchFlightState
import com.melrefen.airlines.ui.flight.search.SearchFlightViewModel
import com.melrefen.airlines.ui.flight.search.SearchType
import com.melrefen.airlines.ui.home.floor.FloorActivity
import com.melrefen.airlines.ui.home.floor.FloorLiveState
import com.melrefen.airlines.ui.home.floor.FloorService
import com.melrefen.airlines.ui.home.floor.FloorTopic
import com.melrefen.airlines.ui.home.floor.FloorWaterFall
import com.melrefen.airlines.ui.main.bottomNavBarHeight
import com.melrefen.airlines.ui.trips.TripShowState
import com.melrefen.airlines.ui.trips.TripsViewModelV2
import com.melrefen.airlines.ui.trips.listener.TripClickListener
import androidx.compose.runtime.snapshotFlow

/**
 * Width of the floating AI entry image; the aspect ratio set where the image is built makes its
 * height about 76dp for this width.
 */
private val AiEntrySize = 56.dp
/**
 * Gap between the entry and the right edge of its container while it is fully shown.
 */
private val AiEntryPadding = 10.dp
/**
 * Distance the entry slides right when collapsed. With the 56dp width and 10dp end gap, the image
 * spans from 66dp to 10dp left of the edge when shown, and from 28dp inside to 28dp past the edge
 * when collapsed, so half of it stays visible.
 */
private val AiEntryCollapsedOffset = 38.dp

/**
 * Draws the AI entry as a clickable image, or draws nothing when there is no config or no usable
 * image address. The collapsed flag changes only its horizontal offset, and a click hands back the
 * same config it was given.
 */
@Composable
private fun AiServerMessageEntry(
    config: CmsInfo?,
    collapsed: Boolean,
    onClick: (CmsInfo) -> Unit,
    modifier: Modifier = Modifier
) {
    if (config == null) return
    val context = LocalContext.current
    // The config's own img field wins. The helper that derives an address from the config and
    // context is asked only when img is null, and a null from both ends the entry here.
    val url = config.img ?: config.imageUrl(context) ?: return
    // An empty or whitespace-only address also draws nothing. The check applies to whichever
    // source supplied the address, so a blank img is not replaced by the fallback, because the
    // elvis operator only falls through on null.
    if (url.isBlank()) return
    // Animates between 0dp and the collapsed offset over 250ms each time the flag flips, so the
    // entry slides instead of jumping. A flip during a running animation retargets it from the
    // current value.
    val offset by
        androidx.compose.animation.core.animateDpAsState(
            targetValue = if (collapsed) AiEntryCollapsedOffset else 0.dp,
            animationSpec = androidx.compose.animation.core.tween(durationMillis = 250)
        )

    // Padding comes before offset, so the 10dp gap moves together with the image. The remembered
    // interaction source and null indication mean a tap draws no ripple or pressed highlight.
    AsyncImage(
        model = ImageRequest.Builder(context).data(url).build(),
        contentDescription = config.showTitle ?: "AI助手",
        contentScale = ContentScale.Crop,
        modifier =
            modifier
                .padding(end = AiEntryPadding)
                .offset(x = offset)
                .width(AiEntrySize)
                .aspectRatio(0.73777777777777778f)
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null
                ) { onClick(config) }
    )
}

/** HomeContent 无状态版本：仅渲染UI，不订阅任何 StateFlow 也不接触后台逻辑 */
@Composable
internal fun HomeContent(
    modifier: Modifier = Modifier,
    searchFlightState: SearchFlightState,
    tripState: HomeTripState,
    memberAd: CmsInfo? = null,
    plusQueryConfig: CmsInfo? = null,
    onTabTypeChanged: (TabType) -> Unit = {},
    onSearchTypeChanged: (SearchType) -> Unit = {},
    onClickDepartCity: () -> Unit = {},
    onClickArrivalCity: () -> Unit = {},
    onClickSwapCity: () -> Unit = {},
    onClickDepartDate: () -> Unit = {},
    onClickReturnDate: () -> Unit = {},
    onPassengerNumChanged: (Passenger) -> Unit = {},
    onClickPassengerNumSelector: () -> Unit = {},
    onClickHelp: () -> Unit = {},
    onClickSearch: () -> Unit = {},
    onClickPlusSearch: (CmsInfo?) -> Unit = {},
    onClickTripItem: (TripShowState) -> Unit = {},
    floorServiceShow: FloorService? = null,
    noticeList: List<NewsItem> = emptyList(),
    liveState: FloorLiveState? = null,
    floorTopic: FloorTopic? = null,
    waterFallStates: FloorWaterFall = FloorWaterFall(),
    payNoticeState: PayNotice? = null,
    floorActivity: FloorActivity? = null,
    sliders: List<CmsInfo> = emptyList(),
    onClickLocationSwapper: () -> Unit = {},
    onCloseImportNotice: () -> Unit = {},
    onScrollDirectionChanged: (Boolean) -> Unit = {},
    loadMoreItems: () -> Unit = {},
    tripClickListener: TripClickListener? = null
) {
    val context = LocalContext.current
    // The remembered grid state is shared by the grid and both scroll watchers below. Because the
    // effects are keyed on it, each watcher starts once and runs until this composable leaves the
    // composition.
    val scrollState = rememberLazyStaggeredGridState()
    // Remembered so that one detector instance receives, in order, every position the watcher
    // below emits during this composition.
    val scrollDirectionDetector = remember { HomeScrollDirectionDetector() }

    // Ask for more items once the last item of the grid becomes visible
    LaunchedEffect(scrollState) {
        // snapshotFlow re-reads the layout info whenever it changes and emits only when the
        // Boolean differs from the last value. As a result, loadMoreItems runs once per transition
        // into the end state, not on every frame spent there.
        snapshotFlow {
            val layoutInfo = scrollState.layoutInfo
            val lastVisibleIndex = layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: -1
            // Example: with 20 items, the end is reached when the last visible index is 19. An
            // empty grid reports 0 items and never triggers loading, and the -1 used when nothing
            // is visible keeps the test false.
            layoutInfo.totalItemsCount > 0 && lastVisibleIndex >= layoutInfo.totalItemsCount - 1
        }.collect { reachedEnd -> if (reachedEnd) loadMoreItems() }
    }

    LaunchedEffect(scrollState) {
        // Each change of the first visible index or its pixel offset emits a new position. When
        // the detector returns null nothing is reported; otherwise its Boolean is passed on
        // unchanged.
        snapshotFlow { HomeScrollPosition(scrollState.firstVisibleItemIndex, scrollState.firstVisibleItemScrollOffset) }
            .collect { position ->
                scrollDirectionDetector.detectDirection(position)?.let(onScrollDirectionChanged)
            }
    }

    BoxWithConstraints(modifier = modifier) {
        // The bottom padding equals the navigation bar height computed from the available width,
        // so the last items can be scrolled above the area the bar takes.
        val fixedBottomHeight = bottomNavBarHeight(maxWidth)
        // Two fixed columns with 8dp gaps in both directions and 12dp side margins. The top
        // padding is zero, so the first section starts at the top edge.
        LazyVerticalStaggeredGrid(
            modifier = Modifier.fillMaxWidth(),
            state = scrollState,
            columns = StaggeredGridCells.Fixed(2),
            contentPadding = PaddingValues(
                start = 12.dp,
                end = 12.dp,
                top = 0.dp,
                bottom = fixedBottomHeight
            ),
            verticalItemSpacing = 8.dp,
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            // Sections appear in the grid in the order the block adds them: the search form (its
            // picture lies under the toolbar) with the service floor under it, then the trip widgets,
            // then the floors.
            content = HomeContentLazyScopeBlock(
                tripState = tripState,
                noticeList = noticeList,
                liveState = liveState,
                sliders = sliders,
                floorActivity = floorActivity,
                floorTopic = floorTopic,
                waterFallStates = waterFallStates,
                searchFlightState = searchFlightState,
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
                payNoticeState = payNoticeState,
                floorServiceShow = floorServiceShow,
                context = context,
                tripClickListener = tripClickListener,
                onCloseImportNotice = onCloseImportNotice,
                onClickLocationSwapper = onClickLocationSwapper
            )
        )
    }
}

/**
 * Collects each StateFlow the parameter-only HomeContent needs, binds several of its callbacks to
 * view model methods rather than taking them from the caller, and lays the AI entry over the grid
 * in the same box.
 */
@Composable
internal fun HomeContent(
    modifier: Modifier = Modifier,
    homeViewModel: HomeViewModel,
    searchFlightViewModel: SearchFlightViewModel,
    tripsViewModel: TripsViewModelV2,
    onTabTypeChanged: (TabType) -> Unit = {},
    onClickDepartCity: () -> Unit = {},
    onClickArrivalCity: () -> Unit = {},
    onClickDepartDate: () -> Unit = {},
    onClickReturnDate: () -> Unit = {},
    onClickPassengerNumSelector: () -> Unit = {},
    onClickHelp: () -> Unit = {},
    onClickLocationSwapper: () -> Unit = {},
    tripClickListener: TripClickListener? = null
) {
    // Each value is read by delegation, so every emission of its flow recomposes this function and
    // passes the new value down.
    val searchFlightState by rememberStateWithLifecycle(stateFlow = searchFlightViewModel.searchFlightState)
    val floorServiceShow by rememberStateWithLifecycle(stateFlow = homeViewModel.floorServiceShow)
    val noticeList by rememberStateWithLifecycle(stateFlow = homeViewModel.noticeList)
    val waterFallStates by rememberStateWithLifecycle(stateFlow = homeViewModel.waterFallStates)
    val payNoticeState by rememberStateWithLifecycle(stateFlow = homeViewModel.payNoticeState)
    val sliders by rememberStateWithLifecycle(stateFlow = homeViewModel.sliders)
    val floorActivity by rememberStateWithLifecycle(stateFlow = homeViewModel.floorActivity)
    val floorTopic by rememberStateWithLifecycle(stateFlow = homeViewModel.floorTopic)
    val floorLiveState by rememberStateWithLifecycle(stateFlow = homeViewModel.floorLiveState)
    val homeTripState by rememberStateWithLifecycle(stateFlow = tripsViewModel.homeTripState)
    val memberAd by rememberStateWithLifecycle(stateFlow = searchFlightViewModel.memberAdStateFlow)
    val plusQueryConfig by rememberStateWithLifecycle(stateFlow = searchFlightViewModel.homePlusQueryConfigStateFlow)
    val aiServerMessage by rememberStateWithLifecycle(stateFlow = homeViewModel.aiServerMessage)
    val context = LocalContext.current
    // Shared by the grid and the AI entry: the grid's scroll callback writes it and the entry
    // reads it. It starts false, so the entry first appears fully shown. Plain remember does not
    // keep it across a configuration change.
    var isAiEntryCollapsed by remember { mutableStateOf(false) }

    // Supplies maxHeight for lifting the AI entry. The entry is drawn after the grid in this box,
    // so it sits on top of the grid.
    BoxWithConstraints(modifier = modifier) {
        // The scroll direction callback's Boolean is stored directly as the collapsed flag, and
        // reaching the end of the grid asks the home view model for more items.
        HomeContent(
            modifier = Modifier.fillMaxWidth(),
            searchFlightState = searchFlightState,
            tripState = homeTripState,
            memberAd = memberAd,
            plusQueryConfig = plusQueryConfig,
            onTabTypeChanged = onTabTypeChanged,
            onSearchTypeChanged = { searchType -> searchFlightViewModel.setSearchType(searchType) },
            onClickDepartCity = onClickDepartCity,
            onClickArrivalCity = onClickArrivalCity,
            onClickSwapCity = { searchFlightViewModel.refresh() },
            onClickDepartDate = onClickDepartDate,
            onClickReturnDate = onClickReturnDate,
            onPassengerNumChanged = { passenger -> searchFlightViewModel.setDepartDateYmd(passenger.adult, passenger.child, passenger.infant) },
            onClickPassengerNumSelector = onClickPassengerNumSelector,
            onClickHelp = onClickHelp,
            onClickSearch = { searchFlightViewModel.clickHomeSearch() },
            onClickPlusSearch = { searchFlightViewModel.clickPlusSearch() },
            onClickTripItem = { trip -> tripsViewModel.onTripCardClicked(trip) },
            floorServiceShow = floorServiceShow,
            noticeList = noticeList,
            liveState = floorLiveState,
            floorTopic = floorTopic,
            waterFallStates = waterFallStates,
            payNoticeState = payNoticeState,
            floorActivity = floorActivity,
            sliders = sliders,
            onClickLocationSwapper = onClickLocationSwapper,
            onCloseImportNotice = { homeViewModel.closeImportNotice() },
            onScrollDirectionChanged = { collapsed -> isAiEntryCollapsed = collapsed },
            loadMoreItems = { homeViewModel.loadMoreItems() },
            tripClickListener = tripClickListener
        )

        // Appears only when aiServerMessage holds a config with an image address. A click passes
        // the message's clickAction, link, title and linkArgs to the deep link helper. For an
        // 800dp tall box, the entry is raised 176dp above the bottom-right corner.
        AiServerMessageEntry(
            config = aiServerMessage,
            collapsed = isAiEntryCollapsed,
            onClick = { msg ->
                DeepLinkUtil.openLinkWithArgs(context, msg.clickAction, msg.link, msg.title, msg.linkArgs)
            },
            // Lift the entry above the bottom area by a share of the available height
            modifier = Modifier.align(Alignment.BottomEnd).offset(y = -(maxHeight * 0.22f))
        )
    }
}

/**
 * Renders the parameter-only version with default search and trip state and every other input at
 * its default, so no view model is needed.
 */
@Composable
@Preview
private fun HomeContentPreview() {
    HNATheme {
        HomeContent(
            searchFlightState = SearchFlightState.defaultState(),
            tripState = HomeTripState()
        )
    }
}

/**
 * Makes the same call as the preview above, under a second name.
 */
@Composable
@Preview
private fun HomeScreenPreview() {
    HNATheme {
        HomeContent(
            searchFlightState = SearchFlightState.defaultState(),
            tripState = HomeTripState()
        )
    }
}
