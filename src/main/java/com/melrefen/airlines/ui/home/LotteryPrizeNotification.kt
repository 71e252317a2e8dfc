/*
 * Shows a lottery-prize popup card: a background image with a header image, a prize panel and a
 * close icon layered over it. The public composable builds the outer stack and passes the prize
 * and confirm callback down to the private panel. The panel uses ConstraintLayout to place the
 * prize name, amount, currency unit, activity period and a detail button on a background image.
 * Tapping the button calls onConfirm with the same prize, and tapping the close icon calls
 * onClose.
 */
package com.melrefen.airlines.ui.home

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import com.melrefen.airlines.data.model.activity.LotteryPrize
import com.melrefen.airlines.ui.compose.theme.HNAColors
import wendu.dsbridge.R

/**
 * Both callbacks default to no-ops, so the card can be shown without wiring them, as the previews
 * do.
 */
@Composable
fun LotteryPrizeNotification(
    prize: LotteryPrize,
    onConfirm: (LotteryPrize) -> Unit = {},
    onClose: () -> Unit = {},
) {
    // The background image is drawn first, so the column after it paints on top; the column's 76dp
    // top padding sets where the header begins on that background. The close icon's padding comes
    // after clickable, so the 40dp by 20dp padding counts as part of its tap area. With indication
    // set to null, a tap shows no ripple.
    Box(
        modifier = Modifier.fillMaxWidth(),
        contentAlignment = Alignment.Center,
    ) {
        // 背景图
        Image(
            painter = painterResource(id = R.drawable.prize_bg),
            contentDescription = "",
            modifier = Modifier.wrapContentSize(),
            contentScale = ContentScale.Fit,
        )

        // 前景内容
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 76.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // 标题头
            Image(
                painter = painterResource(id = R.drawable.prize_header),
                contentDescription = stringResource(R.string.prize_winner),
                modifier = Modifier.wrapContentSize(),
            )

            // 奖品展示区域
            LotteryPrizeNotificationContent(
                prize = prize,
                modifier = Modifier
                    .wrapContentSize()
                    .padding(horizontal = 48.dp),
                onConfirm = onConfirm,
            )

            // 关闭按钮
            Image(
                painter = painterResource(id = R.drawable.ic_close_circle_gray),
                contentDescription = "Close",
                modifier = Modifier
                    .wrapContentSize()
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                        onClick = onClose,
                    )
                    .padding(horizontal = 40.dp, vertical = 20.dp),
            )
        }
    }
}

/**
 * Splits activityPeriod at its first dash into a start and an end for the period string. For
 * example, "0701-0707" gives "0701" and "0707". A value with no dash gives the whole string as the
 * start and an empty end, because substringAfter's fallback here is "".
 */
@Composable
private fun LotteryPrizeNotificationContent(
    prize: LotteryPrize,
    modifier: Modifier,
    onConfirm: (LotteryPrize) -> Unit,
) {
    ConstraintLayout(
        modifier = modifier,
    ) {
        // The reference named guideLine is attached to the panel's shape background image.
        val (guideLine, prizeLevelBg, prizeName, prizeMum, prizeUnit, activityName, detailButton) = createRefs()

        // 形状背景
        Image(
            painter = painterResource(id = R.drawable.prize_content_bg),
            contentDescription = prize.prizeName,
            modifier = Modifier.constrainAs(guideLine) {
                // The background is centred across the panel and pinned to its top; it has no
                // bottom constraint, so it keeps its own height.
                start.linkTo(parent.start)
                top.linkTo(parent.top)
                end.linkTo(parent.end)
            },
        )

        // 等级标签
        Image(
            painter = painterResource(id = R.drawable.prize_level_bg),
            contentDescription = prize.prizeName,
            modifier = Modifier.constrainAs(prizeLevelBg) {
                // The level label uses the same constraints as the background, so the two overlap
                // at the top and share a centre line.
                start.linkTo(parent.start)
                top.linkTo(parent.top)
                end.linkTo(parent.end)
            },
        )

        // 标题
        Text(
            text = prize.prizeName,
            modifier = Modifier.constrainAs(prizeName) {
                // Linking all four sides to the label centres the prize name inside it on both
                // axes. With maxLines of 1 and no overflow setting, long names are clipped rather
                // than ellipsized.
                start.linkTo(prizeLevelBg.start)
                top.linkTo(prizeLevelBg.top)
                end.linkTo(prizeLevelBg.end)
                bottom.linkTo(prizeLevelBg.bottom)
            },
            fontSize = 15.sp,
            color = HNAColors.oat,
            fontWeight = FontWeight.Medium,
            maxLines = 1,
        )

        // 金额
        Text(
            text = prize.amount ?: "",
            modifier = Modifier
                .wrapContentWidth()
                .constrainAs(prizeMum) {
                    // preferredWrapContent lets the amount shrink to the space between the 30dp
                    // side margins. A long value such as "48888881" at 52sp is then cut off with
                    // an ellipsis instead of widening the panel.
                    width = Dimension.preferredWrapContent
                    top.linkTo(prizeName.bottom)
                    start.linkTo(parent.start, 30.dp)
                    end.linkTo(parent.end, 30.dp)
                    // The amount is constrained between the name above and the period text below,
                    // so it is centred vertically in that gap.
                    bottom.linkTo(activityName.top)
                },
            fontSize = 52.sp,
            color = HNAColors.gold,
            fontWeight = FontWeight.W600,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
        )

        // 单位
        Text(
            text = stringResource(R.string.unit_rmb),
            modifier = Modifier.constrainAs(prizeUnit) {
                // The unit has only a start and a bottom link. It sits 5dp after the amount's end
                // and has no end bound.
                start.linkTo(prizeMum.end, 5.dp)
                // The unit's bottom sits 10dp above the amount's bottom, lifting the smaller 16sp
                // text toward the amount's baseline.
                bottom.linkTo(prizeMum.bottom, 10.dp)
            },
            fontSize = 16.sp,
            color = HNAColors.gold,
            fontWeight = FontWeight.W600,
            maxLines = 1,
        )

        // 活动时段
        Text(
            text = stringResource(
                R.string.prize_activity_periods,
                prize.activityPeriod.substringBefore("-").trim(),
                prize.activityPeriod.substringAfter("-", "").trim(),
            ),
            modifier = Modifier.constrainAs(activityName) {
                // The period text sits 10dp above the button and is centred over the button's
                // width. preferredWrapContent lets it ellipsize within that width.
                bottom.linkTo(detailButton.top, 10.dp)
                start.linkTo(detailButton.start)
                end.linkTo(detailButton.end)
                width = Dimension.preferredWrapContent
            },
            fontSize = 13.sp,
            color = HNAColors.oat,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
        )

        // The button passes the prize it was built with to onConfirm. Its shape rounds the
        // top-start and bottom-end corners by 50% and the other two by only 2%.
        TextButton(
            onClick = { onConfirm(prize) },
            modifier = Modifier
                .constrainAs(detailButton) {
                    // The button anchors the bottom of the stack: the period text hangs from it,
                    // and the amount is placed between the name and that text.
                    start.linkTo(parent.start, 36.dp)
                    end.linkTo(parent.end, 36.dp)
                    bottom.linkTo(parent.bottom, 35.dp)
                    // fillToConstraints stretches the button to the parent width minus 36dp on
                    // each side.
                    width = Dimension.fillToConstraints
                },
            colors = ButtonDefaults.textButtonColors(
                backgroundColor = HNAColors.lightSilver,
                contentColor = colorResource(id = R.color.white),
                disabledContentColor = colorResource(id = R.color.white),
            ),
            shape = RoundedCornerShape(
                topStartPercent = 50,
                topEndPercent = 2,
                bottomEndPercent = 50,
                bottomStartPercent = 2,
            ),
            contentPadding = PaddingValues(
                vertical = 12.dp,
            ),
        ) {
            // The label takes its white colour from the button's contentColor.
            Text(
                text = stringResource(R.string.prize_view_detail),
                fontSize = 16.sp,
                fontWeight = FontWeight.W600,
            )
        }
    }
}

/**
 * Renders the card on the default preview device with sample data and a six-digit amount.
 */
@Preview(showBackground = true)
@Composable
fun LotteryPrizeNotificationPreview() {
    LotteryPrizeNotification(
        prize = LotteryPrize(
            activityId = 1L,
            activityName = "周周抽奖活动",
            activityPeriod = "0701-0707",
            prizeCode = "l1",
            level = "一等奖",
            prizeName = "周周抽奖活动",
            amount = "488881",
        ),
    )
}

/**
 * Renders the same card on a 673dp by 841dp device spec with an eight-digit amount, which
 * exercises the width-limited amount text.
 */
@Preview(showBackground = true, device = "spec:width=673dp,height=841dp,dpi=480")
@Composable
fun LotteryPrizeNotificationPreviewFoldable() {
    LotteryPrizeNotification(
        prize = LotteryPrize(
            activityId = 1L,
            activityName = "周周抽奖活动",
            activityPeriod = "0701-0707",
            prizeCode = "l1",
            level = "一等奖",
            prizeName = "周周抽奖活动",
            amount = "48888881",
        ),
    )
}
