/*
 * Three composables fill the home trip window for different user states: a guest prompt with a
 * login button, a prompt for users without real-name verification (with a help popup and a
 * verification button), and a trip statistics view with a history button. Each stacks its content
 * in a centered Column between two equal weighted spacers, with the action button at the bottom.
 * Button and icon taps launch LoginActivity or an H5Router page, using a context captured during
 * composition.
 */
package com.melrefen.airlines.ui.home

import android.view.Gravity
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.melrefen.airlines.common.ConfirmPopup
import com.melrefen.airlines.data.model.trips.UserFlightInfo
import com.melrefen.airlines.h5.H5Router
import com.melrefen.airlines.ui.login.LoginActivity
import wendu.dsbridge.R

@Composable
fun WindowTripGuest(modifier: Modifier = Modifier) {
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Read here because CompositionLocal values can only be read during composition, not
        // inside the non-composable click lambda below.
        val context = LocalContext.current
        // This spacer and the one after the text take equal shares of the leftover height, so
        // 200dp of free space puts 100dp above and 100dp below the text. This only has an effect
        // when the caller's modifier gives the Column a bounded height.
        Spacer(modifier = Modifier.weight(1f))
        Text(
            text = "我们将替您关注未来行程\n助您轻松做好出行准备",
            style = MaterialTheme.typography.subtitle2,
            textAlign = TextAlign.Center
        )
        Spacer(modifier = Modifier.weight(1f))
        MainButton("登录/注册", Modifier) {
            LoginActivity.startWithInfo(context)
        }
    }
}

@Composable
fun WindowTripRealName(modifier: Modifier = Modifier) {
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        val context = LocalContext.current
        Spacer(modifier = Modifier.weight(1f))
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(
                text = "未实名用户暂无法获取行程",
                style = MaterialTheme.typography.subtitle2
            )
            Spacer(modifier = Modifier.width(2.dp))
            // Captured during composition so the click handler has a view to anchor the popup to.
            val rootView = LocalView.current
            Image(
                painter = painterResource(id = R.drawable.ic_help_gray),
                contentDescription = null,
                modifier = Modifier
                    .clickable {
                        // A new popup is built on every tap; the third argument is the address of
                        // the page it shows.
                        val popup = ConfirmPopup(
                            context,
                            "",
                            "https://m.airline.example/cms/journey/fx/fxzsxcfwsm/"
                        )
                        popup.setSizeFactor(3f)
                        // Anchored to the root view at the bottom, centered horizontally, with no
                        // extra offset.
                        popup.showAtLocation(rootView, Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, 0, 0)
                    }
                    .size(16.dp)
            )
        }
        Spacer(modifier = Modifier.weight(1f))
        MainButton("去实名", Modifier) {
            H5Router.createNav(
                context,
                H5Router.Path.REAL_NAME_CERTIFICATION
            ).start()
        }
    }
}

@Composable
fun WindowTripStatistics(info: UserFlightInfo?, modifier: Modifier = Modifier) {
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        val context = LocalContext.current
        Spacer(modifier = Modifier.weight(1f))
        // The nullable info is passed through unchanged, so any handling of null is up to the
        // dashboard.
        TripStatisticsDashboard(state = info)
        Spacer(modifier = Modifier.weight(1f))
        MainButton("历史行程", Modifier) {
            // Opens the history page by a literal path string, whereas the verification button
            // above uses a predefined H5Router.Path value.
            H5Router.createNav(context, "/fly/historyList").start()
        }
    }
}
