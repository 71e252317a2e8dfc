/*
 * Defines the closed set of booking-flow outcomes a screen can react to: loading, success with an
 * order number, failures from the booking, SMS code or contact steps, a cabin prompt, and a help
 * page request.
 */
package com.melrefen.airlines.ui.flight.book

import com.melrefen.airlines.data.model.ApiSource
import com.melrefen.airlines.repo.response.CmsInfo

sealed class BookNavigationAction {
    object BookLoading : BookNavigationAction()

    data class BookSuccess(
        val orderNo: String,
        val apiSource: ApiSource,
        val orderChannel: String? = null
    ) : BookNavigationAction()

    data class BookFailure(val throwable: Throwable) : BookNavigationAction()

    /**
     * Every field defaults to null, so it can be sent with no data, and request is typed Any?, so
     * receivers must check its type themselves.
     */
    data class CabinTip(
        val request: Any? = null,
        val apiSource: ApiSource? = null,
        val smsCode: String? = null
    ) : BookNavigationAction()

    data class SmsCodeFailure(val throwable: Throwable) : BookNavigationAction()

    data class ContactFailure(val throwable: Throwable) : BookNavigationAction()

    data class OpenActivityHelpAction(val cmsInfo: CmsInfo) : BookNavigationAction()
}
