package com.melrefen.airlines.ui.home

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.melrefen.airlines.common.DeepLinkUtil
import com.melrefen.airlines.di.AppInjector
import com.melrefen.airlines.repo.response.CmsInfo
import com.melrefen.airlines.tracker.TrackerUtils
import com.melrefen.airlines.ui.compose.MembershipFonts
import com.melrefen.airlines.ui.user.MemberAdType
import com.melrefen.airlines.ui.user.trackAdClick
import com.zalnolia.melrefen.R
import com.zalnolia.hnairlib.utils.findActivity

internal val HomeSearchCardOuterRadius = RoundedCornerShape(16.67.dp)
internal val HomeSearchButtonRadius = RoundedCornerShape(4.dp)
internal val HomeSearchButtonGradient =
    Brush.linearGradient(listOf(Color(0xFF7663E1), Color(0xFF4527AB)))

internal val HomePlusOprderCardRadius = RoundedCornerShape(1.44.dp)
internal val HomePlusOprderButtonRadius = RoundedCornerShape(11.46.dp)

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

        // With an unspecified color, the text takes its color from the surrounding text style and
        // content color.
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
    // This is narrower than the 89dp normal image, so the click boundary falls inside the 8dp
    // overlap (81dp to 89dp). Touches from 81dp to 85dp go to search, and from 85dp to 89dp go to
    // plus.
    val searchWidth = 85.dp
    // The outer Box must cover the offset plus image too. Otherwise the plus image and the
    // end-aligned click area would be positioned against a narrower box.
    val totalWidth = normalWidth + plusWidth - overlap
    // A null, empty or whitespace-only title falls back to the localized default label.
    val plusBtnTitle = plusQueryConfig.showTitle?.trim()
        ?.takeIf { it.isNotEmpty() }
        ?: stringResource(R.string.main_plus_member_ticket_book)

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
        // Aligned to the end with width 193 − 85 = 108dp, this area spans 85dp to 193dp, so the
        // two click areas meet exactly with no gap. The click boxes are declared after both
        // images, so they sit on top and receive the touches.
        Box(
            Modifier
                .align(Alignment.CenterEnd)
                .width(totalWidth - searchWidth)
                .height(buttonHeight)
                .clickable(interactionSource = remember { MutableInteractionSource() }, indication = null) {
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
    // A missing ad, or one with a null or blank type, renders nothing and records no view.
    if (memberAd == null || memberAd.type.isNullOrBlank()) return
    val context = LocalContext.current
    // Keyed on image URL and name, so the view is tracked once per distinct ad, not on every
    // recomposition.
    LaunchedEffect(memberAd.imageUrl(context), memberAd.name) {
        TrackerUtils.trackTitleView(title = memberAd.name)
    }
    val request = ImageRequest.Builder(context).data(memberAd.imageUrl(context)).build()
    val showTitle = memberAd.showTitle ?: ""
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
                // Both tracking calls run before the deep-link handling starts navigation.
                TrackerUtils.trackTitleTap(title = memberAd.name)
                trackAdClick(trackerManager = AppInjector.trackerManager, type = MemberAdType.INDEX)
                DeepLinkUtil.handleCmsClick(memberAd, findActivity(context))
            },
        contentScale = ContentScale.Crop,
    )
}
