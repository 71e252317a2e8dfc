/*
 * Validates one passenger entry for booking. It first derives the English-name, deemed-self and
 * deemed-beneficiary flags, then stores the type and tip of the first failing check. The caller
 * supplies the beneficiary, duplicate-name, duplicate-id and deemed-self rules as lambdas. The
 * id-type rules, flight kind and message strings come from the view model.
 */
package com.melrefen.airlines.ui.flight.book

import com.melrefen.airlines.data.model.IdType
import com.melrefen.airlines.data.model.passenger.Passenger
import com.melrefen.airlines.data.model.passenger.PassengerIdCard
import com.melrefen.airlines.ui.passenger.PassengerInfoWrapper
import com.melrefen.airlines.ui.passenger.PassengerUtils

/**
 * Sets the English-name, deemed-self and beneficiary flags and errorType/errorTip on the passed
 * wrapper itself, and returns it.
 */
internal suspend fun BookFlightViewModel.transformPassengerItem(
    wrapper: PassengerInfoWrapper,
    deemedBeneficiary: (Passenger, PassengerIdCard, Boolean) -> Boolean,
    hasSameName: (passenger: PassengerInfoWrapper, international: Boolean) -> Boolean,
    hasSameIdCard: (passenger: PassengerInfoWrapper) -> Boolean,
    hasDeemedSelf: (Boolean) -> Boolean
): PassengerInfoWrapper {
    val selectedAuth = wrapper.selectedIdType
    val selectedIdCard = wrapper.selectedCard

    // 判断是否为国际乘机人
    val isInternationalPassenger = PassengerUtils.isEnglishNameRequired(isInternational(), selectedAuth, wrapper.passenger.nation)
    // With no selected card the beneficiary flag is false; otherwise the caller's rule decides,
    // given the international flag.
    val needPassportUseSameCard = selectedIdCard?.let {
        deemedBeneficiary(wrapper.passenger, it, isInternationalPassenger)
    } ?: false
    // Flags are set before validation, so they hold even when an error is recorded.
    val deemedSelf = passengerDeemSelfCase.isDeemedSelf(wrapper.passenger, isInternationalPassenger)

    wrapper.apply {
        this.needEnglishName = isInternationalPassenger
        this.isDeemedSelf = deemedSelf
        this.isDeemedBeneficiary = needPassportUseSameCard
    }

    // Checks run in this order and the first hit wins: an unsaved passenger reports -1 even if its
    // name is also duplicated. A result of 0 with a null tip means no error.
    run {
        if (PassengerUtils.isUnsaved(wrapper)) {
            -1 to appContext.getString(wendu.dsbridge.R.string.ticket_book__process__confirm_alert_5)
        } else if (!PassengerUtils.isIdTypeAllowed(wrapper, allowedIdTypes())) {
            4 to defaultErrorTip()
        } else if (!PassengerUtils.isPassengerValidFor(wrapper, true, isInternational(), nationCode())) {
            1 to appContext.getString(wendu.dsbridge.R.string.ticket_book__process__tip_passenger_incomplete)
        } else if (isSpecialFlight() && (wrapper.selectedIdType == IdType.Seaman || wrapper.selectedIdType == IdType.Other || wrapper.selectedIdType == IdType.OtherValidCard)) {
            1 to appContext.getString(wendu.dsbridge.R.string.ticket_book__process__tip_passenger_incomplete)
        } else if (isEPassportRequired() && wrapper.selectedIdType == IdType.EPassPort) {
            1 to appContext.getString(wendu.dsbridge.R.string.ticket_book__process__tip_passenger_incomplete)
        } else if (hasSameName(wrapper, isInternationalPassenger)) {
            2 to appContext.getString(wendu.dsbridge.R.string.ticket_book__process__tip_passenger_same_name)
        } else if (hasSameIdCard(wrapper)) {
            3 to appContext.getString(wendu.dsbridge.R.string.ticket_book__process__tip_passenger_same_id_card)
        } else if (hasDeemedSelf(deemedSelf)) {
            5 to appContext.getString(wendu.dsbridge.R.string.ticket_book__process__tip_passenger_same_passenger)
        } else {
            0 to null
        }
    }.let { (type, tip) ->
        wrapper.apply {
            errorType = type
            errorTip = tip
        }
    }

    // The same instance is returned, so any holder of the wrapper sees the updates.
    return wrapper
}
