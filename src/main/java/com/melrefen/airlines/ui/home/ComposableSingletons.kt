/*
 * Holds composable lambdas for the home screen toolbar, the home layout, a lottery prize
 * notification and flight search. Each lambda is built once as a private property of a nested
 * object and handed out through a getter. None captures parameters, so every getter call returns
 * the same instance, and slots receiving them see an unchanged reference across recompositions.
 * The elder-mode and customer-service toolbar entries stack an icon over a 9 sp caption.
 */
package com.melrefen.airlines.ui.home

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import wendu.dsbridge.R

// Shared, capture-free composable lambdas used by the home screen composables.
object ComposableSingletons {

    /**
     * Toolbar slot contents: iconLambda shows an icon alone, while the other two pair an icon with
     * a caption.
     */
    object HomeToolBarKt {
        private val iconLambda: @Composable () -> Unit = {
            Image(
                painterResource(R.drawable.ic_language_black),
                contentDescription = "客服"
            )
        }
        private val elderModeLambda: @Composable () -> Unit = {
            Column(
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The 3 dp top and bottom padding spaces this icon from its caption; the
                // customer-service icon below has no padding.
                Image(
                    painterResource(R.drawable.ic_group_black),
                    contentDescription = stringResource(R.string.melrefen_common__elder_mode),
                    modifier = Modifier.padding(top = 3.dp, bottom = 3.dp)
                )
                // Uses the same string resource as the icon's content description, so the visible
                // caption and the accessibility label always match.
                Text(
                    text = stringResource(R.string.melrefen_common__elder_mode),
                    color = Color(0xFF1E1E1F),
                    fontSize = 9.sp
                )
            }
        }
        private val customerServiceLambda: @Composable () -> Unit = {
            Column(
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Image(
                    painterResource(R.drawable.ic_online_ai_black),
                    contentDescription = stringResource(R.string.melrefen_common__customer_service)
                )
                Text(
                    text = stringResource(R.string.melrefen_common__customer_service),
                    color = Color(0xFF1E1E1F),
                    fontSize = 9.sp
                )
            }
        }

        fun getIconLambda(): @Composable () -> Unit = iconLambda

        fun getElderModeLambda(): @Composable () -> Unit = elderModeLambda

        fun getCustomerServiceLambda(): @Composable () -> Unit = customerServiceLambda
    }

    object HomeUIKt {
        private val homeUiLambda1: @Composable () -> Unit = {
            HomeContentPreviewEntry()
        }
        /**
         * Surface and Box are emitted as siblings into whatever layout calls this lambda, not
         * nested inside each other, and the Box comes after the Surface. The Surface content is
         * the stored preview-entry lambda rather than a new lambda.
         */
        private val homeUiLambda2: @Composable () -> Unit = {
            Surface(content = getHomeUiLambda1())
            Box(
                modifier = Modifier
                    .fillMaxWidth()
            ) {
                HomeToolBar()
            }
        }
        private val homeUiLambda3: @Composable () -> Unit = {
        }

        fun getHomeUiLambda1(): @Composable () -> Unit = homeUiLambda1

        fun getHomeUiLambda2(): @Composable () -> Unit = homeUiLambda2

        fun getHomeUiLambda3(): @Composable () -> Unit = homeUiLambda3
    }

    object LotteryPrizeNotificationKt {
        /**
         * The RowScope receiver means this lambda can only fill a slot typed RowScope.() -> Unit,
         * such as a Material Button's content.
         */
        private val viewDetailLambda: @Composable RowScope.() -> Unit = {
            Text(
                text = stringResource(R.string.view_detail),
                modifier = Modifier.padding(vertical = 0.dp),
                color = Color.White,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold
            )
        }

        fun getViewDetailLambda(): @Composable RowScope.() -> Unit = viewDetailLambda
    }

    object SearchFlightKt {
        /**
         * Emits nothing, so it suits any composable slot that must be filled but should stay
         * blank.
         */
        private val emptyLambda: @Composable () -> Unit = {
        }

        fun getEmptyLambda(): @Composable () -> Unit = emptyLambda
    }
}
