/*
 * Draws a card that summarizes flight legs the user has already picked, and can fold away all but
 * the first leg. SelectedPreviousFlightBanner fades the card in only when the list has legs and
 * passes the list on to the content composable. The content keeps a saved expanded flag, always
 * shows the first leg and shows the other legs only while expanded. Each leg goes through LegRow,
 * which builds a title line, a date and route line, and stop or transfer rows while details are
 * shown, and BannerTag draws the bordered labels.
 */
package com.melrefen.airlines.ui.flight.result

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.melrefen.airlines.ui.compose.theme.HNAColors
import wendu.dsbridge.R

/**
 * 已选去程简要信息Banner
 */

@Composable
fun SelectedPreviousFlightBanner(
    legs: List<SelectedPreviousFlightState>,
    modifier: Modifier = Modifier,
) {
    // When the list turns empty, this fades the whole card out. While it fades, the content is
    // still composed, and it copes with an empty list because it reads the first leg with
    // firstOrNull.
    AnimatedVisibility(
        visible = legs.isNotEmpty(),
        enter = fadeIn(),
        exit = fadeOut(),
    ) {
        SelectedPreviousFlightBannerContent(legs, modifier)
    }
}

@Composable
private fun SelectedPreviousFlightBannerContent(
    legs: List<SelectedPreviousFlightState>,
    modifier: Modifier = Modifier,
) {
    // Drives both whether tapping works and how each LegRow is called.
    val isMulti = legs.size > 1

    // The saved state is keyed by the first leg's title paired with the leg count, so a change to
    // either one, such as going from 1 leg to 2, throws away the old flag and starts expanded
    // again.
    val first = legs.firstOrNull()
    //是否展开状态
    var isExpanded by rememberSaveable(
        first?.title to legs.size,
    ) { mutableStateOf(true) }
    // With several legs the card can always be toggled. With one leg, it can be toggled only if
    // that leg's isExpandable is true. For example, the domestic preview has false, so it gets no
    // tap handler and no arrow, while the international preview has true and gets both.
    val canToggle = if (isMulti) {
        legs.size > 1
    } else {
        legs.firstOrNull()?.isExpandable == true
    }

    Column(
        modifier = modifier
            .padding(horizontal = 12.dp)
            .fillMaxWidth()
            .clip(RoundedCornerShape(8.dp))
            .background(Brush.verticalGradient(listOf(HNAColors.rosewood, HNAColors.chalk)))
            .border(
                1.dp,
                HNAColors.sky,
                RoundedCornerShape(8.dp),
            )
            .then(
                if (canToggle) {
                    // The whole card is the tap target, and indication = null shows no ripple. The
                    // interaction source is remembered so it survives recomposition.
                    Modifier.clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                    ) { isExpanded = !isExpanded }
                } else {
                    // Modifier on its own leaves the chain unchanged, so a card that can't be
                    // toggled gets no click handling.
                    Modifier
                },
            )
            .padding(horizontal = 12.dp, vertical = 10.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The legs column takes weight 1f, so it fills the width left over after the arrow at the
        // end.
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Column(
                modifier = Modifier.weight(1f),
            ) {
                // The first leg is always shown, but its route details still follow isExpanded, so
                // collapsing hides them as well.
                legs.firstOrNull()?.let { LegRow(it, isMulti, isExpanded) }

                // This expands or shrinks over 300 ms, together with a fade.
                if (legs.size > 1) {
                    AnimatedVisibility(
                        visible = isExpanded,
                        enter = expandVertically(animationSpec = tween(300)) + fadeIn(),
                        exit = shrinkVertically(animationSpec = tween(300)) + fadeOut(),
                    ) {
                        Column(
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start,
                        ) {
                            // drop(1) skips the leg already drawn above, and a 20dp spacer goes
                            // before each remaining leg.
                            legs.drop(1).forEach { leg ->
                                Spacer(modifier = Modifier.height(20.dp))
                                LegRow(leg = leg, isMulti = isMulti, showDetails = isExpanded)
                            }
                        }
                    }
                }
            }

            // 展开/收起箭头指示器
            if (canToggle) {
                // The arrow turns to 180 degrees when expanded and back to 0 when collapsed,
                // animating between the two with the default spec.
                val rotation by animateFloatAsState(
                    targetValue = if (isExpanded) 180f else 0f,
                )
                Image(
                    painter = painterResource(id = R.drawable.ic_arrow_down_blue),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(start = 10.dp)
                        .rotate(rotation),
                )
            }
        }
    }
}

/**
 * Draws one leg as two fixed lines, followed by route detail rows that can fold away.
 */
@Composable
private fun LegRow(
    leg: SelectedPreviousFlightState,
    isMulti: Boolean,
    showDetails: Boolean,
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {

        // 第一行：标签 + 舱等 + 价格
        Row(
            verticalAlignment = Alignment.CenterVertically,
        ) {
            BannerTag(text = leg.title, textColor = HNAColors.reddish)
            Spacer(modifier = Modifier.width(8.dp))

            // With a price this joins cabin and price with two spaces, for example "经济舱Y
            // ¥599（单人不含税）". With a null price it shows the cabin text alone.
            val titleText: String = if (leg.priceText != null) {
                leg.cabinText + "  " + leg.priceText
            } else {
                leg.cabinText
            }
            Text(
                text = titleText,
                color = HNAColors.peacock,
                fontSize = 12.sp,
                fontWeight = FontWeight.Medium,
            )
        }

        Spacer(modifier = Modifier.height(6.dp))

        // 第二行：日期 + 时间区间 + 跨天标签 + 航线
        Row(
            verticalAlignment = Alignment.Top,
        ) {
            // Gives text such as "2026-07-30  08:10-12:10".
            Text(
                text = "${leg.date}  ${leg.depTime}-${leg.arrTime}",
                color = HNAColors.peacock,
                fontSize = 12.sp,
            )
            // The cross-day label, for example "+1", is drawn only when not null. It uses 9sp
            // text, moved 2dp up, so it sits raised beside the arrival time.
            leg.acrossDayLabel?.let { label ->
                Text(
                    text = label,
                    modifier = Modifier
                        .padding(start = 2.dp)
                        .offset(y = (-2).dp),
                    color = HNAColors.ocher,
                    fontSize = 9.sp,
                    fontWeight = FontWeight.Normal,
                )
            }
            // This spacer is added whether or not the cross-day label is shown.
            Spacer(modifier = Modifier.width(6.dp))
            Text(
                text = leg.routeText,
                color = HNAColors.peacock,
                fontSize = 12.sp,
            )
        }

        // 路线详情（经停/中转）
        AnimatedVisibility(
            visible = showDetails && leg.routeDetails.isNotEmpty(),
            enter = expandVertically(animationSpec = tween(300)) + fadeIn(),
            exit = shrinkVertically(animationSpec = tween(300)) + fadeOut(),
        ) {
            // These rows appear only when details are shown and the leg has at least one route
            // detail item.
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                leg.routeDetails.forEach { item ->
                    val (tag, desc) = when (item.type) {
                        // Because this when is used as an expression, it must cover every
                        // RouteDetailType, so a new type needs its own branch. The tag is a fixed
                        // label and the description comes from a format resource filled with the
                        // place name and the duration.
                        RouteDetailType.STOP -> "经停" to stringResource(
                            R.string.selected_previous_flight_stop_format,
                            item.placeName,
                            item.durationText,
                        )

                        RouteDetailType.TRANSFER -> "中转" to stringResource(
                            R.string.selected_previous_flight_transfer_format,
                            item.placeName,
                            item.durationText,
                        )
                    }
                    Row(
                        modifier = Modifier.padding(top = 6.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // Route tags pass a smaller 10sp font than the 12sp default used for the
                        // leg title tag.
                        BannerTag(text = tag, textColor = HNAColors.routeTagText, fontSize = 10.sp)
                        Spacer(modifier = Modifier.width(6.dp))
                        Text(
                            text = desc,
                            color = HNAColors.slate,
                            fontSize = 10.sp,
                        )
                        // Offsite transfers add one more text resource after the description.
                        if (item.isOffsiteTransfer) {
                            Spacer(modifier = Modifier.width(6.dp))
                            Text(
                                text = stringResource(R.string.ticket_book__query_transit_same),
                                color = HNAColors.slate,
                                fontSize = 10.sp,
                            )
                        }
                    }
                }
            }
        }
    }
}

/**
 * One leg with a price, no cross-day label, no details and isExpandable false, so no arrow and no
 * tap handling.
 */
@Preview(showBackground = true)
@Composable
private fun SelectedPreviousFlightBannerDomesticPreview() {
    SelectedPreviousFlightBanner(
        listOf(
            SelectedPreviousFlightState(
                "已选去程",
                "经济舱Y",
                "¥599（单人不含税）",
                "2026-07-30",
                "08:10",
                "12:10",
                null,
                "北京首都T2-->广州T3",
                emptyList(),
                false,
            ),
        ),
    )
}

@Preview(showBackground = true)
@Composable
private fun SelectedPreviousFlightBannerInternationalPreview() {
    // A STOP item and an offsite TRANSFER item. Because isExpandable is true and the card starts
    // expanded, both detail rows show at first.
    val routeDetails = listOf(
        RouteDetailItem(RouteDetailType.STOP, "武汉", "1h30m"),
        RouteDetailItem(RouteDetailType.TRANSFER, "上海", "2h00m", true),
    )
    SelectedPreviousFlightBanner(
        listOf(
            SelectedPreviousFlightState(
                "已选去程",
                "经济舱Y",
                null,
                "2026-07-30",
                "08:10",
                "12:10",
                "+1",
                "北京首都T2-->广州T3",
                routeDetails,
                true,
            ),
        ),
    )
}

@Preview(showBackground = true)
@Composable
private fun SelectedPreviousFlightBannerMultiTripPreview() {
    // Two legs make isMulti true, so the card can be toggled even though each leg has isExpandable
    // false. The second leg shows only while expanded.
    SelectedPreviousFlightBanner(
        listOf(
            SelectedPreviousFlightState(
                "已选第1程",
                "经济舱Y",
                "¥599（单人不含税）",
                "2026-07-30",
                "08:10",
                "12:10",
                null,
                "海口-->北京",
                emptyList(),
                false,
            ),
            SelectedPreviousFlightState(
                "已选第2程",
                "经济舱Y",
                "¥899（单人不含税）",
                "2026-08-02",
                "14:20",
                "17:40",
                null,
                "北京-->广州",
                emptyList(),
                false,
            ),
        ),
    )
}

/**
 * Wraps the text in a 1dp sky-coloured border with 4dp corners and small padding. The font size
 * defaults to 12sp unless the caller passes another.
 */
@Composable
private fun BannerTag(text: String, textColor: Color, fontSize: TextUnit = 12.sp) {
    Box(
        modifier = Modifier
            .border(1.dp, HNAColors.sky, RoundedCornerShape(4.dp))
            .padding(horizontal = 6.dp, vertical = 2.dp),
    ) {
        Text(
            text = text,
            color = textColor,
            fontSize = fontSize,
            fontWeight = FontWeight.Medium,
        )
    }
}
