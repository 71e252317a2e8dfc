/*
 * Holds the immutable UI state for receipt options: the chosen get-way and post-way, their
 * loading, retry and error values, and the address, with EMPTY as the all-defaults instance.
 */
package com.melrefen.airlines.ui.flight.book

import com.melrefen.airlines.data.model.book.PostWay
import com.melrefen.airlines.data.model.book.ReceiptGetWay
import com.melrefen.airlines.data.model.contact.Address

/**
 * 发票状态
 */
data class ReceiptState(
        val show: Boolean = false,
        val selectedGetWay: ReceiptGetWay? = null,
        val getWayHelpUrl: String? = null,
        val isGetWayLoading: Boolean = false,
        val getWayError: String? = null,
        val selectedPostWay: PostWay? = null,
        val isPostWayLoading: Boolean = false,
        val isPostWayRetry: Boolean = false,
        val postWayError: String? = null,
        val address: Address? = null
) {
    companion object {
        val EMPTY = ReceiptState()
    }

    /**
     * False when no get-way is selected; otherwise it follows isCodeThree.
     */
    val isGetWayEnabled: Boolean get() = selectedGetWay?.isCodeThree() == true

}
