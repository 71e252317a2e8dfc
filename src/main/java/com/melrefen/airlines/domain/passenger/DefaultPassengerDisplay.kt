/*
 * Picks which saved passengers to offer as quick choices and turns passenger wrappers into display
 * item states. build drops disabled passengers and unrequested types, then returns self plus up to
 * two others according to the flag and status; shouldShowOnlySelf follows the same precedence.
 * buildItemStates pairs each chosen wrapper with an unused match from the full list and may append
 * a default item.
 */
package com.melrefen.airlines.domain.passenger

import com.melrefen.airlines.data.model.passenger.Passenger
import com.melrefen.airlines.ui.flight.book.PassengerItemState
import com.melrefen.airlines.ui.passenger.PassengerInfoWrapper
import com.melrefen.airlines.ui.passenger.PassengerUtils

/**
 * 默认乘机人展示策略。
 */
object DefaultPassengerDisplay {
    /**
     * Returns at most three entries: the first self passenger, if any, then up to two others in
     * input order. The flag is tested before the status, so ONLY_SELF with the flag set still adds
     * family members, and any unlisted status keeps the first two others unfiltered.
     */
    fun build(
        sortedWithSelf: List<PassengerInfoWrapper>,
        passengerSelectStatus: String,
        onlySelfSelectFlag: Boolean,
        passengerTypes: List<String>?,
    ): List<PassengerInfoWrapper> {

        val availablePassengers =
            sortedWithSelf.filter { !it.isDisabled && matchesPassengerType(it, passengerTypes) }
        if (availablePassengers.isEmpty()) return emptyList()
        val self = availablePassengers.find { it.passenger.self }
        val others = availablePassengers.filter { !it.passenger.self }
        // Used only in the flag branch; self plus four family members yields self and the first
        // two, three entries in all.
        val others666 =
            others.filter { Passenger.isPlus666Family(it.passenger) || Passenger.isFamily(it.passenger) }.take(2)
        return if (onlySelfSelectFlag) {
            (listOfNotNull(self) + others666).take(3)
        } else if (passengerSelectStatus == "ONLY_SELF") {
            listOfNotNull(self)
        } else if (passengerSelectStatus == "BENEFICIARY_AND_SELF"
            || passengerSelectStatus == "ONLY_BENEFICIARY"
        ) {
            val filteredOthers =
                others.filter { it.isBenefitPassenger || Passenger.isCombined(it.passenger) }.take(2)
            (listOfNotNull(self) + filteredOthers).take(3)
        } else {
            val filteredOthers = others.take(2)
            (listOfNotNull(self) + filteredOthers).take(3)
        }
    }

    // 未指定乘机人类型时全部匹配
    fun matchesPassengerType(wrapper: PassengerInfoWrapper, passengerTypes: List<String>?): Boolean {
        if (passengerTypes.isNullOrEmpty()) return true
        return passengerTypes.contains(wrapper.passenger.passengerType)
    }

    /**
     * False whenever the flag is set, because build tries the flag branch before ONLY_SELF.
     */
    fun shouldShowOnlySelf(passengerSelectStatus: String, onlySelfSelectFlag: Boolean): Boolean {
        if (onlySelfSelectFlag) return false
        return passengerSelectStatus == "ONLY_SELF"
    }

    /**
     * Build displayable passenger states, optionally starting from preselected list.
     * If there is no titled passenger, the result is empty.
     */
    fun buildItemStates(
        selected: List<PassengerInfoWrapper>,
        passengers: List<PassengerInfoWrapper>,
        showCreateIfEmpty: Boolean = false,
        isHomeLoginShowFamilyFriends: Boolean = false,
    ): List<PassengerItemState> {
        // Entries with isDonatePax are dropped first; when nothing is preselected, this filtered
        // full list becomes the source.
        val allPassengers = passengers.filter { !it.isDonatePax }
        val source = if (selected.isEmpty()) allPassengers else selected
        // 优先使用 allPassengers 中匹配到的同一乘机人，每个下标只匹配一次
        val remaining = mutableSetOf<Int>()
        val titled = source.mapNotNull { wrapper ->
            val matchedIndex = allPassengers.withIndex().firstOrNull { (idx, candidate) ->
                idx !in remaining && PassengerInfoWrapper.isSamePassenger(candidate, wrapper)
            }?.index
            val matchedPassenger = matchedIndex?.let { idx -> remaining.add(idx); allPassengers[idx] }

            // An unmatched wrapper is still shown from its own data with selected false; a null or
            // blank name drops the entry entirely.
            val selectedWrapper = matchedPassenger ?: wrapper
            PassengerUtils.getFullName(selectedWrapper, isHomeLoginShowFamilyFriends)
                ?.takeIf { it.isNotBlank() }
                ?.let { title ->
                    PassengerItemState(
                        isSelf = wrapper.isShowSelf(),
                        selected = matchedPassenger != null,
                        name = title,
                        passenger = selectedWrapper,
                        showCreateEntry = showCreateIfEmpty
                    )
                }
        }

        // 列表非空且 showCreateIfEmpty 为 false 时追加默认项
        return if (titled.isEmpty() || showCreateIfEmpty) {
            titled
        } else {
            titled + PassengerItemState.default
        }
    }
}
