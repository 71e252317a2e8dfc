/*
 * Stores the switch delay for one notice index in a shared state map, and writes only when the
 * stored value differs.
 */
package com.melrefen.airlines.ui.trips.view

import androidx.compose.runtime.MutableState

internal class NoticeSwitchDelayUpdater(
    private val noticeIndex: Int,
    private val noticeSwitchDelaysDelegate: MutableState<Map<Int, Long>>,
) : (Long) -> Unit {
    override fun invoke(value: Long) {
        val noticeSwitchDelays = noticeSwitchDelaysDelegate.getNoticeSwitchDelays()
        if (noticeSwitchDelays[noticeIndex] == value) {
            return
        }
        // The map is replaced rather than mutated, so {0=3000} with index 1 and value 5000 becomes
        // {0=3000, 1=5000}.
        noticeSwitchDelaysDelegate.setNoticeSwitchDelays(
            noticeSwitchDelays + (noticeIndex to value),
        )
    }
}
