package com.melrefen.airlines.data.model.airport

/**
 * 机场网格视图分组
 *
 * @property showClearHistory 展示清空历史
 */
data class AirportGridGroup(
  override val title: String,
  val items: List<Airport>,
  val locationState: LocationAirportState? = null,
  val showClearHistory: Boolean = false
) : GroupData(title)
