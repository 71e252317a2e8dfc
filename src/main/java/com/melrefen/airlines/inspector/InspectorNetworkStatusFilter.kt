/*
 * Status categories used to filter records, each with a label.
 */
package com.melrefen.airlines.inspector

enum class InspectorNetworkStatusFilter(val label: String) {
  ALL("全部"),
  SUCCESS_2XX("2xx"),
  CLIENT_4XX("4xx"),
  SERVER_5XX("5xx"),
  FAILED("失败"),
}
