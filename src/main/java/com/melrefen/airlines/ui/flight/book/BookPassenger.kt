/*
 * Renders the passenger section of a booking form in Compose: a header with title, remaining
 * count, standby label, spinner and tips button, then a count summary and one of loading, error,
 * empty or grid content. BookPassenger is the entry point; it reads PassengerHeaderState for flags
 * and counts and a list of PassengerItemState for the cells, and passes click callbacks down to
 * the empty card, error row and grid without holding state of its own. Which sub-view appears
 * depends only on isLoading, error, isStandby and whether the list is empty, and each one is
 * wrapped in AnimatedVisibility so switches fade and resize. The one piece of local state is the
 * tip-toast sequence in the header. Cell styling is shared through withSelectedStyle and the
 * file-level shapes and colours.
 */
package com.melrefen.airlines.ui.flight.book

import com.zalnolia.hnairlib.util.ToastUtil
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandIn
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkOut
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.melrefen.airlines.ui.compose.theme.HNAColors
import kotlinx.coroutines.delay
import wendu.dsbridge.R

/**
 * Shapes are built once at file level so every recomposition reuses the same instances; the 6dp
 * shape must match the clip and withSelectedStyle so fill, border and ripple share one outline.
 */
private val passengerCornerShape6 = RoundedCornerShape(6.dp)
private val passengerCornerShape10 = RoundedCornerShape(10.dp)
private val passengerCornerShape12 = RoundedCornerShape(12.dp)
/**
 * Dash colour for the empty card's border, drawn by hand in drawBehind rather than with the border
 * modifier.
 */
private val passengerEmptyBorderColor = Color(0xFFE2BE9D)
private val passengerAddTextColor = Color(0xFFA47043)
/**
 * Horizontal gradient used as the fill of selected cells; the alpha bytes in both colours keep it
 * translucent over whatever lies behind.
 */
private val passengerSelectedBrush = Brush.horizontalGradient(
    colors = listOf(Color(0x1FE33B35), Color(0x0ACEA763))
)

/**
 * Stateless entry point: every visible part is derived from state and passengers on each
 * recomposition, and all user actions leave through the three callbacks, so the caller owns
 * loading, selection and retry logic.
 */
@Composable
fun BookPassenger(
    state: PassengerHeaderState,
    passengers: List<PassengerItemState>,
    modifier: Modifier = Modifier,
    onPassengerClick: (PassengerItemState) -> Unit = {},
    onAddClick: () -> Unit = {},
    onRetry: () -> Unit = {},
    validationMessage: String? = null
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Fixed 8dp gap above the header; the 1dp width only gives the spacer a non-zero size.
        Spacer(
            Modifier
                .height(8.dp)
                .width(1.dp)
        )

        BookPassengerHeader(state = state, onRetry = onRetry)

        // In standby mode the count summary and validation message are hidden together; inside
        // this Column the scoped AnimatedVisibility expands and shrinks vertically by default.
        AnimatedVisibility(visible = !state.isStandby) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 12.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Weight 1f lets the summary take the remaining width and ellipsize first, so the
                // validation message on the right keeps its full text.
                Text(
                    text = formatPassengerCount(
                        adult = state.adult,
                        child = state.child,
                        infant = state.infant
                    ),
                    modifier = Modifier.weight(1f),
                    color = HNAColors.tealBlue,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Normal,
                    textAlign = TextAlign.Start,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
                // Null, empty and whitespace-only messages all skip the second Text, leaving the
                // summary alone in the row.
                if (!validationMessage.isNullOrBlank()) {
                    Text(
                        text = validationMessage,
                        color = HNAColors.lightSilver,
                        fontSize = 12.sp,
                        fontWeight = FontWeight.Normal,
                        textAlign = TextAlign.End,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                }
            }
        }

        // The loading view appears only while loading with no cells yet; a reload over an existing
        // list keeps the grid and shows only the header spinner.
        AnimatedVisibility(
            visible = state.isLoading && passengers.isEmpty(),
            enter = fadeIn() + expandIn(expandFrom = Alignment.Center),
            exit = fadeOut() + shrinkOut(shrinkTowards = Alignment.Center),
            modifier = Modifier.align(Alignment.CenterHorizontally)
        ) {
            BookPassengerLoading()
        }

        // The error row depends only on the error text, not on isLoading or the list, so it can
        // appear alongside the grid or the empty card; for example, an empty list with isLoading
        // false and a non-blank error shows both the error row and the empty card.
        AnimatedVisibility(
            visible = !state.error.isNullOrBlank(),
            enter = fadeIn() + expandIn(expandFrom = Alignment.Center),
            exit = fadeOut() + shrinkOut(shrinkTowards = Alignment.Center),
            modifier = Modifier.align(Alignment.CenterHorizontally)
        ) {
            BookPassengerError(onRetry = onRetry)
        }

        // The empty card and the grid have opposite conditions on passengers.isEmpty(), so at most
        // one of them is visible outside their exit animations.
        AnimatedVisibility(
            visible = passengers.isEmpty() && !state.isLoading,
            enter = fadeIn() + expandIn(expandFrom = Alignment.Center),
            exit = fadeOut() + shrinkOut(shrinkTowards = Alignment.Center),
            modifier = Modifier.align(Alignment.CenterHorizontally)
        ) {
            // The larger bottom padding separates the empty card from whatever follows the
            // section.
            BookPassengerEmpty(
                modifier = Modifier.padding(start = 8.dp, end = 8.dp, top = 8.dp, bottom = 20.dp),
                onAddClick = onAddClick
            )
        }

        AnimatedVisibility(
            visible = passengers.isNotEmpty(),
            enter = fadeIn() + expandIn(expandFrom = Alignment.Center),
            exit = fadeOut() + shrinkOut(shrinkTowards = Alignment.Center),
            modifier = Modifier.align(Alignment.CenterHorizontally)
        ) {
            // Cell and add-cell clicks are routed separately: onPassengerClick gets the tapped
            // item, while items flagged isAdd call onAddClick.
            BookPassengerGrid(
                states = passengers,
                modifier = Modifier.fillMaxWidth(),
                onPassengerClick = onPassengerClick,
                onAddClick = onAddClick
            )
        }
    }
}

/**
 * Previews pass fixed sample data and no callbacks, so the default no-op lambdas apply.
 */
@Preview(
    name = "passenger",
    widthDp = 360,
    heightDp = 300,
    showBackground = true,
    backgroundColor = 0xFFF7F9FC
)
@Composable
private fun BookPassengerPreview() {
    BookPassenger(state = headerPreviewState, passengers = previewPassengers)
}

@Preview(
    name = "empty",
    widthDp = 360,
    heightDp = 300,
    showBackground = true,
    backgroundColor = 0xFFF7F9FC
)
@Composable
private fun BookPassengerEmptyPreview() {
    BookPassengerEmpty()
}

/**
 * Card shown when the passenger list is empty: a fixed 212x44dp tappable box with an icon and the
 * add label on a white rounded fill.
 */
@Composable
fun BookPassengerEmpty(
    modifier: Modifier = Modifier,
    onAddClick: () -> Unit = {}
) {
    // The clip comes before drawBehind and clickable, so the ripple and the hand-drawn border are
    // both cut to the 10dp rounded outline.
    Row(
        modifier = modifier
            .width(212.dp)
            .height(44.dp)
            .clip(passengerCornerShape10)
            .background(Color.White, passengerCornerShape10)
            .drawBehind {
                // Dashed rounded border
                val strokeWidth = 1.dp.toPx()
                // A Stroke is centred on the rectangle edge, so the outer half of the 1dp line
                // falls outside the bounds and is removed by the earlier clip; the dash pattern
                // alternates 6dp drawn and 4dp gap, starting at phase 0.
                drawRoundRect(
                    color = passengerEmptyBorderColor,
                    cornerRadius = CornerRadius(10.dp.toPx()),
                    style = Stroke(
                        width = strokeWidth,
                        pathEffect = PathEffect.dashPathEffect(
                            floatArrayOf(6.dp.toPx(), 4.dp.toPx()),
                            0f
                        )
                    )
                )
            }
            .clickable(onClick = onAddClick),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The same string serves as the icon's content description and the visible label.
        Image(
            painter = painterResource(id = R.drawable.ic_add_passenger),
            contentDescription = stringResource(id = R.string.passenger_add),
            modifier = Modifier.size(32.dp)
        )
        Spacer(modifier = Modifier.width(8.dp))
        Text(
            text = stringResource(id = R.string.passenger_add),
            color = passengerAddTextColor,
            fontSize = 12.sp,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Start,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
    }
}

@Preview(
    name = "loading",
    widthDp = 360,
    heightDp = 120,
    showBackground = true,
    backgroundColor = 0xFFF7F9FC
)
@Composable
private fun BookPassengerLoadingPreview() {
    BookPassengerLoading()
}

/**
 * Loading placeholder: a 55dp image with a text label beside it, sized to its content and centred
 * by the caller.
 */
@Composable
fun BookPassengerLoading() {
    Row(
        modifier = Modifier.wrapContentSize(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(
            painter = painterResource(id = R.drawable.loading_search),
            contentDescription = stringResource(id = R.string.loading_long),
            modifier = Modifier.size(55.dp)
        )
        Text(
            text = stringResource(id = R.string.loading_long),
            modifier = Modifier.padding(start = 10.dp),
            color = HNAColors.tealBlue,
            fontSize = 12.sp,
            fontWeight = FontWeight.Normal,
            textAlign = TextAlign.Start,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
    }
}

@Preview(
    name = "error",
    widthDp = 360,
    heightDp = 140,
    showBackground = true,
    backgroundColor = 0xFFF7F9FC
)
@Composable
private fun BookPassengerErrorPreview() {
    BookPassengerError()
}

/**
 * Error placeholder with a reload pill; onRetry defaults to a no-op so the preview can render it
 * without a handler.
 */
@Composable
fun BookPassengerError(onRetry: () -> Unit = {}) {
    Row(
        modifier = Modifier.wrapContentSize(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(
            painter = painterResource(id = R.drawable.search_error),
            contentDescription = stringResource(id = R.string.loading_long),
            modifier = Modifier
                .width(55.dp)
                .height(55.dp)
        )
        // The 17.5dp start padding sets the gap between the 55dp image and the text column.
        Column(
            modifier = Modifier.padding(start = 17.5.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = stringResource(id = R.string.loading_error),
                color = HNAColors.tealBlue,
                fontSize = 12.sp,
                fontWeight = FontWeight.Normal,
                textAlign = TextAlign.Start,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
            // Clip comes before clickable so the ripple stays inside the 12dp pill; the border is
            // drawn on the outer bounds and the trailing horizontal padding only indents the text
            // inside it.
            Text(
                text = stringResource(id = R.string.reload),
                modifier = Modifier
                    .padding(top = 6.dp)
                    .clip(passengerCornerShape12)
                    .clickable(onClick = onRetry)
                    .border(
                        border = BorderStroke(0.5.dp, HNAColors.smoke),
                        shape = passengerCornerShape12
                    )
                    .padding(horizontal = 8.dp),
                color = HNAColors.lightSilver,
                fontSize = 12.sp,
                fontWeight = FontWeight.Normal,
                textAlign = TextAlign.Start,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        }
    }
}

@Preview(
    name = "grid",
    widthDp = 360,
    heightDp = 140,
    showBackground = true,
    backgroundColor = 0xFFF7F9FC
)
@Composable
private fun BookPassengerGridPreview() {
    BookPassengerGrid(states = previewPassengers)
}

/**
 * Two-column grid of passenger cells whose height is computed from the item count instead of
 * measured, so the lazy grid has a fixed bounded height.
 */
@Composable
fun BookPassengerGrid(
    states: List<PassengerItemState>,
    modifier: Modifier = Modifier,
    onPassengerClick: (PassengerItemState) -> Unit = {},
    onAddClick: () -> Unit = {}
) {
    // Rounds up to whole rows, since an odd count leaves one cell alone in the last row: 5 items
    // give (5 + 1) / 2 = 3 rows, and 0 items give 0 rows.
    val rows = (states.size + 1) / 2

    // Two columns; each row takes 38dp, plus 12dp extra
    val stableHeight = 38.dp * rows + 12.dp

    LazyVerticalGrid(
        columns = GridCells.Fixed(2),
        modifier = modifier
            .fillMaxWidth()
            .height(stableHeight)
            .padding(horizontal = 2.dp),
        contentPadding = PaddingValues(vertical = 6.dp),
        verticalArrangement = Arrangement.Top,
        horizontalArrangement = Arrangement.SpaceBetween
    ) {
        // Keys must be unique within a lazy grid, and prefixing the index keeps two passengers
        // with the same name distinct; because the index is part of the key, inserting or removing
        // an item changes the keys of every later item.
        itemsIndexed(
            items = states,
            key = { index, passenger -> "$index/${passenger.name}" }
        ) { _, passenger ->
            if (passenger.isAdd) {
                // Add cells get only an end padding and no state, since their look never depends
                // on selection.
                BookPassengerAddItem(
                    modifier = Modifier
                        .padding(end = 2.dp)
                        .clickable(
                            onClick = onAddClick
                        )
                )
            } else {
                // The click lambda captures this passenger so the caller receives the exact item
                // tapped, not an index.
                BookPassengerItem(
                    state = passenger,
                    modifier = Modifier
                        .padding(horizontal = 2.dp)
                        .clickable(
                            onClick = { onPassengerClick(passenger) }
                        )
                )
            }
        }
    }
}

@Preview(
    name = "header",
    widthDp = 360,
    heightDp = 120,
    showBackground = true,
    backgroundColor = 0xFFF7F9FC
)
@Composable
private fun BookPassengerHeaderPreview() {
    BookPassengerHeader(state = headerPreviewState)
}

/**
 * Header row: the left part takes the spare width through weight, and the spinner and tips icon
 * follow at the end only when their conditions hold.
 */
@Composable
fun BookPassengerHeader(
    state: PassengerHeaderState,
    onRetry: () -> Unit = {}
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Row(
            modifier = Modifier.weight(1f),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Spacer(
                modifier = Modifier.width(12.dp)
            )
            Text(
                text = stringResource(id = R.string.ticket_book__process1__passenger_tab),
                modifier = Modifier,
                color = HNAColors.halo,
                fontSize = 16.sp,
                fontWeight = FontWeight.Medium,
                textAlign = TextAlign.Start,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
            // The remain text is hidden when remain is null; the fallback to 0 is still needed
            // because AnimatedVisibility keeps its content composed during the exit animation,
            // after remain has already become null.
            AnimatedVisibility(visible = state.remain != null) {
                Text(
                    text = stringResource(
                        id = R.string.ticket_book__query_result__remain_square_brackets,
                        state.remain ?: 0
                    ),
                    modifier = Modifier.padding(start = 4.dp),
                    color = HNAColors.pale,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Normal,
                    textAlign = TextAlign.Start,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
            }
            // softWrap false keeps the standby label on one line even when the weighted row is
            // narrow.
            AnimatedVisibility(visible = state.isStandby) {
                Text(
                    text = stringResource(id = R.string.passenger_rob),
                    color = HNAColors.copper,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Normal,
                    textAlign = TextAlign.Center,
                    overflow = TextOverflow.Ellipsis,
                    softWrap = false,
                    maxLines = 1
                )
            }
        }
        // The fully qualified name calls the scope-free AnimatedVisibility instead of
        // RowScope.AnimatedVisibility, so the spinner uses that overload's default transitions
        // rather than the row's horizontal expand.
        androidx.compose.animation.AnimatedVisibility(visible = state.isLoading) {
            Box(
                modifier = Modifier
                    .fillMaxHeight()
                    .align(Alignment.CenterVertically)
            ) {
                CircularProgressIndicator(
                    modifier = Modifier
                        .padding(horizontal = 8.dp)
                        .size(22.dp)
                        .align(Alignment.Center),
                    color = Color(0xFF29776C),
                    strokeWidth = 2.dp,
                    strokeCap = StrokeCap.Round
                )
            }
        }
        // The tips button appears only when there are tips and the flight is not standby; when it
        // leaves composition, the remembered flag and any running toast sequence are discarded
        // with it.
        androidx.compose.animation.AnimatedVisibility(
            visible = state.passengerTips.isNotEmpty() && !state.isStandby
        ) {
            val context = LocalContext.current
            val view = LocalView.current
            // Setting this flag is what starts the toast sequence; it stays true until the whole
            // sequence ends.
            var tipShown by remember { mutableStateOf(false) }
            // Keyed on the flag: a tap changes it from false to true and restarts the effect, and
            // taps during a run set it to true again, which is no change, so they are ignored
            // until the sequence finishes.
            LaunchedEffect(key1 = tipShown) {
                if (tipShown) {
                    // Passes each tip to ToastUtil.show in list order, one second apart; three
                    // tips therefore take about three seconds before the flag resets.
                    for (tip in state.passengerTips) {
                        ToastUtil.show(context, tip)
                        delay(1000)
                    }
                    // Resetting to false restarts the effect once more, but the guard above makes
                    // that run do nothing, so the button is ready for the next tap.
                    tipShown = false
                }
            }
            // fillMaxHeight lets the 19dp-wide icon take the header row's height, and the padding
            // is inside clickable so the tappable area includes the 12dp margins.
            Image(
                painter = painterResource(id = R.drawable.ic_help_gray),
                contentDescription = null,
                modifier = Modifier
                    .clickable(
                        onClick = {
                            tipShown = true
                        }
                    )
                    .padding(horizontal = 12.dp)
                    .width(19.dp)
                    .fillMaxHeight()
            )
        }
    }
}

/**
 * Preview data with isLoading true and three tips, so the header preview shows the spinner, the
 * remain text and the tips icon together.
 */
private val headerPreviewState = PassengerHeaderState(
    isLoading = true,
    adult = 1,
    child = 0,
    infant = 1,
    remain = 1,
    passengerTips = listOf("乘机人提示1", "乘机人提示2", "乘机人提示3"),
    isStandby = false
)

@Preview(
    name = "item",
    widthDp = 160,
    heightDp = 48,
    showBackground = true,
    backgroundColor = 0xFFF7F9FC
)
@Composable
private fun BookPassengerItemPreview() {
    BookPassengerItem(
        state = PassengerItemState(true, true, "ZhangZhang/SanSanSanSanSan")
    )
}

/**
 * A single passenger cell 26dp high: the name is centred on the styled fill, with optional badge
 * images stacked on top.
 */
@Composable
fun BookPassengerItem(
    state: PassengerItemState,
    modifier: Modifier = Modifier
) {
    // The caller's modifier, which holds the click handler from the grid, is placed after the clip
    // so its ripple follows the 6dp rounded outline.
    Box(
        modifier = Modifier
            .clip(passengerCornerShape6)
            .then(modifier)
            .height(26.dp)
    ) {
        // The selection style is applied before the 20dp padding, so the fill and border cover the
        // whole cell and only the text is inset.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .withSelectedStyle(selected = state.selected)
                .padding(horizontal = 20.dp)
        ) {
            Text(
                text = state.name,
                modifier = Modifier.align(Alignment.Center),
                color = if (state.selected) HNAColors.rose else HNAColors.lagoon,
                fontSize = 12.sp,
                fontWeight = if (state.selected) FontWeight.Medium else FontWeight.Normal,
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        }
        // The selected badge is drawn after the text box, so in this Box it sits over the
        // bottom-right corner of the cell.
        if (state.selected) {
            Image(
                painter = painterResource(id = R.drawable.ic_passenger_selected),
                contentDescription = null,
                modifier = Modifier
                    .padding(start = 5.dp)
                    .size(14.dp)
                    .align(Alignment.BottomEnd)
            )
        }
        // The self badge is composed last and so overlays the top-left corner above both the fill
        // and the selected badge.
        if (state.isSelf) {
            Image(
                painter = painterResource(id = R.drawable.tag_self),
                contentDescription = null,
                modifier = Modifier
                    .size(20.dp)
                    .align(Alignment.TopStart)
            )
        }
    }
}

/**
 * Add cell placed in the grid for items flagged isAdd; it always uses the unselected style.
 */
@Composable
fun BookPassengerAddItem(modifier: Modifier = Modifier) {
    // The caller's modifier comes after the size modifiers and before the style, so caller padding
    // shrinks the styled area inside the 26dp cell.
    Box(
        modifier = Modifier
            .clip(passengerCornerShape6)
            .fillMaxWidth()
            .height(26.dp)
            .then(modifier)
            .withSelectedStyle(selected = false)
    ) {
        Row(
            modifier = Modifier
                .fillMaxSize()
                .align(Alignment.Center),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Image(
                painter = painterResource(id = R.drawable.ic_add_grey),
                contentDescription = null,
                modifier = Modifier
                    .padding(start = 4.5.dp)
                    .size(9.dp)
            )
            Text(
                text = stringResource(id = R.string.passenger_add_more),
                modifier = Modifier.padding(horizontal = 4.dp),
                color = HNAColors.ice,
                fontSize = 12.sp,
                fontWeight = FontWeight.Normal,
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        }
    }
}

/**
 * A general add button that takes its icon and text as resource ids; the same text id also serves
 * as the icon's content description.
 */
@Composable
fun EmptyAddButton(
    modifier: Modifier = Modifier,
    iconId: Int,
    textId: Int,
    onAddClick: () -> Unit = {}
) {
    // Clip comes before clickable and background so both the ripple and the white fill follow the
    // 12dp corners; the border is drawn on the outer bounds before the inner padding.
    Row(
        modifier = modifier
            .clip(passengerCornerShape12)
            .clickable(onClick = onAddClick)
            .background(Color.White)
            .border(
                border = BorderStroke(0.5.dp, HNAColors.mist),
                shape = passengerCornerShape12
            )
            .padding(horizontal = 48.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(
            painter = painterResource(id = iconId),
            contentDescription = stringResource(id = textId),
            modifier = Modifier
                .width(32.dp)
                .height(32.dp)
        )
        Text(
            text = stringResource(id = textId),
            color = HNAColors.dusk,
            fontSize = 12.sp,
            fontWeight = FontWeight.Normal,
            textAlign = TextAlign.Start,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
    }
}

/**
 * Composable only because it resolves string resources; each nonzero count is written as number
 * plus unit label, joined with a full-width comma after the prefix string. For adult 1, child 0
 * and infant 1, it gives the prefix, then 1 with the adult label, the comma, and 1 with the infant
 * label.
 */
@Composable
private fun formatPassengerCount(
    adult: Int,
    child: Int,
    infant: Int
): String {
    val parts = buildList {
        if (adult > 0) add("$adult${androidx.compose.ui.res.stringResource(id = R.string.adult)}")
        if (child > 0) add("$child${androidx.compose.ui.res.stringResource(id = R.string.child)}")
        if (infant > 0) add("$infant${androidx.compose.ui.res.stringResource(id = R.string.infant)}")
        // When all three counts are zero or negative, the list stays empty and falls back to 0
        // with the adult label, so the summary never shows only the prefix.
        if (isEmpty()) add("0${androidx.compose.ui.res.stringResource(id = R.string.adult)}")
    }
    return stringResource(id = R.string.passenger_selected) + parts.joinToString("，")
}

/**
 * Sample cells for the previews; the last entry is flagged isAdd, so it renders as the add cell,
 * and its name and selection only affect its grid key.
 */
private val previewPassengers = listOf(
    PassengerItemState(
        isSelf = true,
        selected = true,
        name = "ZhangZhang/SanSanSanSanSan"
    ),
    PassengerItemState(
        isSelf = false,
        selected = false,
        name = "Li/Si"
    ),
    PassengerItemState(
        isSelf = false,
        selected = false,
        name = "中文名"
    ),
    PassengerItemState(
        isSelf = false,
        selected = true,
        name = "过长的中文名"
    ),
    PassengerItemState(
        isSelf = false,
        selected = true,
        name = "测试姓名",
        isAdd = true
    )
)

// Selected items get the gradient fill and highlighted border, others a white fill
private fun Modifier.withSelectedStyle(selected: Boolean): Modifier {
    // then appends the chosen background to the caller's chain, so any earlier modifiers, such as
    // padding, still apply before the fill.
    val base = this.then(
        if (selected) {
            Modifier.background(passengerSelectedBrush, passengerCornerShape6)
        } else {
            Modifier.background(Color.White, passengerCornerShape6)
        }
    )
    // The border follows the background in the chain, so the 0.5dp outline is drawn over the fill
    // on the same 6dp shape.
    return base.border(
        border = BorderStroke(
            0.5.dp,
            if (selected) HNAColors.cream else HNAColors.sage
        ),
        shape = passengerCornerShape6
    )
}
