/*
 * Lists the method choices offered by the network filter, each with a display label.
 */
package com.melrefen.airlines.inspector

enum class InspectorNetworkMethodFilter(val label: String) {
  ALL("全部"),
  GET("GET"),
  POST("POST"),
  PUT("PUT"),
  DELETE("DELETE"),
  OTHER("其他"),
}
