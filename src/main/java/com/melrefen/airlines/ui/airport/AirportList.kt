/*
 * Renders an airport picker screen: view-model state flows are collected into a scaffold, a search
 * bar and one or two grouped lazy lists with an alphabet sidebar, plus a search-result overlay.
 * Each group becomes one sticky header followed by its rows. Grid groups are packed into rows by
 * gridItems, with 4 columns for airports and 8 for letters. The list and the sidebar share one
 * LazyListState. indexOfAirportItem and groupIndexOfPosition convert between group titles and item
 * indexes, so they must count headers and rows exactly as AirportList emits them.
 */
package com.melrefen.airlines.ui.airport

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Scaffold
import androidx.compose.material.Tab
import androidx.compose.material.TabRow
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.rememberPagerState
import com.melrefen.airlines.data.model.airport.Airport
import com.melrefen.airlines.data.model.airport.AirportGridGroup
import com.melrefen.airlines.data.model.airport.AirportListGroup
import com.melrefen.airlines.data.model.airport.AirportSiteType
import com.melrefen.airlines.data.model.airport.AlphabetGridGroup
import com.melrefen.airlines.data.model.airport.GroupData
import com.melrefen.airlines.data.model.airport.LocationAirportState
import com.melrefen.airlines.ui.compose.AlphabetIndex
import com.melrefen.airlines.ui.compose.HnaTopBar
import com.melrefen.airlines.ui.compose.Loading
import com.melrefen.airlines.ui.compose.PagerTabIndicator
import com.melrefen.airlines.ui.compose.rememberStateWithLifecycle
import com.melrefen.airlines.ui.compose.theme.HNAColors
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Sample group used by the two previews at the end of the file; its title contains "搜索", so it is
 * treated like the search-history group.
 */
private val defaultAirportGroup = AirportGridGroup("搜索历史", listOf(Airport(city = "海口", code = "HK"), Airport(city = "北京", code = "PEK"), Airport(city = "深圳", code = "SZX")))

/**机场列表，分组，有粘性头部
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun AirportList(
    datas: List<GroupData>,
    state: LazyListState,
    onClickAlphabet: (String) -> Unit,
    onClickAirport: (Airport) -> Unit,
    onCleanHistory: (() -> Unit)? = null,
) {
    // Each group adds one header item and then its row items, in list order. The index helpers
    // below rely on this layout: header count plus row count gives the index of any header.
    LazyColumn(modifier = Modifier.fillMaxSize(), state = state) {
        datas.forEach { data ->
            stickyHeader(key = data.title) {
                // Only groups whose title contains "搜索" get the clear callback; every other header
                // gets null and so shows no clear control.
                GroupHeader(data, onDeleteClick = if (data.title.contains("搜索")) onCleanHistory else null)
            }

            // The column counts 4 and 8 here must match the counts used in indexOfAirportItem and
            // groupIndexOfPosition, or sidebar scrolling lands on the wrong rows. AirportGridGroup
            // items must be Airport and AlphabetGridGroup items must be String, because of the
            // casts. Any other GroupData subtype emits only its header.
            when (data) {
                is AirportGridGroup -> gridItems(
                    data.items,
                    4,
                    Modifier.padding(start = 16.dp, end = 30.dp)
                ) { airport -> AirportGridCell(airport = airport as Airport, onClickAirport = onClickAirport) }
                is AirportListGroup -> items(data.items) { airport ->
                    AirportListCell(airport = airport, modifier = Modifier.clickable { onClickAirport(airport) })
                }
                is AlphabetGridGroup -> gridItems(
                    data.items,
                    8,
                    Modifier.padding(start = 16.dp, end = 30.dp)
                ) { alphabet -> AlphabetCell(alphabet as String, Modifier.clickable { onClickAlphabet(alphabet) }) }
            }
        }
    }
}

/**网格，计算需要多少行
 */
private fun countGridRow(list: List<Any>, count: Int) =
    if (list.isEmpty()) 0 else 1 + (list.size - 1) / count

/**网格的设计，每行需要处理已有对象的个数
 */
fun LazyListScope.gridItems(
    items: List<Any>,
    columnCount: Int,
    modifier: Modifier,
    horizontalArrangement: Arrangement.Horizontal = Arrangement.Start,
    itemContent: @Composable BoxScope.(Any) -> Unit
) {
    val size = items.size
    // Emits one lazy item per row, not per element. countGridRow gives ceil(size / columnCount);
    // for example, 9 airports with 4 columns gives 1 + 8 / 4 = 3 rows. An empty list emits
    // nothing. Using columnCount as contentType lets rows with the same column count reuse one
    // another's layouts.
    items(countGridRow(items, columnCount), contentType = { columnCount }) { idx ->
        Row(modifier, horizontalArrangement) {
            // The loop variable walks the column slots of the current row, from 0 to columnCount -
            // 1.
            for (row in 0 until columnCount) {
                // Converts a row and slot into a flat index; for example, row 2 and slot 1 with 4
                // columns gives element 9.
                val index = idx * columnCount + row
                // Slots past the end of the list, such as the last three slots of row 2 when there
                // are 9 items, become weighted spacers. This keeps the cells in a short last row
                // the same width as the cells in full rows.
                if (index < size) {
                    // Setting propagateMinConstraints makes the cell content fill the full
                    // weighted width of its slot.
                    Box(
                        modifier = Modifier
                            .padding(vertical = 4.dp)
                            .weight(1f), propagateMinConstraints = true
                    ) {
                        itemContent(items[index])
                    }
                } else {
                    Spacer(modifier = Modifier
                        .padding(vertical = 4.dp)
                        .weight(1f))
                }

                // Gaps go only between slots, so a row has columnCount - 1 gaps of 8 dp.
                if (row < columnCount - 1) Spacer(modifier = Modifier.width(8.dp))
            }
        }
    }
}

@Composable
private fun AirportGridCell(
    airport: Airport,
    modifier: Modifier = Modifier,
    locationState: LocationAirportState? = null,
    onClickAirport: (Airport) -> Unit
) {
    // The red location pin is shown for the empty placeholder airport, or for an airport that
    // matches the located one. At the call in AirportList, locationState is left at its default of
    // null.
    val isLocationCell = Airport.isEmptyAirport(airport) || Airport.run { airport isSameAirport locationState?.airport }
    // Clipping comes before the background so the fill is rounded. The caller's modifier sits
    // inside the rounded, filled area, and the click handler wraps all of it.
    Row(modifier = Modifier
        .clip(RoundedCornerShape(4.dp))
        .background(HNAColors.silverMist)
        .then(modifier)
        .clickable {
            onClickAirport.invoke(airport)
        }, verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.Center) {

        if(isLocationCell) {
            Image(painterResource(id = wendu.dsbridge.R.drawable.ic_location_red), contentDescription = null, modifier = Modifier.padding(horizontal = 2.dp).size(16.dp).align(Alignment.CenterVertically), alignment = Alignment.CenterStart)
        }

        // The placeholder cell shows only the location message; it shows empty text when there is
        // no locationState.
        if (Airport.isEmptyAirport(airport)) {
            Text(
                text = locationState?.message ?: "",
                modifier = Modifier,
                color = Color.Black,
                fontSize = 12.sp,
                fontWeight = FontWeight.Normal,
                textAlign = TextAlign.Center,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
        } else {
            Column(verticalArrangement = Arrangement.Center) {
                Text(
                    text = airport.let {
                        // An airport with a sibling shows its short name at 12 sp, and the second
                        // line below may add "机场". Otherwise it shows displayName at 14 sp.
                        if (it.hasSibling)
                            it.shortName.orEmpty()
                        else
                            it.displayName
                    },
                    modifier = Modifier.align(Alignment.CenterHorizontally),
                    color = Color.Black,
                    fontSize = if (airport.hasSibling) 12.sp else 14.sp,
                    fontWeight = FontWeight.Normal,
                    textAlign = TextAlign.Center,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )

                // The subtitle text is non-blank only for siteType Airport, so it appears only for
                // an airport that has a sibling and is of that type.
                val airportText = when(airport.siteType){
                    AirportSiteType.Airport -> "机场"
                    else -> ""
                }
                if (airport.hasSibling && airportText.isNotBlank()) {
                    Text(
                        text = airportText,
                        modifier = Modifier.align(Alignment.CenterHorizontally),
                        fontSize = 10.sp,
                        color = HNAColors.dawn,
                        textAlign = TextAlign.Center,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis
                    )
                }
            }
        }
    }
}

@Composable
private fun AlphabetCell(alphabet: String, modifier: Modifier = Modifier) {
    // The caller's clickable modifier is placed after the clip, so the click ripple stays inside
    // the rounded corners.
    Box(
        modifier = Modifier
            .clip(RoundedCornerShape(4.dp))
            .then(modifier)
            .background(HNAColors.silverMist)
    ) {
        Text(
            text = alphabet,
            modifier = Modifier.align(Alignment.Center),
            color = Color.Black,
            fontSize = 14.sp,
            fontWeight = FontWeight.Normal,
            textAlign = TextAlign.Center
        )
    }
}

@Composable
private fun GroupHeader(group: GroupData, modifier: Modifier = Modifier, onDeleteClick: (() -> Unit)? = null) {
    // The white background matters because this row is a sticky header: without it, rows scrolling
    // underneath would show through.
    Row(
        modifier = Modifier
            .background(Color.White)
            .then(modifier)
            .padding(top = 20.dp, bottom = 10.dp)
            .fillMaxWidth(),
        verticalAlignment = Alignment.Bottom,
        horizontalArrangement = Arrangement.Start
    ) {
        Text(
            text = group.title,
            modifier = Modifier
                .background(Color.White)
                .weight(1f),
            color = Color.Black,
            fontSize = 14.sp,
            fontWeight = FontWeight.Normal,
            textAlign = TextAlign.Start
        )
        // When a callback is given (only for the search-history group), the clear control appears.
        // Both the icon and the text trigger the same action.
        if (onDeleteClick != null) {
            Icon(painter = painterResource(id = com.zalnolia.melrefen.R.drawable.ic_picture_delete_icon_black), contentDescription = "清除历史", modifier = Modifier
                .size(14.dp)
                .padding(bottom = 2.dp)
                .clickable(onClick = onDeleteClick), tint = Color.Gray)
            Text(text = "清除历史", color = Color.Gray, fontWeight = FontWeight.Normal, textAlign = TextAlign.Start, fontSize = 12.sp, modifier = Modifier
                .background(Color.White)
                .clickable(onClick = onDeleteClick))
        }
    }
}

@Composable
private fun AirportListCell(airport: Airport, modifier: Modifier = Modifier) {
    // The caller's modifier comes after the width and height, so a clickable passed in covers the
    // whole 40 dp row.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(40.dp)
            .then(modifier),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        Text(text = airport.displayName, modifier = Modifier, color = Color.Black, fontSize = 14.sp, fontWeight = FontWeight.Normal, textAlign = TextAlign.Center, maxLines = 1)
        Spacer(modifier = Modifier.width(16.dp))
        // Cities get the golden "城市" tag. Every other site type shows its name in grey, or empty
        // text when the name is null.
        if (airport.siteType == AirportSiteType.City) {
            Text(
                text = "城市",
                modifier = Modifier,
                color = HNAColors.goldenYellow,
                fontSize = 14.sp,
                fontWeight = FontWeight.Normal,
                textAlign = TextAlign.Center,
                maxLines = 1
            )
        } else {
            Text(text = airport.name ?: "", modifier = Modifier, color = HNAColors.paleGrey, fontSize = 14.sp, fontWeight = FontWeight.Normal, textAlign = TextAlign.Center, maxLines = 1)
        }
    }
}

// 查找在列表中的索引位置
private fun List<GroupData>.indexOfAirportItem(item: String): Int {
    // Returns the lazy-list index of the header of the first group whose title contains item. The
    // result is the sum of the rows of earlier groups (itemCount) and the number of their headers
    // (classCount). For example, a 3-airport grid (1 row) followed by a 5-airport list puts the
    // third group's header at 1 + 5 + 2 = 8.
    var classCount = 0
    var itemCount = 0

    for(data in this) {
        // Matching uses contains, so the first group whose title includes the text wins, even if a
        // later title matches exactly.
        if(data.title.contains(item)) {
            itemCount+=classCount
            break
        }

        // A request containing "当前" stops at the first search group it reaches. This check runs
        // after the title check, so a group whose own title matches earlier still wins.
        if(data.title.contains("搜索") && item.contains("当前")) {
            itemCount+=classCount
            break
        }

        // Row counts here must match what AirportList emits for each subtype: grid rows, one row
        // per list item, or nothing.
        itemCount += when(data) {
            is AirportGridGroup -> countGridRow(data.items, 4)
            is AirportListGroup -> data.items.size
            is AlphabetGridGroup -> countGridRow(data.items, 8)
            else -> 0
        }

        classCount++
    }

    // When no group matches, the loop runs to the end and returns only the row total; classCount
    // is not added.
    return itemCount
}

// 查找字母导航的位置
private fun List<GroupData>.groupIndexOfPosition(position: Int): Int {
    // Maps a lazy-list index, here the first visible item, to the group index that the sidebar
    // highlights.
    var itemCount = 0
    var classCount = 0
    var groupIndex = 0

    for(data in this) {
        itemCount += when(data) {
            is AirportGridGroup -> countGridRow(data.items, 4)
            is AirportListGroup -> data.items.size
            is AlphabetGridGroup -> countGridRow(data.items, 8)
            else -> 0
        }

        if(data is AlphabetGridGroup) {
            // The flag is set once and never cleared, so from the first alphabet grid onward every
            // result is lowered by one. For example, with groups [history grid, alphabet grid, A
            // list], a position inside the A list gives 2 - 1 = 1.
            groupIndex = 1
        }

        // itemCount is the running row total including this group, and classCount is the number of
        // headers before it. With a 2-row grid followed by a 3-row list, position 4 falls in the
        // second group (4 <= 5 + 1).
        if(position <= itemCount + classCount) {
            return classCount - groupIndex
        }

        classCount++
    }

    // A position beyond every group returns the total row count rather than a group index.
    return itemCount
}

private fun animateScrollToItem(
    scope: CoroutineScope,
    datas: List<GroupData>,
    item: String,
    state: LazyListState,
    animate: Boolean = true
) {
    // The index is computed inside the coroutine from the datas passed at call time. The animate
    // flag chooses a smooth scroll (used for taps) or an immediate jump (used while dragging on
    // the sidebar).
    scope.launch {
        val index = datas.indexOfAirportItem(item)
        if (animate) {
            state.animateScrollToItem(index, 0)
        } else {
            state.scrollToItem(index, 0)
        }
    }
}

@Composable
fun AirportList(
    datas: List<GroupData>,
    alphabets: List<String>,
    onClickAirport: (Airport) -> Unit,
    onCleanHistory: (() -> Unit)? = null
) {
    Box(
        modifier = Modifier
            .fillMaxSize(),
    ) {
        // One coroutine scope and one LazyListState are shared by the list, the alphabet-cell taps
        // and the sidebar, so every scroll source moves the same list.
        val coroutineScope = rememberCoroutineScope()
        val state = rememberLazyListState()
        // 机场列表
        AirportList(datas = datas, state = state, onClickAlphabet = {
            coroutineScope.launch {
                // Tapping a letter in an alphabet grid scrolls to the first group whose title
                // contains that letter.
                state.animateScrollToItem(datas.indexOfAirportItem(it))
            }
        }, onClickAirport = onClickAirport, onCleanHistory = onCleanHistory)

        // 字母导航
        val alphabetIndex by remember(datas) {
            // Reading firstVisibleItemIndex inside derivedStateOf means the sidebar is only
            // notified when the computed group index changes, not on every scrolled item. The
            // remember key rebuilds the derivation when a new datas list arrives.
            derivedStateOf {
                // 第一个可见项
                datas.groupIndexOfPosition(state.firstVisibleItemIndex)
            }
        }

        // The sidebar callbacks index alphabets with the value they receive, so that value must be
        // a valid position in alphabets.
        AlphabetIndex(
            alphabets = alphabets,
            modifier = Modifier
                .padding(top = 20.dp)
                .width(30.dp)
                .align(Alignment.TopEnd),
            alphabetIndex = alphabetIndex,
            onClickIndex = {
                animateScrollToItem(coroutineScope, datas, alphabets[it], state)
            },
            onDragIndex = {
                animateScrollToItem(coroutineScope, datas, alphabets[it], state, false)
            })
    }
}

@OptIn(ExperimentalPagerApi::class)
@Composable
private fun AirportList(
    airportListState: AirportListState,
    modifier: Modifier = Modifier,
    onClickAirport: (Airport) -> Unit,
    onCleanHistory: (() -> Unit)? = null
) {
    // The tab titles also fix the page count: page 0 shows the inner data, and every other page
    // shows the outer data.
    val pages = listOf("国内", "港澳台/国际")
    val coroutineScope = rememberCoroutineScope()
    val pagerState = rememberPagerState()
    Column(
        modifier = modifier,
    ) {
        // The selected tab follows pagerState.currentPage, so swiping the pager moves the
        // highlight and the indicator without any extra state.
        TabRow(
            selectedTabIndex = pagerState.currentPage,
            indicator = { tabPositions ->
                PagerTabIndicator(tabPositions, pagerState, HNAColors.goldenYellow, 0.4f)
            },
            divider = {},
            backgroundColor = Color.Transparent,
        ) {
            pages.forEachIndexed { index, s ->
                Tab(
                    selected = pagerState.currentPage == index,
                    onClick = {
                        coroutineScope.launch {
                            // Tapping a tab animates the pager. The tab highlight then updates
                            // through currentPage as the page changes.
                            pagerState.animateScrollToPage(index)
                        }
                    },
                    text = {
                        Text(s)
                    },
                    selectedContentColor = Color.Black,
                )
            }
        }
        HorizontalPager(
            count = pages.size,
            modifier = Modifier
                .fillMaxSize(),
            state = pagerState,
        ) {
            when (it) {
                // Each page composes its own list-with-sidebar, so each page remembers its own
                // scroll state.
                0 -> AirportList(airportListState.inner, airportListState.innerAlphabets, onClickAirport, onCleanHistory)
                else -> AirportList(airportListState.outer, airportListState.outerAlphabets, onClickAirport, onCleanHistory)
            }
        }
    }
}

@Composable
fun AirportList(airportViewModel: AirportViewModel) {
    // The three flows are collected through rememberStateWithLifecycle; any new emission
    // recomposes the scaffold.
    val airportListState by rememberStateWithLifecycle(stateFlow = airportViewModel.listState)
    val searchState by rememberStateWithLifecycle(stateFlow = airportViewModel.searchState)
    val customerServiceState by rememberStateWithLifecycle(stateFlow = airportViewModel.serviceCases)

    Scaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = {
            HnaTopBar(
                title = airportListState.pageTitle,
                customerServiceState = customerServiceState?.firstOrNull(),
            )
        },
    ) { paddingValues ->
        if (airportListState.isLoading) {
            // The loading view uses the same padding chain as the content, so the two occupy the
            // same area.
            Loading(modifier = Modifier
                .padding(paddingValues)
                .windowInsetsPadding(WindowInsets.navigationBars)
                .imePadding()
                .fillMaxSize())
        } else {
            // All user actions are forwarded to the view model unchanged; this composable keeps no
            // state of its own apart from the collected values.
            AirportListContent(
                searchState,
                airportListState,
                Modifier
                    .padding(paddingValues)
                    .windowInsetsPadding(WindowInsets.navigationBars)
                    .imePadding()
                    .fillMaxSize(),
                onSearch = { airportViewModel.setSearchText(it) },
                onClickAirport = { airportViewModel.onClickAirport(it) },
                onCleanHistory = { airportViewModel.cleanHistory() },
            )
        }
    }
}

@Composable
private fun AirportListContent(
    searchState: AirportSearchState,
    airportListState: AirportListState,
    modifier: Modifier = Modifier,
    onSearch: (String) -> Unit = {},
    onClickAirport: (Airport) -> Unit = {},
    onCleanHistory: (() -> Unit)? = null
) {
    Column(
        modifier = modifier,
    ) {
        SearchBar(
            value = searchState.query,
            onValueChange = onSearch,
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
            hint = searchState.hint,
        )
        BoxWithConstraints(
            modifier =
            Modifier
                .fillMaxSize(),
        ) {
            // "scope_inner" and "scope_outer" each show a single list. Any other value shows both
            // lists behind the two-tab pager.
            when (airportListState.scope) {
                "scope_inner" -> AirportList(airportListState.inner, airportListState.innerAlphabets, onClickAirport, onCleanHistory)
                "scope_outer" -> AirportList(airportListState.outer, airportListState.outerAlphabets, onClickAirport, onCleanHistory)
                else -> AirportList(airportListState, Modifier.fillMaxSize(), onClickAirport, onCleanHistory)
            }

            // A non-empty query places the white search-result list on top of the airport list and
            // hides it. The list beneath stays composed, so its scroll position survives while the
            // user is searching.
            if (searchState.query.isNotEmpty()) {
                AirportSearchList(
                    airports = searchState.searchResults,
                    modifier = Modifier
                        .background(Color.White)
                        .fillMaxSize(),
                    onClickAirport = onClickAirport
                )
            }
        }
    }
}

@Preview
@Composable
fun GroupHeaderPreview() {
    // Shows the clear-history control, because a non-null callback is passed.
    GroupHeader(defaultAirportGroup, onDeleteClick = {})
}

@Preview
@Composable
fun AirportListPreview() {
    // Passes an empty alphabet list, so the sidebar has no letters to show.
    AirportList(listOf(defaultAirportGroup), listOf(), {}, {})
}
