/*
 * Checks a ReceiptState and returns Success with the same state or Error with a localized message.
 * Only get-way code "3" has checks. It needs a post way, then an address with a positive id and
 * non-empty name, phone, address and post code. These are tested in that order, so the first one
 * that fails picks the message.
 */
package com.melrefen.airlines.ui.flight.book

import android.app.Application

import com.melrefen.airlines.base.Result

import wendu.dsbridge.R
import javax.inject.Inject

class CheckReceiptState @Inject constructor(val application: Application) {
    fun checkReceipt(receiptState: ReceiptState): Result<ReceiptState> {
        // A hidden receipt section passes without any checks.
        if (!receiptState.show) {
            return Result.Success(receiptState)
        }
        // A null selected way leaves the whole function early through the elvis return, with
        // Success.
        return when (receiptState.selectedGetWay?.code ?: return Result.Success(receiptState)) {
            "1" -> Result.Success(receiptState)

            "2" -> Result.Success(receiptState)

            "3" -> {
                if (receiptState.selectedPostWay == null) {
                    return Result.Error(application.getString(R.string.ticket_book__process_check_select_post_type))
                }

                val address = receiptState.address
                // An id of zero or below counts as no address, so id 0 gets the same alert as
                // null.
                return if (address == null || address.id <= 0) {
                    Result.Error(application.getString(R.string.ticket_book__process__confirm_alert_4))
                } else if (address.name.isNullOrEmpty()) {
                    Result.Error(application.getString(R.string.ticket_book__process__confirm_alert_4_1))
                } else if (address.phone.isNullOrEmpty()) {
                    Result.Error(application.getString(R.string.ticket_book__process__confirm_alert_4_2))
                } else if (address.address.isNullOrEmpty()) {
                    Result.Error(application.getString(R.string.ticket_book__process__confirm_alert_4_3))
                } else if (address.postCode.isNullOrEmpty()) {
                    Result.Error(application.getString(R.string.ticket_book__process__confirm_alert_4_4))
                } else {
                    Result.Success(receiptState)
                }
            }

            "4" -> {
                Result.Success(receiptState)
            }

            else -> {
                return Result.Success(receiptState)
            }
        }
    }
}
