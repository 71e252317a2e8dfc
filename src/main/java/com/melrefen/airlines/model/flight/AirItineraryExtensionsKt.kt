/*
 * Returns true unless the detail query type is exactly "none", null included.
 */
package com.melrefen.airlines.model.flight

// 是否需要补查
fun AirItinerary.needsFullQuery(): Boolean {
    return queryDetailType != "none"
}
