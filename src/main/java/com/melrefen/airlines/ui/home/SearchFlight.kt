/*
 * Compose UI for the home-screen flight search card. It stacks the airport, date and
 * passenger/booking-type selectors and the search controls in a column, with equal-weight spacers
 * sharing out the spare height. SearchFlightHome reads SearchFlightState and passes every user
 * action to its callbacks; its only state is the measured size of the search button. When a plus
 * query config is present, HomePlusQueryButtons draws two overlapping image buttons with separate
 * tap zones. Otherwise a single search button is shown, and HomeSearchMemberAd floats over its
 * right end once that button has been measured.
 */
package com.melrefen.airlines.ui.home

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.zIndex
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.melrefen.airlines.common.DeepLinkUtil
import com.melrefen.airlines.di.AppInjector
import com.melrefen.airlines.repo.response.CmsInfo
import com.melrefen.airlines.repo.response.imageUrl
import com.melrefen.airlines.tracker.TrackerUtils
import com.melrefen.airlines.ui.compose.MembershipFonts
import com.melrefen.airlines.ui.flight.search.Passenger
import com.melrefen.airlines.ui.flight.search.SearchFlightState
import com.melrefen.airlines.ui.flight.search.SearchType
import com.melrefen.airlines.ui.user.MemberAdType
import com.melrefen.airlines.ui.user.trackAdClick
import com.zalnolia.hnairlib.utils.findActivity
import com.zalnolia.melrefen.R

/**
 * Stateless apart from the measured button size: all inputs come from state, memberAd and
 * plusQueryConfig, and every interaction is forwarded to a callback without changing anything
 * locally.
 */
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
    // Starts at IntSize.Zero and is filled in by onGloballyPositioned on the search button. The ad
    // is skipped until then, so it first appears on the recomposition after the button has been
    // laid out.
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
      // Requires at least one segment, because first() throws on an empty list.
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
      // getOrNull lets a single-segment trip pass null for the return date instead of failing.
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
        // In CASH mode the full passenger selector sits at the start and one spacer pushes the
        // booking-type selector to the end. In other modes the passenger count is centred between
        // two spacers and opens its selector through the callback, with no ripple.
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
        // When a plus config is present, its two buttons (plain and Plus search) replace both the
        // search button and the member ad.
        if (plusQueryConfig != null) {
          HomePlusQueryButtons(
            plusQueryConfig = plusQueryConfig,
            onClickSearch = onClickSearch,
            onClickPlusSearch = onClickPlusSearch
          )
        } else {
          MainButton(
            stringResource(R.string.main_ticket_book_search),
            modifier = Modifier.align(Alignment.Center)
              .onGloballyPositioned {
                // Stores the size in pixels; it is converted to dp only where the ad's vertical
                // offset is computed.
                searchButtonSizes.value = it.size
              },
            onClick = onClickSearch
          )
          //会员广告
          if (memberAd != null && searchButtonSizes.value != IntSize.Zero) {
            // The ad is end-aligned and moved left by the width-based offset and up by 56% of the
            // button height. For example, a 126px-tall button at density 3 gives 70.56px, or
            // 23.52dp upward. zIndex keeps the ad drawn over the button.
            HomeSearchMemberAd(
              memberAd = memberAd,
              width = memberAdHeight,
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

/**
 * Shared shapes and brush for the home search card and its buttons.
 */
internal val HomeSearchCardOuterRadius = RoundedCornerShape(16.67.dp)
internal val HomeSearchButtonRadius = RoundedCornerShape(4.dp)
/**
 * Uses the default linearGradient start and end, so the gradient runs diagonally from the top-left
 * to the bottom-right of whatever it fills.
 */
internal val HomeSearchButtonGradient =
    Brush.linearGradient(listOf(Color(0xFF7663E1), Color(0xFF4527AB)))

internal val HomePlusOprderCardRadius = RoundedCornerShape(1.44.dp)
internal val HomePlusOprderButtonRadius = RoundedCornerShape(11.46.dp)

/**
 * The image fills the box with Fit scaling, so it keeps its proportions inside the size given by
 * the caller. The label is centred over it.
 */
@Composable
fun HomePlusQueryButtonBackground(
    @DrawableRes drawableRes: Int,
    text: String,
    modifier: Modifier = Modifier,
    // Uses the membership font in upright style; otherwise italic with the default font.
    useMembershipTabFont: Boolean = false,
) {
    Box(
        modifier = modifier,
        contentAlignment = Alignment.Center,
    ) {
        Image(
            painter = painterResource(drawableRes),
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Fit,
        )

        // Declared after the image so it draws on top. Color.Unspecified leaves the colour to the
        // surrounding text style. Long labels are cut to one line with an ellipsis.
        Text(
            text = text,
            color = Color.Unspecified,
            fontSize = 14.sp,
            fontStyle = if (useMembershipTabFont) FontStyle.Normal else FontStyle.Italic,
            // (useMembershipTabFont=false → stays null, system default)
            fontFamily = if (useMembershipTabFont) MembershipFonts.fontFamily else null,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )

    }
}

/**
 * Assembles the independent button images:
 * normal (89dp wide) + plus button (112dp wide, starting 81dp, overlapping the normal button by 8dp)
 */
@Composable
fun HomePlusQueryButtons(
    plusQueryConfig: CmsInfo,
    onClickSearch: () -> Unit,
    onClickPlusSearch: (CmsInfo) -> Unit,
) {
    val buttonHeight = 42.dp
    // Normal: 89dp; plus button 112dp; overlap 8dp; total width 193dp.
    val normalWidth = 89.dp
    val plusWidth = 112.dp
    val overlap = 8.dp
    // The search tap zone (85dp) is narrower than the normal image (89dp). The plus zone is 193 -
    // 85 = 108dp and end-aligned, so the two zones meet exactly at 85dp with no gap. The last 4dp
    // of the normal image and the 8dp overlap therefore trigger the plus action.
    val searchWidth = 85.dp
    val totalWidth = normalWidth + plusWidth - overlap
    // The configured title is trimmed, and a null or blank title falls back to the string
    // resource, so the plus button never shows an empty label.
    val plusBtnTitle = plusQueryConfig.showTitle?.trim()
        ?.takeIf { it.isNotEmpty() }
        ?: stringResource(R.string.main_plus_member_ticket_book)

    // Children are drawn in order, so the plus image covers the normal one where they overlap. The
    // two invisible click boxes come last and sit above both images.
    Box(
        modifier = Modifier
            .width(totalWidth)
            .height(buttonHeight),
    ) {
        // normal
        HomePlusQueryButtonBackground(
            R.drawable.home_book_normal,
            stringResource(R.string.main_normal_ticket_book),
            Modifier.align(Alignment.CenterStart).width(normalWidth).height(buttonHeight),
        )

        // plus: starts at CenterStart, offset by 81dp, overlapping the normal by 8dp
        HomePlusQueryButtonBackground(
            R.drawable.home_book_plus,
            plusBtnTitle,
            Modifier.align(Alignment.CenterStart)
                .offset(x = normalWidth - overlap, y = 0.dp)
                .width(plusWidth)
                .height(buttonHeight),
            useMembershipTabFont = true,
        )

        // Click area: Search card / Plus card (first 85dp triggers search, the rest triggers plus card jump)
        Box(
            Modifier
                .align(Alignment.CenterStart)
                .width(searchWidth)
                .height(buttonHeight)
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    onClick = onClickSearch
                )
        )
        // Both tap zones use indication = null, so taps give no visual feedback.
        Box(
            Modifier
                .align(Alignment.CenterEnd)
                .width(totalWidth - searchWidth)
                .height(buttonHeight)
                .clickable(interactionSource = remember { MutableInteractionSource() }, indication = null) {
                    // Hands the whole config back so the caller can act on its fields.
                    onClickPlusSearch(plusQueryConfig)
                }
        )
    }
}

@Composable
fun HomeSearchMemberAd(
    memberAd: CmsInfo?,
    width: Dp,
    modifier: Modifier = Modifier,
) {
    // Nothing is drawn or tracked when there is no ad or its type is null or blank.
    if (memberAd == null || memberAd.type.isNullOrBlank()) return
    val context = LocalContext.current
    // Keyed on the image URL and name, so the view is logged once per distinct ad rather than on
    // every recomposition.
    LaunchedEffect(memberAd.imageUrl(context), memberAd.name) {
        TrackerUtils.trackTitleView(memberAd.name)
    }
    // The request is rebuilt on each recomposition from the same URL that keys the view-tracking
    // effect.
    val request = ImageRequest.Builder(context).data(memberAd.imageUrl(context)).build()
    // A missing title becomes an empty content description.
    val showTitle = memberAd.showTitle ?: ""
    // The width is fixed by the caller and the height follows from the 5.04 ratio; a 162.6dp width
    // gives about 32.3dp of height. Crop fills that box even if the image has a different shape.
    AsyncImage(
        model = request,
        contentDescription = showTitle,
        modifier = modifier
            .width(width)
            .aspectRatio(ratio = 5.04f)
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
            ) {
                // A tap logs the title tap and the ad click, then passes the ad and the Activity
                // resolved from the context to the deep-link handler.
                TrackerUtils.trackTitleTap(memberAd.name)
                trackAdClick(trackerManager = AppInjector.trackerManager, adType = MemberAdType.INDEX)
                DeepLinkUtil.handleCmsClick(memberAd, context.findActivity())
            },
        contentScale = ContentScale.Crop,
    )
}
