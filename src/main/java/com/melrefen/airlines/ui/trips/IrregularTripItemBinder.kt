package com.melrefen.airlines.ui.trips

import com.melrefen.airlines.ui.trips.listener.TripClickListener

/**
 * v2 行程列表 - 非正常航班处理中 Item Binder
 * 
 * 复用 TripItemBinderV2 逻辑
 */
class IrregularTripItemBinder(
  listener: TripClickListener
) : TripItemBinderV2(listener)
