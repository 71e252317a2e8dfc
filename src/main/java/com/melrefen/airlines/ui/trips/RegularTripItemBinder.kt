package com.melrefen.airlines.ui.trips

import com.melrefen.airlines.ui.trips.listener.TripClickListener

/**
 * v2 行程列表 - 正常航班 Item Binder
 * 
 * 复用 TripItemBinderV2 逻辑
 */
class RegularTripItemBinder(
  listener: TripClickListener
) : TripItemBinderV2(listener)
