/*
 * Holds three composable lambdas that each render PlusMembershipCard for a logged-in user with a
 * no-op flip callback and no flip gesture. They differ only in the plus card state they pass: a
 * filled card, no card, or a failed card load.
 */
package com.melrefen.airlines.ui.user

import androidx.compose.runtime.Composable
import com.melrefen.airlines.data.model.plus.PlusCard
import com.melrefen.airlines.ui.home.UserInfoState

/**
 * Passes a filled PlusCard and sets both currentSlot and orderNum to 3, so the card has loaded
 * card data and slot values to render.
 */
internal val plusMembershipCardLambda1: @Composable () -> Unit = @Composable {

    PlusMembershipCard(
        userInfo = UserInfoState(
            isLogged = true,

            loyaltyLevel = "USER",
            plusCard = PlusCard(
                level = "64",
                levelName = "666\u6743\u76ca\u5361",
                points = "0",
                nextLevelRequirement = "0",
                code = "P00666",
                isReduceFlag = false,
                cardNum = "",
                secret = "",
                endTime = "2023-02-12 23:59:59",
                toNextMiles = 0.0,
                    icon = "",
                equityList = emptyList(),
                graceDays = 0,
                isDownFlag = false,
                memberId = "1202503662834601984",
                qrCode = "5315866666088"
            ),
            currentSlot = 3,
            orderNum = 3
        ),
        onFlipCallback = {},
        isFlippedByGesture = false
    )
}

/**
 * Omits plusCard and plusCardLoadFailed, so both take whatever defaults UserInfoState gives them.
 */
internal val plusMembershipCardLambda2: @Composable () -> Unit = @Composable {
    PlusMembershipCard(
        userInfo = UserInfoState(
            isLogged = true,

            loyaltyLevel = "USER",
        ),
        onFlipCallback = {},
        isFlippedByGesture = false
    )
}

/**
 * Sets plusCardLoadFailed but passes no plusCard, so the card gets the load-failure flag instead
 * of card data.
 */
internal val plusMembershipCardLambda3: @Composable () -> Unit = @Composable {
    PlusMembershipCard(
        userInfo = UserInfoState(
            isLogged = true,

            loyaltyLevel = "USER",
            plusCardLoadFailed = true,
        ),
        onFlipCallback = {},
        isFlippedByGesture = false
    )
}
