/*
 * Result of submitting a passenger: either success carrying the Passenger, or failure carrying a
 * message.
 */
package com.melrefen.airlines.ui.passenger

import com.melrefen.airlines.data.model.passenger.Passenger

sealed class PassengerAction {

    /**
     * 提交成功
     */
    class CommitSuccess(val passenger: Passenger) : PassengerAction()

    /**
     * 提交失败
     */
    class CommitError(val message: String) : PassengerAction()
}
