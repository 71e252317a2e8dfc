/*
 * Holds one passenger's names, identity document, price, state code and outbound TripInfo, with
 * isSelf defaulting to false.
 */
package com.melrefen.airlines.api.model.trips

import com.google.gson.annotations.SerializedName

/**
 * The surname property reads the JSON key surName; the annotation on givenName just repeats its
 * property name.
 */
class PassengerItem {
    /** 乘机人姓名 */
    var nameCn: String? = null

    /** 乘机人姓名 */
    @SerializedName("surName")
    var surname: String? = null
    /** 乘机人姓名 */
    @SerializedName("givenName")
    var givenName: String? = null
    /** 乘机人姓名 */
    var nameG: String? = null

    /** 证件号码 */
    var idNo: String? = null

    /** 证件类型 */
    var idType: String? = null

    /** 证件类型码 */
    var idCode: String? = null

    /** 商旅价格 */
    var price: String? = null

    /** 状态编码 */
    var state: String? = null

    /** 去程 */
    var goTrip: TripInfo? = null

    /** 是否为本人 */
    var isSelf: Boolean? = false
}
