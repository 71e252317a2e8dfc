/*
 * Enumerates flight cache tags; only one tag is defined.
 */
package com.melrefen.airlines.data.repo.flight

enum class FlightCacheTag {
    OJ_GO
}
