package com.melrefen.airlines.domain.book

/**
 * The booking agreement shown above the book button: one HTML block per clause, in order, and the
 * titles the user must open first (firstTitlesOrdered is nullable, so null is separate from an
 * empty list).
 */
data class BookAgreementConfirmPayload(
    val htmlList: List<String>,
    val firstTitlesOrdered: List<String>?
)
