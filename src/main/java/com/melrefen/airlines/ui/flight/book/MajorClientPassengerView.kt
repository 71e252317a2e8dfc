/*
 * Renders a passenger-picking screen: a spinner while loading, a hint when there are no
 * passengers, or a scrollable list of passenger cards with a confirm button under it. Each card
 * has a header checkbox and one checkbox for each identity document. No selection state is kept
 * here. Every tap goes out through the single onCardSelectionChanged callback as (passenger, card,
 * new checked value), so the caller must supply a new uiState before any checkbox image changes.
 * The three previews at the end show the empty, loading and populated states.
 */
package com.melrefen.airlines.ui.flight.book

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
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
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.melrefen.airlines.ui.component.DashedLine
import com.zalnolia.melrefen.R

/**
 * Chooses one of three states from uiState, and isLoading is checked before the passenger list.
 * Example: isLoading = true with two passengers still shows only the spinner.
 */
@Composable
internal fun MajorClientPassengerView(
    uiState: MajorClientPassengerUIState,
    onCardSelectionChanged: (PassengerWrapperUIState, CardUIState, Boolean) -> Unit,
    onConfirmBtnClick: () -> Unit = {},
) {
    // The Column fills the screen, so weight(1f) on whichever child comes first lets that child
    // take all height the other children leave free.
    Column(
        modifier =
            Modifier
                .fillMaxSize()
                .background(colorResource(id = R.color.color_trip_bg)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        if (uiState.isLoading) {
            LoadingView(modifier = Modifier.weight(1f))
        } else {
            // An empty passenger list shows the hint and no confirm button, so onConfirmBtnClick
            // cannot fire with nothing to confirm.
            if (uiState.passengers.isEmpty()) {
                EmptyView(modifier = Modifier.weight(1f))
            } else {
                // The Box's weight takes the height left over after the button is measured, which
                // keeps the button pinned at the bottom while the list scrolls above it.
                Box(
                    modifier = Modifier
                        .weight(1f)
                        .fillMaxWidth()
                ) {
                    // The 70.dp bottom content padding adds scrollable space after the last card,
                    // on top of the 8.dp spacer that follows each item.
                    LazyColumn(
                        modifier = Modifier.fillMaxSize(),
                        contentPadding = PaddingValues(
                            start = 16.dp,
                            top = 16.dp,
                            end = 16.dp,
                            bottom = 70.dp
                        )
                    ) {
                        // The Spacer is emitted inside every item, including the last one, so the
                        // gaps travel with each row and need no separate spacer items.
                        items(
                            items = uiState.passengers,
                            itemContent = { item ->
                                PassengerItem(item, onCardSelectionChanged)
                                Spacer(modifier = Modifier.height(8.dp))
                            }
                        )
                    }

                }

                // The button is not disabled when nothing is selected, so the caller has to deal
                // with an empty selection in onConfirmBtnClick.
                Button(
                    onClick = onConfirmBtnClick,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 12.dp, vertical = 12.dp)
                        .height(48.dp),
                    shape = RoundedCornerShape(24.dp),
                    colors = ButtonDefaults.buttonColors(
                        backgroundColor = Color(0xFFE33B35)
                    ),
                    content = {
                        Text(
                            text = "确定",
                            modifier = Modifier.fillMaxWidth(),
                            color = Color.White,
                            fontSize = 16.sp,
                            fontWeight = FontWeight.Normal,
                            textAlign = TextAlign.Center,
                        )
                    }
                )
            }
        }
    }
}

/**
 * Takes its height from the caller's modifier (weight in the parent Column) and centres a 48.dp
 * spinner inside it.
 */
@Composable
private fun LoadingView(modifier: Modifier = Modifier) {
    Box(
        modifier = modifier.fillMaxWidth(),
        contentAlignment = Alignment.Center
    ) {
        CircularProgressIndicator(
            modifier = Modifier.size(48.dp),
            color = Color(0xFFE33B35)
        )
    }
}

/**
 * The caller's modifier comes first, so the weighted height applies before the 80.dp vertical
 * padding. The content then sits near the top of that area, not in its centre.
 */
@Composable
private fun EmptyView(modifier: Modifier = Modifier) {
    Box(
        modifier = modifier
            .fillMaxWidth()
            .padding(vertical = 80.dp)
    ) {
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Height is fixed at 100.dp, and wrapContentSize lets the drawable keep its own width
            // and aspect ratio inside that height.
            Image(
                painter = painterResource(id = R.drawable.ic_empty_major_client),
                contentDescription = null,
                modifier = Modifier
                    .height(100.dp)
                    .wrapContentSize(),
            )
            Spacer(modifier = Modifier.height(16.dp))
            Text(
                text = "请去我的-大客户专区-家庭出行-家庭成员管理维护信息",
                modifier = Modifier.padding(horizontal = 32.dp),
                color = Color(0xFF000000),
                fontSize = 16.sp,
                textAlign = TextAlign.Center,
            )
        }
    }

}


/**
 * Lays out one white rounded card: a header row (selection box, name, type tag), a DashedLine
 * separator, then one row for each document from IdInfoRow.
 */
@Composable
private fun PassengerItem(
    state: PassengerWrapperUIState,
    onCardSelectionChanged: (PassengerWrapperUIState, CardUIState, Boolean) -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.White, RoundedCornerShape(12.dp))
            .padding(vertical = 2.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // 第一行：Name和PassengerType Tag
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 16.dp, top = 12.dp, end = 16.dp, bottom = 7.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            // The header box shows state.isSelected but acts on a single card. It picks the first
            // card already selected, or else the first card. Example: cards [A off, B on] sends B,
            // and cards [A off, B off] sends A.
            CustomCheckbox(
                checked = state.isSelected,
                onCheckedChange = { isChecked ->
                    // 找到要操作的卡片状态
                    // 优先选择已选中的，如果都没选中，则默认选第一个
                    val targetCard = state.cards.find { it.isSelected } ?: state.cards.firstOrNull()
                    if (targetCard != null) {
                        // A passenger with an empty cards list gets no callback, so tapping its
                        // header box does nothing.
                        onCardSelectionChanged(state, targetCard, isChecked)
                    }
                },
                checkedDrawable = R.drawable.invite_member_selected,
                uncheckedDrawable = R.drawable.invite_member_unselected,
                modifier = Modifier.size(16.dp)
            )
            // weight(1f) fills the space between the box and the right edge, so the tag stays next
            // to the name and does not move to the far end.
            Row(
                modifier = Modifier
                    .weight(1f)
                    .padding(horizontal = 8.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                // weight(1f, false) lets the name shrink but not grow. A long name is cut with an
                // ellipsis on one line, and the tag after it stays visible.
                Text(
                    text = if (state.needEnglishName) state.fullNameEn else state.fullNameCn,
                    modifier = Modifier.weight(1f, false),
                    style = MaterialTheme.typography.subtitle2,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
                Spacer(modifier = Modifier.width(4.dp))
                // 乘客类型标签
                PassengerTypeTag(state)
            }
        }

        // 我们使用自定义的背对背半圆实现
        DashedLine()

        // 第二行：证件信息
        IdInfoRow(state, onCardSelectionChanged)
    }
}

/**
 * Stateless: it shows whichever drawable matches checked and reports the flipped value. The image
 * changes only when the caller passes a new checked value.
 */
@Composable
private fun CustomCheckbox(
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    @DrawableRes checkedDrawable: Int = R.drawable.checkbox_checked,
    @DrawableRes uncheckedDrawable: Int = R.drawable.checkbox_unchecked,
    modifier: Modifier = Modifier.size(14.dp)
) {
    // The drawable ids default to the plain checkbox pair, and the header row overrides them with
    // its own pair.
    val drawableId = if (checked) checkedDrawable else uncheckedDrawable

    // contentDescription is null, so the image has no spoken label, and clickable is the only way
    // to change the state.
    Image(
        painter = painterResource(id = drawableId),
        contentDescription = null,
        modifier = modifier
            .size(24.dp)
            .clickable {
                // Sends the inverse of the value it was given, not a stored one, so two quick taps
                // before recomposition both send the same value.
                onCheckedChange(!checked)
            }
    )
}

/**
 * Maps passengerType to a background colour and a label image with the same three-way split:
 * "INF", "CHD", and anything else, including "ADT" or an unknown code, which uses the adult
 * resources.
 */
@Composable
private fun PassengerTypeTag(state: PassengerWrapperUIState) {
    // The background colour is used only by the self label below, and the type image ignores it.
    val backgroundColor = when (state.passengerType) {
        "INF" -> colorResource(id = R.color.ticket_major_passenger_infant_background)
        "CHD" -> colorResource(id = R.color.ticket_major_passenger_child_background)
        else -> colorResource(id = R.color.ticket_major_passenger_adult_background)
    }
    val iconId = when (state.passengerType) {
        "INF" -> R.drawable.icon_label_rectangle_infant
        "CHD" -> R.drawable.icon_label_rectangle_child
        else -> R.drawable.icon_label_rectangle_adult
    }
    Row(
        modifier = Modifier.wrapContentSize(),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // The self label and its 4.dp spacer appear only when isSelf is true, so other passengers
        // show only the type image.
        if (state.isSelf) {
            Text(
                text = "本人",
                modifier = Modifier
                    .background(color = backgroundColor, shape = RoundedCornerShape(4.dp))
                    .wrapContentSize()
                    .padding(horizontal = 4.dp)
                    .height(16.dp),
                color = colorResource(id = R.color.color_app_red),
                fontSize = 10.sp,
            )
            Spacer(modifier = Modifier.width(4.dp))
        }
        Image(
            painter = painterResource(id = iconId),
            contentDescription = null,
        )
    }
}

/**
 * Draws one row per card in list order. Each row's box reports that exact card with its new
 * checked value, so several cards of one passenger can be handled separately.
 */
@Composable
private fun IdInfoRow(
    state: PassengerWrapperUIState,
    onCardSelectionChanged: (PassengerWrapperUIState, CardUIState, Boolean) -> Unit
) {
    // 整个证明信息区域
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 16.dp, top = 7.dp, end = 16.dp, bottom = 12.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // An empty cards list draws nothing, and only the padded empty column remains under the
        // dashed line.
        state.cards.forEachIndexed { index, card ->
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                // Uses CustomCheckbox's default modifier, unlike the header box, which passes its
                // own size.
                CustomCheckbox(
                    checked = card.isSelected,
                    onCheckedChange = { isChecked -> onCardSelectionChanged(state, card, isChecked) },
                    checkedDrawable = R.drawable.checkbox_checked,
                    uncheckedDrawable = R.drawable.checkbox_unchecked
                )
                Text(
                    text = "${card.idTypeName}：",
                    modifier = Modifier.padding(start = 8.dp),
                    color = colorResource(id = R.color.hnair_common__card_color_1E1E1F),
                    fontSize = 14.sp,
                )
                Text(
                    text = card.idNo,
                    modifier = Modifier.weight(1f),
                    color = colorResource(id = R.color.hnair_common__card_color_1E1E1F),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Normal,
                    textAlign = TextAlign.Start,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = MaterialTheme.typography.button
                )
            }

            // A divider follows every card except the last. Example: with 3 cards, indices 0 and 1
            // get one, so 2 dividers, and a single card gets none.
            if (index < state.cards.size - 1) {
                // 并且只有在有多个卡片时才显示
                Spacer(modifier = Modifier.height(8.dp))
                Divider(
                    modifier = Modifier.fillMaxWidth(),
                    color = Color(0xFFF0F1F5),
                    thickness = 1.dp
                )
                Spacer(modifier = Modifier.height(8.dp))
            }
        }
    }
}

/**
 * Uses an empty passenger list to show the hint state.
 */
@Preview(showBackground = true, name = "EmptyView")
@Composable
fun MajorClientPassengerEmptyViewPreview() {
    MajorClientPassengerView(
        uiState  = MajorClientPassengerUIState(listOf()),
        onCardSelectionChanged = {_, _, _ ->  },
        onConfirmBtnClick = {}
    )
}

/**
 * Shows the spinner state, which appears no matter what passengers hold.
 */
@Preview(showBackground = true, name = "LoadingView")
@Composable
fun MajorClientPassengerLoadingViewPreview() {
    MajorClientPassengerView(
        uiState  = MajorClientPassengerUIState(isLoading = true),
        onCardSelectionChanged = {_, _, _ -> },
        onConfirmBtnClick = {}
    )

}


/**
 * Builds a populated list so the card layout can be checked in the preview.
 */
@Preview(showBackground = true, name = "PassengerList")
@Composable
fun MajorClientPassengerViewPreview() {
    // The two passengers cover both name choices (English for the first, Chinese for the second),
    // the adult and child tags, the self label on and off, and a selected and an unselected card.
    val mockMajorPassengerDataModel = listOf(
        PassengerWrapperUIState(
            id = 100L,
            fullNameEn = "San.Zhang",
            fullNameCn = "张三",
            passengerType = "ADT",
            isSelected = true,
            needEnglishName = true,
            isSelf = true,
            cards = listOf(
                CardUIState(
                    idTypeName = "身份证",
                    idNo = "110101199001011234",
                    isSelected = true
                )
            )
        ),
        PassengerWrapperUIState(
            id = 200L,
            fullNameEn = "Si.Li",
            fullNameCn = "李四",
            passengerType = "CHD",
            isSelected = false,
            needEnglishName = false,
            isSelf = false,
            cards = listOf(
                CardUIState(
                    idTypeName = "护照",
                    idNo = "110101201001011234",
                    isSelected = false
                )
            )
        )
    )

    MajorClientPassengerView(
        uiState  = MajorClientPassengerUIState(mockMajorPassengerDataModel),
        onCardSelectionChanged = {_, _, _ -> },
        onConfirmBtnClick = {}
    )
}
