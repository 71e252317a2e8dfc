/*
 * Renders the Plus membership card on the user page with Jetpack Compose: a rounded box with a
 * radial-gradient background, a body chosen from UserInfoState, and an optional call-to-action
 * button pinned to the bottom. PlusMembershipCard derives the benefit list and the cta once per
 * composition and passes them down. Holders see card number, expiry and a stats panel; everyone
 * else sees a header with an activation entry and up to three benefit chips parsed from CMS rich
 * text with Gson. Every click opens an H5Router page tagged with the APP_MY UTM source and
 * page-specific headers.
 */
package com.melrefen.airlines.ui.user

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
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
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.rememberAsyncImagePainter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.melrefen.airlines.base.utils.HnaDateTimeFormatter
import com.melrefen.airlines.data.model.plus.PlusCard
import com.melrefen.airlines.h5.H5Router
import com.melrefen.airlines.repo.response.CmsInfo
import com.melrefen.airlines.ui.compose.theme.HNAColors
import com.melrefen.airlines.ui.compose.theme.HNATheme
import com.melrefen.airlines.ui.home.UserInfoState
import com.zalnolia.melrefen.R
import kotlin.math.hypot

/**
 * Color at the gradient centre, which is the card's bottom-right corner; gradientEndColor is
 * reached at the full radius.
 */
private val gradientStartColor = Color(0xFF5F3A16)
private val gradientEndColor = Color(0xFF454059)
/**
 * Shared by most text drawn on the dark card: benefit chips, holder header and stat columns.
 */
private val accentTextColor = Color(0xFFFBE6C0)
private val lightGradientStartColor = Color(0xFFFFEAD7)
private val lightGradientEndColor = Color(0xFFF6D7C2)
/**
 * Built once at file level and reused by every PlusTagChip instead of being rebuilt on each
 * composition.
 */
private val lightGradientBrush = Brush.horizontalGradient(
    colors = listOf(lightGradientStartColor, lightGradientEndColor)
)
/**
 * A 17% black fill drawn behind the stats panel by plusInnerPanelBackground so it reads darker
 * than the card gradient.
 */
private val panelOverlayColor = Color.Black.copy(alpha = 0.17f)

/**
 * Entry composable. It picks holder or non-holder content from state and adds the CTA button only
 * when a cta can be built. onTabClick is invoked only from the top-end switch label, which exists
 * only while showTabSwitch is true.
 */
@Composable
fun PlusMembershipCard(
    state: UserInfoState,
    onTabClick: () -> Unit,
    showTabSwitch: Boolean = true,
) {
    // Captured here because the click lambdas below run outside composition and need a Context for
    // H5Router.
    val context = LocalContext.current
    val fylService = state.fylService
    // parseBenefits accepts a null receiver and never returns null, so benefits is an empty list
    // when fylService or its rich text is missing.
    val benefits = fylService.parseBenefits()
    // cta is null whenever plusCardEntry is null; in that case the spacers and the button are all
    // skipped.
    val cta = state.plusCardEntry?.buildCta(state.isPlusCardResolved)
    // The null check is repeated inside the lambda because cta is nullable here, even though the
    // modifier is only attached when cta is non-null.
    val buttonModifier = Modifier.clickable {
        if (cta != null) {
            jump(cta, context)
        }
    }
    // Chooses the page at click time: with a card it opens the pay page carrying emd and id;
    // without one it opens the activation page. Example: plusCard present but isPlusCardLoadFailed
    // true still shows non-holder content, so this click takes the pay branch.
    val upgradeClickModifier = Modifier.clickable {
        val card = state.plusCard
        if (card != null) {
            H5Router.createNav(context, H5Router.Path.PLUS_MEMBER_PAY).setUtmSource("APP_MY")
                .putHeader("from", "myIndex")
                .putHeader("emd", card.emd)
                .putHeader("plusMemberId", card.id)
                .putHeader("scene", "MEMBER_CARD_GRADE")
                .start()
        } else {
            H5Router.createNav(context, H5Router.Path.PLUS_ACTIVATE_URL).setUtmSource("APP_MY").start()
        }
    }
    // BoxWithConstraints exposes maxWidth, so the card always spans exactly the width its parent
    // offers.
    BoxWithConstraints(modifier = Modifier.fillMaxWidth()) {
        val cardWidth = this.maxWidth
        // Only a minimum, applied through heightIn, so longer content makes the card taller
        // instead of being cut off.
        val cardHeight = 161.dp
        val cardShape = RoundedCornerShape(12.dp)

        // clip comes before plusCardBackground, so the gradient drawn behind the content is
        // confined to the rounded corners.
        Box(
            modifier = Modifier
                .width(cardWidth)
                .heightIn(min = cardHeight)
                .clip(cardShape)
                .plusCardBackground(),
            contentAlignment = Alignment.TopStart
        ) {
            // Drawn first, so the switch label and the Column below paint over this decorative
            // image.
            Image(
                painter = painterResource(id = R.drawable.ic_plus_bg_image),
                contentDescription = null,
                modifier = Modifier.Companion.align(Alignment.TopEnd)
            )
            // 右上角会员卡切换入口
            if (showTabSwitch) {
                // Remembered so the source survives recomposition; together with indication = null
                // it makes the label clickable without a ripple.
                val switchInteractionSource = remember { MutableInteractionSource() }
                Box(
                    modifier = Modifier.Companion
                        .wrapContentSize()
                        .align(Alignment.TopEnd)
                        .padding(top = 18.dp, end = 54.dp)
                        .clickable(
                            interactionSource = switchInteractionSource,
                            indication = null,
                            onClick = { onTabClick() },
                        ),
                    contentAlignment = Alignment.Center,
                ) {
                    Text(
                        text = stringResource(id = R.string.user_golden_tab_label),
                        color = HNAColors.steelBlue,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Bold,
                    )
                }
            }
            // fillMaxSize lets the weight spacer below take the card's spare height.
            Column(
                modifier = Modifier.Companion
                    .fillMaxSize()
                    .padding(horizontal = 10.dp)
                    .padding(bottom = 11.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Holder content needs both a card and a successful load; a failed load falls back
                // to the non-holder layout even when a stale card is present.
                if (state.plusCard != null && !state.isPlusCardLoadFailed) {
                    PlusMemberHolderContent(state = state)
                } else {
                    PlusMemberNonHolderContent(
                        fylService = fylService,
                        benefits = benefits,
                        benefitsSpacing = 5.dp,
                        benefitsTopMargin = 6.dp,
                        upgradeClickModifier = upgradeClickModifier,
                    )
                }
                if (cta != null) {
                    // Fixed 12dp keeps a minimum gap above the button when the content already
                    // fills the 161dp minimum height.
                    Spacer(modifier = Modifier.Companion.height(12.dp))
                    // Takes all remaining height, so the button sits at the card's bottom edge
                    // whatever the content height.
                    Spacer(modifier = Modifier.Companion.weight(1f))
                    PlusMembershipCtaButton(
                        text = cta.text,
                        clickModifier = buttonModifier,
                    )
                }
            }
        }
    }
}

/**
 * Header row followed by the benefit chips, emitted straight into the caller's Column.
 */
@Composable
private fun PlusMemberNonHolderContent(
    fylService: CmsInfo?,
    benefits: List<PlusBenefitItem>,
    benefitsSpacing: Dp,
    benefitsTopMargin: Dp,
    upgradeClickModifier: Modifier,
) {
    Row(
        modifier = Modifier.Companion
            .fillMaxWidth()
            .padding(start = 6.dp, top = 12.dp, end = 6.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        Image(
            painter = painterResource(id = R.drawable.ic_plus_top),
            contentDescription = null,
            modifier = Modifier.Companion.width(18.dp).height(18.dp),
            contentScale = ContentScale.FillWidth
        )
        Spacer(modifier = Modifier.Companion.width(7.dp))
        Image(
            painter = painterResource(id = R.drawable.ic_plus_no_title),
            contentDescription = null,
            modifier = Modifier.Companion.width(188.dp).height(17.dp),
            contentScale = ContentScale.FillWidth
        )
        // 右侧"去激活"升级入口
        Spacer(modifier = Modifier.Companion.weight(1f))
        // The caller's upgradeClickModifier is applied to the whole row, so both the label and the
        // arrow icon open the upgrade or activate page.
        Row(
            modifier = Modifier.Companion
                .then(upgradeClickModifier),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            Text(
                text = "\u53bb\u6fc0\u6d3b",
                color = Color(0xFFFFF5E2),
                fontSize = 12.sp,
                style = MaterialTheme.typography.body1
            )
            Image(
                painter = painterResource(
                    id = R.drawable.ic_my_plus_upgrade
                ),
                contentDescription = null,
                modifier = Modifier.Companion.padding(start = 4.dp)
            )
        }
    }

    // benefitsTopMargin is applied as top padding, so the gap is measured from the header row
    // above.
    PlusMembershipBenefitsRow(
        fylService = fylService,
        benefits = benefits,
        benefitsSpacing = benefitsSpacing,
        modifier = Modifier.Companion.padding(top = benefitsTopMargin)
    )
}

@Composable
private fun PlusMembershipBenefitsRow(
    fylService: CmsInfo?,
    benefits: List<PlusBenefitItem>,
    benefitsSpacing: Dp,
    modifier: Modifier = Modifier,
) {
    // Icons match benefits by position: benefit 0 uses img2, 1 uses img3, 2 uses img4. A missing
    // CmsInfo gives nulls, and the chip is then drawn without an icon.
    val icons = listOf(fylService?.img2, fylService?.img3, fylService?.img4)
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(benefitsSpacing),
        verticalAlignment = Alignment.Top
    ) {
        // At most three chips are drawn, each with weight(1f). Five benefits give three equal
        // chips; two benefits give two chips that each take half the width minus the spacing.
        benefits.take(3).forEachIndexed { index, benefitItem ->
            PlusBenefitCardItem(
                iconUrl = icons.getOrNull(index),
                benefitItem = benefitItem,
                modifier = Modifier.Companion.weight(1f)
            )
        }
    }
}

/**
 * Chip whose circular icon straddles its top border: half of the icon sits above the chip and half
 * overlaps it.
 */
@Composable
private fun PlusBenefitCardItem(
    iconUrl: String?,
    benefitItem: PlusBenefitItem,
    modifier: Modifier = Modifier
) {
    val iconSize = 23.dp
    // 23dp / 2 + 4dp = 15.5dp, so the title starts 4dp below the lower half of the overlapping
    // icon.
    val chipTopPadding = iconSize / 2 + 4.dp

    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopCenter
    ) {
        // The chip is pushed down by half the icon height (11.5dp), while the icon stays at the
        // Box top, which creates the overlap.
        Column(
            modifier = Modifier.Companion
                .fillMaxWidth()
                .padding(top = iconSize / 2)
                .clip(RoundedCornerShape(10.dp))
                .border(
                    width = 0.5.dp,
                    color = Color(0x65E9C08B),
                    shape = RoundedCornerShape(10.dp)
                )
                .background(Color(0x2C9E7648).copy(alpha = 0.17f))
                .padding(start = 4.dp, top = chipTopPadding, end = 4.dp, bottom = 8.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // A blank title produces no Text at all, so the chip may hold only a subtitle.
            benefitItem.title
                .takeIf { it.isNotBlank() }
                ?.let { title ->
                    Text(
                        text = title,
                        color = accentTextColor,
                        fontSize = 12.sp,
                        fontWeight = FontWeight.Medium,
                        textAlign = TextAlign.Center,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                        modifier = Modifier.Companion.fillMaxWidth()
                    )
                }
            // subTitle is nullable, unlike title; null and blank are both skipped.
            benefitItem.subTitle
                ?.takeIf { it.isNotBlank() }
                ?.let { subTitle ->
                    if (benefitItem.title.isNotBlank()) {
                        Spacer(modifier = Modifier.Companion.height(2.dp))
                    }
                    Text(
                        text = subTitle,
                        color = accentTextColor,
                        fontSize = 10.sp,
                        textAlign = TextAlign.Center,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                        modifier = Modifier.Companion.fillMaxWidth()
                    )
                }
        }
        // Emitted after the Column, so the icon paints on top of the chip border. Null or blank
        // URLs leave the chip without an icon.
        if (!iconUrl.isNullOrBlank()) {
            Box(
                modifier = Modifier.Companion
                    .size(iconSize)
                    .clip(CircleShape),
                contentAlignment = Alignment.Center
            ) {
                // Coil loads the URL asynchronously; until it finishes, the circle shows nothing
                // because no placeholder is set.
                Image(
                    painter = rememberAsyncImagePainter(model = iconUrl),
                    contentDescription = null,
                    modifier = Modifier.Companion.size(iconSize),
                    contentScale = ContentScale.Fit
                )
            }
        }
    }
}

/**
 * Holder header (card number, optional tag, expiry) above the stats panel.
 */
@Composable
private fun PlusMemberHolderContent(state: UserInfoState) {
    val context = LocalContext.current
    // The caller already checks plusCard, so this early return only guards the smart cast.
    val plusCard = state.plusCard ?: return
    // A blank card number is shown as "--" so the formatted string resource never receives an
    // empty value.
    val emd = plusCard.emd.takeUnless { it.isBlank() } ?: "--"
    val expireDate = formatExpireDate(plusCard.plusExpireTime) ?: "--"
    // Only positive counts are sent. Example: 3 becomes "3"; 0 or negative values become "", and
    // the header is still put.
    val invitationPendingNum = state.plusInvitationPendingNum.takeIf { it > 0 }?.toString().orEmpty()

    Column(
        modifier = Modifier.Companion.fillMaxWidth().padding(top = 10.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier.Companion.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            Image(
                painter = painterResource(id = R.drawable.ic_plus_top),
                contentDescription = null,
                modifier = Modifier.Companion.size(18.dp)
            )
            Spacer(modifier = Modifier.Companion.width(4.dp))
            Text(
                text = stringResource(id = R.string.user_shunxin_card_no, emd),
                color = accentTextColor,
                fontSize = 12.sp,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
            // The tag chip and its 6dp spacer appear only for a non-blank plan name.
            if (plusCard.plusMgrName.isNotBlank()) {
                Spacer(modifier = Modifier.Companion.width(6.dp))
                PlusTagChip(text = plusCard.plusMgrName)
            }
            // Pushes the expiry text to the right edge of the row.
            Spacer(modifier = Modifier.Companion.weight(1f))
            Text(
                text = stringResource(id = R.string.user_shunxin_expire_date, expireDate),
                color = accentTextColor,
                fontSize = 9.sp,
                maxLines = 1,
            )
        }
        Spacer(modifier = Modifier.Companion.height(10.dp))
        // The family link sends the raw emd rather than the "--" display fallback. The no-show
        // link sends an empty userId when ucUserId is null.
        PlusMembershipStatsPanel(
            familyMemberCount = state.plusFamilyMemberCount,
            noShowTotal = state.plusNoShowTotal,
            onFamilyClick = {
                H5Router.createNav(context, H5Router.Path.PLUS_MEMBER_FAMILY_ACCOUNT)
                    .setUtmSource("APP_MY")
                    .putHeader("cardEmd", plusCard.emd)
                    .putHeader("invitationPendingNum", invitationPendingNum)
                    .start()
            },
            onNoShowClick = {
                H5Router.createNav(context, H5Router.Path.PLUS_MEMBER_NO_SHOW)
                    .setUtmSource("APP_MY")
                    .putHeader("from", "user")
                    .putHeader("userId", state.ucUserId ?: "")
                    .putHeader("plusMemberId", plusCard.id)
                    .putHeader("plusMgrId", plusCard.productId)
                    .start()
            },
        )
    }
}

/**
 * clip precedes background so the gradient is rounded, and padding follows background so the
 * padding area is filled by the gradient.
 */
@Composable
private fun PlusTagChip(text: String) {
    Text(
        text = text,
        modifier = Modifier.Companion
            .wrapContentSize()
            .clip(RoundedCornerShape(4.dp))
            .background(lightGradientBrush)
            .padding(horizontal = 5.dp, vertical = 2.dp),
        color = Color(0xFF46403D),
        fontSize = 8.sp,
        fontWeight = FontWeight.Bold,
        maxLines = 1,
    )
}

/**
 * Public pill button. Click handling arrives as a modifier from the caller and is applied after
 * clip, so the touch area and any ripple follow the rounded shape.
 */
@Composable
fun PlusMembershipCtaButton(
    text: String,
    clickModifier: Modifier,
    modifier: Modifier = Modifier,
) {
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(34.dp)
            .clip(RoundedCornerShape(20.dp))
            .background(createButtonBrush())
            .then(clickModifier),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = text,
            color = HNAColors.steelBlue,
            fontSize = 14.sp,
            fontWeight = FontWeight.Medium,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
        )
    }
}

/**
 * Fixed 65dp panel with two equal-weight stat columns separated by a divider. A null noShowTotal
 * is shown as 0.
 */
@Composable
private fun PlusMembershipStatsPanel(
    familyMemberCount: Int,
    noShowTotal: Int?,
    onFamilyClick: () -> Unit,
    onNoShowClick: () -> Unit,
) {
    Box(
        modifier = Modifier.Companion
            .fillMaxWidth()
            .height(65.dp)
            .plusInnerPanelBackground()
            .padding(horizontal = 10.dp, vertical = 7.dp),
        contentAlignment = Alignment.TopStart
    ) {
        Row(
            modifier = Modifier.Companion.fillMaxSize(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            PlusMembershipStatColumn(
                iconResId = R.drawable.ic_plus_family,
                title = stringResource(id = R.string.user_plus_family_account),
                valueNumber = familyMemberCount,
                valueUnit = stringResource(id = R.string.user_plus_family_member_unit),
                modifier = Modifier.Companion.weight(1f),
                onClick = onFamilyClick,
            )
            PlusMembershipDivider()
            PlusMembershipStatColumn(
                iconResId = R.drawable.ic_plus_no_show,
                title = stringResource(id = R.string.user_plus_no_show),
                valueNumber = noShowTotal ?: 0,
                valueUnit = stringResource(id = R.string.user_plus_no_show_unit),
                modifier = Modifier.Companion.weight(1f),
                onClick = onNoShowClick,
            )
        }
    }
}

@Composable
private fun PlusMembershipDivider() {
    // A 16dp-wide slot centres a 1dp line that fades from transparent to opaque and back, top to
    // bottom.
    Box(
        modifier = Modifier.Companion
            .width(16.dp)
            .fillMaxHeight(),
        contentAlignment = Alignment.Center
    ) {
        Box(
            modifier = Modifier.Companion
                .width(1.dp)
                .height(40.dp)
                .background(
                    Brush.verticalGradient(
                        0f to Color(0x00E9C08B),
                        0.5f to Color(0xFFE9C08B),
                        1f to Color(0x00E9C08B)
                    )
                )
        )
    }
}

/**
 * One tappable stat: icon and title, then number, unit and arrow. The whole column is the click
 * target, without a ripple.
 */
@Composable
private fun PlusMembershipStatColumn(
    iconResId: Int,
    title: String,
    valueNumber: Int,
    valueUnit: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val interactionSource = remember { MutableInteractionSource() }
    // padding comes before clickable, so the 4dp side padding is outside the touch area.
    Column(
        modifier = modifier
            .padding(horizontal = 4.dp)
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                onClick = onClick,
            ),
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically
        ) {
            Image(
                painter = painterResource(id = iconResId),
                contentDescription = null,
                modifier = Modifier.Companion.size(12.dp)
            )
            Spacer(modifier = Modifier.Companion.width(7.dp))
            Text(
                text = title,
                color = accentTextColor,
                fontSize = 11.sp,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
        }
        Spacer(modifier = Modifier.Companion.height(2.dp))
        Row(
            modifier = Modifier.Companion
                .fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f) lets the number and unit take the remaining width, which pins the arrow
            // to the trailing edge.
            Row(
                modifier = Modifier.Companion.weight(1f),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = valueNumber.toString(),
                    color = accentTextColor,
                    fontSize = 20.sp,
                    fontWeight = FontWeight.Medium,
                    maxLines = 1
                )
                Spacer(modifier = Modifier.Companion.width(7.dp))
                Text(
                    text = valueUnit,
                    color = accentTextColor,
                    fontSize = 11.sp,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )
            }
            Image(
                painter = painterResource(id = R.drawable.icon_arrow_right_plus),
                contentDescription = null,
                modifier = Modifier.Companion.size(10.dp)
            )
        }
    }
}

/**
 * Returns a new brush on every call; PlusMembershipCtaButton calls it on each composition.
 */
fun createButtonBrush(): Brush {
    return Brush.horizontalGradient(
        0f to Color(0xFFF0CB87),
        0.5f to Color(0xFFF2D9C3),
        1f to Color(0xFFFBE6C0)
    )
}

@Preview(
    name = "PlusMembershipCard Non Holder",
    showBackground = true,
    widthDp = 375,
    heightDp = 221
)
/**
 * Sets isPlusCardLoadFailed, so the non-holder branch is drawn with three title-only benefits and
 * no subtitles.
 */
@Composable
private fun PlusMembershipCardNonHolderPreview() {
    HNATheme {
        PlusMembershipCard(
            state = UserInfoState(
                isPlusCardLoadFailed = true,
                fylService = CmsInfo(
                    richText = """
                        [
                          {"title":"全国覆盖通用权益"},
                          {"title":"国内贵宾候机室"},
                          {"title":"VIP安全检查通道"}
                        ]
                    """.trimIndent()
                )
            ),
            onTabClick = {},
            showTabSwitch = true,
        )
    }
}

@Preview(
    name = "PlusMembershipCard Holder",
    showBackground = true,
    widthDp = 375,
    heightDp = 246
)
/**
 * Supplies a card with a plan name and both counts to exercise the holder header, tag chip and
 * stats panel.
 */
@Composable
private fun PlusMembershipCardHolderPreview() {
    HNATheme {
        PlusMembershipCard(
            state = UserInfoState(
                plusCard = PlusCard(
                    emd = "P0000000000000000001",
                    plusMgrName = "铂金会员",
                    plusExpireTime = "2026-03-25 00:00:00"
                ),
                plusFamilyMemberCount = 2,
                plusNoShowTotal = 1,
                fylService = CmsInfo(
                    richText = """
                        [
                          {"title":"全国覆盖通用权益"},
                          {"title":"国内贵宾候机室"},
                          {"title":"VIP安全检查通道"}
                        ]
                    """.trimIndent()
                )
            ),
            onTabClick = {},
            showTabSwitch = true,
        )
    }
}

@Preview(
    name = "PlusMembershipCard Load Failed",
    showBackground = true,
    widthDp = 375,
    heightDp = 221
)
/**
 * The load-failed state falls into the same non-holder branch as a missing card.
 */
@Composable
private fun PlusMembershipCardLoadFailedPreview() {
    HNATheme {
        PlusMembershipCard(
            state = UserInfoState(
                isPlusCardLoadFailed = true,
                fylService = CmsInfo(
                    richText = """
                        [
                          {"title":"全国覆盖通用权益"},
                          {"title":"国内贵宾候机室"},
                          {"title":"VIP安全检查通道"}
                        ]
                    """.trimIndent()
                )
            ),
            onTabClick = {},
            showTabSwitch = true,
        )
    }
}

/**
 * Clips children to 12dp corners and paints the overlay with the same radius behind them, so the
 * fill and the content edges line up.
 */
fun Modifier.plusInnerPanelBackground(): Modifier {
    val cornerRadius = 12.dp
    return this
        .clip(RoundedCornerShape(cornerRadius))
        .drawBehind {
            val radiusPx = cornerRadius.toPx()
            drawRoundRect(
                color = panelOverlayColor,
                cornerRadius = CornerRadius(radiusPx, radiusPx),
            )
        }
}

/**
 * The brush is rebuilt on every draw from the current size. DrawScope size is in pixels, so it is
 * converted to dp here and multiplied back by density in createPlusCardGradient.
 */
private fun Modifier.plusCardBackground(): Modifier = drawBehind {
    drawRect(brush = createPlusCardGradient(size.toDpSize(), density))
}

// 径向渐变以右下角为圆心，尺寸无效时按设计稿尺寸计算半径
internal fun createPlusCardGradient(size: DpSize, density: Float): Brush {
    // Converts dp back to pixels. Example: 351dp at density 3 gives 1053px.
    val widthPx = size.width.value * density
    val heightPx = size.height.value * density
    // The radius equals the diagonal, so the end colour lands exactly on the top-left corner.
    // Example: 351 × 161 at density 1 gives about 386.2px.
    val radius = if (widthPx > 0f && heightPx > 0f) {
        hypot(widthPx.toDouble(), heightPx.toDouble()).toFloat()
    } else {
        // This fallback is already in pixels and is not scaled by density, so it stays about
        // 386.2px on every screen.
        hypot(351.0, 161.0).toFloat()
    }
    // The centre at (widthPx, heightPx) is the bottom-right corner of the drawn area.
    return Brush.radialGradient(
        0f to gradientStartColor,
        1f to gradientEndColor,
        center = Offset(widthPx, heightPx),
        radius = radius,
    )
}

/**
 * Null or blank input returns null without calling the formatter. Otherwise the value is
 * reformatted from the dashed date-time pattern to the slash date pattern, and the caller shows
 * "--" whenever the result is null.
 */
fun formatExpireDate(source: String?): String? {
    if (source.isNullOrBlank()) return null
    return HnaDateTimeFormatter.reformatDateTimeOrNull(
        source,
        HnaDateTimeFormatter.dashedDateTimeFormat,
        HnaDateTimeFormatter.slashDateFormat,
    )
}

/**
 * An extension on a nullable receiver, so it can be called on a missing CmsInfo and still return
 * an empty list.
 */
fun CmsInfo?.parseBenefits(): List<PlusBenefitItem> {
    val richText = this?.richText
    if (richText.isNullOrBlank()) return emptyList()
    val items = parseBenefitItems(richText)
    return items.takeIf { it.isNotEmpty() } ?: emptyList()
}

// 富文本需为 JSON 数组，解析失败时返回空列表
private fun parseBenefitItems(source: String?): List<PlusBenefitItem> {
    if (source.isNullOrBlank()) return emptyList()
    return try {
        val trimmed = source.trim()
        // Text that is not bracketed as an array is rejected before Gson runs; this return inside
        // try exits the whole function.
        if (!trimmed.startsWith("[") || !trimmed.endsWith("]")) return emptyList()
        // The anonymous TypeToken keeps the List element type at runtime. The safe call covers a
        // null result from Gson, and entries with blank titles are dropped.
        Gson().fromJson<List<PlusBenefitItem>>(
            trimmed,
            object : TypeToken<List<PlusBenefitItem>>() {}.type,
        )
            ?.filter { it.title.isNotBlank() }
            .orEmpty()
    } catch (_: Exception) {
        // Any parse failure, such as malformed JSON, yields an empty list, so the card shows no
        // benefit chips instead of crashing.
        emptyList()
    }
}
