/*
 * Renders an authorization consent screen in one of two layouts, a bottom sheet over a dimmed
 * backdrop or a full page with its own top bar, picked by AuthAuthorizeContent from the style it
 * is given. Both layouts take the same state, submitting flag and three callbacks, and each hands
 * the state to a body that shows a spinner, an error view with retry, or the app name, HTML
 * description and bulleted permissions. While submitting is true the action controls are disabled
 * and a loading overlay is drawn above everything. Links tapped in the description are routed
 * through openAuthLink, which tries an app deep link, then a URL handler, then the browser.
 */
package com.melrefen.airlines.ui.authorize

import android.content.Context
import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import com.melrefen.airlines.common.DeepLinkUtil
import com.melrefen.airlines.ui.compose.HNAButton
import com.melrefen.airlines.ui.compose.Loading
import com.melrefen.airlines.ui.compose.MutiStatusErrorView
import com.melrefen.airlines.ui.compose.theme.HNAColors
import com.melrefen.airlines.ui.compose.theme.HNATheme
import com.zalnolia.melrefen.R
import com.zalnolia.hnairlib.utils.Html
import com.zalnolia.hnairlib.utils.IntentUtils
import com.zalnolia.hnairlib.view.HrefTextView

/**
 * Entry point that picks the layout from uiStyle and passes the state, the submitting flag and the
 * callbacks through unchanged; a style other than FLOAT or FULL renders nothing.
 */
@Composable
fun AuthAuthorizeContent(
    uiStyle: AuthorizeUiStyle,
    uiState: AuthAuthorizeUiState,
    isSubmitting: Boolean,
    onReject: () -> Unit,
    onAgree: () -> Unit,
    onRetry: () -> Unit,
) {
    when (uiStyle) {
        AuthorizeUiStyle.FLOAT -> AuthAuthorizeFloatContent(
            uiState = uiState,
            isSubmitting = isSubmitting,
            onReject = onReject,
            onAgree = onAgree,
            onRetry = onRetry,
        )

        AuthorizeUiStyle.FULL -> AuthAuthorizeFullContent(
            uiState = uiState,
            isSubmitting = isSubmitting,
            onReject = onReject,
            onAgree = onAgree,
            onRetry = onRetry,
        )

        else -> Unit
    }
}

@Composable
internal fun AuthAuthorizeFloatContent(
    uiState: AuthAuthorizeUiState,
    isSubmitting: Boolean,
    onReject: () -> Unit,
    onAgree: () -> Unit,
    onRetry: () -> Unit,
) {
    // The apply title comes from resources and is reused both as the whole title and as the suffix
    // after the app name.
    val applyTitle = stringResource(R.string.h5_auth_authorize_apply_title)
    // The app name is only prefixed once the state is Success and the name is non-blank; for
    // example, appName "X" gives "X " followed by the apply title, while Loading, Error or a blank
    // name give the plain apply title.
    val title = if (uiState is AuthAuthorizeUiState.Success && !uiState.appName.isNullOrBlank()) {
        "${uiState.appName} $applyTitle"
    } else {
        applyTitle
    }
    val rejectText = stringResource(R.string.h5_auth_authorize_reject)
    val agreeText = stringResource(R.string.h5_auth_authorize_agree)
    // Reject and agree buttons are shown for Loading and Success and hidden only for Error, where
    // the error view's retry is the only action besides the close icon.
    val showActions = uiState !is AuthAuthorizeUiState.Error

    // The full-screen Box dims everything behind the sheet, and BottomCenter alignment pins the
    // sheet to the bottom edge.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(AuthorizeOverlayColor),
        contentAlignment = Alignment.BottomCenter,
    ) {
        // Only the top corners are rounded because the sheet sits flush against the bottom of the
        // screen.
        Surface(
            modifier = Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp),
            color = MaterialTheme.colors.onBackground,
        ) {
            // navigationBarsPadding keeps the buttons above the system navigation bar, since the
            // sheet is drawn to the bottom edge.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .navigationBarsPadding()
                    .padding(start = 28.dp, top = 24.dp, end = 24.dp, bottom = 22.dp),
            ) {
                // A fixed 24dp row lets the title and the close icon share one line, aligned to
                // opposite ends of the same Box.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(24.dp),
                ) {
                    Text(
                        text = title,
                        modifier = Modifier.align(Alignment.CenterStart),
                        color = HNAColors.white,
                        fontSize = 17.sp,
                        fontWeight = FontWeight.Bold,
                        style = MaterialTheme.typography.h6,
                    )
                    // The close icon calls the same onReject as the reject button, so dismissing
                    // the sheet counts as a rejection; it is disabled while a submission is in
                    // progress.
                    IconButton(
                        onClick = onReject,
                        modifier = Modifier
                            .align(Alignment.CenterEnd)
                            .size(24.dp),
                        enabled = !isSubmitting,
                    ) {
                        Icon(
                            painter = painterResource(R.drawable.ic_auth_close),
                            contentDescription = stringResource(R.string.h5_auth_authorize_close),
                            tint = Color.Unspecified,
                        )
                    }
                }
                Spacer(modifier = Modifier.height(24.dp))
                // The body's height changes with the state, so the sheet grows or shrinks between
                // the spinner, the error view and the permission content.
                AuthAuthorizeFloatBody(
                    uiState = uiState,
                    onRetry = onRetry,
                )
                if (showActions) {
                    Spacer(modifier = Modifier.height(86.dp))
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.spacedBy(20.dp),
                    ) {
                        // Both buttons take weight 1f so they split the row width equally after
                        // the 20dp gap.
                        Button(
                            onClick = onReject,
                            modifier = Modifier
                                .weight(1f)
                                .height(52.dp),
                            enabled = !isSubmitting,
                            elevation = ButtonDefaults.elevation(defaultElevation = 0.dp),
                            shape = CircleShape,
                            colors = ButtonDefaults.buttonColors(
                                backgroundColor = HNAColors.translucentNavy,
                                contentColor = HNAColors.silverGrey,
                            ),
                            contentPadding = ButtonDefaults.ContentPadding,
                        ) {
                            Text(rejectText)
                        }
                        // Agree uses the shared HNAButton while reject uses a plain Material
                        // Button with translucent colors and no elevation, giving the two actions
                        // different emphasis.
                        HNAButton(
                            onClick = onAgree,
                            modifier = Modifier
                                .weight(1f)
                                .height(52.dp),
                            enabled = !isSubmitting,
                            contentPadding = ButtonDefaults.ContentPadding,
                        ) {
                            Text(agreeText)
                        }
                    }
                }
            }
        }
        // The overlay is the last child of the outer Box, so it is drawn above the sheet and the
        // backdrop for as long as isSubmitting is true.
        if (isSubmitting) {
            Loading(
                modifier = Modifier.fillMaxSize(),
                tip = stringResource(R.string.h5_auth_authorize_submitting),
                isBlock = true,
            )
        }
    }
}

@Composable
private fun AuthAuthorizeFloatBody(
    uiState: AuthAuthorizeUiState,
    onRetry: () -> Unit,
) {
    // Loading and Error reuse the shared spinner and error views; any other state renders nothing
    // in the body.
    when (uiState) {
        AuthAuthorizeUiState.Loading -> AuthAuthorizeLoadingContent()
        is AuthAuthorizeUiState.Error -> AuthAuthorizeErrorContent(
            message = uiState.message,
            onRetry = onRetry,
        )

        is AuthAuthorizeUiState.Success -> {
            Column {
                Text(
                    text = stringResource(R.string.h5_auth_authorize_permission_title),
                    color = HNAColors.white,
                    fontSize = 22.sp,
                    style = MaterialTheme.typography.h6,
                )
                Spacer(modifier = Modifier.height(8.dp))
                // The description block is skipped entirely for a null or blank desc, so no empty
                // AndroidView takes up space.
                if (!uiState.desc.isNullOrBlank()) {
                    AuthAuthorizeRichText(
                        html = uiState.desc,
                        fontSize = 15,
                        lineHeight = 22,
                    )
                }
                // Sheet sizing uses 15sp text on 24sp lines with a 24dp gap above the list; the
                // full page passes smaller values.
                AuthAuthorizePermissionList(
                    items = uiState.permissions,
                    permissionFontSize = 15,
                    permissionLineHeight = 24,
                    permissionsTopPadding = 24.dp,
                )
            }
        }

        else -> {}
    }
}

/**
 * Preview of the sheet in the Success state with an app name, an inline-styled HTML description
 * and three permissions.
 */
@Preview
@Composable
private fun AuthAuthorizeFloatContentPreview() {
    HNATheme {
        AuthAuthorizeFloatContent(
            uiState = AuthAuthorizeUiState.Success(
                title = "授权应用申请获取以下权限",
                desc = "<span style=\"color: #FF0000;\">保护你的账位安全，亚行尽发生活中如有可疑侵权行为，请加以举报。</span>",
                permissions = listOf("个人信息（账号/昵称)/个人信息（账号/昵称)", "获取地理位置信息（机场查询)", "获取个人手机号/手机短信错置"),
                rejectUrl = "https://example.com/reject",
                approveUrl = "https://example.com/approve",
                appName = "哲程",
            ),
            isSubmitting = false,
            onReject = {},
            onAgree = {},
            onRetry = {},
        )
    }
}

@Composable
internal fun AuthAuthorizeFullContent(
    uiState: AuthAuthorizeUiState,
    isSubmitting: Boolean,
    onReject: () -> Unit,
    onAgree: () -> Unit,
    onRetry: () -> Unit,
) {
    // The full page uses a binding-specific agree label instead of the sheet's agree text.
    val agreeText = stringResource(R.string.h5_auth_authorize_agree_binding)
    // As in the sheet, the agree bar is shown for Loading and Success and hidden only for Error.
    val showAgreeButton = uiState !is AuthAuthorizeUiState.Error
    // navigationBarsPadding on the outer Box keeps the agree bar above the system navigation bar,
    // while the top bar handles the status bar inset itself.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(HNAColors.pageBackground)
            .navigationBarsPadding(),
    ) {
        Column(
            modifier = Modifier.fillMaxSize(),
        ) {
            // The full page has no separate reject button; the close icon in the top bar is the
            // only path to onReject.
            AuthAuthorizeTopBar(
                isSubmitting = isSubmitting,
                onReject = onReject,
            )
            Surface(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 8.dp)
                    .padding(top = 16.dp),
                shape = RoundedCornerShape(8.dp),
                color = MaterialTheme.colors.onBackground,
                elevation = 0.dp,
            ) {
                Box(
                    modifier = Modifier
                        .padding(start = 12.dp, top = 14.dp, end = 12.dp, bottom = 16.dp),
                ) {
                    AuthAuthorizeFullBody(
                        uiState = uiState,
                        onRetry = onRetry,
                    )
                }
            }
            // The 28dp spacer sits inside the condition, so in the Error state no gap is left
            // below the card.
            if (showAgreeButton) {
                Spacer(modifier = Modifier.height(28.dp))
                // The agree bar is a clickable Surface rather than a Button; clickable is attached
                // only when not submitting, so taps do nothing during submission.
                Surface(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(58.dp)
                        .padding(horizontal = 8.dp)
                        .then(if (isSubmitting) Modifier else Modifier.clickable(onClick = onAgree)),
                    shape = RoundedCornerShape(8.dp),
                    color = MaterialTheme.colors.onBackground,
                    elevation = 0.dp,
                ) {
                    Box(
                        contentAlignment = Alignment.Center,
                    ) {
                        // The label turns slate while submitting to signal the disabled state,
                        // since the Surface itself has no enabled flag.
                        Text(
                            text = agreeText,
                            color = if (isSubmitting) HNAColors.slate else HNAColors.silverGrey,
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Bold,
                        )
                    }
                }
            }
        }
        // Drawn as the Box's last child so it covers the top bar, the card and the agree bar.
        if (isSubmitting) {
            Loading(
                modifier = Modifier.fillMaxSize(),
                tip = stringResource(R.string.h5_auth_authorize_submitting),
                isBlock = true,
            )
        }
    }
}

@Composable
private fun AuthAuthorizeFullBody(
    uiState: AuthAuthorizeUiState,
    onRetry: () -> Unit,
) {
    // Same state switch as the sheet body, but with its own header and smaller text sizes; any
    // other state renders nothing.
    when (uiState) {
        AuthAuthorizeUiState.Loading -> AuthAuthorizeLoadingContent()
        is AuthAuthorizeUiState.Error -> AuthAuthorizeErrorContent(
            message = uiState.message,
            onRetry = onRetry,
        )

        is AuthAuthorizeUiState.Success -> {
            Column {
                // The app-name header and its 8dp spacer appear only when appName is non-blank, so
                // the description moves up when there is no name.
                if (!uiState.appName.isNullOrBlank()) {
                    val prefix = stringResource(R.string.h5_auth_authorize_app_title_prefix)
                    // One Text with two spans keeps the prefix at 15sp and the app name at 17sp on
                    // the same line, separated by a single space.
                    Text(
                        text = buildAnnotatedString {
                            withStyle(
                                style = SpanStyle(fontSize = 15.sp),
                            ) {
                                append(prefix)
                            }
                            append(" ")
                            withStyle(
                                style = SpanStyle(fontSize = 17.sp),
                            ) {
                                append(uiState.appName)
                            }
                        },
                        color = HNAColors.white,
                        style = MaterialTheme.typography.h6,
                    )
                    Spacer(modifier = Modifier.height(8.dp))
                }
                // Description text on the full page is 12sp on 18sp lines, smaller than the
                // sheet's 15 on 22.
                if (!uiState.desc.isNullOrBlank()) {
                    AuthAuthorizeRichText(
                        html = uiState.desc,
                        fontSize = 12,
                        lineHeight = 18,
                    )
                }
                // A larger 36dp top gap separates the permission list from the header and
                // description on the full page.
                AuthAuthorizePermissionList(
                    items = uiState.permissions,
                    permissionFontSize = 14,
                    permissionLineHeight = 22,
                    permissionsTopPadding = 36.dp,
                )
            }
        }

        else -> {}
    }
}

/**
 * Preview of the full page in the Success state, using the same sample data as the sheet preview.
 */
@Preview
@Composable
private fun AuthAuthorizeFullContentPreview() {
    HNATheme {
        AuthAuthorizeFullContent(
            uiState = AuthAuthorizeUiState.Success(
                title = "授权应用申请获取以下权限",
                desc = "<span style=\"color: #FF0000;\">保护你的账位安全，亚行尽发生活中如有可疑侵权行为，请加以举报。</span>",
                permissions = listOf("个人信息（账号/昵称)/个人信息（账号/昵称)", "获取地理位置信息（机场查询)", "获取个人手机号/手机短信错置"),
                rejectUrl = "https://example.com/reject",
                approveUrl = "https://example.com/approve",
                appName = "哲程",
            ),
            isSubmitting = false,
            onReject = {},
            onAgree = {},
            onRetry = {},
        )
    }
}

/**
 * Top bar of the full page: a close icon on the left and a centered title, over the ash
 * background.
 */
@Composable
private fun AuthAuthorizeTopBar(
    isSubmitting: Boolean,
    onReject: () -> Unit,
) {
    val title = stringResource(R.string.h5_auth_authorize_detail_title)
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(HNAColors.ash),
    ) {
        // The spacer takes the status bar height plus 12dp, pushing the row below the status bar
        // while the ash background still fills the area behind it.
        Spacer(
            modifier = Modifier
                .fillMaxWidth()
                .windowInsetsPadding(WindowInsets.statusBars)
                .padding(top = 12.dp),
        )
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(44.dp),
            contentAlignment = Alignment.Center,
        ) {
            // Aligned to CenterStart inside a Box whose content is centered, so the title stays
            // centered on the bar regardless of the icon's width.
            IconButton(
                onClick = onReject,
                modifier = Modifier.align(Alignment.CenterStart),
                enabled = !isSubmitting,
            ) {
                Icon(
                    painter = painterResource(R.drawable.ic_auth_close),
                    contentDescription = stringResource(R.string.h5_auth_authorize_close),
                    tint = Color.Unspecified,
                )
            }
            Text(
                text = title,
                color = Color.Black,
                fontSize = 18.sp,
            )
        }
    }
}

/**
 * A fixed-height box, 120dp by default, keeps the card from collapsing while content is loading,
 * with the spinner centered in it.
 */
@Composable
fun AuthAuthorizeLoadingContent(
    modifier: Modifier = Modifier,
    height: Dp = 120.dp,
) {
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(height),
        contentAlignment = Alignment.Center,
    ) {
        CircularProgressIndicator(
            color = HNAColors.silverGrey,
        )
    }
}

/**
 * Thin wrapper that forwards the message as the hint and passes the retry callback and image
 * offset to the shared error view.
 */
@Composable
fun AuthAuthorizeErrorContent(
    message: String,
    onRetry: () -> Unit,
    imageTopPadding: Dp = 32.dp,
) {
    MutiStatusErrorView(
        hint = message,
        onRetry = onRetry,
        imageTopPadding = imageTopPadding,
    )
}

/**
 * Renders each permission as its own bulleted Text in list order, after a caller-chosen top gap.
 */
@Composable
fun AuthAuthorizePermissionList(
    items: List<String>,
    permissionFontSize: Int,
    permissionLineHeight: Int,
    permissionsTopPadding: Dp,
) {
    // An empty list returns before the spacer, so no top gap is left when there are no
    // permissions.
    if (items.isEmpty()) return
    Spacer(modifier = Modifier.height(permissionsTopPadding))
    items.forEach { permission ->
        AuthPermissionText(
            text = permission,
            fontSize = permissionFontSize,
            lineHeight = permissionLineHeight,
        )
    }
}

/**
 * Prefixes the text with a bullet and a space, and converts the integer size and line height to
 * sp.
 */
@Composable
fun AuthPermissionText(
    text: String,
    fontSize: Int = 13,
    lineHeight: Int = 22,
) {
    Text(
        text = "• $text",
        color = HNAColors.white,
        fontSize = fontSize.sp,
        lineHeight = lineHeight.sp,
        style = MaterialTheme.typography.body2,
    )
}

/**
 * Shows HTML in an HrefTextView hosted through AndroidView, so link spans stay clickable and open
 * through openAuthLink.
 */
@Composable
fun AuthAuthorizeRichText(
    html: String,
    fontSize: Int,
    lineHeight: Int,
    modifier: Modifier = Modifier,
) {
    // Theme colors are converted to ARGB ints because the hosted view takes platform color values,
    // not Compose colors.
    val textColorInt = HNAColors.slate.toArgb()
    val linkColorInt = HNAColors.steel.toArgb()

    // The factory builds the view once with the initial styling and click listener, remembered on
    // color, size and line height.
    AndroidView(
        factory = remember(textColorInt, fontSize, lineHeight) {
            { context: Context ->
                HrefTextView(context).apply {
                    // The same styling is set again in update, because the factory only runs when
                    // the view is created and later changes must reach the existing view.
                    setTextColor(textColorInt)
                    setTextSize(fontSize.toFloat())
                    // Extra line spacing is the requested line height minus the font size with a
                    // multiplier of 1; for example, 22 and 15 add 7 to each line.
                    setLineSpacing(lineHeight - fontSize.toFloat(), 1f)
                    // Each tapped href span's url is passed to openAuthLink with the view's own
                    // context; a null or blank url is ignored there.
                    setHrefOnClickListener { _, hrefSpan ->
                        openAuthLink(context, hrefSpan.url)
                    }
                }
            }
        },
        modifier = modifier.fillMaxWidth(),
        update = remember(textColorInt, fontSize, lineHeight, html, linkColorInt) {
            { textView: HrefTextView ->
                textView.setTextColor(textColorInt)
                textView.setTextSize(fontSize.toFloat())
                textView.setLineSpacing(lineHeight - fontSize.toFloat(), 1f)
                // Sets the text parsed from the HTML, together with the view and the link color,
                // on every update, so a new html value replaces the shown text.
                textView.setText(Html.fromHtmlWithBreaks(html), textView, linkColorInt)
            }
        },
    )
}

/**
 * Black with alpha 0x99 out of 0xFF, dimming the screen behind the bottom sheet.
 */
val AuthorizeOverlayColor = Color(0x99000000)

/**
 * Opens a link from the description, trying three routes in order and stopping at the first that
 * applies.
 */
internal fun openAuthLink(context: Context, link: String?) {
    // Null or blank links are dropped before any parsing or intent work is attempted.
    if (link.isNullOrBlank()) return
    when {
        // Links recognized as app links are parsed to a Uri and handed to the deep-link opener,
        // skipping the URL handlers.
        DeepLinkUtil.isHnaAppLink(link) -> DeepLinkUtil.openHnaDeepLink(context, Uri.parse(link))
        else -> if (!DeepLinkUtil.openUrl(context, link, false, true)) {
            IntentUtils.openUrlInBrowser(context, link)
        }
    }
}
