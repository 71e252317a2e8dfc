package com.melrefen.airlines.data.model.plus

/** Binding states of a Plus family member (PlusFamilyMember.bindingStatus). */
object PlusFamilyBindingStatus {
    /** Invited, the invitation not yet accepted. */
    const val PENDING = "0"
}
