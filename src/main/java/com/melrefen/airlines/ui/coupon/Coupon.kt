/*
 * Renders a coupon card in Compose. CouponItem stacks CouponItemTop, which lays the name, an
 * exclusive note and the amount over a background image, above label/value rows built with
 * CouponInfoItem for user scope, coupon number and validity. An optional usage-scope section can
 * be expanded below those rows. Date fields pass through formatDateTime before display, and the
 * expand flag drives both the arrow rotation and the section's visibility. CouponItemPreview shows
 * two sample cards, one with a very long user-scope line.
 */
package com.melrefen.airlines.ui.coupon

import android.text.Html
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.melrefen.airlines.api.model.coupon.CouponInfo
import com.melrefen.airlines.ui.compose.theme.HNAColors
import com.zalnolia.melrefen.R

/**
 * Puts a label and its value side by side with no gap between them. The label is always tealBlue,
 * and only the value's colour can be overridden, which the validity row uses to mark coupons about
 * to expire.
 */
@Composable
fun CouponInfoItem(
    title: String,
    content: String,
    modifier: Modifier = Modifier,
    contentColor: Color = HNAColors.tealBlue
) {
    Row(
        modifier = modifier
    ) {
        Text(
            text = title,
            color = HNAColors.tealBlue,
            fontSize = 12.sp
        )
        Text(
            text = content,
            color = contentColor,
            fontSize = 12.sp,
        )
    }
}

/**
 * Builds the full card. The clip comes first, so the white background and all children are cut to
 * the same 2dp rounded outline that the border draws.
 */
@Composable
fun CouponItem(
    info: CouponInfo,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier
            .clip(RoundedCornerShape(2.dp))
            .border(1.dp, HNAColors.sand, shape = RoundedCornerShape(2.dp))
            .background(Color.White)

    ) {
        CouponItemTop(info)
        Box(
            modifier = Modifier.padding(horizontal = 14.dp, vertical = 8.dp),
        ) {
            Column {
                // Missing fields fall back to empty strings, so each row still shows its prefix
                // label even when the value is absent.
                CouponInfoItem(
                    title = stringResource(R.string.coupons_user_prefix),
                    content = info.userScopeDesc ?: "",
                )
                CouponInfoItem(
                    title = stringResource(R.string.coupons_num_prefix),
                    content = info.couponid ?: "",
                )
                // With startdate "202209182020" and expirationdate "202210182020", the value reads
                // "2022.09.18 20:20 - 2022.10.18 20:20". If both dates are null, only " - " is
                // left, and willExpire switches the value to bluish.
                CouponInfoItem(
                    title = stringResource(R.string.coupons_date_range_start_prefix),
                    content = (info.startdate?.formatDateTime()
                        ?: "") + " - " + (info.expirationdate?.formatDateTime() ?: ""),
                    modifier = Modifier.padding(top = 4.dp),
                    contentColor = if (info.willExpire) HNAColors.bluish else HNAColors.tealBlue
                )
                val scopeDesc = info.scopeDesc
                // The whole scope section, toggle row included, is left out when the description
                // is null or blank. Because remember sits inside this branch, the expanded flag
                // resets to false if the section leaves composition and later returns.
                if (!scopeDesc.isNullOrBlank()) {
                    var expanded by remember { mutableStateOf(false) }
                    // Animates between 0 and 180 degrees, so the down arrow turns to point up
                    // while the section is open.
                    val arrowRotation by animateFloatAsState(targetValue = if (expanded) 180f else 0f)
                    // The click handler is on the whole row, so tapping either the label or the
                    // arrow toggles the section.
                    Row(modifier = Modifier
                        .padding(top = 14.dp)
                        .clickable { expanded = !expanded }) {
                        Text(
                            text = stringResource(R.string.coupons_range),
                            color = HNAColors.tealBlue,
                            fontSize = 12.sp
                        )
                        Image(
                            painter = painterResource(id = R.drawable.ic_arrow_down_blue),
                            contentDescription = null,
                            modifier = Modifier
                                .padding(start = 9.dp)
                                .align(Alignment.CenterVertically)
                                .rotate(arrowRotation)
                        )
                    }
                    // Html.fromHtml turns markup such as <br/> into line breaks. toString then
                    // drops any styling spans and keeps only the plain text.
                    AnimatedVisibility(visible = expanded) {
                        Text(
                            text = Html.fromHtml(info.scopeDesc)
                                .toString(),
                            color = HNAColors.tealBlue,
                            fontSize = 12.sp,
                            modifier = Modifier.padding(top = 10.dp)
                        )
                    }
                }
            }
        }
    }
}

@Preview
@Composable
fun CouponItemPreview() {
    // The sample dates use the twelve-character yyyyMMddHHmm form that formatDateTime expects.
    val info = CouponInfo(
        couponid = "137712937182379",
        subtypeName = "优惠券名称",
        userScopeDesc = "[官网及APP购票专享代金券]",
        startdate = "202209182020",
        expirationdate = "202210182020",
        scopeDesc = "当购票符合以下条件时，该卡券可用：<br/>1.航司要求:由蓝天(ZZ),CN销售,蓝天(ZZ),CN实际承运的航班;<br/>2.适用渠道：官网-中国-简体中文,蓝天APP-人民币-简体中文,蓝天APP-会员-人民币-简体中文,蓝天APP-直减-人民币-简体中文,蓝天APP-移动-人民币-简体中文;3.用券级别：每个航段用一张券;",
        exclusiveDescription = "限受益人含本人券",
        firstParagraph = "立减",
        coreParagraph = "¥50"
    )
    // This sample differs from the first only in its long userScopeDesc, to show how an
    // overflowing value line lays out.
    val info1 = CouponInfo(
        couponid = "137712937182379",
        subtypeName = "优惠券名称",
        userScopeDesc = "[官网及APP购票专享代金券官网及APP购票专享代金券官网及APP购票专享代金券官网及APP购票专享代金券官网及APP购票专享代金券]",
        startdate = "202209182020",
        expirationdate = "202210182020",
        scopeDesc = "当购票符合以下条件时，该卡券可用：<br/>1.航司要求:由蓝天(ZZ),CN销售,蓝天(ZZ),CN实际承运的航班;<br/>2.适用渠道：官网-中国-简体中文,蓝天APP-人民币-简体中文,蓝天APP-会员-人民币-简体中文,蓝天APP-直减-人民币-简体中文,蓝天APP-移动-人民币-简体中文;3.用券级别：每个航段用一张券;",
        exclusiveDescription = "限受益人含本人券",
        firstParagraph = "立减",
        coreParagraph = "¥50"
    )

    Column(
        verticalArrangement = Arrangement.spacedBy(20.dp)
    ) {
        CouponItem(info = info)
        CouponItem(info = info1)
    }
}

/**
 * The image sets the header's size through its aspect ratio; a 360dp-wide card gives about 360 /
 * 5.340909 ≈ 67.4dp of height. The Row uses matchParentSize, so it fills those bounds without
 * changing them.
 */
@Composable
fun CouponItemTop(info: CouponInfo) {
    Box {
        Image(
            painter = painterResource(id = R.drawable.bg_coupon_item_cash_normal),
            contentDescription = null,
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(5.340909f)
        )
        Row(
            modifier = Modifier
                .matchParentSize()
                .padding(horizontal = 14.dp, vertical = 8.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Weight 1f measures this column after the amount row, so it gets only the width left
            // over. A long name is squeezed here instead of pushing the amount off the card.
            Column(
                modifier = Modifier
                    .padding(end = 10.dp)
                    .weight(weight = 1f)
            ) {
                Text(
                    text = info.subtypeName ?: "",
                    color = HNAColors.tealBlue,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Bold
                )
                // The note appears only when it is present and not blank, and it is capped at two
                // lines with an ellipsis.
                info.exclusiveDescription?.takeIf(String::isNotBlank)?.let {
                    Text(
                        text = it,
                        color = HNAColors.tealBlue,
                        fontSize = 12.sp,
                        overflow = TextOverflow.Ellipsis,
                        modifier = Modifier.padding(top = 2.dp),
                        maxLines = 2
                    )
                }
            }
            // The prefix and the main amount sit side by side, each centred vertically, with the
            // amount in the larger 18sp font.
            Row {
                Text(
                    text = info.firstParagraph ?: "",
                    color = HNAColors.tealBlue,
                    fontSize = 14.sp,
                    modifier = Modifier
                        .align(Alignment.CenterVertically)
                        .padding(end = 4.dp)
                )
                Text(
                    text = info.coreParagraph ?: "",
                    color = HNAColors.tealBlue,
                    fontSize = 18.sp,
                    modifier = Modifier.align(Alignment.CenterVertically)
                )
            }
        }
    }
}

// Turns "yyyyMMddHHmm" into "yyyy.MM.dd HH:mm"; input that does not fit is returned unchanged
fun String.formatDateTime(): String {
    // A blank string is returned as it is, without attempting any slicing.
    if (this.isBlank()) return this
    // A string shorter than 12 characters makes substring throw, so the catch returns it
    // unchanged; "20220918", for example, fails at the hour slice. Characters are not checked to
    // be digits, and anything past the twelfth is dropped, so "202209182020XX" still becomes
    // "2022.09.18 20:20".
    return try {
        this.substring(0, 4) + "." +
                substring(4, 6) + "." +
                substring(6, 8) +
                " " +
                substring(8, 10) +
                ":" +
                substring(10, 12)
    } catch (e: Exception) {
        this
    }
}
