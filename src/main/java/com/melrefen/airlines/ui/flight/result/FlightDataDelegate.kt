/*
 * Defines the per-trip data a manager reads and writes: the trip index, a ZjConfig with its
 * getter, and separate outbound and return member-day configs and price texts.
 */
package com.melrefen.airlines.ui.flight.result

import com.melrefen.airlines.data.model.flight.MemberDayConfig
import com.melrefen.airlines.data.model.flight.ZjConfig
import com.melrefen.airlines.ui.flight.detail.BaseBookInfo

interface FlightDataDelegate<Q,F,BookItem: BaseBookInfo>{
    fun getTripIndex():Int
    fun setZjConfig(cfg: ZjConfig?)
    fun setOutboundMemberDayConfig(cfg: MemberDayConfig?)
    fun setReturnMemberDayConfig(cfg: MemberDayConfig?)
    fun setOutboundPriceText(text: String?)
    fun setReturnPriceText(text: String?)
    fun getZjConfig():ZjConfig?
}
