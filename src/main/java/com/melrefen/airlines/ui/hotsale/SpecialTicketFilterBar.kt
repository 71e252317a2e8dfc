/*
 * Draws a bottom filter bar with three equal-width items for price sort, discount sort and week
 * range. A shared private item composable draws each one and swaps its icon and text colour on a
 * selection flag. The bar keeps no state of its own: it reads a SpecialTicketFilterState and
 * passes taps to the caller's callbacks, so labels and highlights change only when the caller
 * supplies a new state. The week item is always highlighted.
 */
package com.melrefen.airlines.ui.hotsale

import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.melrefen.airlines.ui.compose.theme.HNAColors
import com.zalnolia.melrefen.R

/**
 * 底部吸顶筛选栏中的单个滤镜项
 *
 *
 * @param iconRes       图标资源
 * @param label         文字标签
 * @param isSelected    是否高亮
 * @param onClick       点击回调
 * @param selectedIconRes Selected icon
 */
@Composable
private fun CycleFilterItem(
    @DrawableRes iconRes: Int,
    @DrawableRes selectedIconRes: Int,
    label: String,
    isSelected: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Selected items get silverGrey text and unselected ones lavender; the icon below switches on
    // the same flag.
    val textColor = if (isSelected) HNAColors.silverGrey else HNAColors.lavender

    // A remembered interaction source with a null indication makes the whole column tappable with
    // no ripple, and the vertical padding enlarges the touch area.
    Column(
        modifier = modifier
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = onClick,
            )
            .padding(vertical = 8.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Color.Unspecified keeps the drawable's own colours instead of tinting them, and the icon
        // carries no accessibility text, leaving the label to describe the item.
        Icon(
            painter = painterResource(id = if (isSelected) selectedIconRes else iconRes),
            contentDescription = null,
            modifier = Modifier.size(24.dp),
            tint = Color.Unspecified,
        )
        // maxLines = 1 keeps each label on one line, so a long label is cut off rather than
        // wrapped.
        Text(
            text = label,
            modifier = Modifier.padding(top = 4.dp),
            color = textColor,
            fontSize = 10.sp,
            textAlign = TextAlign.Center,
            maxLines = 1,
        )
    }
}

/**
 * 底部吸顶筛选栏（可供外部复用）
 *
 *
 * @param filterState   当前筛选状态
 * @param onPriceClick  "价格" 点击回调
 * @param onDiscountClick "折扣排序" 点击回调
 * @param onWeekClick   "周列表" 点击回调
 */
@Composable
fun SpecialTicketFilterBar(
    filterState: SpecialTicketFilterState,
    onPriceClick: () -> Unit,
    onDiscountClick: () -> Unit,
    onWeekClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Modifier order matters here: clip comes before background so the white fill takes the
    // rounded top corners. navigationBarsPadding comes after background so the white extends
    // behind the system navigation bar while the items sit above it. Every child uses weight(1f),
    // so the three items split the width equally and SpaceBetween has no spare space left to
    // spread.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clip(filterBarShape)
            .background(HNAColors.white)
            .navigationBarsPadding()
            .padding(horizontal = 4.dp, vertical = 4.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // ① 价格
        CycleFilterItem(
            iconRes = R.drawable.price_conditional_normal,
            selectedIconRes = R.drawable.price_conditional_selected,
            label = resolvePriceLabel(filterState.priceSort),
            isSelected = filterState.priceSort != CycleSortState.DEFAULT,
            onClick = onPriceClick,
            modifier = Modifier.weight(1f),

        )
        // ② 折扣排序
        CycleFilterItem(
            iconRes = R.drawable.icon_special_ticket_discount,
            selectedIconRes = R.drawable.icon_special_ticket_discount_on,
            label = resolveDiscountLabel(filterState.discountSort),
            isSelected = filterState.discountSort != CycleSortState.DEFAULT,
            onClick = onDiscountClick,
            modifier = Modifier.weight(1f),
        )
        // ③ 周列表
        CycleFilterItem(
            iconRes = R.drawable.duration_normal,
            selectedIconRes = R.drawable.duration_selected,
            label = filterState.weekRange.key,
            isSelected = true,
            onClick = onWeekClick,
            modifier = Modifier.weight(1f),
        )
    }
}

/**
 * This when has no else branch, so a new CycleSortState constant needs a branch here and in
 * resolvePriceLabel. The function is composable because stringResource reads the current
 * resources.
 */
@Composable
private fun resolveDiscountLabel(state: CycleSortState): String {
    return when (state) {
        CycleSortState.DEFAULT -> stringResource(R.string.home__index__special_filter_discount)
        CycleSortState.ASC -> stringResource(R.string.home__index__special_filter_discount_asc)
        CycleSortState.DESC -> stringResource(R.string.home__index__special_filter_discount_desc)
    }
}

/**
 * With the default state, priceSort is ASC, so the bar starts with the ascending price label and
 * the price item highlighted.
 */
@Composable
private fun resolvePriceLabel(state: CycleSortState): String {
    return when (state) {
        CycleSortState.DEFAULT -> stringResource(R.string.home__index__special_filter_price)
        CycleSortState.ASC -> stringResource(R.string.home__index__special_filter_price_asc)
        CycleSortState.DESC -> stringResource(R.string.home__index__special_filter_price_desc)
    }
}

/**
 * Only the two top corners are rounded, by 20dp, because the bar rests on the bottom edge.
 */
private val filterBarShape = RoundedCornerShape(
    topStart = 20.dp,
    topEnd = 20.dp,
    bottomStart = 0.dp,
    bottomEnd = 0.dp,
)
