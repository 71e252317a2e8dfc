/*
 * Composables for the home waterfall feed: a tab label, a header with a location picker, and cards
 * for products, live videos, sale fares and flight groups. Each card takes a state object and a
 * click callback that gets that same object back, so the caller decides what a tap does. The
 * private shapes and gradients at the top are shared by the cards to keep corners and fills
 * consistent. Remote images load through Coil's AsyncImage with a crossfading ImageRequest, and
 * one drawable serves as both placeholder and error image. The preview functions render sample
 * data inside HNATheme.
 */
package com.melrefen.airlines.ui.home.waterfall

import androidx.compose.animation.AnimatedVisibility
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
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.melrefen.airlines.ui.compose.theme.HNAColors
import com.melrefen.airlines.ui.compose.theme.HNATheme
import com.melrefen.airlines.ui.home.floor.FloorSaleItem
import com.melrefen.airlines.ui.home.floor.FlyerGroupState
import com.melrefen.airlines.ui.home.floor.FlyerState
import com.melrefen.airlines.ui.home.floor.LiveVideoState
import com.melrefen.airlines.ui.home.floor.ProductItemState
import wendu.dsbridge.R
import com.zalnolia.melrefen.R as HnaR

/**
 * Used both to clip each card and to clip its image, so the image's corners follow the card's
 * rounded corners.
 */
private val cardShape = RoundedCornerShape(12.dp)
/**
 * Only the top-start corner is square (0dp). FlyerGroup clips its panel with this shape, beneath
 * the banner image drawn at the top.
 */
private val asymmetricShape = RoundedCornerShape(0.dp, 12.dp, 12.dp, 12.dp)
private val smallCornerShape = RoundedCornerShape(2.dp)
/**
 * Background of the flight panel in FlyerGroup.
 */
private val fareGradient = Brush.verticalGradient(
    colors = listOf(Color(0xFFBBE4F9), Color(0xFFB7C88F))
)
/**
 * Background of the subtitle strip in ProductItem.
 */
private val warmGradient = Brush.horizontalGradient(
    colors = listOf(Color(0xFFFEF3E6), Color(0xFFFFFBF6))
)
/**
 * Both stops share one hue and differ only in alpha (0x00 to 0x1F, about 12%). The footer of
 * SaleFareItem therefore fades from fully clear at the top to a faint tint at the bottom.
 */
private val specialGradient = Brush.verticalGradient(
    colors = listOf(Color(0x00FF6D2D), Color(0x1FFF6D2D))
)

/**
 * Tab label with an optional underline. When selected is true, the text becomes medium weight and
 * a 2dp bar appears below it, so a selected tab is 2dp taller than an unselected one.
 */
@Composable
fun WaterFallTab(
    text: String,
    modifier: Modifier = Modifier,
    selected: Boolean = false
) {
    Column(modifier = modifier, verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally) {
        Text(
            text = text,
            color = HNAColors.midnight,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            fontWeight = if(selected)
                FontWeight.Medium
            else FontWeight.Normal,
            style = MaterialTheme.typography.subtitle1
        )
        // Added whether or not the tab is selected, so the gap above the indicator is always
        // present.
        Spacer(modifier = Modifier.height(2.dp))
        if (selected) {
            // The clip comes before the background, so the 24x2dp fill is drawn inside the rounded
            // shape.
            Box(
                modifier = Modifier
                    .clip(RoundedCornerShape(6.dp))
                    .background(color = MaterialTheme.colors.primary)
                    .height(2.dp)
                    .width(24.dp)
            )
        }
    }
}

/**
 * Pin icon followed by the city name. It has no click handling of its own; callers add it through
 * modifier, as WaterFallHeader does.
 */
@Composable
fun LocationSwapper(city: String, modifier: Modifier = Modifier) {
    Row(modifier = modifier, verticalAlignment = Alignment.CenterVertically) {
        Image(
            modifier = Modifier
                .size(16.dp)
                .align(Alignment.CenterVertically),
            painter = painterResource(
                id = R.drawable.ic_location_red
            ),
            contentDescription = null
        )
        // A long city name is cut to one line with an ellipsis, so it cannot wrap the header onto
        // two lines.
        Text(
            text = city,
            fontSize = 14.sp,
            fontWeight = FontWeight.Bold,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            color = MaterialTheme.colors.primary
        )
    }

}

/**
 * Header row for the waterfall. It always shows one recommend tab as selected and places the
 * location swapper after a weighted spacer.
 */
@Composable
fun WaterFallHeader(
    city: String,
    modifier: Modifier = Modifier,
    onClickLocationSwapper: () -> Unit = {}
) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
    ) {

        WaterFallTab(
            text = stringResource(id = R.string.water_fall_tab_recommend),
            selected = true
        )
        // Takes the width left over in the Row, which pushes LocationSwapper to the end of the
        // row.
        Spacer(modifier = Modifier.weight(1f))
        // clickable comes before padding, so the 6dp of vertical padding falls inside the touch
        // area and enlarges the tap target.
        LocationSwapper(
            modifier = Modifier
                .clickable {
                    onClickLocationSwapper.invoke()
                }
                .padding(vertical = 6.dp),
            city = city
        )
    }
}

@Preview
@Composable
private fun WaterFallHeaderPreview() {
    HNATheme {
        WaterFallHeader(city = "海口")
    }
}

/**
 * Product card with an image, a bold title and an optional tinted subtitle strip. A tap passes
 * state back through onClick.
 */
@Composable
fun ProductItem(
    modifier: Modifier = Modifier,
    state: ProductItemState,
    onClick: (ProductItemState) -> Unit = {}
) {
    // The clip comes first, so the border, background and click ripple all stay inside the rounded
    // card. The bottom padding follows clickable, so the 8dp below the content still reacts to
    // taps.
    Column(
        modifier = modifier
            .clip(cardShape)
            .border(
                width = 1.dp,
                color = HNAColors.white,
                shape = cardShape
            )
            .background(HNAColors.amethyst).clickable {
                onClick.invoke(state)
            }
            .padding(bottom = 8.dp),
        verticalArrangement = Arrangement.Top,
    ) {
        Box {
            // FillWidth combined with wrapContentHeight lets the height follow each image's
            // proportions, so card heights vary from image to image. The placeholder drawable also
            // appears when loading fails.
            AsyncImage(
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(cardShape)
                    .border(
                        width = 1.dp,
                        color = HNAColors.white,
                        shape = cardShape
                    )
                    .wrapContentHeight(),
                model = ImageRequest.Builder(LocalContext.current)
                    .data(state.imageUrl).crossfade(true).build(),
                contentScale = ContentScale.FillWidth,
                contentDescription = null,
                placeholder = painterResource(id = R.drawable.placeholder_hot_destination),
                error = painterResource(id = R.drawable.placeholder_hot_destination),
            )
        }
        Row(
            modifier = Modifier.padding(start = 12.dp, top = 8.dp, end = 12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = state.title,
                fontWeight = FontWeight.Bold,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2
            )
        }
        // Shows the strip only when subTitle is non-empty. A change in that condition animates in
        // or out instead of jumping.
        AnimatedVisibility(state.subTitle.isNotEmpty()) {
            // Padding comes before the clip and background, so the gradient is inset 12dp from the
            // card edges. fillMaxWidth then fills only the width inside that inset.
            Row(
                modifier = Modifier
                    .padding(start = 12.dp, top = 6.dp, end = 12.dp)
                    .clip(smallCornerShape)
                    .background(warmGradient)
                    .fillMaxWidth()
            ) {
                Text(
                    modifier = Modifier.padding(horizontal = 2.dp),
                    text = state.subTitle,
                    fontSize = 10.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                    color = HNAColors.rosePink
                )
            }
        }
    }
}

@Preview("商品卡片")
@Composable
private fun ProductItemPreview() {
    HNATheme {
        ProductItem(
            modifier = Modifier
                .wrapContentHeight()
                .wrapContentWidth(),
            state = ProductItemState(
                imageUrl = "https://img.zcool.cn/community/01419d58abf4c2a801219c77f6905f.jpg@1280w_1l_2o_100sh.jpg",
                title = "曼谷 对流层66层自助餐, 对流层66层自助餐",
                subTitle = "轻奢悦榕庄轻奢悦榕庄轻奢悦, 轻奢悦榕庄轻奢悦榕庄轻奢悦, 轻奢悦榕庄轻奢悦榕庄轻奢悦",
                price = "¥68起"
            )
        )
    }
}

/**
 * Live video card showing a cover with a play badge, a two-line title and a date line. Unlike
 * ProductItem, clickable here comes before the border and background, but both still sit inside
 * the clip.
 */
@Composable
fun LiveVideoItem(
    modifier: Modifier = Modifier,
    state: LiveVideoState,
    onClick: (LiveVideoState) -> Unit = {}
) {
    Column(
        modifier = modifier
            .clip(cardShape).clickable {
                onClick.invoke(state)
            }
            .border(width = 1.dp, color = HNAColors.white, shape = cardShape)
            .background(HNAColors.amethyst)
            .padding(bottom = 8.dp)
    ) {
        Box {
            // The fixed width-to-height ratio gives every cover the same height for a given width.
            // For example, a 172dp-wide card gets a cover about 114dp tall (172 / 1.5088). Crop
            // fills that box even when the source image has other proportions.
            AsyncImage(
                modifier = Modifier
                    .clip(cardShape)
                    .border(width = 1.dp, color = HNAColors.white, shape = cardShape)
                    .fillMaxWidth()
                    .aspectRatio(1.5087719f),
                model = ImageRequest.Builder(LocalContext.current)
                    .data(state.coverUrl).crossfade(true).build(),
                contentScale = ContentScale.Crop,
                contentDescription = null,
                placeholder = painterResource(id = R.drawable.placeholder_hot_destination),
                error = painterResource(id = R.drawable.placeholder_hot_destination),
            )
            // Declared after the cover, so the Box draws it on top, pinned to the top-end corner.
            Image(
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .size(40.dp),
                painter = painterResource(id = R.drawable.ic_play),
                contentDescription = null
            )
        }
        Row(
            modifier = Modifier.padding(start = 12.dp, top = 8.dp, end = 12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = state.title,
                fontWeight = FontWeight.Bold,
                fontSize = 14.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
            )
        }
        // dateTime is shown as given, with no formatting or parsing here.
        Row(
            modifier = Modifier.padding(start = 12.dp, top = 1.dp, end = 12.dp)
        ) {
            Text(
                text = state.dateTime,
                color = HNAColors.mistBlue,
                style = MaterialTheme.typography.body2,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
        }
    }
}

@Preview("直播")
@Composable
private fun LiveVideoItemPreview() {
    HNATheme {
        LiveVideoItem(
            modifier = Modifier
                .wrapContentHeight()
                .wrapContentWidth(),
            state = LiveVideoState(
                coverUrl = "",
                title = "金秋十月-日韩特价机票直播预告，KE867（京岩/东京成田/济州岛）金秋十月-日韩特价机票直播预告",
                dateTime = "9月16日 20:00"
            )
        )
    }
}


/**
 * Sale fare card with a corner tag. The outer Box lets the tag overlap the card. The card column
 * starts 3dp lower, so the tag at y=0 sticks out 3dp above the card's top edge.
 */
@Composable
fun SaleFareItem(
    modifier: Modifier = Modifier,
    state: FloorSaleItem,
    onClick: (FloorSaleItem) -> Unit = {}
) {
    Box(
        modifier = modifier
    ) {
        Column(
            modifier = Modifier
                .padding(top = 3.dp)
                .fillMaxWidth()
                .clip(cardShape)
                .border(
                    width = 1.dp,
                    color = HNAColors.white,
                    shape = cardShape
                )
                .background(HNAColors.amethyst)
                .clickable { onClick.invoke(state) },
            verticalArrangement = Arrangement.Top
        ) {
            // The destination image, sized like the ProductItem image: full width, with height
            // taken from the image's proportions.
            AsyncImage(
                modifier = Modifier
                    .clip(cardShape)
                    .border(
                        width = 1.dp,
                        color = HNAColors.white,
                        shape = cardShape
                    )
                    .fillMaxWidth()
                    .wrapContentHeight(),
                model = ImageRequest.Builder(LocalContext.current)
                    .data(state.dstCityUrl).crossfade(true).build(),
                contentScale = ContentScale.FillWidth,
                contentDescription = null,
                placeholder = painterResource(id = R.drawable.placeholder_hot_destination),
                error = painterResource(id = R.drawable.placeholder_hot_destination),
            )
            // Origin, arrow and destination sit on one line, and each name is cut to a single line
            // with an ellipsis.
            Row(
                modifier = Modifier.padding(start = 12.dp, top = 8.dp, end = 12.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = state.orgName.toString(),
                    fontWeight = FontWeight.Bold,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
                Image(
                    modifier = Modifier.padding(horizontal = 6.dp),
                    painter = painterResource(id = R.drawable.ic_arrow_city_to),
                    contentDescription = null
                )
                Text(
                    text = state.dstCity.toString(),
                    fontWeight = FontWeight.Bold,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
            }
            Row(
                modifier = Modifier.padding(start = 12.dp, top = 1.dp, end = 12.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // A null date becomes empty text. The row stays in the layout with its padding.
                Text(
                    text = state.date ?: "",
                    color = HNAColors.mistBlue,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = MaterialTheme.typography.body2
                )
            }
            // Price adds the currency symbol. A null lowestPrice turns into an empty string, which
            // leaves only the symbol visible.
            Price(
                modifier = Modifier.padding(start = 12.dp, top = 4.dp, end = 12.dp),
                price = state.lowestPrice ?: "",
            )
            // The background comes before the padding, so the gradient covers the full-width
            // footer, padding included.
            Text(
                modifier = Modifier
                    .background(specialGradient)
                    .fillMaxWidth()
                    .padding(horizontal = 10.dp, vertical = 5.dp),
                text = stringResource(id = HnaR.string.home__index_special_ticket_tips),
                color = HNAColors.saleTipsText,
                fontSize = 10.sp,
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2
            )
        }
        // Declared after the card column, so the tag is drawn on top of the image. Its label is
        // centred over the tag drawable.
        Box(
            modifier = Modifier
                .align(Alignment.TopStart)
                .padding(start = 12.dp)
        ) {
            Image(
                modifier = Modifier.align(Alignment.TopStart),
                painter = painterResource(id = R.drawable.tag_shopping_orange),
                contentDescription = null,
            )
            Text(
                modifier = Modifier.align(Alignment.Center),
                fontSize = 10.sp,
                text = "特价机票",
                fontWeight = FontWeight.Bold,
                color = MaterialTheme.colors.surface,
            )

        }
    }
}

@Preview(name = "爆款机票")
@Composable
private fun SaleFareItemPreview() {
    HNATheme {
        SaleFareItem(
            modifier = Modifier
                .wrapContentHeight()
                .wrapContentWidth(),
            state = FloorSaleItem(
                orgName = "长沙",
                dstCity = "大理",
                date = "12月25日-26日,27日",
                dstCityUrl = "https://activity.example/images/sample.jpg",
                lowestPrice = "738",
                orgCode = "CKG",
                dstCode = "DLU",
                lowestDiscount = null,
            )
        )
    }
}

/**
 * Image-only "more" tile. indication = null removes the tap ripple. remember keeps the same
 * MutableInteractionSource across recompositions.
 */
@Composable
fun SaleFareMoreItem(
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
) {
    Image(
        modifier = modifier
            .clickable(
                interactionSource = remember {
                    MutableInteractionSource()
                },
                indication = null,
                onClick = { onClick() }
            ),
        contentScale = ContentScale.FillWidth,
        painter = painterResource(id = R.drawable.more_sale_fare),
        contentDescription = null
    )
}

/**
 * Currency symbol and amount side by side. alignByBaseline puts the 14sp symbol and the 16sp
 * amount on one text baseline, so "¥738" reads as a single line of type.
 */
@Composable
fun Price(
    price: String,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier
    ) {
        Text(
            modifier = Modifier.alignByBaseline(),
            text = "¥",
            fontSize = 14.sp,
            fontWeight = FontWeight.Medium,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            color = MaterialTheme.colors.primary
        )
        Text(
            modifier = Modifier.alignByBaseline(),
            text = price,
            fontSize = 16.sp,
            fontWeight = FontWeight.Medium,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            color = MaterialTheme.colors.primary
        )
    }
}

/**
 * Symbol, amount and a suffix, all aligned by baseline. The symbol and suffix use body2 while the
 * amount uses the default style, and 2dp of padding separates each side from the amount.
 */
@Composable
fun PriceMid(
    price: String,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier
    ) {
        Text(
            modifier = Modifier
                .alignByBaseline()
                .padding(end = 2.dp),
            text = "¥",
            fontWeight = FontWeight.Bold,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            color = MaterialTheme.colors.primary,
            style = MaterialTheme.typography.body2
        )
        Text(
            modifier = Modifier.alignByBaseline(),
            text = price,
            fontWeight = FontWeight.Bold,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            color = MaterialTheme.colors.primary
        )
        Text(
            modifier = Modifier
                .alignByBaseline()
                .padding(start = 2.dp),
            text = "起",
            fontWeight = FontWeight.Bold,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            color = MaterialTheme.colors.primary,
            style = MaterialTheme.typography.body2
        )
    }
}


/**
 * Stacks three layers in one Box: a 43dp banner image at the top, a gradient panel of FlyerItems
 * starting 30dp down (overlapping the banner by 13dp), and a clickable title row drawn last so it
 * stays on top. Item taps go to onClickItem with that item; title taps go to onClickGroup with the
 * whole state.
 */
@Composable
fun FlyerGroup(
    modifier: Modifier = Modifier,
    state: FlyerGroupState,
    onClickGroup: (FlyerGroupState) -> Unit = {},
    onClickItem: (FlyerState) -> Unit = {}
) {
    Box(modifier = modifier) {
        Image(
            modifier = Modifier
                .align(Alignment.TopCenter)
                .fillMaxWidth()
                .height(43.dp),
            painter = painterResource(id = R.drawable.bg_flyer),
            contentScale = ContentScale.FillWidth,
            contentDescription = null
        )
        Box(
            modifier = Modifier
                .padding(top = 30.dp)
                .fillMaxWidth()
                .clip(asymmetricShape)
                .background(fareGradient)
                .padding(8.dp),
            contentAlignment = Alignment.CenterStart
        ) {
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // An 8dp spacer is placed only between items, never after the last one. Three
                // items get two spacers; an empty list leaves just the panel's 8dp padding on each
                // side.
                state.items.forEachIndexed { index, item ->
                    FlyerItem(
                        state = item,
                        onClick = { onClickItem.invoke(item) }
                    )
                    if (index < state.items.size - 1) {
                        Spacer(modifier = Modifier.size(8.dp))
                    }
                }
            }

        }
        // 查看全部航班
        Row(
            modifier = Modifier
                .align(Alignment.TopStart)
                .padding(top = 8.dp, end = 72.dp)
                .fillMaxWidth()
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null
                ) {
                    // The row is padded 8dp at the top and 72dp at the end before clickable, so
                    // those areas don't respond to taps. The 12dp start padding comes after
                    // clickable, so it does respond.
                    onClickGroup.invoke(state)
                }
                .padding(start = 12.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            Text(
                modifier = Modifier.wrapContentWidth(),
                text = state.title,
                color = HNAColors.coffee,
                fontWeight = FontWeight.Bold,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
            // The tint recolours the arrow drawable to the same colour as the title.
            Image(
                modifier = Modifier.size(16.dp),
                colorFilter = ColorFilter.tint(HNAColors.coffee),
                painter = painterResource(id = R.drawable.ic_arrow_right_white),
                contentDescription = null
            )
        }
    }
}


@Preview(name = "机票")
@Composable
private fun FlyerGroupPreview() {
    HNATheme {
        FlyerGroup(
            modifier = Modifier
                .wrapContentHeight()
                .wrapContentWidth(),
            state = FlyerGroupState(
                title = "查看更多曼谷的爆款机票",
                items = listOf(
                    FlyerState(
                        "北京-曼谷机票  12月25日",
                        "东方航空：ABC-DLU-789",
                        "738"
                    ),
                    FlyerState(
                        "北京-曼谷机票  12月25日",
                        "东方航空：ABC-DLU-789",
                        "738"
                    )
                )
            )
        )
    }
}

/**
 * Flight tile with a background image and text on top of it. The 304:152 ratio makes the image
 * half as tall as it is wide, for example 320dp wide and 160dp tall. CenterStart vertically
 * centres the text column over the image.
 */
@Composable
fun FlyerItem(
    modifier: Modifier = Modifier,
    state: FlyerState,
    onClick: (FlyerState) -> Unit = {}
) {
    Box(
        modifier = modifier
            .fillMaxWidth()
            .clip(cardShape).clickable {
                onClick.invoke(state)
            },
        contentAlignment = Alignment.CenterStart
    ) {
        Image(
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(304f / 152f),
            painter = painterResource(id = R.drawable.bg_flyer_item),
            contentScale = ContentScale.Crop,
            contentDescription = null
        )
        // The two paddings add up, leaving 8dp on three sides and 44dp at the end, so the text
        // stays clear of the image's right-hand area.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(8.dp)
                .padding(end = 36.dp),
            verticalArrangement = Arrangement.Top
        ) {
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                // weight with fill = false lets the title take only the width it needs, but it
                // shrinks and ellipsizes when the date range also needs room.
                Text(
                    modifier = Modifier
                        .wrapContentWidth()
                        .weight(1f, fill = false),
                    text = state.title,
                    fontWeight = FontWeight.Bold,
                    letterSpacing = 0.0.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
                // Hidden when dateRange is null or empty. The ?: "" is still needed because the
                // text is read inside the lambda.
                AnimatedVisibility(visible = !state.dateRange.isNullOrEmpty()) {
                    Text(
                        modifier = Modifier.padding(start = 4.dp),
                        text = state.dateRange ?: "",
                        fontSize = 10.sp,
                        letterSpacing = 0.0.sp,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        color = HNAColors.slate
                    )
                }
            }
            // Same rule as the date range: a null or empty subTitle hides the line.
            AnimatedVisibility(visible = !state.subTitle.isNullOrEmpty()) {
                Text(
                    modifier = Modifier.padding(top = 1.dp),
                    text = state.subTitle ?: "",
                    style = MaterialTheme.typography.body2,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    color = HNAColors.slate
                )
            }
            // A missing price hides the whole PriceMid, so no lone currency symbol is shown.
            // SaleFareItem behaves differently and keeps its symbol.
            AnimatedVisibility(visible = !state.price.isNullOrEmpty()) {
                PriceMid(
                    modifier = Modifier.padding(top = 4.dp),
                    price = state.price ?: "",
                )
            }
        }
    }

}

@Preview(name = "机票item")
@Composable
private fun FlyerItemPreview() {
    HNATheme {
        FlyerItem(
            state = FlyerState(
                "北京-曼谷机票  12月25日",
                "东方航空：ABC-DLU-789",
                "738"
            )
        )
    }
}
