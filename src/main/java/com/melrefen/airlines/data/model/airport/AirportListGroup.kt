package com.melrefen.airlines.data.model.airport

/**
 * 机场列表视图分组
 */
data class AirportListGroup(
  override val title: String,
  val items: List<Airport>
) : GroupData(title)
