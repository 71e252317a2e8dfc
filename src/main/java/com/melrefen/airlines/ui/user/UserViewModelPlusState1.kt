/*
 * Derives PlusState from login status and cached CMS entries. Guests get OPEN with the
 * FFHY_LOGOUT_ENTER entry when its switchOn is "1". All other statuses get Close.
 */
package com.melrefen.airlines.ui.user

import com.melrefen.airlines.data.model.auth.LoginStatus
import com.melrefen.airlines.data.model.plus.PlusCard
import com.melrefen.airlines.data.model.user.User
import com.melrefen.airlines.repo.response.CmsInfo

internal suspend fun userViewModelPlusState1(
        plusState: PlusCard?,
        cmsInfoCache: List<CmsInfo>?,
        loginStatus: LoginStatus,
        userInfo: User?
): PlusState {
    if (loginStatus == LoginStatus.Guest) {
        val plusInfo =
                cmsInfoCache?.find { cmsInfo ->
                    cmsInfo.valValue == "FFHY_LOGOUT_ENTER"
                }
        // Writing "1" first means a null switchOn compares as false. A null cache or a missing
        // entry also ends in Close.
        return if (plusInfo != null && "1" == plusInfo.switchOn) {
            PlusState.OPEN(plusInfo)
        } else {
            PlusState.Close
        }
    } else {
        return PlusState.Close
    }
}
