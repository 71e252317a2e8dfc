package com.melrefen.airlines.domain.book

/**
 * activeFirstReadTitles is nullable, so null is separate from an empty list.
 */
data class BookAgreementConfirmPayload(
    val segments: List<BookAgreementGroupSegment>,
    val activeFirstReadTitles: List<String>?
)
