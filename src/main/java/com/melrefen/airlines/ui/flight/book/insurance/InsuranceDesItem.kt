package com.melrefen.airlines.ui.flight.book.insurance

/**
 * One line of an insurance description in the tip dialog (the description text split at commas).
 * A data class, so equal lines give equal hash codes (the binder's item id).
 */
data class InsuranceDesItem(val text: String)
