package com.melrefen.airlines.ui.flight.book

import androidx.annotation.StringRes
import com.melrefen.airlines.api.eye.EyePassengerType
import com.melrefen.airlines.data.model.flight.toFlightSegmentBasicList
import wendu.dsbridge.R

/**
 * Builds a comma-separated "type:count" list with a count of 1 per type. The adult entry is always
 * first, then child, then infant. With a child and no infant this gives two entries.
 */
fun buildPassengerSearchParam(hasChild: Boolean, hasInfant: Boolean): String {
    return buildList {
        add("${EyePassengerType.ADULT.searchType}:1")
        if (hasChild) add("${EyePassengerType.CHILD.searchType}:1")
        if (hasInfant) add("${EyePassengerType.INFANT.searchType}:1")
    }.joinToString(",")
}

fun collectFlightSegments(
    ticketProcessInfo: TicketProcessInfo,
    traveler: Boolean = false
): List<FlightSegmentBasic> = ArrayList<FlightSegmentBasic>().apply {
    // Segments are added in a fixed order: multi-trip legs, then outbound, then return. Any null
    // part is skipped, so all-null input gives an empty list.
    ticketProcessInfo.multiFlightMsgInfos?.forEach {
        addAll(getFlightSegmentBasicList(it, traveler))
    }
    ticketProcessInfo.goFlightMsgInfo?.let { addAll(getFlightSegmentBasicList(it, traveler)) }
    ticketProcessInfo.backFlightMsgInfo?.let { addAll(getFlightSegmentBasicList(it, traveler)) }
}

fun getFlightSegmentBasicList(
    bookFlightMsgInfo: BookFlightMsgInfo,
    traveler: Boolean,
): List<FlightSegmentBasic> {
    return bookFlightMsgInfo.airItineraryInfo.toFlightSegmentBasicList(
        priceType = bookFlightMsgInfo.selectedPricePoint?.eyeOwner,
        traveler = traveler,
    )
}

@StringRes
fun getPassengerTypeMismatchMessage(
    passengers: String?,
    adultCount: Int,
    childCount: Int,
    infantCount: Int,
    accompanyCount: Int,
): Int? {
    // Any non-blank passengers value skips the count check entirely; the counts only matter when
    // it is null or blank.
    if (!passengers.isNullOrBlank()) {
        return null
    }
    val hasAdult = adultCount > 0
    val hasChild = childCount > 0
    val hasInfant = infantCount > 0
    val hasAccompany = accompanyCount > 0
    return when {
        hasAdult && hasChild -> {
            when {
                hasInfant && hasAccompany -> null
                hasInfant -> R.string.passenger_type_mismatch_missing_infant
                hasAccompany -> R.string.passenger_type_mismatch_missing_child
                else -> R.string.passenger_type_mismatch_missing_child_and_infant
            }
        }
        // Reached only when adults and children are not both present.
        hasAdult && !hasInfant -> R.string.passenger_type_mismatch_missing_child
        hasChild && !hasAccompany -> R.string.passenger_type_mismatch_missing_infant
        else -> null
    }
}
