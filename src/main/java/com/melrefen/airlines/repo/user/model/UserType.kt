/*
 * Groups the string constants used as user type codes.
 */
package com.melrefen.airlines.repo.user.model

object UserType {
    const val LITE = "LIGHT"
    const val JP = "JP"
}
