/*
 * Gson-mapped record of one traveler in an order, holding identity, contact and travel-document
 * fields plus the flight segments, segment groups and optional product list tied to that traveler.
 * Almost every scalar is nullable, so readers must handle absent keys, while flightSegments and
 * flightSegmentGroups are declared as non-null lists.
 */
package com.melrefen.airlines.api.eye.model.order

import com.google.gson.annotations.SerializedName

/**
 * changeable and changeUnableReason share their names with the order-level pair on
 * OrderReservation but are nullable here. donatePax defaults to false only when this constructor
 * runs; if Gson allocates the instance without calling it, a missing donatePax key leaves null, as
 * can a missing flightSegments key despite its non-null type.
 */
class OrderTraveler(
        @SerializedName("id")
        val id: String?,
        @SerializedName("firstName")
        val firstName: String?,
        @SerializedName("lastName")
        val lastName: String?,
        @SerializedName("name")
        val name: String?,
        @SerializedName("gender")
        val gender: String?,
        @SerializedName("dateOfBirth")
        val dateOfBirth: String?,
        @SerializedName("type")
        val type: String?,
        @SerializedName("email")
        val email: String?,
        @SerializedName("mobile")
        val mobile: String?,
        @SerializedName("phone")
        val phone: String?,
        @SerializedName("idNo")
        val idNo: String?,
        @SerializedName("idNoEffectiveDate")
        val idNoEffectiveDate: String?,
        @SerializedName("idNoExpiryDate")
        val idNoExpiryDate: String?,
        @SerializedName("idNoType")
        val idNoType: String?,
        @SerializedName("idNoCountryCode")
        val idNoCountryCode: String?,
        @SerializedName("countryCode")
        val countryCode: String?,
        @SerializedName("flightSegments")
        val flightSegments: List<FlightSegment>,
        @SerializedName("productInfos")
        val productInfos: List<ProductInfo>?,
        @SerializedName("credentials")
        val credentials: String?,
        @SerializedName("flightSegmentGroups")
        val flightSegmentGroups: List<FlightSegmentGroup>,
        @SerializedName("accompanierName")
        val accompanierName: String?,
        @SerializedName("accompanierId")
        val accompanierId: String?,

        @SerializedName("changeable")
        val changeable: Boolean?,

        @SerializedName("changeUnableReason")
        val changeUnableReason: String?,

        @SerializedName("areaCode")
        val areaCode: String?,
        /**
         * 随机捐赠
         */
        @SerializedName("donatePax")
        val donatePax: Boolean? = false)
