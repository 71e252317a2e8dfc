/*
 * Room row for one chosen site, with its code, site type, location flag and time. The id is
 * generated on insert.
 */
package com.melrefen.airlines.data.model.airport

import androidx.room.Entity
import androidx.room.PrimaryKey
import org.threeten.bp.Instant

@Entity
data class AirportHistory(
  @PrimaryKey(autoGenerate = true) val id: Long,
  val code: String,
  val siteType: AirportSiteType,
  val isLocation: Boolean,
  val timestamp: Instant,
)
