/*
 * Draws a full-screen error state for a flight deep link: a centred column with an image, the
 * caller's message and one red rounded button. The caller chooses the button label through
 * FlightDetailDeepLinkErrorAction and supplies onAction, which runs when the button is clicked.
 * The composable keeps no state of its own, so whatever retry or back does happens in the caller.
 */
package com.melrefen.airlines.ui.flight.deeplink

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.melrefen.airlines.ui.compose.ThemePreviews
import com.melrefen.airlines.ui.compose.theme.HNAColors
import com.melrefen.airlines.ui.compose.theme.HNATheme
import com.zalnolia.melrefen.R

@Composable
fun FlightDetailDeepLinkErrorScreen(
    message: String,
    action: FlightDetailDeepLinkErrorAction,
    onAction: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The when has no else branch, so it compiles only while it covers every
    // FlightDetailDeepLinkErrorAction case; adding a case forces a matching label here.
    val buttonTextResId = when (action) {
        FlightDetailDeepLinkErrorAction.Retry -> R.string.dialog_loading__retry
        FlightDetailDeepLinkErrorAction.Back  -> R.string.deeplink_flight_back
    }
    
    // The caller's modifier comes first in the chain, so any padding it adds sits outside the grey
    // background and the fill.
    Box(
        modifier = modifier
            .fillMaxSize()
            .background(backgroundColor),
        contentAlignment = Alignment.Center,
    ) {
        Column(
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // A null contentDescription lets accessibility services treat the image as decorative
            // and skip it.
            Image(
                painter = painterResource(id = R.drawable.state_empty),
                contentDescription = null,
            )
            // The two padding calls stack, giving 45.dp on each side and 45.dp above the message.
            Text(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 45.dp)
                    .padding(top = 45.dp),
                textAlign = TextAlign.Center,
                fontSize = 16.sp,
                text = message,
                color = HNAColors.slate
            )
            // Height is applied after padding, so the button body is 44.dp tall with 51.dp of
            // space above it; all three elevation values are 0.dp, so the button never casts a
            // shadow.
            Button(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 45.dp)
                    .padding(top = 51.dp)
                    .height(44.dp),
                elevation = ButtonDefaults.elevation(0.dp, 0.dp, 0.dp),
                shape = buttonShape,
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = colorResource(R.color.common_btn_background_red),
                    contentColor = Color.White
                ),
                onClick = onAction,
            ) {
                // The label is the string resource chosen by the when at the top.
                Text(
                    text = stringResource(buttonTextResId),
                    fontSize = 16.sp,
                )
            }
        }
    }
}

private val buttonShape = RoundedCornerShape(32.dp)

private val backgroundColor = Color(0xFFF8F8F8)

@Composable
@ThemePreviews
private fun FlightDetailDeepLinkErrorScreenPreview() {
    // The screen is wrapped in HNATheme so the preview renders with the app theme.
    HNATheme {
        // The empty onAction makes the preview button do nothing.
        FlightDetailDeepLinkErrorScreen(
            message = "加载出错",
            action = FlightDetailDeepLinkErrorAction.Retry,
            onAction = {},
        )
    }
}
