/*
 * Shows a departure and an arrival name side by side with a swap icon between them. Tapping the
 * icon sets a flag that hides both names and starts an effect. The effect swaps the locally held
 * names, turns the icon another half turn, waits 300 ms, calls the swap callback, then clears the
 * flag so the names slide back in.
 */
package com.melrefen.airlines.ui.home

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Row
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import com.melrefen.airlines.ui.compose.theme.LocalFlightSearchBackgroundTheme
import com.melrefen.airlines.ui.flight.search.SearchFlightSegmentState
import com.zalnolia.melrefen.R
import kotlinx.coroutines.delay

@Composable
fun AirportSelector(
    state: SearchFlightSegmentState,
    modifier: Modifier = Modifier,
    onClickDepartCity: () -> Unit = {},
    onClickArrivalCity: () -> Unit = {},
    onClickSwapCity: () -> Unit = {}
) {
    // Local copy that is rebuilt from the state when the origin name changes and otherwise keeps
    // what the swap effect wrote.
    val departureAirport = remember(state.orgName) { mutableStateOf(state.orgName) }
    val arrivalAirport = remember(state.dstName) { mutableStateOf(state.dstName) }
    // True from the icon tap until the effect below finishes; while it is true both name labels
    // are hidden.
    val showSwitchAnimation = remember { mutableStateOf(false) }
    // The target angle only ever drops by 180 per swap (0, -180, -360, ...), so the icon always
    // turns the same way and never back.
    val rotationState = remember { mutableStateOf(0f) }
    val rotation = animateFloatAsState(
        targetValue = rotationState.value,
        animationSpec = tween(
            700,
            easing = FastOutSlowInEasing
        )
    )
    // Relaunches whenever the flag flips. A tap while the flag is already true changes no key, so
    // it starts no second swap. The final reset to false relaunches the effect once more, and that
    // run only writes false again.
    LaunchedEffect(key1 = showSwitchAnimation.value) {
        if (showSwitchAnimation.value) {
            val temp = departureAirport.value
            departureAirport.value = arrivalAirport.value
            arrivalAirport.value = temp
            rotationState.value += -180f
            // The caller is notified 300 ms after the tap, while the flag is still true and both
            // labels stay hidden.
            delay(300)
            onClickSwapCity()
        }
        // Runs on every launch, including the first one with false. Clearing the flag lets the
        // labels animate back in with the swapped names.
        showSwitchAnimation.value = false
    }
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically
    ) {
        AnimatedVisibility(
            visible = !showSwitchAnimation.value,
            modifier = Modifier.weight(1f),
            enter = fadeIn() + slideInHorizontally { it },
            exit = fadeOut() + slideOutHorizontally { it }
        ) {
            // A null or blank name falls back to the placeholder string in the onSurface color;
            // any other name is shown in the primary color.
            val departureCity = departureAirport.value.let {
                if (it.isNullOrBlank()) stringResource(R.string.main_depart_city) else it
            }
            val departureCityColor = departureAirport.value.let {
                if (it.isNullOrBlank()) MaterialTheme.colors.onSurface else MaterialTheme.colors.primary
            }
            Text(
                departureCity,
                modifier = Modifier
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                        onClick = onClickDepartCity
                    )
                    .weight(1f),
                color = departureCityColor,
                overflow = TextOverflow.Ellipsis,
                textAlign = TextAlign.Start,
                style = MaterialTheme.typography.body1
            )
        }
        // The tap draws no ripple, and the animated angle is applied through rotate.
        Image(
            painter = painterResource(wendu.dsbridge.R.drawable.ic_airport_change),
            contentDescription = null,
            modifier = Modifier
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    onClick = { showSwitchAnimation.value = true }
                )
                .rotate(rotation.value),
            colorFilter = LocalFlightSearchBackgroundTheme.current.tintColor?.let {
                ColorFilter.tint(
                    it
                )
            }
        )
        AnimatedVisibility(
            visible = !showSwitchAnimation.value,
            modifier = Modifier.weight(1f),
            enter = fadeIn() + slideInHorizontally { -it },
            exit = fadeOut() + slideOutHorizontally { -it }
        ) {
            val arrivalCity = arrivalAirport.value.let {
                if (it.isNullOrBlank()) stringResource(R.string.main_arrive_city) else it
            }
            val arrivalCityColor = arrivalAirport.value.let {
                if (it.isNullOrBlank()) MaterialTheme.colors.onSurface else MaterialTheme.colors.primary
            }
            Text(
                arrivalCity,
                modifier = Modifier
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                        onClick = onClickArrivalCity
                    )
                    .weight(1f),
                color = arrivalCityColor,
                overflow = TextOverflow.Ellipsis,
                textAlign = TextAlign.Start,
                style = MaterialTheme.typography.body1
            )
        }
    }
}
