/*
 * Parcelable cabin record whose fields all default to null, so any may be absent; cabin and
 * cabinClassName stay mutable after construction.
 */
package com.melrefen.airlines.data.model.flight

import android.os.Parcelable
import com.melrefen.airlines.data.model.CabinClass
import kotlinx.parcelize.Parcelize

@Parcelize
data class CabinDetail(
  // 舱位所在舱等代码
  var cabin: String? = null,
  // 舱位折扣
  val discount: String? = null,
  var cabinClassName: String? = null,
  // 航班舱等
  val cabinClass: CabinClass? = null,
  // 是否含餐
  val mealService: Boolean? = null
) : Parcelable
