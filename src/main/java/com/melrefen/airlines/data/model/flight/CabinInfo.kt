/*
 * Parcelable fare data for one cabin, holding adult, child and infant baggage and refund-change
 * tables side by side. Two lazy properties bundle each trio into one object, or null when all
 * three are null. Their delegates are transient and skipped when parcelling, so each is rebuilt on
 * first read.
 */
package com.melrefen.airlines.data.model.flight

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.melrefen.airlines.repo.response.optimize.FareFamily
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

@Parcelize
data class CabinInfo(
  //舱位等级
  @SerializedName("fareFamily")
  val fareFamily: FareFamily? = null,

  //行李额
  val baggageTable: BaggageTable? = null,
  val chdBaggageTable: BaggageTable? = null,
  val infBaggageTable: BaggageTable? = null,

  //退改
  val serviceCondition: ServiceCondition? = null,
  val chdServiceCondition: ServiceCondition? = null,
  val infServiceCondition: ServiceCondition? = null,

  // 免费值机行李数 ==0无免费值机行李
  val checkedBaggage: Int? = null
) : Parcelable {
  @IgnoredOnParcel
  @delegate:Transient
  val baggage: Baggage? by lazy {
    // Example: only chdBaggageTable set still yields a Baggage with null adult and infant entries.
    if (baggageTable == null && chdBaggageTable == null && infBaggageTable == null) {
      null
    } else {
      Baggage(
        baggageTable,
        chdBaggageTable,
        infBaggageTable
      )
    }
  }

  @IgnoredOnParcel
  @delegate:Transient
  val refundChange: RefundChange? by lazy {
    if (serviceCondition == null && chdServiceCondition == null && infServiceCondition == null) {
      null
    } else {
      RefundChange(
        serviceCondition,
        chdServiceCondition,
        infServiceCondition
      )
    }
  }
}
