/*
 * Gson model of one insurance option: product and insurer identity, price, claim and protocol
 * text, validity dates, order number, status and refund flags, each bound to its JSON key by
 * @SerializedName.
 */
package com.melrefen.airlines.api.eye.model.order

import com.google.gson.annotations.SerializedName

/**
 * Every property is a nullable String, so an absent key reads as null, and callers must parse
 * premium, dates and refund flags themselves; as a plain class, equality is by reference.
 */
class InsuranceOption(
    /**
     * 保险产品ID
     */
    @SerializedName("insuranceId")
    val insuranceId: String?,
    /**
     * 保险公司标识
     */
    @SerializedName("companyCode")
    val companyCode: String?,
    /**
     * 保险公司简称
     */
    @SerializedName("companyName")
    val companyName: String?,
    /**
     * 保险价格
     */
    @SerializedName("premium")
    val premium: String?,
    /**
     * 理赔说明
     */
    @SerializedName("repay")
    val repay: String?,
    @SerializedName("protocol")
    val protocol: String?,
    @SerializedName("insuranceProductCode")
    val insuranceProductCode: String?,
    @SerializedName("insuranceProductName")
    val insuranceProductName: String?,
    @SerializedName("protocolProductName")
    val protocolProductName: String?,
    @SerializedName("description")
    val description: String?,
    @SerializedName("effectiveDate")
    val effectiveDate: String?,
    @SerializedName("expireDate")
    val expireDate: String?,
    @SerializedName("gid")
    val gid: String?,
    @SerializedName("resStatus")
    val resStatus: String?,
    @SerializedName("insOrderNo")
    val insOrderNo: String?,
    @SerializedName("refundInsuranceAlone")
    val refundInsuranceAlone: String?,
    @SerializedName("refundInsuranceWithAirTicket")
    val refundInsuranceWithAirTicket: String?
)
