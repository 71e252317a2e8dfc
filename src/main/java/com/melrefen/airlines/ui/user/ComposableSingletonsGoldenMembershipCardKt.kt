/*
 * Holds a composable lambda that renders UserInfoDualCard for a logged-in plus user and keeps the
 * selected tab in local state.
 */
package com.melrefen.airlines.ui.user

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import com.melrefen.airlines.ui.home.UserInfoState

internal val goldenMembershipCardLambda1: @Composable () -> Unit = @Composable {
    // This value is remembered across recompositions and starts at "GOLDEN"; onSwitchTab writes
    // the new id back, so the card redraws with that tab selected.
    var selected by remember { mutableStateOf("GOLDEN") }

    UserInfoDualCard(
        userInfoState = UserInfoState(
            isLogged = true,
            isPlusUser = true,
            loyaltyLevel = "USER"
        ),
        selectedTabId = selected,
        onSwitchTab = { selected = it }
    )
}
