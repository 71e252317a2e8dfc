/*
 * Draws the home screen's top bar as a ConstraintLayout with a flat top and rounded bottom, in
 * which a mask layer (ToolMask) is stretched to exactly cover a row of controls laid over it. From
 * left to right the row holds an optional language button, a login link shown only when signed
 * out, a search pill that animates keyword changes, an optional elder-mode button, a message
 * button with an unread dot, and an optional customer-service button. Login, search and
 * customer-service taps start their screens at once from the composition's context. Elder-mode and
 * message taps instead set a remembered flag, which a LaunchedEffect reads, acts on and then
 * resets.
 */
package com.melrefen.airlines.ui.home

import android.content.Intent
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.animation.with
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.displayCutout
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.union
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.IconButton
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
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import coil.compose.AsyncImage
import com.melrefen.airlines.customerservice.CustomerServiceEntry
import com.melrefen.airlines.customerservice.CustomerServiceManager
import com.melrefen.airlines.customerservice.CustomerServiceSource
import com.melrefen.airlines.h5.H5Router
import com.melrefen.airlines.repo.response.CmsInfo
import com.melrefen.airlines.ui.compose.badge
import com.melrefen.airlines.ui.login.LoginActivity
import com.melrefen.airlines.ui.message.NewsActivity
import com.melrefen.airlines.ui.search.SearchActivity
import com.zalnolia.hnairlib.component.BaseActivity
import androidx.core.content.ContextCompat
import wendu.dsbridge.R

/**
 * The bar is clipped to this shape, so the mask and any skin picture end in 20dp rounded bottom
 * corners while the top stays square under the status bar.
 */
private val toolBarShape =
    RoundedCornerShape(topStart = 0.dp, topEnd = 0.dp, bottomStart = 20.dp, bottomEnd = 20.dp)

/**
 * Shared by the pill's border and background and by the clip HomeToolBar applies before clickable,
 * which keeps the tap ripple inside the same rounded rectangle.
 */
private val searchBarShape =
    RoundedCornerShape(10.dp)

/**
 * Lays out the search pill as an icon, a 6dp gap and the keyword text. It has no click handling of
 * its own, because the caller supplies that through the modifier. An empty keyword leaves the text
 * area blank.
 */
@OptIn(ExperimentalAnimationApi::class)
@Composable
internal fun HomeSearchBar(modifier: Modifier = Modifier, searchKeyword: String = "") {
    Row(
        modifier = modifier
            .border(1.dp, Color(0xFFDCEAFF), searchBarShape)
            .background(Color(0xE6FFFFFF), searchBarShape)
            .padding(8.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        Image(
            painter = painterResource(id = R.drawable.ic_search),
            contentDescription = "搜索",
            modifier = Modifier.size(16.dp)
        )
        Spacer(modifier = Modifier.width(6.dp))
        // The transition runs only when the caller passes a different string; recomposing with the
        // same keyword does not animate. weight(1f, false) lets the text take up to the remaining
        // width without filling it.
        AnimatedContent(
            targetState = searchKeyword,
            transitionSpec = {
                // The new keyword slides up from below and fades in
                // while the old one slides up and fades out.
                (slideInVertically { height -> height } + fadeIn())
                    .with(slideOutVertically { height -> -height } + fadeOut())
            },
            modifier = Modifier.weight(1f, false)
        ) {
            // animateContentSize smooths the width change when the new keyword is longer or
            // shorter than the old one.
            Text(
                modifier = Modifier
                    .weight(1f, false)
                    .animateContentSize(),
                text = it,
                color = Color(0xFFA0A1A3),
                fontSize = 12.sp
            )
        }

    }
}

/**
 * Each optional argument that is null (customerServiceState, elderModeConfig) hides its button,
 * and backgroundUrl is passed straight to ToolMask.
 */
@Composable
fun HomeToolBar(
    modifier: Modifier = Modifier,
    backgroundUrl: String? = null,
    searchKeyword: String = "",
    customerServiceState: CustomerServiceEntry? = null,
    elderModeConfig: CmsInfo? = null,
    messageBadge: Int = 0,
    isSupportChangeLanguage: Boolean = false,
    isLogin: Boolean = false,
    onClickChangeLanguage: () -> Unit = {},
    onClickSearch: () -> Unit = {},
    onClickMessage: () -> Unit = {},
    onClickService: () -> Unit = {},
) {
    // Read once during composition and captured by the click lambdas and effects below, all of
    // which start screens from it, except the message effect.
    val context = LocalContext.current
    ConstraintLayout(
        modifier
            .clip(toolBarShape)
    ) {
        // bg holds the mask and tool holds the row; only the row is placed against the parent, and
        // the mask follows the row.
        val (bg, tool) = createRefs()
        // 背景遮罩 (over the CMS skin's picture)
        ToolMask(
            backgroundUrl = backgroundUrl,
            modifier = Modifier.constrainAs(bg) {
                // fillToConstraints, together with the four links below, sizes the mask to exactly
                // the row's bounds, including the inset padding the row adds.
                width = Dimension.fillToConstraints
                height = Dimension.fillToConstraints

                top.linkTo(tool.top)
                bottom.linkTo(tool.bottom)
                start.linkTo(tool.start)
                end.linkTo(tool.end)
            }
        )
        // 工具栏
        Row(
            modifier = Modifier
                .constrainAs(tool) {
                    // There is no bottom link, so the row's own height sets the layout's height.
                    // Because padding is applied before height(56.dp), the 56dp is the inner
                    // height: with a 24dp status bar the bar is 24 + 4 + 56 = 84dp tall.
                    top.linkTo(parent.top)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                }
                .fillMaxWidth()
                .windowInsetsPadding(WindowInsets.statusBars.union(WindowInsets.displayCutout))
                .padding(top = 4.dp)
                .height(56.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Spacer(modifier = Modifier.width(6.dp))
            //多语言
            if (isSupportChangeLanguage) {
                IconButton(
                    modifier = Modifier.size(36.dp),
                    onClick = onClickChangeLanguage,
                ) {
                    ChangeLanguage()
                }
            }
            // This spacer is added even when the language button is hidden, so the gap before the
            // next item is then 12dp.
            Spacer(modifier = Modifier.width(6.dp))
            //登录
            if (!isLogin) {
                Text(
                    modifier = Modifier
                        .clickable {
                            LoginActivity.startWithInfo(context)
                        }
                        .padding(horizontal = 8.dp),
                    text = stringResource(id = R.string.melrefen_common__login),
                    color = Color(0xFF1E1E1F),
                    fontSize = 14.sp
                )
                Spacer(modifier = Modifier.width(6.dp))
            }
            // 搜索
            HomeSearchBar(
                modifier = Modifier
                    .weight(1f)
                    .clip(searchBarShape)
                    .clickable {
                        val intent = Intent(context, SearchActivity::class.java)
                        intent.putExtra("SEARCH_VALUE", searchKeyword)
                        ContextCompat.startActivity(context, intent, null)
                    },
                searchKeyword
            )
            // 长辈出行
            elderModeConfig?.let {
                var clickElderMode by remember {
                    mutableStateOf(false)
                }
                // Keyed on the flag, so each change restarts the effect. Setting the flag to true
                // opens the config's link in an H5 page with KEY_NO_TITLE set, and resetting it to
                // false restarts the effect once more as a no-op. If link is null, the flag is
                // still reset and nothing opens.
                LaunchedEffect(clickElderMode) {
                    if (clickElderMode) {
                        it.link?.let { url ->
                            H5Router.createNav(context, url)
                                .withBoolean("KEY_NO_TITLE", true)
                                .start()
                        }
                        clickElderMode = false
                    }
                }
                Spacer(modifier = Modifier.width(6.dp))
                IconButton(
                    modifier = Modifier.size(36.dp),
                    onClick = {
                        clickElderMode = true
                    }) {
                    ElderMode()
                }
            }
            //消息
            var clickMessage by remember {
                mutableStateOf(false)
            }

            LaunchedEffect(clickMessage) {
                if (clickMessage) {
                    NewsActivity.startActivity(BaseActivity.getTopActivity(), 0)
                    clickMessage = false
                }
            }
            Spacer(modifier = Modifier.width(6.dp))
            IconButton(
                modifier = Modifier.size(36.dp),
                onClick = {
                    clickMessage = true
                },
            ) {
                Column(
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Box {
                        Image(
                            painter = painterResource(id = R.drawable.ic_message_black),
                            contentDescription = stringResource(R.string.melrefen_common__message)
                        )
                        // Only a dot is drawn, never the count. Any value above zero shows it,
                        // placed 10dp right and 2dp down from the icon's top centre.
                        if (messageBadge > 0) {
                            Box(
                                modifier = Modifier
                                    .align(Alignment.TopCenter)
                                    .offset(10.dp, 2.dp)
                                    .badge()
                            )
                        }
                    }
                    // A 9sp label sits under the icon inside the same 36dp button.
                    Text(
                        text = stringResource(R.string.melrefen_common__message),
                        color = Color(0xFF1E1E1F),
                        fontSize = 9.sp
                    )
                }
            }
            // 在线客服
            customerServiceState?.let {
                IconButton(
                    modifier = Modifier.size(36.dp),
                    onClick = {
                        CustomerServiceManager.openCustomerService(
                            context,
                            it,
                            CustomerServiceSource.HOME
                        )
                    },
                ) {
                    Service()
                }
                Spacer(modifier = Modifier.width(6.dp))
            }
        }
    }
}

/**
 * Draws the bar over a backdrop image with a red box covering the left half, so the mask can be
 * judged over contrasting content. messageBadge = 1 shows the dot, and the other defaults leave
 * only the login link, search pill and message button.
 */
@Preview(name = "高亮版")
@Composable
internal fun HomeToolBarPreview() {
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        Image(
            painter = painterResource(id = R.drawable.welcome_guide__bg_page1),
            contentDescription = "背景",
            contentScale = ContentScale.FillWidth,
            modifier = Modifier.fillMaxWidth()
        )
        Box(
            modifier = Modifier
                .fillMaxWidth(0.5f)
                .fillMaxHeight()
                .background(Color(0xFFFF0000))
                .align(Alignment.TopStart)
        )
        HomeToolBar(messageBadge = 1)
    }
}

/**
 * Stacks two full-size, cropped layers in a Box, so the one declared later is drawn on top. With a
 * null backgroundUrl only the mask drawable is shown.
 */
@Composable
internal fun ToolMask(modifier: Modifier = Modifier, backgroundUrl: String? = null) {
    Box(modifier = modifier) {
        // The skin's picture, when there is one, lies under the mask.
        backgroundUrl?.let { AsyncImage(model = it, contentDescription = null, modifier = Modifier.fillMaxSize(), contentScale = ContentScale.Crop) }
        Image(
            painter = painterResource(id = R.drawable.home_tool_mask_day),
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Crop
        )
    }
}
