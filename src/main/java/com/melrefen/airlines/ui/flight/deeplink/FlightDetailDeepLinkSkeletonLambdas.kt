/*
 * Keeps the composable lambdas for the flight-detail deep-link loading skeleton as fixed values in
 * one object. cardLambda sizes a LazyColumn from the available width and fills it with itemLambda
 * as a header, followed by paddingLambda price cards.
 */
package com.melrefen.airlines.ui.flight.deeplink

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

object FlightDetailDeepLinkSkeletonLambdas {
    val titleLambda = @Composable {
        SkeletonScreen()
    }

    val cardLambda: @Composable BoxWithConstraintsScope.() -> Unit = {
        // Number of price cards that fit the available width, at most 5
        val skeletonWidth = (maxWidth - SkeletonMinWidth).value / SkeletonMinHeight.value
        val skeletonCount = if (skeletonWidth > 5) {
            5
        } else {
            skeletonWidth.toInt()
        }
        LazyColumn(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(10.dp)
        ) {
            item(content = itemLambda)
            // paddingLambda ignores the index it receives, so every card looks the same, padded
            // 12dp on each side.
            items(skeletonCount, itemContent = paddingLambda)
        }
    }

    val itemLambda: @Composable LazyItemScope.() -> Unit = {
        HeaderSkeleton()
    }

    val paddingLambda: @Composable LazyItemScope.(Int) -> Unit = {
        PriceCardSkeleton(modifier = Modifier.padding(horizontal = 12.dp))
    }
}
