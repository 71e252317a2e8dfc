package com.melrefen.airlines.data.model.airport

import androidx.room.ColumnInfo
import androidx.room.Entity

/**
 * One row of airport_group: the airport (code and site type) belongs to the group (domestic,
 * domestic hot, international, international hot). An airport can sit in several groups.
 */
@Entity(tableName = "airport_group", primaryKeys = ["code", "site_type", "group"])
data class AirportGroup(
  val code: String,
  @ColumnInfo(name = "site_type")
  val siteType: AirportSiteType,
  val group: AirportGroupType,
)
