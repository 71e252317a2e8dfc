/*
 * Names the target of a contact validation message: the whole module, mobile or email.
 */
package com.melrefen.airlines.ui.flight.book

enum class ContactValidationTarget {
    MODULE,
    MOBILE,
    EMAIL
}
