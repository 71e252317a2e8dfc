package com.melrefen.airlines.common.risk

interface RiskChecker {
    suspend fun check(): Boolean

    /**
     * The default does nothing, so implementers need only override the suspend check.
     */
    fun check(interval: Long?, times: Int?) {}
}
