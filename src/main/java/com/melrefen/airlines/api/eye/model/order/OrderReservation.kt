/*
 * Gson-mapped model of one order reservation: each constructor parameter is bound to its JSON key
 * by @SerializedName, so a Kotlin property can be renamed without changing the wire format. The
 * nested InsuranceConfirm carries the confirmation page URL and a status string, and its
 * InsuranceConfirmStatus enum lists the three status names. Every parameter except notCancelFlag
 * is non-null, yet if Gson builds the object without running this constructor, absent keys still
 * leave nulls and the null default is not applied.
 */
package com.melrefen.airlines.api.eye.model.order

import com.google.gson.annotations.SerializedName
import com.melrefen.airlines.api.model.order.CancelItem

/**
 * Money values such as baseFare, totalFare, paidValue and payNowValue arrive as strings, each
 * paired with its own currency field, so arithmetic needs explicit parsing and must not mix
 * currencies. payDeadline is the only time field typed as Long, while systime, payTime,
 * creationDate and ticketTime stay strings.
 */
class OrderReservation(
        @SerializedName("code")
        val code: String,
        @SerializedName("seller")
        val seller: String,
        @SerializedName("orderType")
        /**订单类型*/
        val orderType: String,
        @SerializedName("creationDate")
        val creationDate: String,
        @SerializedName("status")
        val status: String,
        @SerializedName("pnr")
        val pnr: String,
        // 订单来源
        @SerializedName("source")
        val source: String,
        @SerializedName("airline")
        val airline: String,
        @SerializedName("customer")
        val customer: OrderCustomer,
        @SerializedName("travelers")
        val travelers: List<OrderTraveler>,
        @SerializedName("insuranceConfirm")
        val insuranceConfirm: InsuranceConfirm,
        @SerializedName("payments")
        val payments: List<Payment>,
        @SerializedName("baseFare")
        val baseFare: String,
        @SerializedName("baseFareCurrency")
        val baseFareCurrency: String,
        @SerializedName("totalFare")
        val totalFare: String,
        @SerializedName("totalFareCurrency")
        val totalFareCurrency: String,
        @SerializedName("paidValue")
        val paidValue: String,
        @SerializedName("paidValueCurrency")
        val paidValueCurrency: String,
        @SerializedName("payNowValue")
        val payNowValue: String,
        @SerializedName("payNowValueCurrency")
        val payNowValueCurrency: String,
        @SerializedName("payTime")
        val payTime: String,

        //交易截至时间
        @SerializedName("payDeadline")
        val payDeadline: Long,

        /**
         * 当前系统时间
         */
        @SerializedName("systime")
        val systime: String,

        @SerializedName("ticketTime")
        val ticketTime: String,

        /**订单操作数组*/
        @SerializedName("actions")
        val actions: List<String>,

        /**
         * 舱位等级
         */
        @SerializedName("fareFamilies")
        val fareFamilies: List<String>,

        @SerializedName("type")
        val type: String,

        /**
         * 订单可改期日期
         */
        @SerializedName("changeBookDate")
        val changeBookDate: String,

        @SerializedName("orderPriceDetail")
        val orderPriceDetail: OrderPriceDetail,

        /**
         * 航程类型
         */
        @SerializedName("tripType")
        val tripType: String,

        /**
         * 改期状态  true:标识可改签；
         */
        @SerializedName("changeable")
        val changeable: Boolean,

        /**
         * 不能改签的原因
         */
        @SerializedName("changeUnableReason")
        val changeUnableReason: String,

        /**
         * 是否包含产品
         */
        @SerializedName("containProduct")
        val containProduct: String,

        /**
         * 行程单邮寄地址
         */
        @SerializedName("bspUrl")
        val bspUrl: String,

        @SerializedName("cancelItem")
        val cancelItem: CancelItem,
        @SerializedName("notCancelFlag")
        val notCancelFlag: Boolean? = null) {
    // Both fields are read-only, and status is kept as a raw string rather than the enum, so a
    // status value outside the enum still deserializes without error.
    class InsuranceConfirm(
            /**
             * 保时页面地址
             */
            @SerializedName("insuranceConfirmUrl")
            val insuranceConfirmUrl: String,

            /**
             * 保时状态，取值见 InsuranceConfirmStatus
             */
            @SerializedName("status")
            val status: String
    ){

        /**
         * Enum.valueOf on the status string matches these names case-sensitively and throws
         * IllegalArgumentException for any other value.
         */
        enum class InsuranceConfirmStatus{
            UNCONFIRMED, CONFIRMED, LEDDCONFIRMED
        }
    }
}
