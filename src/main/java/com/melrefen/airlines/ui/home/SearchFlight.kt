package com.melrefen.airlines.ui.home

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import com.melrefen.airlines.repo.response.CmsInfo
import com.melrefen.airlines.ui.flight.search.Passenger
import com.melrefen.airlines.ui.flight.search.SearchFlightState
import com.melrefen.airlines.ui.flight.search.SearchType
import com.zalnolia.melrefen.R

@Composable
fun SearchFlightHome(
  state: SearchFlightState,
  memberAd: CmsInfo?,
  plusQueryConfig: CmsInfo?,
  modifier: Modifier = Modifier,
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
  onClickPlusSearch: (CmsInfo) -> Unit = {}
) {
  BoxWithConstraints(modifier = modifier.fillMaxSize()) {
    // 会员广告尺寸
    val memberAdHeight = maxWidth * 0.4516129f
    val memberAdOffsetX = maxWidth * 0.09318996f
    // IntSize.Zero means "not measured yet". The remembered value survives recompositions, so the
    // ad is not hidden again once it has been shown.
    val searchButtonSizes = remember {
      mutableStateOf<IntSize>(IntSize.Zero)
    }
    val density = LocalDensity.current
    Column(
      modifier = Modifier.fillMaxSize(),
      horizontalAlignment = Alignment.CenterHorizontally,
    ) {
      //出发到达选择器
      Spacer(modifier = Modifier.weight(1f))
      // first() throws if segments is empty, so state must always hold at least one segment.
      AirportSelector(
        state.segments.first(),
        modifier = Modifier
          .fillMaxWidth()
          .height(36.dp)
          .padding(horizontal = 12.dp),
        onClickDepartCity = onClickDepartCity,
        onClickArrivalCity = onClickArrivalCity,
        onClickSwapCity = onClickSwapCity,
      )
      //日期选择器
      Spacer(modifier = Modifier.weight(1f))
      // getOrNull lets a single-segment trip pass a null return date instead of throwing.
      DateSelector(
        state.segments.getOrNull(0)?.depLocalDate,
        state.segments.getOrNull(1)?.depLocalDate,
        state.tripType,
        modifier = Modifier
          .fillMaxWidth()
          .heightIn(min = 20.dp)
          .padding(horizontal = 12.dp),
        onClickDepartDate = onClickDepartDate,
        onClickReturnDate = onClickReturnDate
      )
      //乘机人、预定类型
      Spacer(modifier = Modifier.weight(1f))
      Row(
        modifier = Modifier
          .fillMaxWidth()
          .padding(horizontal = 12.dp)
          .heightIn(min = 40.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
      ) {
        // Cash search shows the count stepper at the start. Other types centre the passenger
        // selector between two equal-weight spacers.
        if (state.searchType == SearchType.CASH) {
          PassengerSelector(
            passenger = state.passenger,
            modifier = Modifier,
            onPassengerNumChanged = onPassengerNumChanged,
            onClickHelp = onClickHelp
          )
          Spacer(modifier = Modifier.weight(1f))
        } else {
          Spacer(modifier = Modifier.weight(1f))
          //乘机人
          PassengerNumSelector(
            state.passenger,
            modifier = Modifier.clickable(
              interactionSource = remember { MutableInteractionSource() },
              indication = null,
              onClick = { onClickPassengerNumSelector() }
            ),
          )
          Spacer(modifier = Modifier.weight(1f))
        }
        BookTypeSelector(
          state.searchType,
          onSearchTypeChanged = onSearchTypeChanged,
        )
      }
      Spacer(modifier = Modifier.weight(1f))
      //搜索按钮
      Box(
        modifier = Modifier
          .fillMaxWidth()
          .height(48.dp),
        contentAlignment = Alignment.Center
      ) {
        // When a plus config is present, its banner replaces both the search button and the member
        // ad.
        if (plusQueryConfig != null) {
          CmsBanner(
            cmsInfo = plusQueryConfig,
            onClickSearch = onClickSearch,
            onClickPlusSearch = onClickPlusSearch
          )
        } else {
          MainButton(
            stringResource(R.string.main_ticket_book_search),
            modifier = Modifier.align(Alignment.Center)
              .onGloballyPositioned {
                // Writing the measured size into state causes a recomposition, which is what makes
                // the ad appear.
                searchButtonSizes.value = it.size
              },
            onClick = onClickSearch
          )
          //会员广告
          if (memberAd != null && searchButtonSizes.value != IntSize.Zero) {
            CmsItem(
              cmsInfo = memberAd,
              height = memberAdHeight.value,
              modifier = Modifier
                .align(Alignment.CenterEnd)
                .offset(
                  x = memberAdOffsetX * -1f,
                  y = -with(density) { (searchButtonSizes.value.height * 0.56f).toDp() }
                )
                .zIndex(1f)
            )
          }
        }
      }
    }
  }
}
