/*
 * Identifies which HTTP client a captured record came from, with a display label.
 */
package com.melrefen.airlines.inspector

enum class InspectorNetworkClient(val label: String) {
  APP("App"),
  H5("H5"),
  CMS("CMS"),
  RISK("风控"),
}
