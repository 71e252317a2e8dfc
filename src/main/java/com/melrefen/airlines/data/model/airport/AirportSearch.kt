package com.melrefen.airlines.data.model.airport

import androidx.room.Entity

/**
 * 按hash缓存到数据库中的4组机场字典。
 */
@Entity
data class AirportSearch(
  val hash: String,
  val domestic: String? = null,
  val domesticHot: String? = null,
  val international: String? = null,
  val internationalHot: String? = null
)
