/*
 * Describes one trip menu entry built from a CMS config; the trip-filled config is built lazily,
 * while the order-detail check and raw value match read the unfilled config.
 */
package com.melrefen.airlines.model.trips

import com.melrefen.airlines.data.model.trips.TripAndPassenger
import com.melrefen.airlines.domain.config.CmsHelper
import com.melrefen.airlines.repo.response.CmsInfo
import java.io.Serializable

data class TripMenuItem(
  private val _cmsInfo: CmsInfo,
  val owner: TripAndPassenger,
  val title: String,
  /**
   * icon在线图片url。
   */
  val iconUrl: String? = null,
) : Serializable {
  /**
   * Filled once on first read, without locking; later reads reuse that result.
   */
  val cmsInfo: CmsInfo by lazy(LazyThreadSafetyMode.NONE) {
    CmsHelper.fillTripParams(_cmsInfo, owner.tripItem, owner.passenger)
  }

  val isOrderDetail: Boolean
    get() = _cmsInfo.valValue == MENU_ORDER_DETAIL

  fun matchesRawValValue(value: String): Boolean {
    return _cmsInfo.valValue == value
  }

  companion object {
    const val MENU_ORDER_DETAIL = "orderDetail"
  }
}
