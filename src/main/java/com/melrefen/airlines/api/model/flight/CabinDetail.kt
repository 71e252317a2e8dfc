/*
 * Optional cabin code and discount pair; both stay null unless passed in.
 */
package com.melrefen.airlines.api.model.flight

class CabinDetail(
    var cabin: String? = null,// 仓位代码
    var discount: String? = null// 舱折扣
)
