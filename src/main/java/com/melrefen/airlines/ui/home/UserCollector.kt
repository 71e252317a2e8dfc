/*
 * Passes each emitted user, possibly null, to PointExpireAlertCase.checkPointExpire, which holds
 * all of the expiry logic.
 */
package com.melrefen.airlines.ui.home

import com.melrefen.airlines.data.model.user.User
import com.melrefen.airlines.domain.home.PointExpireAlertCase
import kotlinx.coroutines.flow.FlowCollector

class UserCollector(
    private val pointExpireAlertCase: PointExpireAlertCase,
) : FlowCollector<User?> {
    override suspend fun emit(value: User?) {
        pointExpireAlertCase.checkPointExpire(value)
    }
}
