/*
 * Draws a row of booking-source tabs from a FlightBookingTabsState and reports taps through a
 * callback. FlightBookingTabsUI gives each tab an equal-width FlightBookingTabItem, marks the one
 * equal to selectedTab, and takes its text from tabLabel. No selection is kept here: a tap only
 * calls onSelectTab, so the highlight moves only after the caller supplies a state with a new
 * selectedTab.
 */
package com.melrefen.airlines.ui.flight.result

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.melrefen.airlines.ui.compose.theme.HNAColors

@Composable
fun FlightBookingTabItem(
    title: String,
    selected: Boolean,
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    // The selected item gets the glow color, 14 sp bold text and a filled underline; the others
    // get sunrise, 12 sp normal text and a transparent underline of the same size, so item height
    // does not depend on the underline.
    val textColor = if (selected) HNAColors.glow else HNAColors.sunrise
    // clickable comes before padding, so the 2 dp vertical padding is inside the touch area.
    Column(
        modifier = modifier
            .clickable(onClick = onClick)
            .padding(vertical = 2.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = title,
            color = textColor,
            fontSize = if (selected) 14.sp else 12.sp,
            fontWeight = if (selected) FontWeight.Bold else FontWeight.Normal
        )
        // Underline indicator, only colored for the selected tab
        Box(
            modifier = Modifier
                .width(30.dp)
                .height(2.dp)
                .background(
                    if (selected) HNAColors.ash else Color.Transparent,
                    CircleShape
                )
        )
    }
}

@Composable
fun FlightBookingTabsUI(
    state: FlightBookingTabsState,
    onSelectTab: (FlightBookingTab) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Emits nothing when hidden or when there are no tabs, so callers need no visibility check of
    // their own.
    if (!state.visible || state.tabs.isEmpty()) return
    val shape = RoundedCornerShape(8.dp)
    // Modifier order matters: the 12 dp side and 8 dp top padding sit outside the gradient and
    // border, while the last 5 dp padding insets the tabs inside them.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 12.dp)
            .padding(top = 8.dp)
            .background(
                Brush.verticalGradient(
                    colors = listOf(HNAColors.dimSnow, HNAColors.paperWhite)
                ),
                shape
            )
            .border(1.dp, HNAColors.whiteMist, shape)
            .padding(5.dp),
        horizontalArrangement = Arrangement.Start,
    ) {
        // Each item has weight 1f, so three tabs each take a third of the inner width. If
        // selectedTab is not in tabs, no item is highlighted.
        state.tabs.forEach { tab ->
            FlightBookingTabItem(
                title = tabLabel(tab),
                selected = state.selectedTab == tab,
                modifier = Modifier.weight(1f),
                onClick = { onSelectTab(tab) },
            )
        }
    }
}


/**
 * The when has no else branch, so adding a FlightBookingTab value stops compilation until it gets
 * a label here.
 */
private fun tabLabel(tab: FlightBookingTab): String {
    return when (tab) {
        FlightBookingTab.CASH -> "现金购票"
        FlightBookingTab.MILE -> "积分购票"
        FlightBookingTab.OTA -> "外航购票"
    }
}
