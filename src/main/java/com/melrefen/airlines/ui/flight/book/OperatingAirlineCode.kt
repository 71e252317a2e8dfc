/*
 * Resolves a flight node's carrier code, preferring the trimmed operating airline over the plane's
 * airline and treating blank values as missing.
 */
package com.melrefen.airlines.ui.flight.book

import com.melrefen.airlines.data.model.flight.FlightNode

/**
 * 运营航司代码
 * */
internal object OperatingAirlineCode : (FlightNode) -> String? {
  override fun invoke(node: FlightNode): String? {
    // For example, operating " " with airline "XY" gives "XY", and both blank gives null.
    return node.plane?.operatingAirline?.trim()?.takeIf { it.isNotEmpty() }
      ?: node.plane?.airline?.trim()?.takeIf { it.isNotEmpty() }
  }
}
