/*
 * Shows a tappable help icon that calls the onClickHelp callback, tinted by the flight search
 * background theme when that theme supplies a tint color.
 */
package com.melrefen.airlines.ui.home

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.melrefen.airlines.ui.compose.theme.LocalFlightSearchBackgroundTheme
import wendu.dsbridge.R

private class PassengerItemHelpIcon(
    private val onClickHelp: () -> Unit,
) {

    @Composable
    operator fun invoke(scope: AnimatedVisibilityScope) {
        val painter = painterResource(id = R.drawable.ic_help_gray)
        // Clicks show no ripple because indication is null. The click lambda is remembered per
        // onClickHelp, so it is rebuilt only when the callback changes. Padding comes after
        // clickable, so the 2dp ring is part of the tap area. A null theme tintColor gives a null
        // colorFilter, and the drawable keeps its own colors.
        Image(
            painter = painter,
            contentDescription = null,
            modifier =
            Modifier
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    onClick = remember(onClickHelp) { { onClickHelp() } }
                )
                .padding(2.dp),
            colorFilter = LocalFlightSearchBackgroundTheme.current
                .tintColor
                ?.let { ColorFilter.tint(it) },
        )
    }
}
