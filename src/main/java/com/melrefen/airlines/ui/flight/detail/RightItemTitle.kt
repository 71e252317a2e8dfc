package com.melrefen.airlines.ui.flight.detail

/**
 * A header row in a cabin's rights table: the right's name, an optional tag (e.g. member only)
 * and an optional subtitle.
 */
class RightItemTitle(
    var name: String?,
) {
    var tag: String? = null
    var subTitle: String? = null
}
