/*
 * Holds one composable that shows the deep-link error screen with a fixed message and a Retry
 * action whose callback does nothing.
 */
package com.melrefen.airlines.ui.flight.deeplink

import androidx.compose.runtime.Composable

object FlightDetailDeepLinkErrorScreenLambdas {

    val errorScreenLambda = @Composable {
        FlightDetailDeepLinkErrorScreen(
            "抱歉，暂未查询到可预订的航班信息，请稍后重试。",
            FlightDetailDeepLinkErrorAction.Retry,
            {}
        )
    }
}
