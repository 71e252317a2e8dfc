/*
 * Booking steps ordered by code: saving Confirm clears SelectService records.
 */
package com.melrefen.airlines.data.repo.agreement

sealed class BookStep(code: Int) : ProcessStep(code) {
    object SelectService : BookStep(2)
    object Confirm : BookStep(1)       // 确认
}
