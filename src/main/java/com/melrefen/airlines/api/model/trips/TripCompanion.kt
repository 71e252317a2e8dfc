/*
 * Describes one passenger on a trip: identity, split and full names, booking reference, passenger
 * type and cabin, all filled by Gson from JSON. Infants nest inside as further TripCompanion
 * entries of the same shape.
 */
package com.melrefen.airlines.api.model.trips

import com.google.gson.annotations.SerializedName

/**
 * myself and verify are nullable Booleans, so a missing key leaves null rather than false. As a
 * data class, equality compares every field, including the infants list.
 */
data class TripCompanion(
    /**
     * 证件号
     */
    @SerializedName("idNo")
    var idNo:String? = null,


    @SerializedName("idType")
    var idType:String? = null,


    /**
     * 乘客证件号
     */
    @SerializedName( "idCode")
    var idCode:String? = null,


    /**
     * 票号
     */
    @SerializedName("ticketNo")
    var ticketNo:String? = null,

    /**
     * 乘客姓名
     */
    @SerializedName("passengerName")
    var passengerName:String? = null,

    /**
     * 乘客姓
     */
    @SerializedName("surName")
    var surname:String? = null,

    /**
     * 乘客名
     */
    @SerializedName("givenName")
    var givenName:String? = null,


    @SerializedName("pnr")
    var pnr:String? = null,

    /**
     * 是否本人
     */
    @SerializedName("myself")
    var myself:Boolean? = null,

    @SerializedName("verify")
    var verify:Boolean? = null,

    @SerializedName("travelerElementNumber")
    var travelerElementNumber:String? = null,

    /**
     * 乘客类型
     */
    @SerializedName("passengerType")
    var passengerType:String? = null,

    /**
     * 基础舱位
     */
    @SerializedName("baseCabin")
    var baseCabin:String? = null,

    /**
     * 舱位
     */
    @SerializedName("cabinCode")
    var cabinCode:String? = null,
    /**
     * 婴儿列表
     */
    @SerializedName("infants")
    var infants:List<TripCompanion>? = null
)
