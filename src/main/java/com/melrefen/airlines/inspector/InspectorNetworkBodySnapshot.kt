/*
 * Holds the captured body text with flags for truncation and binary content; the defaults describe
 * an empty body.
 */
package com.melrefen.airlines.inspector

data class InspectorNetworkBodySnapshot(
  val text: String = "",
  val isTruncated: Boolean = false,
  val isBinary: Boolean = false,
)
