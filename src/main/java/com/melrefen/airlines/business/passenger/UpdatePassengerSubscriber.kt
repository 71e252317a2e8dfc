/*
 * Handles the result of the passenger update call for the passenger fragment. A non-null payload
 * copies the returned passenger, the fragment's selected ID type and the matching passenger ID
 * into the passenger wrapper. It then applies the extra info, returns the wrapper as RESULT_OK and
 * finishes the activity. A null payload shows the request failure. The loading indicator is hidden
 * in every branch.
 */
package com.melrefen.airlines.business.passenger

import android.app.Activity
import android.content.Intent
import com.melrefen.airlines.data.common.CommonHandleSubscriber
import com.melrefen.airlines.repo.common.ApiUtil
import com.melrefen.airlines.repo.response.AddOrUpdateFavoritePassengerInfo
import com.zalnolia.melrefen.R
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse
import java.io.Serializable

internal class UpdatePassengerSubscriber(private val fragment: PassengerFragment) :
    CommonHandleSubscriber(fragment) {
    override fun onHandledNext(data: Any?) {
        // The payload may be null, and a null payload takes the failure branch after the elvis
        // operator.
        val passengerInfo =
            (data as ApiResponse<*>).data as AddOrUpdateFavoritePassengerInfo?
        passengerInfo?.let {
            fragment.passengerWrapper.passenger = it.passenger
            fragment.passengerWrapper.selectedIdType = fragment.selectedIdType
            fragment.passengerWrapper.selectedId =
                findPassengerIdForCard(
                    passenger = it.passenger, fragment.cardInfo
                )
            fragment.applyExtraInfo(fragment.passengerWrapper.passenger)
            fragment.requireActivity().setResult(
                Activity.RESULT_OK, Intent().apply {
                    // The wrapper must be Serializable or this cast throws before the result is
                    // set.
                    putExtra(
                        "EXTRA_KEY_RETURN", fragment.passengerWrapper as Serializable
                    )
                })
            fragment.requireActivity().finish()
        } ?: fragment.showRequestFailed()
        fragment.loadingManager.hide()
    }

    override fun onHandledError(e: Throwable): Boolean {
        fragment.loadingManager.hide()
        // The message comes from the throwable and falls back to the update-failed string;
        // returning true marks the error as handled.
        fragment.showToast(
            ApiUtil.getThrowableMsg(
                e,
                fragment.getString(R.string.ticket_book__passenger_info__update_passenger_info_failed_text)
            )
        )
        return true
    }
}
