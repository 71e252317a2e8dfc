package com.melrefen.airlines.business.passenger

/** The "add passenger" row of the choose-passenger grid; it spans the full width. */
object AddPassengerItem
