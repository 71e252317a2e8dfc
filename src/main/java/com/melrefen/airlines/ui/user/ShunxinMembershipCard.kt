/*
 * Draws the Shunxin membership card as a fixed-height rounded panel with a radial gradient behind
 * it, in one of two layouts. The holder layout shows the card number, type tag, expiry, balance
 * and points, plus a frozen badge when the card is frozen. The non-holder layout shows an
 * activation link, a promo column and up to several benefit icons. Both layouts take the same
 * optional call-to-action button from the state's entry, and every link goes through H5Router
 * tagged with the APP_MY source. The private helpers supply dividers, chips, stat columns, benefit
 * items and the shared Modifier backgrounds.
 */
package com.melrefen.airlines.ui.user

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.melrefen.airlines.R
import com.melrefen.airlines.data.model.plus.ShunxinCard
import com.melrefen.airlines.data.model.plus.ShunxinNonHolderBenefitConfig
import com.melrefen.airlines.domain.plus.MembershipCardCta
import com.melrefen.airlines.domain.plus.MembershipCardEntry
import com.melrefen.airlines.h5.H5Router
import com.melrefen.airlines.ui.compose.ThemePreviews
import com.melrefen.airlines.ui.compose.theme.HNATheme
import com.melrefen.airlines.ui.home.UserInfoState
import kotlin.math.hypot

/**
 * Colours shared across the module (internal) or used only here (private); the CTA text, active,
 * card text and disabled colours are reused by the stat column, chips and buttons below.
 */
internal val ctaTextColor = Color(0xFF492A27)
internal val activeColor = Color(0xFFFFF3DE)
internal val cardTextColor = Color(0xFFFBE6C0)
private val gradientStartColor = Color(0xFFFFEAD7)
private val gradientEndColor = Color(0xFFF6D7C2)
internal val disabledColor = Color(0x66FBE6C0)
/**
 * Left-to-right gradient between the two private colours above, painted behind each tag chip.
 */
internal val tagBackgroundBrush =
    Brush.horizontalGradient(
        colors = listOf(
            gradientStartColor,
            gradientEndColor
        )
    )
/**
 * Black at 17% alpha, painted over the card gradient so the inner panels read as a darker inset.
 */
private val translucentBlack = Color.Black.copy(alpha = 0.17f)
/**
 * Symmetric gradient whose ends share one colour and whose midpoint is lighter, so the CTA button
 * looks lit from its centre.
 */
internal val ctaBackgroundBrush = Brush.horizontalGradient(
    colorStops = arrayOf(
        0.0f to Color(0xFFFFCCA7),
        0.5f to Color(0xFFFFEADA),
        1.0f to Color(0xFFFFCCA7)
    )
)

/**
 * Draws a fixed 1dp by 36dp line that fades in from transparent at both ends to a solid colour in
 * the middle; callers add horizontal padding to space it from its neighbours.
 */
@Composable
private fun ShunxinVerticalDivider(modifier: Modifier = Modifier) {
    // The colour list is remembered so recomposition does not allocate a new list each time.
    val dividerColors = remember {
        listOf(
            Color(0x00634839),
            Color(0xFFEFC588),
            Color(0x00634839)
        )
    }
    Box(
        modifier = modifier.width(1.dp)
            .height(36.dp)
            .background(Brush.verticalGradient(colors = dividerColors))
    )
}

/**
 * Renders a small label on the tag gradient; clip comes before background so the gradient gets
 * rounded corners, and padding comes after it so the gradient also fills the padding.
 */
@Composable
private fun ShunxinTagChip(text: String) {
    Text(
        text = text,
        modifier = Modifier.clip(RoundedCornerShape(4.dp))
            .background(tagBackgroundBrush)
            .padding(horizontal = 6.dp, vertical = 2.dp),
        color = Color(0xFF46403D),
        fontSize = 8.sp
    )
}

/**
 * Picks holder or non-holder content from UserInfoState and wraps it in the card frame; from the
 * state it reads only shunxinCard, shunxinCardEntry, isShunxinCardResolved, isShunxinCardLoaded
 * and shunxinNonHolderBenefit.
 */
@Composable
fun ShunxinMembershipCard(state: UserInfoState, modifier: Modifier = Modifier) {
    // BoxWithConstraints supplies maxWidth so the inner Box can take the full available width
    // explicitly.
    BoxWithConstraints(modifier = modifier.fillMaxWidth()) {
        // Both content branches use matchParentSize, which does not count toward the Box's size,
        // so the Box falls back to its minimum height: 161dp tall, and with 10dp padding the
        // content gets exactly 141dp by maxWidth minus 20dp. Content that is taller than this gets
        // no extra space.
        Box(
            modifier = Modifier.width(maxWidth)
                .heightIn(min = 161.dp)
                .clip(RoundedCornerShape(12.dp))
                .shunxinCardBackground()
                .padding(horizontal = 10.dp, vertical = 10.dp)
        ) {
            val card = state.shunxinCard
            val entry = state.shunxinCardEntry
            // If there is no entry, cta is null and neither layout draws a button.
            val cta = entry?.buildCta(state.isShunxinCardResolved)
            // The holder layout needs both the loaded flag and a non-null card; any other case,
            // including a card that is present but not flagged loaded, falls to the non-holder
            // layout.
            if (state.isShunxinCardLoaded && card != null) {
                ShunxinHolderContent(
                    card,
                    cta,
                    modifier = Modifier.matchParentSize()
                )
            } else {
                ShunxinNonHolderContent(
                    cta,
                    state.shunxinNonHolderBenefit,
                    modifier = Modifier.matchParentSize()
                )
            }
        }
    }
}

/**
 * Lays out the card holder's header row, a stat panel for balance and points, and the optional
 * CTA; when the card is frozen, values and actions are dimmed and a badge is laid over the panel.
 */
@Composable
private fun ShunxinHolderContent(
    card: ShunxinCard,
    cta: MembershipCardCta?,
    modifier: Modifier = Modifier
) {
    val context = LocalContext.current
    val isFrozen = card.isFrozen
    Column(
        modifier = modifier.fillMaxHeight(),
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Image(
                painter = painterResource(id = R.drawable.ic_my_66666_card_no),
                contentDescription = null,
                modifier = Modifier.size(22.dp)
            )
            Text(
                text = stringResource(R.string.user_shunxin_card_no, card.cardNo),
                color = cardTextColor,
                fontSize = 11.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
            Spacer(modifier = Modifier.width(6.dp))
            ShunxinTagChip(card.cardTypeLabel)
            // Row measures the unweighted icon, card number, chip and expiry first, so this spacer
            // gets only the width that is left and pushes the expiry date to the right edge.
            Spacer(modifier = Modifier.weight(1f))
            Text(
                text = stringResource(R.string.user_shunxin_expire_date, card.expireDate),
                color = cardTextColor,
                fontSize = 9.sp,
                maxLines = 1
            )
        }

        Spacer(modifier = Modifier.height(10.dp))

        // 信息面板，包含余额和积分列，冻结角标叠加于面板右侧
        Box(
            modifier = Modifier.fillMaxWidth().shunxinInnerPanelBackground()
        ) {
            // Padding is applied to the Row and not to the panel Box, so the frozen badge below is
            // placed against the panel's unpadded edge.
            Row(
                modifier = Modifier.fillMaxWidth().withInnerPadding(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The recharge action appears only when both balance strings parse as whole
                // numbers and balance is below its total; for 1200 of 1500 it shows, and for 1500
                // of 1500 it is hidden.
                ShunxinStatColumn(
                    iconResId = R.drawable.ic_my_66666_balance,
                    label = stringResource(R.string.user_shunxin_balance_label),
                    actionText = stringResource(R.string.user_shunxin_recharge),
                    showAction = isValueBelowLimit(card.balance, card.balanceTotal),
                    currentValue = card.balance,
                    totalValue = card.balanceTotal,
                    isValuesMuted = isFrozen,
                    isActionEnabled = !isFrozen,
                    onActionClick = {
                        H5Router.createNav(context, H5Router.Path.SX_RECHARGE_URL)
                            .setUtmSource("APP_MY").start()
                    },
                    onValueClick = {
                        H5Router.createNav(context, H5Router.Path.WALLET_BILL_SXBJ_URL)
                            .setUtmSource("APP_MY").start()
                    },
                    modifier = Modifier.weight(1f)
                )
                ShunxinVerticalDivider(modifier = Modifier.padding(horizontal = 16.dp))
                // The points column leaves showAction at its default, so the transfer action is
                // always shown, though disabled when the card is frozen.
                ShunxinStatColumn(
                    iconResId = R.drawable.ic_my_66666_point,
                    label = stringResource(R.string.user_shunxin_points_label),
                    actionText = stringResource(R.string.user_shunxin_transfer),
                    currentValue = card.points,
                    totalValue = card.pointsTotal,
                    isValuesMuted = isFrozen,
                    isActionEnabled = !isFrozen,
                    onActionClick = {
                        H5Router.createNav(context, H5Router.Path.REWARD_POINT_TRANSFER_URL)
                            .setUtmSource("APP_MY").start()
                    },
                    onValueClick = {
                        H5Router.createNav(context, H5Router.Path.WALLET_BILL_SXJL_URL)
                            .setUtmSource("APP_MY").start()
                    },
                    modifier = Modifier.weight(1f)
                )
            }
            // Box draws children in order, so the badge lies on top of the stat row, 28dp in from
            // the panel's right edge and vertically centred.
            if (isFrozen) {
                Image(
                    painter = painterResource(id = R.drawable.ic_my_66666_frozen),
                    contentDescription = null,
                    modifier = Modifier.align(Alignment.CenterEnd)
                        .padding(end = 28.dp)
                        .size(64.dp),
                    contentScale = ContentScale.FillHeight
                )
            }
        }

        // The spacer sits inside the null check, so without a CTA no gap is left under the panel.
        if (cta != null) {
            Spacer(modifier = Modifier.height(8.dp))
            ShunxinCtaButton(
                text = cta.text,
                onClick = { jump(cta, context) }
            )
        }
    }
}

/**
 * Lays out the activation header, then a panel with the promo image and text on the left and
 * benefit icons on the right, then the optional CTA; a null config leaves an empty promo text and
 * no benefit icons.
 */
@Composable
private fun ShunxinNonHolderContent(
    cta: MembershipCardCta?,
    nonHolderBenefit: ShunxinNonHolderBenefitConfig?,
    modifier: Modifier = Modifier
) {
    val context = LocalContext.current
    // The list is rebuilt on every recomposition from the config; see buildBenefitItems for how
    // icons are chosen.
    val benefitItems = buildBenefitItems(nonHolderBenefit)
    val promoDesc = nonHolderBenefit?.promoDesc ?: ""
    Column(
        modifier = modifier.fillMaxHeight(),
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Image(
                painter = painterResource(id = R.drawable.ic_my_66666_card_no),
                contentDescription = null,
                modifier = Modifier.size(22.dp)
            )
            // weight(1f) makes the title yield width, so the activate link keeps its full size and
            // the title ellipsizes first.
            Text(
                text = stringResource(R.string.user_shunxin_non_holder_title),
                modifier = Modifier.weight(1f),
                color = cardTextColor,
                fontSize = 11.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
            // The whole text-and-arrow Row is one tap target that opens the activation page.
            Row(
                modifier = Modifier.clickable {
                    H5Router
                        .createNav(context, H5Router.Path.SX_ACTIVATE_URL)
                        .setUtmSource("APP_MY")
                        .start()
                },
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = stringResource(R.string.user_shunxin_activate),
                    color = Color(0xFFFFF5E2),
                    fontSize = 11.sp,
                    fontWeight = FontWeight.Medium
                )
                Image(
                    painter = painterResource(id = R.drawable.ic_my_plus_upgrade),
                    contentDescription = null,
                    modifier = Modifier.padding(start = 2.dp).size(12.dp)
                )
            }
        }

        Spacer(modifier = Modifier.height(8.dp))

        // weight(1f) inside the Column makes the panel fill the height left after the header, the
        // spacer and the optional CTA, within the 141dp content height.
        Box(
            modifier = Modifier.fillMaxWidth().weight(1f).innerPanelWithPadding()
        ) {
            Row(
                modifier = Modifier.fillMaxHeight(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // With three benefits the weights are 2.8:1:1:1, giving the promo column about 48%
                // of the row width after the dividers are removed.
                Column(
                    modifier = Modifier.weight(2.8f),
                    horizontalAlignment = Alignment.Start
                ) {
                    Box(
                        modifier = Modifier.fillMaxWidth(),
                        contentAlignment = Alignment.CenterStart
                    ) {
                        val headerImageUrl = nonHolderBenefit?.headerImageUrl
                        // With no usable URL the Box stays empty and takes no height, so the promo
                        // text moves up to the top of the column.
                        if (!headerImageUrl.isNullOrBlank()) {
                            AsyncImage(
                                model = headerImageUrl,
                                contentDescription = null,
                                modifier = Modifier.width(132.dp),
                                contentScale = ContentScale.FillWidth
                            )
                        }
                    }
                    Text(
                        text = promoDesc,
                        modifier = Modifier.padding(top = 2.dp),
                        color = cardTextColor,
                        fontSize = 9.sp,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 2
                    )
                }
                // One divider always follows the promo column, and one more goes before each
                // benefit after the first, so n benefits give n dividers in total.
                ShunxinVerticalDivider(modifier = Modifier.padding(horizontal = 2.dp))
                benefitItems.forEachIndexed { index, item ->
                    if (index > 0) ShunxinVerticalDivider(modifier = Modifier.padding(horizontal = 2.dp))
                    ShunxinBenefitIconItem(item, modifier = Modifier.weight(1f))
                }
            }
        }

        if (cta != null) {
            Spacer(modifier = Modifier.height(8.dp))
            ShunxinCtaButton(
                text = cta.text,
                onClick = { jump(cta, context) }
            )
        }
    }
}

/**
 * Shows an icon label row with an optional outlined action chip, then a tappable current / total
 * value row with a trailing arrow. Muting affects only colours, the action is gated by
 * isActionEnabled, and the value row stays clickable in every state.
 */
@Composable
private fun ShunxinStatColumn(
    iconResId: Int,
    label: String,
    actionText: String,
    showAction: Boolean = true,
    currentValue: String,
    totalValue: String,
    isValuesMuted: Boolean,
    isActionEnabled: Boolean,
    onActionClick: () -> Unit,
    onValueClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Three independent colour choices: muting dims the value and total, while the action outline
    // and text follow isActionEnabled alone.
    val valueColor = if (isValuesMuted) disabledColor else activeColor
    val totalColor = if (isValuesMuted) disabledColor else cardTextColor
    val actionColor = if (isActionEnabled) activeColor else disabledColor
    Column(
        modifier = modifier.padding(horizontal = 4.dp),
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically
        ) {
            Image(
                painter = painterResource(id = iconResId),
                contentDescription = null,
                modifier = Modifier.size(12.dp),
                colorFilter = ColorFilter.tint(cardTextColor)
            )
            Spacer(modifier = Modifier.width(2.dp))
            Text(
                text = label,
                color = cardTextColor,
                fontSize = 10.sp
            )
            Spacer(modifier = Modifier.weight(1f))
            // Clip comes before clickable so the ripple is rounded, and padding comes after it so
            // the whole chip, padding included, reacts to taps. When disabled, a bare Modifier is
            // chained in and the chip ignores taps.
            if (showAction) {
                Text(
                    text = actionText,
                    modifier = Modifier.clip(RoundedCornerShape(10.dp))
                        .border(1.dp, actionColor, RoundedCornerShape(10.dp))
                        .then(
                            if (isActionEnabled) {
                                Modifier.clickable { onActionClick() }
                            } else {
                                Modifier
                            }
                        )
                        .padding(horizontal = 6.dp, vertical = 2.dp),
                    color = actionColor,
                    fontSize = 9.sp
                )
            }
        }
        Spacer(modifier = Modifier.height(6.dp))
        // Both value texts sit in a weighted inner Row, so the arrow keeps its 10dp and the
        // numbers ellipsize when space runs short.
        Row(
            modifier = Modifier.fillMaxWidth().clickable { onValueClick() },
            verticalAlignment = Alignment.CenterVertically
        ) {
            Row(
                modifier = Modifier.weight(1f),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = currentValue,
                    color = valueColor,
                    fontSize = 20.sp,
                    fontWeight = FontWeight.Medium,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
                // The total is tinted with totalColor, and so is the arrow, so both dim together
                // when muted.
                Text(
                    text = " / $totalValue",
                    color = totalColor,
                    fontSize = 11.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
            }
            Image(
                painter = painterResource(id = R.drawable.ic_arrow_right_small),
                contentDescription = null,
                modifier = Modifier.size(10.dp),
                colorFilter = ColorFilter.tint(totalColor)
            )
        }
    }
}

/**
 * Maps each configured benefit to a display item, keeping title, subtitle and remote icon URL, and
 * gives it a bundled fallback icon chosen by position. A null config gives an empty list.
 */
private fun buildBenefitItems(config: ShunxinNonHolderBenefitConfig?): List<ShunxinBenefitItem> {
    // 按位置取默认图标，超出时使用第一个
    val defaultIcons = listOf(
        R.drawable.ic_my_66666_service,
        R.drawable.ic_my_66666_point,
        R.drawable.ic_my_66666_card_safe
    )
    // getOrNull keeps indexes past the icon list from throwing; for example, a fourth benefit at
    // index 3 gets the service icon again.
    return (config?.benefits ?: emptyList()).mapIndexed { index, item ->
        ShunxinBenefitItem(
            item.title,
            item.subtitle,
            defaultIcons.getOrNull(index) ?: R.drawable.ic_my_66666_service,
            item.iconUrl
        )
    }
}

/**
 * Compares two numeric strings as Long, so decimals, blanks or values too large for Long make the
 * result false.
 */
private fun isValueBelowLimit(current: String, limit: String): Boolean {
    val currentValue = current.toLongOrNull() ?: return false
    val limitValue = limit.toLongOrNull() ?: return false
    return currentValue < limitValue
}

/**
 * The brush is built inside drawBehind because the drawn size is known only at draw time; it is
 * rebuilt on each draw and drawn with the same 12dp corners as the card's clip.
 */
private fun Modifier.shunxinCardBackground(): Modifier =
    this.drawBehind {
        val size = this.size
        // The size is turned into dp and then multiplied back by density, so the centre ends up in
        // pixels at the bottom-right corner of the drawn area.
        drawRoundRect(
            brush = createCardGradientBrush(size.toDpSize(), fraction = density),
            cornerRadius = CornerRadius(12.dp.toPx())
        )
    }

/**
 * Multiplies the dp size by fraction to place the gradient centre, then uses the distance from the
 * origin to that centre as the radius, so the gradient reaches the opposite corner. For 351 by 161
 * at fraction 1 the radius is about 386.2.
 */
internal fun createCardGradientBrush(size: DpSize, fraction: Float): Brush {
    val centerX = size.width.value * fraction
    val centerY = size.height.value * fraction
    // 尺寸未知时按默认卡片尺寸计算半径
    val radius = if (centerX > 0 && centerY > 0) {
        hypot(centerX.toDouble(), centerY.toDouble()).toFloat()
    } else {
        // This branch runs if either coordinate is zero or less, for example before layout; the
        // centre still uses the computed values.
        hypot(351.0, 161.0).toFloat()
    }
    // The three stops go from a light blue at the centre, through a dark middle, to a slightly
    // lighter edge.
    return Brush.radialGradient(
        colorStops = arrayOf(
            0.0f to Color(0xFF5E77C9),
            0.5f to Color(0xFF1D2553),
            1.0f to Color(0xFF323B5D)
        ),
        center = Offset(centerX, centerY),
        radius = radius
    )
}

/**
 * Draws a full-width, 34dp-high pill with the CTA gradient and a single-line label; clip comes
 * before background and clickable, so both the fill and the ripple follow the rounded shape.
 */
@Composable
private fun ShunxinCtaButton(
    text: String,
    onClick: () -> Unit
) {
    Box(
        modifier = Modifier.fillMaxWidth()
            .height(34.dp)
            .clip(RoundedCornerShape(20.dp))
            .background(ctaBackgroundBrush)
            .clickable { onClick() },
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = text,
            color = ctaTextColor,
            fontSize = 14.sp,
            fontWeight = FontWeight.Medium,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
    }
}

/**
 * Shows one benefit as a 16dp icon over a title and subtitle, centred in the weighted slot it is
 * given.
 */
@Composable
private fun ShunxinBenefitIconItem(
    benefit: ShunxinBenefitItem,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        val iconUrl = benefit.iconUrl
        // A non-blank URL loads the remote icon; otherwise the bundled icon from buildBenefitItems
        // is used.
        if (!iconUrl.isNullOrBlank()) {
            AsyncImage(
                model = benefit.iconUrl,
                contentDescription = null,
                modifier = Modifier.size(16.dp),
                contentScale = ContentScale.Fit
            )
        } else {
            Image(
                painter = painterResource(id = benefit.iconResId),
                contentDescription = null,
                modifier = Modifier.size(16.dp)
            )
        }
        Text(
            text = benefit.title,
            modifier = Modifier.padding(top = 2.dp),
            color = cardTextColor,
            fontSize = 9.sp,
            fontWeight = FontWeight.Medium
        )
        Text(
            text = benefit.subtitle,
            modifier = Modifier.padding(top = 1.dp),
            color = cardTextColor,
            fontSize = 9.sp
        )
    }
}

/**
 * Clips to 12dp corners and paints the translucent black round rect behind the content; it adds no
 * padding, so callers add it separately.
 */
private fun Modifier.shunxinInnerPanelBackground(): Modifier {
    val cornerRadius = 12.dp
    return this
        .clip(RoundedCornerShape(cornerRadius))
        .drawBehind {
            drawRoundRect(
                color = translucentBlack,
                cornerRadius = CornerRadius(cornerRadius.toPx())
            )
        }
}
/**
 * Adds the 8dp inset used inside both panels; it must come after the background modifier for the
 * background to cover the padded area.
 */
private fun Modifier.withInnerPadding(): Modifier = this
    .padding(horizontal = 8.dp, vertical = 8.dp)

// 信息面板：半透明背景 + 内边距
private fun Modifier.innerPanelWithPadding(): Modifier = this.shunxinInnerPanelBackground().withInnerPadding()

/**
 * Previews for a holder card with balance below its total, so the recharge chip would show if the
 * holder layout is chosen.
 */
@Composable
@ThemePreviews
private fun ShunxinMembershipCardHolderPreview() {
    HNATheme {
        ShunxinMembershipCard(
            state = UserInfoState(
                shunxinCard = ShunxinCard(
                    tagCodeMd5 = "",
                    tagCode = "",
                    cardNo = "6663 5320 6570 6150",
                    cardTypeLabel = "黑甜星卡",
                    isFrozen = false,
                    balance = "1200",
                    balanceTotal = "1500",
                    points = "1000",
                    pointsTotal = "5000",
                    expireDate = "2030-01-01"
                ),
            ),
            modifier = Modifier.padding(horizontal = 10.dp, vertical = 10.dp)
        )
    }
}

/**
 * Non-holder preview with a CTA entry; isShunxinCardLoadFailed is set here, but
 * ShunxinMembershipCard itself never reads that flag.
 */
@Composable
@ThemePreviews
private fun ShunxinMembershipCardNonHolderPreview() {
    HNATheme {
        ShunxinMembershipCard(
            state = UserInfoState(
                shunxinCardEntry = MembershipCardEntry(
                    holderText = null,
                    holderLink = null,
                    holderLinkArgs = null,
                    clickAction = null,
                    nonHolderText = "开通顺心卡",
                    nonHolderLink = null,
                    nonHolderLinkArgs = null,
                ),
                isShunxinCardLoadFailed = true
            ),
            modifier = Modifier.padding(horizontal = 10.dp, vertical = 10.dp)
        )
    }
}

/**
 * Same card data as the holder preview but with isFrozen set, which dims the values, disables both
 * actions and adds the badge.
 */
@Composable
@ThemePreviews
private fun ShunxinMembershipCardFrozenPreview() {
    HNATheme {
        ShunxinMembershipCard(
            state = UserInfoState(
                shunxinCard = ShunxinCard(
                    tagCodeMd5 = "",
                    tagCode = "",
                    cardNo = "6663 5320 6570 6150",
                    cardTypeLabel = "黑甜星卡",
                    isFrozen = true,
                    balance = "1200",
                    balanceTotal = "1500",
                    points = "1000",
                    pointsTotal = "5000",
                    expireDate = "2030-01-01"
                ),
            ),
            modifier = Modifier.padding(horizontal = 10.dp, vertical = 10.dp)
        )
    }
}

/**
 * Same entry as the non-holder preview, without the load-failed flag.
 */
@Composable
@ThemePreviews
private fun ShunxinMembershipCardLoadFailedPreview() {
    HNATheme {
        ShunxinMembershipCard(
            state = UserInfoState(
                shunxinCardEntry = MembershipCardEntry(
                    holderText = null,
                    holderLink = null,
                    holderLinkArgs = null,
                    clickAction = null,
                    nonHolderText = "开通顺心卡",
                    nonHolderLink = null,
                    nonHolderLinkArgs = null,
                ),
            ),
            modifier = Modifier.padding(horizontal = 10.dp, vertical = 10.dp)
        )
    }
}
