/*
 * Gives a flight data manager trip-state logic built on six abstract methods. The derived checks
 * compare getCurrentIndex, getTotalCount and the trip index, or classify getTripType. The setters
 * forward member-day configs, price texts and the ZjConfig to the object that getFlightData
 * returns.
 */
package com.melrefen.airlines.ui.flight.result

import com.melrefen.airlines.common.utils.FlightExchangeUtils
import com.melrefen.airlines.data.model.TripType
import com.melrefen.airlines.data.model.isAnyRoundTrip
import com.melrefen.airlines.data.model.isMultiTrip
import com.melrefen.airlines.data.model.isRoundTripBack
import com.melrefen.airlines.data.model.isRoundTripGo
import com.melrefen.airlines.data.model.flight.MemberDayConfig
import com.melrefen.airlines.data.model.flight.ZjConfig
import com.melrefen.airlines.ui.flight.detail.BaseBookInfo

interface FlightDataMangerDelegate<Q,F,B: BaseBookInfo,FD : FlightDataDelegate<Q,F,B>>{
     fun getTripType():TripType
     fun hasPassengers():Boolean
     fun getCurrentIndex():Int
     fun isRoundTripCompleted():Boolean
     fun getFlightData():FD
     fun getTotalCount():Int
     fun getDefaultZjConfig():ZjConfig?{
         return getFlightData().getZjConfig()
     }
     /**
      * True as soon as the total count is positive, whatever the current index is.
      */
     fun hasMorePassengers():Boolean = getTotalCount() > 0

     /**
      * Uses exact equality. With a total count of 2, index 2 counts as last, while index 3 does
      * not.
      */
     fun isLastIndex(): Boolean = getCurrentIndex() == getTotalCount()
     /**
      * Compares the manager's index with the trip data's own index plus one. For example, a
      * current index of 1 with a trip index of 0 gives true.
      */
     fun isAfterLastFlight(): Boolean = getCurrentIndex() == getFlightData().getTripIndex()+1

     fun isMultiTripType(): Boolean = getTripType().isMultiTrip()

     fun isExchangeTrip(): Boolean = FlightExchangeUtils.isOneWay(getTripType())

     fun isAnyRoundTripType(): Boolean = getTripType().isAnyRoundTrip()
     //返程
     fun isRoundTripBackType(): Boolean = getTripType().isRoundTripBack()
     //去程
     fun isRoundTripGoType(): Boolean = getTripType().isRoundTripGo()

     /**
      * Writes both configs on every call and passes a null value through as it is. The outbound
      * config is set before the return config.
      */
     fun setMemberDayConfigs(outbound: MemberDayConfig?, ret: MemberDayConfig?){
         getFlightData().setOutboundMemberDayConfig(outbound)
         getFlightData().setReturnMemberDayConfig(ret)
     }

     /**
      * Pending means a round trip (hasPassengers) or a multi-trip: more than one leg.
      */
     fun isAnyPending(): Boolean = hasPassengers() || isRoundTripCompleted()

     fun setPriceTexts( dep: String?, ret: String?){
         getFlightData().setOutboundPriceText(dep)
         getFlightData().setReturnPriceText(ret)
     }

     fun setZjConfig(cfg: ZjConfig?){
         getFlightData().setZjConfig(cfg)
     }
}
