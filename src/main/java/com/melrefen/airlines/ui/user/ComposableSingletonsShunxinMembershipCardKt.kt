/*
 * Holds four composable lambdas that each call membershipCard with a logged-in UserInfoState. They
 * vary only the shunxinCard field and its load-failure flag. Two pass a filled ShunxinCard, and
 * only one of those sets isOverTimedFlag. The other two pass null, and one of those also marks the
 * load as failed.
 */
package com.melrefen.airlines.ui.user

import androidx.compose.runtime.Composable
import com.melrefen.airlines.data.model.plus.ShunxinCard
import com.melrefen.airlines.ui.home.UserInfoState

/**
 * Passes a filled card and leaves isOverTimedFlag at its ShunxinCard default.
 */
internal val shunxinMembershipCardLambda1: @Composable () -> Unit = @Composable {
    membershipCard(
        userInfoState = UserInfoState(
            isLogged = true,
            shunxinCard = ShunxinCard(
                cardNum = "531586666088",
                indate = "2023/02/12",
                secret = "116B2F3AAE468489EA5D300A752FF3A0",
                barcode = "PLUS-66666",
                cardTypeDesc = "三年期",
                supplierId = "63083",
                agentId = "66666",
                stockId = "2870",
                customerId = "13999"
            )
        )
    )
}

/**
 * Has the same shape as the first card but sets isOverTimedFlag to true, so membershipCard
 * receives a card flagged as over time.
 */
internal val shunxinMembershipCardLambda2: @Composable () -> Unit = @Composable {
    membershipCard(
        userInfoState = UserInfoState(
            isLogged = true,
            shunxinCard = ShunxinCard(
                cardNum = "8801100033998",
                indate = "2027/04/26",
                secret = "5FA91639538AAB78449D70BF6421C1D3",
                barcode = "PLUS-66666",
                isOverTimedFlag = true,
                cardTypeDesc = "一年期",
                supplierId = "63083",
                agentId = "66666",
                stockId = "2870",
                customerId = "3333"
            )
        )
    )
}

/**
 * Passes a null card and leaves shunxinCardLoadFailed at its default, which keeps the plain
 * no-card case apart from the failed load below.
 */
internal val shunxinMembershipCardLambda3: @Composable () -> Unit = @Composable {
    membershipCard(
        userInfoState = UserInfoState(
            isLogged = true,
            shunxinCard = null
        )
    )
}

/**
 * Passes a null card with shunxinCardLoadFailed set, so membershipCard gets the failure flag in
 * place of card data.
 */
internal val shunxinMembershipCardLambda4: @Composable () -> Unit = @Composable {
    membershipCard(
        userInfoState = UserInfoState(
            isLogged = true,
            shunxinCard = null,
            shunxinCardLoadFailed = true,
        )
    )
}
