/*
 * Holds the fields a recognition response may carry for an identity card or a passport in one flat
 * record, so one model serves either kind of document. Every value is a nullable String that
 * defaults to null, so a key missing from the JSON leaves its property null instead of failing,
 * and all dates stay as unparsed text.
 */
package com.melrefen.airlines.data.model.ocr

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Because every property is a String, the whole record can go through Java serialization, and
 * data-class equality compares all fifteen fields.
 */
data class OcrRecognizeInfo(
    /**
     * 姓名
     */
    @SerializedName("name")
    val name: String? = null,
    /**
     * 身份证号
     */
    @SerializedName("idNumber")
    val idNumber: String? = null,
    /**
     * 性别
     */
    @SerializedName("sex")
    val sex: String? = null,
    /**
     * 出生年月
     */
    @SerializedName("birthday")
    val birthday: String? = null,
    /**
     * 地址
     */
    @SerializedName("address")
    val address: String? = null,
    /**
     * 签发机关
     */
    @SerializedName("issuedBy")
    val issuedBy: String? = null,
    /**
     * 有效日期
     */
    @SerializedName("expiryDate")
    val expiryDate: String? = null,
    /**
     * 姓名拼音
     */
    @SerializedName("pinyin")
    val pinyin: String? = null,
    /**
     * 拼音姓
     */
    @SerializedName("surname")
    val surname: String? = null,

    /**
     * 拼音名
     */
    @SerializedName("givenName")
    val givenName: String? = null,

    /**
     * 国籍
     */
    @SerializedName("countryThreeCode")
    val countryThreeCode: String? = null,
    /**
     * 护照号码
     */
    @SerializedName("passportNumber")
    val passportNumber: String? = null,
    /**
     * 签发地
     */
    @SerializedName("issuePlace")
    val issuePlace: String? = null,
    /**
     * 签发日期
     */
    @SerializedName("issueDate")
    val issueDate: String? = null,
    /**
     * 类型
     */
    @SerializedName("type")
    val type: String? = null
) : Serializable
