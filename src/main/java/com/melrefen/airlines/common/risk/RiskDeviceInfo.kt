/*
 * Device fingerprint returned by fetchDeviceInfo(); only apiStatusCode is non-nullable.
 */
package com.melrefen.airlines.common.risk

data class RiskDeviceInfo(
    val fpVersion: String?,
    val blackBox: String?,
    val anonymousId: String?,
    val deviceRiskScore: Int?,
    val apiStatusCode: Int,
    val sealedResult: String?
)
