/*
 * Renders a special-fare ticket screen: a modal bottom sheet for picking a week range wraps a
 * pull-to-refresh column of banner carousel, origin/destination search bar, disclaimer, a loading,
 * empty or grid body, and a filter bar. All displayed data comes from SpecialTicketState, and
 * every user action goes out through a callback. The only local state is the draft week choice and
 * the swap icon's rotation. Week changes follow a fixed path: the filter bar copies the applied
 * week into the draft and opens the sheet, radio taps edit only the draft, and just the confirm
 * button passes it to onWeekSelected.
 */
package com.melrefen.airlines.ui.hotsale

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.RadioButton
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.platform.LocalContext
import coil.compose.AsyncImage
import com.melrefen.airlines.repo.response.imageUrl
import com.melrefen.airlines.repo.response.CmsInfo
import com.melrefen.airlines.ui.compose.HNAAutoCarousel
import com.melrefen.airlines.ui.compose.theme.HNAColors
import com.zalnolia.melrefen.R
import kotlinx.coroutines.launch

/**
 * Serves both as the target column width when counting grid columns and as the fixed card height.
 */
private val DefaultWidth = 160.dp

/**
 * Used for the grid's outer padding and for the gaps between cells in both directions.
 */
private val DefaultSpacing = 8.dp

/**
 * Composes the whole screen from state and forwards each interaction to its callback unchanged.
 * The exception is the week range, which it holds as a local draft until the sheet's confirm.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun SpecialTicketScreen(
  state: SpecialTicketState,
  onRefresh: () -> Unit,
  onSearchClick: () -> Unit,
  onOriginClick: () -> Unit,
  onDestinationClick: () -> Unit,
  onClearDestinationClick: () -> Unit,
  onSwapClick: () -> Unit,
  onTicketClick: (SpecialTicketItemUi) -> Unit,
  onBannerClick: (CmsInfo) -> Unit,
  onPriceFilterClick: () -> Unit,
  onDiscountFilterClick: () -> Unit,
  onWeekSelected: (SpecWeekEnum) -> Unit,
  modifier: Modifier = Modifier
) {
  // The sheet starts hidden and is opened only from the filter bar's week action.
  val sheetState = rememberModalBottomSheetState(ModalBottomSheetValue.Hidden)
  val scope = rememberCoroutineScope()
  // Draft week shown in the sheet. It is remembered without a key, so a new
  // state.filterState.weekRange does not reset it by itself; the effect below and the filter bar
  // callback keep it in step.
  val selectedWeek = remember { mutableStateOf(state.filterState.weekRange) }
  val weekOptions = remember {
    listOf(
      SpecWeekEnum.ONE_WEEK,
      SpecWeekEnum.TWO_WEEK,
      SpecWeekEnum.THREE_WEEK,
      SpecWeekEnum.FOUR_WEEK
    )
  }

  // Copies an externally changed applied week into the draft, but only while the sheet is closed,
  // so a choice the user is still making is not overwritten.
  LaunchedEffect(state.filterState.weekRange) {
    if (!sheetState.isVisible) {
      selectedWeek.value = state.filterState.weekRange
    }
  }

  // Confirm starts the hide coroutine and then calls onWeekSelected at once, so the callback runs
  // before the sheet has finished sliding away. Dismiss only hides the sheet and leaves the draft
  // as it was.
  ModalBottomSheetLayout(
    sheetState = sheetState,
    sheetBackgroundColor = HNAColors.white,
    sheetContent = {
      WeekRangeSheet(
        options = weekOptions,
        selectedWeek = selectedWeek.value,
        onWeekSelected = { week -> selectedWeek.value = week },
        onDismiss = { scope.launch { sheetState.hide() } },
        onConfirm = {
          scope.launch { sheetState.hide() }
          onWeekSelected(selectedWeek.value)
        }
      )
    }
  ) {
    // While state.isRefreshing is true the indicator keeps spinning; a pull gesture calls
    // onRefresh, and the caller must set isRefreshing back to false.
    val pullRefreshState = rememberPullRefreshState(
      refreshing = state.isRefreshing,
      onRefresh = onRefresh
    )
    // The Box lets the refresh indicator overlay the column instead of taking its own row.
    Box(
      modifier = modifier
        .fillMaxSize()
        .background(HNAColors.background)
        .pullRefresh(pullRefreshState)
    ) {
      Column(modifier = Modifier.fillMaxSize()) {
        // An empty banner list removes the carousel and its padding entirely.
        if (state.banners.isNotEmpty()) {
          SpecialTicketBanner(
            banners = state.banners,
            onBannerClick = onBannerClick,
            modifier = Modifier.padding(horizontal = 12.dp, vertical = 8.dp)
          )
        }

        // A null destination becomes an empty string, which the search bar treats as "not chosen":
        // it shows the hint text and no clear icon.
        SpecialTicketSearchBar(
          originName = SpecialTicketUiMapper.airportDisplayName(state.originAirport),
          destinationName = state.destinationAirport?.let { SpecialTicketUiMapper.airportDisplayName(it) } ?: "",
          onOriginClick = onOriginClick,
          onDestinationClick = onDestinationClick,
          onClearDestinationClick = onClearDestinationClick,
          onSwapClick = onSwapClick,
          onSearchClick = onSearchClick,
          modifier = Modifier
            .padding(horizontal = 12.dp)
        )
        Text(
          text = stringResource(id = R.string.home__index__special_ticket_disclaimer),
          modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 12.dp, vertical = 8.dp),
          color = HNAColors.textSecondary,
          fontSize = 12.sp,
          textAlign = TextAlign.Center
        )
        // Order decides precedence: isLoading wins over isEmpty, and the grid shows only when
        // neither is set. Each branch takes weight(1f), so the filter bar stays pinned at the
        // bottom.
        when {
          state.isLoading -> {
            Box(
              modifier = Modifier
                .fillMaxWidth()
                .weight(1f),
              contentAlignment = Alignment.Center
            ) {
              CircularProgressIndicator(color = HNAColors.primary)
            }
          }

          state.isEmpty -> {
            SpecialTicketEmptyState(
              originName = state.emptyOriginName,
              destinationName = state.emptyDestinationName,
              modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
            )
          }

          else -> {
            BoxWithConstraints(
              modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
            ) {
              // As many fixed-width columns as the available width allows
              val columns = (maxWidth / DefaultWidth).toInt().coerceAtLeast(1)
              // Example: 360dp of width gives 360/160 = 2.25, so 2 columns, each (360 − 2×8
              // padding − 8 gap) / 2 = 168dp wide. Widths under 160dp still get one column.
              LazyVerticalGrid(
                columns = GridCells.Fixed(columns),
                modifier = Modifier.fillMaxSize(),
                contentPadding = PaddingValues(DefaultSpacing),
                horizontalArrangement = Arrangement.spacedBy(DefaultSpacing),
                verticalArrangement = Arrangement.spacedBy(DefaultSpacing)
              ) {
                // Cards get a fixed 160dp height, while their width follows the column width.
                items(state.tickets) { ticket ->
                  SpecialTicketCard(
                    ticket = ticket,
                    onClick = { onTicketClick(ticket) },
                    modifier = Modifier.height(DefaultWidth)
                  )
                }
              }
            }
          }
        }

        // Arguments are positional. The fourth lambda handles the week filter: it first resets the
        // draft to the applied week, so an earlier cancelled edit does not reappear, then opens
        // the sheet.
        SpecialTicketFilterBar(
          state.filterState,
          onPriceFilterClick,
          onDiscountFilterClick,
          {
            selectedWeek.value = state.filterState.weekRange
            scope.launch { sheetState.show() }
          },
          Modifier.fillMaxWidth()
        )
      }
      // Declared after the column so it is drawn on top, anchored at the top centre.
      PullRefreshIndicator(
        refreshing = state.isRefreshing,
        state = pullRefreshState,
        modifier = Modifier.align(Alignment.TopCenter),
        contentColor = HNAColors.primary
      )
    }
  }
}

/**
 * Shows banners in a 120dp rounded carousel and reports the tapped CmsInfo.
 */
@Composable
private fun SpecialTicketBanner(
  banners: List<CmsInfo>,
  onBannerClick: (CmsInfo) -> Unit,
  modifier: Modifier = Modifier
) {
  // Auto-play is on only with more than one banner, advancing every 3000 ms; a single banner stays
  // still.
  HNAAutoCarousel(
    items = banners,
    modifier = modifier
      .fillMaxWidth()
      .height(120.dp)
      .clip(RoundedCornerShape(8.dp)),
    autoPlay = banners.size > 1,
    autoPlayInterval = 3000L,
    itemContent = { banner ->
      AsyncImage(
        model = banner.imageUrl(LocalContext.current),
        contentDescription = null,
        modifier = Modifier.fillMaxSize(),
        contentScale = ContentScale.Crop
      )
    },
    onItemClicked = { _, item -> onBannerClick(item) }
  )
}

/**
 * Stateless apart from the swap animation. It shows names and forwards taps, and the caller must
 * perform the swap and clear and feed new names back in.
 */
@Composable
private fun SpecialTicketSearchBar(
  originName: String,
  destinationName: String,
  onOriginClick: () -> Unit,
  onDestinationClick: () -> Unit,
  onClearDestinationClick: () -> Unit,
  onSwapClick: () -> Unit,
  onSearchClick: () -> Unit,
  modifier: Modifier = Modifier
) {
  // Rotation target only ever grows by 360 per tap, so each tap animates one more full turn from
  // where the last one ended (0 → 360 → 720) over 300 ms.
  val swapRotationTarget = remember { mutableStateOf(0f) }
  val swapRotation by animateFloatAsState(
    targetValue = swapRotationTarget.value,
    animationSpec = tween(durationMillis = 300, easing = LinearEasing)
  )

  Row(
    modifier = modifier
      .fillMaxWidth()
      .clip(RoundedCornerShape(12.dp))
      .background(HNAColors.white)
      .padding(horizontal = 12.dp, vertical = 10.dp),
    verticalAlignment = Alignment.CenterVertically
  ) {
    // An empty origin name falls back to the select-city prompt. All clickables here pass
    // indication = null, so taps show no ripple.
    Text(
      text = originName.ifEmpty { stringResource(R.string.ticket_book__selectAirport__select_city) },
      modifier = Modifier
        .weight(1f)
        .clickable(
          interactionSource = remember { MutableInteractionSource() },
          indication = null,
          onClick = onOriginClick
        ),
      color = HNAColors.textPrimary,
      fontSize = 18.sp,
      fontWeight = FontWeight.Medium,
      overflow = TextOverflow.Ellipsis,
      maxLines = 1
    )
    Icon(
      painter = painterResource(id = R.drawable.ic_special_ticket_change_city),
      contentDescription = null,
      modifier = Modifier
        .padding(horizontal = 8.dp)
        .size(18.dp)
        .rotate(swapRotation)
        .clickable(
          interactionSource = remember { MutableInteractionSource() },
          indication = null
        ) {
          // The animation target changes before the callback runs, so the icon spins even if the
          // caller ignores the swap.
          swapRotationTarget.value += 360f
          onSwapClick()
        },
      tint = Color.Unspecified,
    )
    // Takes the other half of the free width, mirroring the origin text, and right-aligns its
    // contents.
    Row(
      modifier = Modifier.weight(1f),
      horizontalArrangement = Arrangement.End,
      verticalAlignment = Alignment.CenterVertically,
    ) {
      // An empty destination shows the arrival hint in hint colour; a set one uses primary text
      // colour.
      Text(
        text = destinationName.ifEmpty { stringResource(R.string.home__index__special_ticket_arrival_hint) },
        modifier = Modifier
          .weight(1f)
          .clickable(
            interactionSource = remember { MutableInteractionSource() },
            indication = null,
            onClick = onDestinationClick
          ),
        color = if (destinationName.isEmpty()) HNAColors.textHint else HNAColors.textPrimary,
        fontSize = 18.sp,
        fontWeight = FontWeight.Medium,
        textAlign = TextAlign.End,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1
      )
      // The clear icon appears only when a destination is set.
      if (destinationName.isNotEmpty()) {
        Icon(
          painter = painterResource(id = R.drawable.ic_minus_circle),
          contentDescription = null,
          modifier = Modifier
            .padding(start = 4.dp)
            .size(16.dp)
            .clickable(
              interactionSource = remember { MutableInteractionSource() },
              indication = null,
              onClick = onClearDestinationClick
            ),
          tint = Color.Unspecified,
        )
      }
    }

    Spacer(modifier = Modifier.width(8.dp))
    Button(
      onClick = onSearchClick,
      modifier = Modifier.height(36.dp),
      shape = RoundedCornerShape(6.dp),
      colors = ButtonDefaults.buttonColors(backgroundColor = HNAColors.primary),
      contentPadding = PaddingValues(horizontal = 8.dp, vertical = 0.dp)
    ) {
      Text("", color = HNAColors.white)
    }
  }
}

/**
 * Draws one ticket as a rounded card; a tap anywhere on it calls onClick.
 */
@Composable
private fun SpecialTicketCard(
  ticket: SpecialTicketItemUi,
  onClick: () -> Unit,
  modifier: Modifier = Modifier
) {
  // Clip comes before the backgrounds so both are cut to the rounded shape. The white fill is
  // painted first, then a gradient whose tint fades to fully transparent by 40% of the height.
  Box(
    modifier = modifier
      .clip(RoundedCornerShape(12.dp))
      .background(HNAColors.white)
      .background(
        Brush.verticalGradient(
          0.0f to Color(0x14FF6D2D),
          0.4f to Color(0x00FF6D2D),
          1.0f to Color(0x00FF6D2D)
        )
      )
      .border(1.dp, Color(0x1FFF5A5A), RoundedCornerShape(12.dp))
      .clickable(
        interactionSource = remember { MutableInteractionSource() },
        indication = null,
        onClick = onClick
      )
  ) {
    Column(
      modifier = Modifier.fillMaxSize()
    ) {
      // 行程信息区域
      Row(
        modifier = Modifier
          .fillMaxWidth()
          .padding(horizontal = 10.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top
      ) {
        // City and airport are joined with a hyphen and may wrap to two lines before ellipsizing.
        Text(
          text = ticket.city + "-" + ticket.airport,
          modifier = Modifier.weight(1f),
          color = HNAColors.textPrimary,
          fontSize = 15.sp,
          fontWeight = FontWeight.Bold,
          overflow = TextOverflow.Ellipsis,
          maxLines = 2
        )

        // Copied to a local so the null check smart-casts; with no discount text, no badge is
        // drawn and the title keeps the full row.
        val discountLabel = ticket.discountText
        if (discountLabel != null) {
          Text(
            text = discountLabel,
            modifier = Modifier
              .border(1.dp, HNAColors.primary, RoundedCornerShape(4.dp))
              .padding(horizontal = 4.dp, vertical = 1.dp),
            color = HNAColors.primary,
            fontSize = 11.sp
          )
        }
      }

      // 价格区域
      Spacer(modifier = Modifier.weight(1f))
      // The weight(1f) spacer above pushes this price row and the footer to the bottom of the
      // fixed-height card.
      Row(
        modifier = Modifier
          .fillMaxWidth()
          .padding(horizontal = 10.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Bottom
      ) {
        // Currency sign, price and the trailing suffix sit bottom-aligned so the larger 20sp price
        // lines up with the smaller marks. Only the price ellipsizes.
        Row(
          modifier = Modifier.weight(1f),
          verticalAlignment = Alignment.Bottom,
        ) {
          Text(
            text = "¥",
            color = HNAColors.primary,
            fontSize = 12.sp,
            fontWeight = FontWeight.Bold,
          )
          Text(
            text = ticket.price,
            color = HNAColors.primary,
            fontSize = 20.sp,
            fontWeight = FontWeight.Bold,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
          )
          Text(
            text = "起",
            color = HNAColors.primary,
            fontSize = 12.sp,
            fontWeight = FontWeight.Bold
          )
        }

        // Right-side text from ticket.discount, separate from the discountText badge at the top.
        Text(
          text = ticket.discount,
          color = HNAColors.textSecondary,
          fontSize = 12.sp,
          fontWeight = FontWeight.Bold
        )
      }

      Row(
        modifier = Modifier
          .fillMaxWidth()
          .padding(
            start = 10.dp,
            end = 10.dp,
            bottom = 10.dp
          ),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Bottom
      ) {
        // The 2dp top padding nudges the 10sp label down against the 12sp date beside it.
        Text(
          text = stringResource(id = R.string.home__index__special_filter_without_tax),
          modifier = Modifier.padding(top = 2.dp),
          color = HNAColors.textSecondary,
          fontSize = 10.sp,
        )
        Text(
          text = ticket.dateText,
          color = HNAColors.textSecondary,
          fontSize = 12.sp,
        )
      }
    }
  }
}

/**
 * Builds the no-results message from string fragments and highlighted city names.
 */
@Composable
private fun SpecialTicketEmptyState(
  originName: String,
  destinationName: String,
  modifier: Modifier = Modifier
) {
  // With no destination the sentence is fragment 2, origin, fragment 3. With a destination it
  // becomes fragment 2, origin, the "to" fragment, destination, the end fragment.
  Column(
    modifier = modifier
      .padding(horizontal = 24.dp),
    horizontalAlignment = Alignment.CenterHorizontally,
    verticalArrangement = Arrangement.Center
  ) {
    Icon(
      painter = painterResource(id = R.drawable.state_empty_specical_ticket),
      contentDescription = null,
      modifier = Modifier.size(120.dp),
      tint = Color.Unspecified
    )
    Text(
      text = stringResource(id = R.string.home__index__special_ticket_no_data1_text),
      modifier = Modifier.padding(top = 16.dp),
      color = HNAColors.textPrimary,
      fontSize = 16.sp
    )
    // The fragments sit in one Row so the highlighted city names appear inline with the
    // surrounding text.
    Row {
      Text(
        text = stringResource(id = R.string.home__index__special_ticket_no_data2_text),
        color = HNAColors.textPrimary,
        fontSize = 16.sp
      )
      EmptyStateCityText(cityName = originName)
      if (destinationName.isEmpty()) {
        Text(
          text = stringResource(id = R.string.home__index__special_ticket_no_data3_text),
          color = HNAColors.textPrimary,
          fontSize = 16.sp
        )
      } else {
        Text(
          text = stringResource(id = R.string.home__index__special_ticket_no_data_to_text),
          color = HNAColors.textPrimary,
          fontSize = 16.sp
        )
        EmptyStateCityText(cityName = destinationName)
        Text(
          text = stringResource(id = R.string.home__index__special_ticket_no_data_dst_end_text),
          color = HNAColors.textPrimary,
          fontSize = 16.sp
        )
      }
    }
  }
}

/**
 * City names in the empty message get primary colour and 2dp of space on each side.
 */
@Composable
private fun EmptyStateCityText(cityName: String, modifier: Modifier = Modifier) {
  Text(
    text = cityName,
    modifier = modifier.padding(horizontal = 2.dp),
    color = HNAColors.primary,
    fontSize = 16.sp
  )
}

/**
 * Stateless sheet body: it renders selectedWeek and reports taps through onWeekSelected. In this
 * screen, taps change only the draft, which takes effect only through onConfirm.
 */
@Composable
private fun WeekRangeSheet(
  options: List<SpecWeekEnum>,
  selectedWeek: SpecWeekEnum,
  onWeekSelected: (SpecWeekEnum) -> Unit,
  onDismiss: () -> Unit,
  onConfirm: () -> Unit
) {
  Column(
    modifier = Modifier
      .fillMaxWidth()
      .background(HNAColors.white)
  ) {
    // Cancel on the left, title in the middle, OK on the right, spread apart by SpaceBetween.
    Row(
      modifier = Modifier.fillMaxWidth(),
      horizontalArrangement = Arrangement.SpaceBetween,
      verticalAlignment = Alignment.CenterVertically
    ) {
      TextButton(onClick = onDismiss) {
        // Uses the platform's built-in cancel and OK strings, not app resources.
        Text(text = stringResource(id = android.R.string.cancel))
      }
      Text(
        text = stringResource(id = R.string.home__index__special_filter_date_range),
        color = HNAColors.textPrimary,
        fontSize = 16.sp,
        fontWeight = FontWeight.Bold
      )
      TextButton(onClick = onConfirm) {
        Text(text = stringResource(id = android.R.string.ok))
      }
    }

    // One row per option, in list order. A tap on the row or on its radio button selects that
    // option.
    options.forEach { week ->
      Row(
        verticalAlignment = Alignment.CenterVertically,
        modifier = Modifier
          .fillMaxWidth()
          .clickable { onWeekSelected(week) }
          .padding(horizontal = 24.dp, vertical = 10.dp)
      ) {
        // Exactly one radio is checked when selectedWeek is in options; otherwise none is checked.
        RadioButton(selected = selectedWeek == week, onClick = { onWeekSelected(week) })
        // The enum's key is shown directly as the label, with no string-resource lookup.
        Text(
          text = week.key,
          color = HNAColors.textPrimary,
          fontSize = 16.sp,
          modifier = Modifier.padding(start = 12.dp)
        )
      }
    }

    // Bottom padding so the last option does not sit against the screen edge.
    Spacer(modifier = Modifier.height(24.dp))
  }
}
