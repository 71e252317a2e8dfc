/*
 * String codes that a member's status can be compared against, kept as compile-time constants.
 */
package com.melrefen.airlines.repo.user.model

object MemberStatus {
    const val DELETE = "Delete"
    const val FREEZE = "Freezen"
    const val MERGED = "Merged"
    const val NO_EXCHANGE = "Accrual"
    const val RESTRICT_INTERNATIONAL = "Restrict Redemption"
}
