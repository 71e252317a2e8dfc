/*
 * Suspends while collecting the user flow, running a points-expiry check for each user value it
 * emits.
 */
package com.melrefen.airlines.ui.home

import com.melrefen.airlines.domain.home.PointExpireAlertCase
import com.melrefen.airlines.domain.user.ObserveUserCase

//积分快过期提示
suspend fun observeUserPoints(
    observeUser: ObserveUserCase,
    pointExpireAlertCase: PointExpireAlertCase,
) {
    observeUser.resultFlow.collect(UserCollector(pointExpireAlertCase))
}
