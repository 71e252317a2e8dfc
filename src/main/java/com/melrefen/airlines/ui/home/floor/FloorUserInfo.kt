/*
 * Draws a membership-service section: a title above a layered card that shows the user's greeting,
 * member number, points, wallet, coupons and tier-progress tips. All content comes from one
 * UserInfoState passed down from FloorUserInfo through UserInfo and UserInfoCard to UserInfoHeader
 * and UserInfoMenu; none of these composables keep that data themselves. The only local state is
 * the index of the rotating tier tip. pageType "HOME" or "USER" and the login and lite-user flags
 * decide which rows appear. Clicks open H5 routes, open CMS entries through HomeServiceHelper, or
 * show popups anchored to the current view. Eye-status toggling is handed back to the caller
 * through onEyeClick.
 */
package com.melrefen.airlines.ui.home.floor

import android.content.Context
import android.view.Gravity
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.melrefen.airlines.base.utils.StringUtils
import com.melrefen.airlines.h5.H5Router
import com.melrefen.airlines.ui.compose.theme.BodyBackgroundColors
import com.melrefen.airlines.ui.compose.theme.BottomBarColors
import com.melrefen.airlines.ui.compose.theme.CardBodyColors
import com.melrefen.airlines.ui.compose.theme.CardTopColors
import com.melrefen.airlines.ui.compose.theme.ClubTagColors
import com.melrefen.airlines.ui.compose.theme.HNAColors
import com.melrefen.airlines.ui.compose.theme.HNATheme
import com.melrefen.airlines.ui.compose.theme.HeaderGradientColors
import com.melrefen.airlines.ui.compose.theme.RealNameTagColors
import com.melrefen.airlines.ui.compose.theme.TagGradientColors
import com.melrefen.airlines.ui.compose.theme.TagLabelColors
import com.melrefen.airlines.ui.home.UserInfoMenuState
import com.melrefen.airlines.ui.home.UserInfoState
import com.melrefen.airlines.ui.services.HomeServiceHelper
import com.melrefen.airlines.ui.user.EyeStatus
import com.melrefen.airlines.ui.user.ShowCardPopup
import com.melrefen.airlines.ui.user.UserPointDetailPopup
import kotlinx.coroutines.delay

/**
 * Only the top corners are rounded; the same shape is used both to clip and to paint backgrounds,
 * so content and fill share one outline.
 */
val TopRoundedShape = RoundedCornerShape(topStart = 12.dp, topEnd = 12.dp)
/**
 * Brushes are built once at file level from theme color lists, so recompositions reuse the same
 * objects; vertical gradients run top to bottom, linear ones corner to corner.
 */
val HeaderGradientBrush = Brush.verticalGradient(HeaderGradientColors)
val BodyBackgroundBrush = Brush.linearGradient(BodyBackgroundColors)
val CardTopBrush = Brush.verticalGradient(CardTopColors)
val BottomBarBrush = Brush.verticalGradient(BottomBarColors)
/**
 * Private because only the tier-tip tag in UserInfoCard paints with it.
 */
private val TagGradientBrush = Brush.verticalGradient(TagGradientColors)
val CardBodyBrush = Brush.linearGradient(CardBodyColors)
val ClubTagBrush = Brush.verticalGradient(ClubTagColors)


/**
 * Shows FloorUserInfo inside the app theme with an empty state, so the layout can be drawn without
 * real data; remember keeps the same state object across recompositions.
 */
@Composable
private fun FloorUserInfoPreview() {
    HNATheme {
        FloorUserInfo(
            modifier = Modifier
                .padding(12.dp, 15.dp),
            state = remember { UserInfoState.empty() }
        )
    }
}

/**
 * Draws a one-dp-tall horizontal dashed line on a Canvas. The width is split into periods of three
 * dash units, each holding a dash two units long and a gap of one unit.
 */
@Composable
fun DashedDivider(modifier: Modifier = Modifier) {
    Canvas(
        modifier = modifier
            .fillMaxWidth()
            .height(1.dp)
    ) {
        // With density 3, dashWidth is 12px, so each period is 36px: a 24px dash and a 12px gap. A
        // 360px width gives dashCount 10.0 and dashes at indices 0 through 9.
        val dashWidth = 4.dp
        val strokeWidth = 2.dp
        // Semi-transparent white, so the dashes pick up the card gradient behind them.
        val dashColor = Color(0xCCFFFFFF)
        // dashCount stays a Float; with a 370px width it is about 10.28, so index 10 still draws,
        // and that last full dash starts at 360px inside the width.
        val dashCount = size.width / (dashWidth.toPx() * 3)
        var index = 0
        // A do-while draws the first dash before checking the count, so at least one dash is drawn
        // even when the width is zero.
        do {
            val left = index * dashWidth.toPx() * 3
            val right = left + dashWidth.toPx() * 2
            // Lines run along y = 0, the top edge of the canvas; the round cap extends each end by
            // half the stroke width, so dashes look slightly longer than two units.
            drawLine(
                color = dashColor,
                start = Offset(
                    x = left,
                    y = 0F
                ),
                end = Offset(
                    x = right,
                    y = 0F
                ),
                cap = StrokeCap.Round,
                strokeWidth = strokeWidth.toPx()
            )
        } while (++index < dashCount)
    }
}

/**
 * 会员服务楼层：标题与用户信息卡片
 *
 * @param onEyeClick 切换会员号显示状态
 */
@Composable
fun FloorUserInfo(
    modifier: Modifier = Modifier,
    state: UserInfoState = UserInfoState.empty(),
    onEyeClick: (()-> Unit)? = null
) {
    // Stacks the section title, an 8dp gap and the full-width card; the caller's modifier applies
    // only to this outer column.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = "会员服务",
            modifier = Modifier.padding(horizontal = 12.dp),
            color = HNAColors.titleText,
            style = MaterialTheme.typography.h5
        )
        Spacer(modifier = Modifier.height(8.dp))
        // menuBottom and bottomContent are left at their empty defaults here, so only the standard
        // card content is shown.
        UserInfo(
            state = state,
            modifier = Modifier
                .fillMaxWidth(),
            onEyeClick = onEyeClick
        )
    }
}

/**
 * Layers a rounded background behind a column that holds the card, an optional entry row and a
 * caller slot. menuBottom is placed inside the card body after the tier-tip row, and bottomContent
 * after the entry row.
 */
@Composable
fun UserInfo(
    state: UserInfoState,
    modifier: Modifier = Modifier,
    menuBottom : @Composable ColumnScope.() -> Unit = {},
    bottomContent: @Composable ColumnScope.() -> Unit = {},
    onEyeClick: (()-> Unit)? = null
) {
    /*
    常量: 卡片圆角大小
     */
    val cardRoundedSize = 12.dp

    // The outer Box is sized by the Column; the background sibling is sized from that result
    // instead of adding to it.
    Box(modifier = modifier) {
        // matchParentSize takes the Box's final size without affecting it. The 60dp top padding
        // leaves the upper part unpainted, so the rounded background begins partway behind the
        // card.
        Box(
            modifier = Modifier
                .padding(top = 60.dp)
                .background(
                    CardTopBrush,
                    RoundedCornerShape(cardRoundedSize)
                )
                .matchParentSize()
        )

        // The bottom padding equals the corner radius, so the background's rounded lower corners
        // show below the last row instead of sitting under content.
        Column(
            modifier = Modifier
                .padding(
                    bottom = cardRoundedSize
                )
                .fillMaxWidth()
                .wrapContentHeight()
        ) {
            // Stacks the inset card and a full-width 8dp bar aligned to its bottom; the bar is
            // drawn after the card, so it covers the card's bottom 8dp and runs wider than the
            // card on both sides.
            Box {
                // 卡片部分
                Box(
                    modifier = Modifier
                        .padding(horizontal = cardRoundedSize)
                        .clip(TopRoundedShape)
                        .background(
                            BodyBackgroundBrush,
                            TopRoundedShape
                        )
                ) {
                    // Drawn first in this Box, so UserInfoCard paints over this top-end
                    // decoration.
                    Image(
                        painter = painterResource(id = wendu.dsbridge.R.drawable.bg_vip_card_standard_top_end),
                        contentDescription = null,
                        modifier = Modifier.align(Alignment.TopEnd)
                    )
                    // 用户信息卡片
                    UserInfoCard(
                        state = state,
                        menuBottom = menuBottom,
                        onEyeClick = onEyeClick
                    )
                }

                // 卡片底部装饰样式
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(8.dp)
                        .background(
                            brush = BottomBarBrush
                        )
                        .align(Alignment.BottomCenter)
                )
            }

            // The same three-part check guards the tier-tip row in UserInfoCard: logged in, not a
            // lite user, and on the USER page. Guests, lite users and the HOME page see neither.
            if (state.isLogin && state.isLiteUser.not() && state.pageType == "USER") {
                Column {
                    DashedDivider(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(cardRoundedSize)
                    )
                    // Holds the overdraft link at the start and the optional entry buttons pushed
                    // to the end.
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(
                                start = cardRoundedSize,
                                end = cardRoundedSize
                            ),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // Read once in composable scope because CompositionLocal values cannot be
                        // read inside click lambdas; all three click handlers in this row capture
                        // it.
                        val context = LocalContext.current
                        Box(modifier = Modifier.clickable {
                            // Opens the overdraft page through the H5 router using a relative
                            // route.
                            H5Router.build(context, "/user/pointsOverdraft").start()
                        }) {
                            Row {
                                Text(
                                    text = "积分透支",
                                    color = HNAColors.textHighlight,
                                    fontWeight = FontWeight.SemiBold,
                                    style = MaterialTheme.typography.caption
                                )
                                Image(
                                    painter = painterResource(id = wendu.dsbridge.R.drawable.ic_arrow_right_go),
                                    contentDescription = null,
                                    modifier = Modifier.padding(top = 2.dp)
                                )
                            }
                        }
                        // The weighted spacer takes all leftover width, pushing whichever entry
                        // buttons exist to the end of the row.
                        Spacer(modifier = Modifier.weight(1f))
                        // Both entry buttons share these colors and this diagonal shape: 12dp on
                        // the top-start and bottom-end corners, 2dp on the other two.
                        val entryColors = listOf(Color(0xFFFFF1D6), Color(0xFFF5BE61))
                        val entryShape = RoundedCornerShape(cardRoundedSize, 2.dp, cardRoundedSize, 2.dp)
                        // Each entry button appears only when its entry is non-null. The click
                        // area covers the padding because clickable comes before padding in the
                        // chain, and the ripple is clipped to the shape because clip comes first.
                        if (state.clubEntry != null) {
                            Box(
                                modifier = Modifier
                                    .clip(entryShape)
                                    .background(Brush.verticalGradient(entryColors))
                                    .clickable {
                                        // The CMS entry object is passed as is; HomeServiceHelper
                                        // decides where it leads.
                                        HomeServiceHelper.openCmsInfo(context, state.clubEntry)
                                    }
                                    .padding(start = 8.dp, top = 5.dp, end = 8.dp, bottom = 5.dp)
                            ) {
                                Row(
                                    horizontalArrangement = Arrangement.Center,
                                    verticalAlignment = Alignment.CenterVertically
                                ) {
                                    Icon(
                                        painter = painterResource(id = wendu.dsbridge.R.drawable.ic_my_zone),
                                        contentDescription = "null",
                                        tint = Color(0xFF703C1A)
                                    )
                                    Spacer(modifier = Modifier.width(3.dp))
                                    // The label is the entry's name turned into text with
                                    // toString.
                                    Text(
                                        text = state.clubEntry.name.toString(),
                                        color = HNAColors.textPrimary,
                                        fontSize = 12.sp,
                                        fontWeight = FontWeight.SemiBold
                                    )
                                }
                            }
                        }
                        // The 8dp spacer is added only with the second button, so a lone club
                        // button sits flush against the end spacer.
                        if (state.plusEntry != null) {
                            Spacer(modifier = Modifier.width(8.dp))
                            Box(
                                modifier = Modifier
                                    .clip(entryShape)
                                    .background(Brush.verticalGradient(entryColors))
                                    .clickable {
                                        HomeServiceHelper.openCmsInfo(context, state.plusEntry)
                                    }
                                    .padding(start = 8.dp, top = 5.dp, end = 8.dp, bottom = 5.dp)
                            ) {
                                Row(
                                    horizontalArrangement = Arrangement.Center,
                                    verticalAlignment = Alignment.CenterVertically
                                ) {
                                    Icon(
                                        painter = painterResource(id = wendu.dsbridge.R.drawable.ic_my_plus),
                                        contentDescription = "null",
                                        tint = Color(0xFF703C1A)
                                    )
                                    Spacer(modifier = Modifier.width(3.dp))
                                    Text(
                                        text = state.plusEntry.name.toString(),
                                        color = HNAColors.textPrimary,
                                        fontSize = 12.sp,
                                        fontWeight = FontWeight.SemiBold
                                    )
                                }
                            }
                        }
                    }
                }
            }
            // Caller-supplied content below the entry row, still inside the column's bottom
            // padding.
            bottomContent()
        }
    }
}

/**
 * Builds the card body: the header, then a Box whose Canvas draws a small upward triangle behind a
 * gradient column. That column holds the menu, the tier-tip tag and the menuBottom slot.
 */
@Composable
private fun UserInfoCard(
    modifier: Modifier = Modifier,
    state: UserInfoState,
    menuBottom: @Composable ColumnScope.() -> Unit = {},
    onEyeClick: (()-> Unit)? = null
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        UserInfoHeader(
            modifier = Modifier.padding(start = 12.dp, top = 10.dp, end = 6.dp, bottom = 4.dp),
            state = state,
            onEyeClick = onEyeClick
        )
        // The Canvas and the body column share this Box; the Canvas matches the Box's size, which
        // the column sets.
        Box(modifier = Modifier
            .fillMaxWidth()
        ) {
            // triangleHeight is also the column's top padding, so the triangle fills exactly the
            // strip left above the body's rounded top.
            val triangleWidth = 16.dp
            val triangleHeight = 8.dp
            // 卡片主体顶部向上的小三角
            Canvas(modifier = Modifier.matchParentSize()) {
                val canvasWidth = size.width
                val triangleWidthPx = triangleWidth.toPx()
                val triangleHeightPx = triangleHeight.toPx()
                val path = Path().apply {
                    // The tip sits at one sixth of the width. For a 300px canvas and a 32px
                    // triangle, the tip is at (50, 0) and the base runs from x 34 to 66 at the
                    // triangle's height.
                    val tipX = canvasWidth / 6F
                    moveTo(tipX, 0f)
                    lineTo(tipX - triangleWidthPx / 2, triangleHeightPx)
                    lineTo(tipX + triangleWidthPx / 2, triangleHeightPx)
                    close()
                }
                drawPath(path = path, color = HNAColors.cardArrow)
            }
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = triangleHeight)
                    .background(CardBodyBrush, TopRoundedShape)
            ) {
                // The menu is shown whatever the login state; empty values are handled inside
                // UserInfoMenu.
                UserInfoMenu(
                    modifier = Modifier
                        .fillMaxWidth(),
                    state = state.menuState
                )
                /*
                会员等级信息
                 */
                if (state.isLogin && state.isLiteUser.not() && state.pageType == "USER") {
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(
                                start = 10.dp,
                                end = 10.dp,
                                bottom = 10.dp
                            ),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // Read here because the popup needs an anchor view and context inside the
                        // click lambda, where CompositionLocals cannot be read.
                        val view = LocalView.current
                        val context = LocalContext.current
                        // The tag appears only when memberPoint exists. Each click builds a new
                        // popup, passes the card level, the point data and the optional tip rich
                        // text, and shows it at the bottom center of the window anchored to this
                        // view.
                        if (state.memberPoint != null) {
                            Box(
                                modifier = Modifier
                                    .background(
                                        brush = TagGradientBrush,
                                        shape = RoundedCornerShape(19.dp)
                                    )
                                    .clickable {
                                        val popup = UserPointDetailPopup(context)
                                        popup.setData(
                                            state.cardLevel,
                                            state.memberPoint,
                                            state.pointTips?.richText
                                        )
                                        popup.showAtLocation(view, Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, 0, 0)
                                    }
                                    .padding(8.dp)
                            ) {
                                Row(
                                    modifier = Modifier.fillMaxWidth(),
                                    verticalAlignment = Alignment.CenterVertically
                                ) {
                                    // Two tips: the gap to upgrade and the gap to keep the current
                                    // tier. Each is a resource format filled by formatGap, and a
                                    // missing gap becomes an empty string.
                                    val items = listOf(
                                        formatGap(
                                            context,
                                            context.getString(com.zalnolia.melrefen.R.string.fortune__index__point_gap),
                                            state.memberPoint?.upgradePointGap,
                                            state.memberPoint?.upgradeSegGap
                                        ),
                                        formatGap(
                                            context,
                                            context.getString(com.zalnolia.melrefen.R.string.fortune__index__relegate_gap),
                                            state.memberPoint?.keepPointGap,
                                            state.memberPoint?.keepSegGap
                                        )
                                    )
                                    // The rotating index is local UI state. Since items always
                                    // holds two strings, the modulo keeps it at 0 or 1.
                                    var currentIndex by remember { mutableStateOf(0) }
                                    // 每5秒轮播一条提示
                                    LaunchedEffect(items) {
                                        currentIndex = 0
                                        delay(5000L)
                                        while (true) {
                                            currentIndex = (currentIndex + 1) % items.size
                                            delay(5000L)
                                        }
                                    }
                                    // Cross-fades whenever the index changes. The content lambda
                                    // receives its own index, so the outgoing text keeps its old
                                    // string while fading out.
                                    AnimatedContent(
                                        targetState = currentIndex,
                                        transitionSpec = { fadeIn() togetherWith fadeOut() }
                                    ) { index ->
                                        Text(
                                            text = items[index],
                                            modifier = Modifier.padding(start = 5.dp),
                                            color = HNAColors.textSecondary,
                                            fontSize = 10.sp
                                        )
                                    }
                                    // Pushes the detail label and arrow to the end of the tag.
                                    Spacer(modifier = Modifier.weight(1f))
                                    Text(
                                        text = "详情",
                                        color = HNAColors.textSecondary,
                                        fontSize = 10.sp,
                                        fontWeight = FontWeight.Medium,
                                        style = MaterialTheme.typography.caption
                                    )
                                    Image(
                                        painter = painterResource(id = wendu.dsbridge.R.drawable.ic_arrow_right_small),
                                        contentDescription = null,
                                        modifier = Modifier.size(10.dp),
                                        colorFilter = ColorFilter.tint(HNAColors.textSecondary)
                                    )
                                }
                            }
                        }
                    }
                }
                menuBottom()
            }
        }
    }
}


/**
 * Lays out a weighted column, holding the HOME greeting, the member line and the USER expiry
 * dates, next to an optional club tag. The caller toggles the number's visibility through
 * onEyeClick; this composable only reads eyeStatus.
 */
@Composable
fun UserInfoHeader(
    modifier: Modifier = Modifier,
    state: UserInfoState = UserInfoState.empty(),
    onEyeClick: (()-> Unit)? = null
) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Weighted so the trailing club tag keeps its natural width and this column takes the
        // rest.
        Column(modifier = Modifier.weight(1f)) {
            // 主标题: 用户名和实名标签
            Row(verticalAlignment = Alignment.CenterVertically) {
                // The greeting line appears only on the HOME page.
                if (state.pageType == "HOME") {
                    // weight with fill = false lets a long name shrink and ellipsize so the tag
                    // stays visible, without taking extra width when the name is short.
                    Text(
                        text = "${state.greeting}，${state.userName}",
                        modifier = Modifier.weight(1f, fill = false),
                        color = HNAColors.textPrimary,
                        fontWeight = FontWeight.SemiBold,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                        style = MaterialTheme.typography.body2
                    )
                    Spacer(modifier = Modifier.width(4.dp))
                    // Verified users get a gradient tag; others get a clickable icon that opens
                    // the real-name page.
                    if (state.isRealName) {
                        TagLabel(
                            text = "已实名",
                            modifier = Modifier,
                            color = HNAColors.tagText,
                            gradientColors = RealNameTagColors
                        )
                    } else {
                        val context = LocalContext.current
                        // Added to the 4dp spacer above, so the icon sits 8dp after the name.
                        Spacer(modifier = Modifier.width(4.dp))
                        Row(modifier = Modifier.clickable {
                            H5Router.build(context, "https://m.airline.example/cms/start/activity/goRealName/").start()
                        }) {
                            Image(
                                painter = painterResource(id = wendu.dsbridge.R.drawable.icon_no_realname_home),
                                contentDescription = null
                            )
                        }
                    }
                }
            }
            // Kept in a local for the null check below.
            val memberNumber = state.memberNumber
            val view = LocalView.current
            val context = LocalContext.current
            // Remembered so the same interaction source survives recomposition; with indication
            // set to null, tapping the row shows no ripple.
            val interactionSource = remember { MutableInteractionSource() }
            // 查看信息
            Row(
                modifier = Modifier.clickable(
                    interactionSource = interactionSource,
                    indication = null
                ) {
                    // Lite users are routed to the member application guide, and the early return
                    // skips the card popup.
                    if (state.isLiteUser) {
                        H5Router.build(context, "/login/liteUserGuide/apply/app/").start()
                        return@clickable
                    }
                    // A new popup per click. Its content view is measured with unspecified size
                    // specs before the data is set and it is shown.
                    val popup = ShowCardPopup(context, state.cardLevel, state.userName)
                    popup.contentView.measure(0, 0)
                    // 设置数据
                    popup.setMemberNumber(
                        maskMemberNumberForDisplay(state.memberNumber, state.eyeStatus)
                    )
                    popup.setExpireDate(state.memberExpireDate)
                    popup.setCardDetail(state.cardDetail)
                    popup.showAtLocation(view, Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, 0, 0)
                },
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Lite users see a prompt with an arrow; other users see the member line only when
                // a member number exists, and nothing here otherwise.
                if (state.isLiteUser) {
                    Text(
                        text = "申请/绑定会员，享更多权益",
                        modifier = Modifier.padding(top = 10.dp, bottom = 10.dp),
                        color = HNAColors.textSecondary,
                        style = MaterialTheme.typography.caption
                    )
                    Image(
                        painter = painterResource(id = wendu.dsbridge.R.drawable.icon_arrow_right_brown),
                        contentDescription = null
                    )
                } else {
                    if (memberNumber != null) {
                        // Maps the card level to a grade string; a null or unrecognized level
                        // falls back to the standard grade.
                        val gradeRes = when (state.cardLevel) {
                            "SELECT" -> wendu.dsbridge.R.string.user_center__index__grade_select
                            "SILVER" -> wendu.dsbridge.R.string.user_center__index__grade_silver2
                            "PLATINUM" -> wendu.dsbridge.R.string.user_center__index__grade_platinum2
                            "STANDARD" -> wendu.dsbridge.R.string.user_center__index__grade_standard
                            "GOLDEN" -> wendu.dsbridge.R.string.user_center__index__grade_gold2
                            else -> wendu.dsbridge.R.string.user_center__index__grade_standard
                        }
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            // Combines the label, the masked number and the grade in parentheses.
                            // HOME uses 12sp normal weight, and any other page uses 14sp semibold.
                            Text(
                                text = "金鹏会员：" + maskMemberNumberForDisplay(state.memberNumber, state.eyeStatus) +
                                    " (" + stringResource(id = gradeRes) + ")",
                                modifier = Modifier.padding(top = 5.dp, bottom = 2.dp),
                                color = HNAColors.textPrimary,
                                fontSize = if (state.pageType == "HOME") 12.sp else 14.sp,
                                fontWeight = if (state.pageType == "HOME") FontWeight.Normal else FontWeight.SemiBold,
                                style = MaterialTheme.typography.caption
                            )
                            // The arrow hints that the row opens the card popup; it is shown only
                            // on the USER page.
                            if (state.pageType == "USER") {
                                Image(
                                    painter = painterResource(id = wendu.dsbridge.R.drawable.icon_arrow_right_brown),
                                    contentDescription = null,
                                    modifier = Modifier.padding(top = 5.dp, bottom = 2.dp)
                                )
                            }
                            Spacer(modifier = Modifier.width(4.dp))
                            // The eye icon needs both a visible status and a callback: Open shows
                            // the open icon, and Close shows the closed one. Its own clickable
                            // handles taps on the icon instead of the row's popup handler.
                            if (state.eyeStatus != EyeStatus.Hide && onEyeClick != null) {
                                val eyeIcon = if (state.eyeStatus == EyeStatus.Open) {
                                    wendu.dsbridge.R.drawable.ic_eye_open
                                } else {
                                    wendu.dsbridge.R.drawable.ic_eye_close
                                }
                                Icon(
                                    painter = painterResource(id = eyeIcon),
                                    contentDescription = "Toggle Member Number Visibility",
                                    modifier = Modifier
                                        .padding(top = 3.dp)
                                        .size(16.dp)
                                        .clickable { onEyeClick() },
                                    tint = HNAColors.textPrimary
                                )
                            }
                        }
                    }
                }
            }
            // The expiry row appears only on the USER page, and each date only when present.
            if (state.pageType == "USER") {
                Row {
                    if (state.memberExpireDate != null) {
                        Text(
                            text = "会员有效期限：${state.memberExpireDate}",
                            color = HNAColors.textSecondary,
                            fontSize = 10.sp,
                            style = MaterialTheme.typography.caption
                        )
                        // The 15dp gap follows the membership date only, so a lone point date
                        // starts without a leading gap.
                        Spacer(modifier = Modifier.width(15.dp))
                    }
                    if (state.pointExpireDate != null) {
                        Text(
                            text = "积分有效期限：${state.pointExpireDate}",
                            color = HNAColors.textSecondary,
                            fontSize = 10.sp,
                            style = MaterialTheme.typography.caption
                        )
                    }
                }
            }
        }
        // The club tag appears only for logged-in users with a club entry on the HOME page. It
        // sits outside the weighted column, so it keeps its natural width at the row's end.
        if (state.isLogin && state.clubEntry != null && state.pageType == "HOME") {
            val context = LocalContext.current
            Box(
                modifier = Modifier
                    .clip(RoundedCornerShape(14.dp))
                    .background(ClubTagBrush)
                    .clickable {
                        HomeServiceHelper.openCmsInfo(context, state.clubEntry)
                    }
                    .padding(start = 5.dp, top = 3.dp, end = 5.dp, bottom = 3.dp)
            ) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Icon(
                        painter = painterResource(id = wendu.dsbridge.R.drawable.ic_my_zone),
                        contentDescription = "Club Entrance",
                        modifier = Modifier.size(14.dp),
                        tint = Color(0xFFF6E1BA)
                    )
                    Spacer(modifier = Modifier.width(2.dp))
                    Text(
                        text = state.clubEntry.name.toString(),
                        color = HNAColors.clubText,
                        fontSize = 10.sp,
                        fontWeight = FontWeight.SemiBold
                    )
                }
            }
        }
    }
}

/**
 * 菜单区域
 */
@Composable
private fun UserInfoMenu(
    modifier: Modifier = Modifier,
    state: UserInfoMenuState = UserInfoMenuState.empty()
) {
    // Read once in composable scope and captured by all three click handlers.
    val context = LocalContext.current
    // Three items of equal weight separated by 40dp-tall, 1dp-wide dividers.
    Row(modifier = modifier, verticalAlignment = Alignment.CenterVertically) {
        // clickable comes before weight and padding, so the whole padded cell takes taps; the
        // indication is null, so there is no ripple.
        UserInfoMenuItem(
            modifier = Modifier
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null
                ) {
                    H5Router.build(context, "/user/flyPoint").start()
                }
                .weight(1f)
                .padding(vertical = 12.dp),
            title = "我的积分",
            value = state.points.ifEmpty { "--" }.toString(),
        )

        // The explicit width and height turn the divider into a vertical separator, and the
        // background paints it in the theme divider color.
        Divider(
            modifier = Modifier
                .width(1.dp)
                .height(40.dp)
                .background(HNAColors.divider)
        )
        UserInfoMenuItem(
            modifier = Modifier
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null
                ) {
                    // Copied to a local so the null check can smart-cast inside the lambda; with
                    // no wallet entry, the tap does nothing.
                    val walletEntry = state.walletEntry
                    if (walletEntry != null) {
                        HomeServiceHelper.openCmsInfo(context, walletEntry)
                    }
                }
                .weight(1f)
                .padding(vertical = 12.dp),
            title = "我的钱包",
            value = StringUtils.formatAmount(state.walletBalance.toDoubleOrNull() ?: 0.0),
        )

        Divider(
            modifier = Modifier
                .width(1.dp)
                .height(40.dp)
                .background(HNAColors.divider)
        )

        UserInfoMenuItem(
            modifier = Modifier
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null
                ) {
                    // A CMS coupon entry takes priority; the return skips the default voucher
                    // route, which opens only when no entry exists.
                    if (state.couponEntry != null) {
                        HomeServiceHelper.openCmsInfo(context, state.couponEntry)
                        return@clickable
                    }
                    H5Router.build(context, "/voucher").start()
                }
                .weight(1f)
                .padding(vertical = 12.dp),
            title = "优惠券",
            value = state.couponCount.toString(),
        )

    }
}

/**
 * Shows a title row of fixed 20dp height and a 30dp value row holding a shrink-to-fit value and an
 * arrow. The 10dp start padding is applied after the caller's modifiers, so it sits inside the
 * caller's click area and vertical padding.
 */
@Composable
fun UserInfoMenuItem(
    modifier: Modifier = Modifier,
    title: String, value: String
) {
    Column(
        modifier = modifier
            .padding(
                start = 10.dp
            )
            .wrapContentHeight(Alignment.Top)
    ) {
        Row(
            modifier = Modifier.height(20.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(text = title, color = HNAColors.textSecondary, fontSize = 12.sp)
        }
        Spacer(modifier = Modifier.height(1.dp))
        Row(
            modifier = Modifier.height(30.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // maxWidth is the width left beside the arrow; fill = false lets a short value take
            // only its own width, keeping the arrow next to it.
            BoxWithConstraints(modifier = Modifier.weight(1f, fill = false)) {
                // 文本过长时按可用宽度缩小字号，最小12sp
                val fontSize = remember(value, maxWidth) {
                    var textSize = 16.sp
                    val estimatedWidth = value.length * (textSize.value * 0.6F)
                    if (!(estimatedWidth <= maxWidth.value)) {
                        val scale = (maxWidth.value / estimatedWidth).coerceAtLeast(0.7F)
                        textSize *= scale
                        val minTextSize = 12.sp
                        if (textSize < minTextSize) {
                            textSize = 12.sp
                        }
                    }
                    // The result is remembered per value and width, so it is recomputed only when
                    // either changes; text that still overflows is cut with an ellipsis.
                    textSize
                }
                Text(
                    text = value,
                    color = HNAColors.textPrimary,
                    fontSize = fontSize,
                    fontWeight = FontWeight.SemiBold,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )
            }
            Image(
                painter = painterResource(id = wendu.dsbridge.R.drawable.icon_arrow_right_brown),
                contentDescription = null,
            )
        }
    }
}


/**
 * The Text sets the Box's size, and the Canvas fills that size behind it with an arrow-shaped
 * gradient outline pointing left. The text is shifted right by arrowWidth plus contentPadding so
 * it clears the notch.
 */
@Composable
fun TagLabel(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified,
    gradientColors: List<Color> = TagLabelColors,
    cornerRadius: Dp = 4.dp, // 圆角半径
    arrowWidth: Dp = 4.dp, // 箭头宽度（左侧）
    arrowHeight: Dp = 8.dp, // 箭头高度（左侧）
    contentPadding: PaddingValues = PaddingValues(horizontal = 4.dp, vertical = 2.dp)
) {

    Box(
        modifier = modifier
    ) {
        // Runs after the Box is measured, so size is the text's size including its padding.
        Canvas(modifier = Modifier.matchParentSize()) {
            // 1. 绘制背景
            val tagWidth = size.width
            val tagHeight = size.height

            val arrowWidthPx = arrowWidth.toPx()
            val arrowHeightPx = arrowHeight.toPx()
            val cornerRadiusPx = cornerRadius.toPx()

            // The gradient spans exactly the tag's height, from y 0 to tagHeight.
            val gradientBrush = Brush.verticalGradient(
                colors = gradientColors,
                startY = 0f,
                endY = tagHeight
            )
            // The outline starts on the top edge just right of the top-left corner and runs
            // clockwise. It passes the top-right arc (-90 to 0 degrees), the right side, the
            // bottom-right arc (0 to 90), the bottom edge and the bottom-left arc (90 to 180). It
            // then goes up the left side through the arrow and finishes with the top-left arc (180
            // to 270).
            val cornerDiameter = 2 * cornerRadiusPx
            val centerY = tagHeight / 2
            val tagPath = Path().apply {
                moveTo(arrowWidthPx + cornerRadiusPx, 0f) // 起始点（去除左侧箭头）
                lineTo(tagWidth - cornerRadiusPx, 0f) // 顶部线
                // 右上角
                arcTo(Rect(tagWidth - cornerDiameter, 0f, tagWidth, cornerDiameter), -90f, 90f, false)
                lineTo(tagWidth, tagHeight - cornerRadiusPx)
                // 右下角
                arcTo(Rect(tagWidth - cornerDiameter, tagHeight - cornerDiameter, tagWidth, tagHeight), 0f, 90f, false)
                lineTo(arrowWidthPx + cornerRadiusPx, tagHeight) // 底部线
                // 左下角
                arcTo(Rect(arrowWidthPx, tagHeight - cornerDiameter, arrowWidthPx + cornerDiameter, tagHeight), 90f, 90f, false)
                lineTo(arrowWidthPx, tagHeight - cornerRadiusPx)
                // 左侧箭头
                lineTo(arrowWidthPx, centerY + arrowHeightPx / 2)
                lineTo(0f, centerY)
                lineTo(arrowWidthPx, centerY - arrowHeightPx / 2)
                lineTo(arrowWidthPx, cornerRadiusPx)
                // 左上角
                arcTo(Rect(arrowWidthPx, 0f, arrowWidthPx + cornerDiameter, cornerDiameter), 180f, 90f, false)
                close()
            }
            drawPath(
                path = tagPath, brush = gradientBrush
            )
        }
        // 标签内容
        Text(
            text = text, modifier = Modifier
                .align(Alignment.CenterStart)
                .padding(start = arrowWidth)
                .padding(contentPadding), color = color, fontSize = 8.sp,
            fontWeight = FontWeight.Medium
        )

    }

}

/**
 * Fills a two-slot format with the point gap and the segment gap, using empty strings for missing
 * values.
 */
fun formatGap(context: Context, format: String, pointGap: String?, segmentGap: String?): String {
    return String.format(format, pointGap ?: "", segmentGap ?: "")
}

/**
 * Returns null only for a null number. Open and Hide return the number unchanged, and Close masks
 * it.
 */
private fun maskMemberNumberForDisplay(memberNumber: String?, eyeStatus: EyeStatus): String? {
    if (memberNumber == null) {
        return null
    }
    return when (eyeStatus) {
        EyeStatus.Open -> memberNumber
        // Keeps the first and last three characters: "1234567890" becomes "123****890". Numbers of
        // six characters or fewer are fully starred, so "123456" becomes "******".
        EyeStatus.Close -> {
            // 保留首尾各3位，中间用*遮盖
            if (memberNumber.length <= 6) {
                "*".repeat(memberNumber.length)
            } else {
                memberNumber.take(3) + "*".repeat(memberNumber.length - 6) + memberNumber.takeLast(3)
            }
        }
        EyeStatus.Hide -> memberNumber
    }
}
