/*
 * Renders the passenger part of a flight search row: a read-only summary of adult and child
 * counts, and a pair of toggles for bringing a child or an infant. The toggles hold no state of
 * their own. Each derives its checked flag from the Passenger passed in and reports a change by
 * handing a modified copy to onPassengerNumChanged, so the caller must store that copy and
 * recompose with it for the toggle to flip. Turning a toggle on sets that count to 1 and turning
 * it off sets it to 0, leaving every other field as it was.
 */
package com.melrefen.airlines.ui.home

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.melrefen.airlines.ui.compose.theme.LocalFlightSearchBackgroundTheme
import com.melrefen.airlines.ui.flight.search.Passenger
import wendu.dsbridge.R



/**
 * Top-level lateinit shapes shared across the package; reading either before it is assigned throws
 * UninitializedPropertyAccessException.
 */
lateinit var itemShape: RoundedCornerShape
lateinit var tagShape: RoundedCornerShape

@Composable
fun PassengerNumSelector(
        passenger: Passenger,
        modifier: Modifier = Modifier
) {
    Row(
            modifier,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
                text = "${passenger.adult}成人",
                color = MaterialTheme.colors.onSurface,
                fontWeight = FontWeight.Medium,
                textAlign = TextAlign.Center
        )
        Spacer(Modifier.width(4.dp))
        Text(
                text = "${passenger.child}儿童",
                color = MaterialTheme.colors.onSurface,
                fontWeight = FontWeight.Medium,
                textAlign = TextAlign.Center
        )
        Spacer(Modifier.width(2.dp))
        Image(
                painter = painterResource(id = R.drawable.ic_arrow_right_grey_small),
                contentDescription = null,
                modifier = Modifier.size(16.dp),
                colorFilter = LocalFlightSearchBackgroundTheme.current.tintColor.let {
                    if (it == null)
                        null else ColorFilter.tint(it)
                }
        )
    }
}

@Composable
fun PassengerSelector(
        passenger: Passenger,
        modifier: Modifier = Modifier,
        onPassengerNumChanged: (Passenger) -> Unit = {},
        onClickHelp: () -> Unit = {}
) {
    Row(
            verticalAlignment = Alignment.CenterVertically,
            modifier = modifier
    ) {
        // Checked means at least one child, so a count of 3 still shows checked, and unchecking
        // then drops the count straight to 0.
        val checkedChild = passenger.child > 0
        // Remembered so the same interaction source survives recomposition; indication = null
        // below removes the press ripple on the whole item.
        val interactionSourceChild = remember { MutableInteractionSource() }
        PassengerItem(
                item = "带儿童",
                description = "2-12岁",
                checked = checkedChild,
                onCheckedChange = { checked ->
                    onPassengerNumChanged(passenger.copy(child = if (checked) 1 else 0))
                },
                modifier = Modifier.clickable(
                        interactionSource = interactionSourceChild,
                        indication = null
                ) {
                    // Tapping the item body inverts the current state: a child count of 0 becomes
                    // 1, and any positive count becomes 0.
                    val copy = passenger.copy(child = if (!checkedChild) 1 else 0)
                    onPassengerNumChanged(copy)
                }, showHelp = true, onClickHelp = onClickHelp
        )

        Spacer(modifier = Modifier.width(6.dp))

        // Same rule as the child toggle, applied to the infant count; both items share the same
        // help callback.
        val checkedInfant = passenger.infant > 0
        val interactionSourceInfant = remember { MutableInteractionSource() }
        PassengerItem(
                item = "带婴儿",
                description = "14天-2岁",
                checked = checkedInfant,
                onCheckedChange = { checked ->
                    onPassengerNumChanged(passenger.copy(infant = if (checked) 1 else 0))
                },
                modifier = Modifier.clickable(
                        interactionSource = interactionSourceInfant,
                        indication = null
                ) {
                    val copy = passenger.copy(infant = if (!checkedInfant) 1 else 0)
                    onPassengerNumChanged(copy)
                }, showHelp = true, onClickHelp = onClickHelp
        )
    }
}
