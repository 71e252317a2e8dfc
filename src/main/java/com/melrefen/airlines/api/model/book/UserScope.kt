/*
 * String constants naming the passenger scopes, matching the string-typed
 * ChoosePassenger.userScope.
 */
package com.melrefen.airlines.api.model.book

object UserScope {
    const val ALL = "ALL"
    const val ONLY_SELF = "ONLY_SELF"
    const val ONLY_BENEFICIARY = "ONLY_BENEFICIARY"
    const val BENEFICIARY_AND_SELF = "BENEFICIARY_AND_SELF"
}
