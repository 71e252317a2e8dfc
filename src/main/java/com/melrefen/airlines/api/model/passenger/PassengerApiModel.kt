/*
 * Holds one passenger record that Gson reads from JSON, with identity, name, contact, loyalty and
 * ID card fields; PassengerResult carries lists of them.
 */
package com.melrefen.airlines.api.model.passenger

import com.google.gson.annotations.SerializedName

/**
 * Every field except id and self is nullable and defaults to null. The JSON key sourceType fills
 * the property source, while the other SerializedName annotations repeat their property names.
 */
class PassengerApiModel(
    val id: Long = 0L,
    val ctUserId: String? = null,
    val relationCode: String? = null,
    @SerializedName("ucUserId")
    val ucUserId: String? = null,
    val passengerType: String? = null,
    val gender: String? = null,
    val birthday: Int? = null,
    val self: Boolean = false,
    val mileageCard: String? = null,
    val nation: String? = null,
    val nameCn: String? = null,
    val nameEn: String? = null,
    val surnameCn: String? = null,
    val surnameEn: String? = null,
    val email: String? = null,
    val mobile: String? = null,
    val areaCode: String? = null,
    val cards: List<IdCardApiModel>? = null,
    val cid: String? = null,
    @SerializedName("sourceType") val source: String? = null,

    /**
     * 收益用户标记
     */
    @SerializedName("beneficiaryId")
    val beneficiaryId: String? = null,

    /**
     * 收益用户标记名称
     */
    @SerializedName("tagName")
    val tagName: String? = null,
)
