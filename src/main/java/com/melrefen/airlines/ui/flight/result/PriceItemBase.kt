package com.melrefen.airlines.ui.flight.result

/**
 * Common base of the rows of a flight's price list: [FlightPriceItem] (a price point),
 * [FlightPriceSubItem] (one of its horizontal choices) and [FlightLoadingItem] (a loading row).
 */
abstract class PriceItemBase
