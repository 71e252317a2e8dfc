/*
 * Enumerates flight query modes: one merged mode and four ONLY variants.
 */
package com.melrefen.airlines.data.model.flight

enum class FlightQueryMode {
    MERGED,
    HNA_ONLY,
    OTA_ONLY,
    DIRECT_ONLY,
    TRANSFER_ONLY
}
