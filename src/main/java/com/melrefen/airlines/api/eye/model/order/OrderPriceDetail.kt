/*
 * Gson model of an order's price breakdown: the ticket part sits in TicketPriceDetail, while
 * insurance, seat, bag and coupon totals are strings, and productPriceDetails lists each
 * non-ticket component with its sub-type code and currency. Points exchange and full reduction are
 * optional, and amounts need parsing before any arithmetic.
 */
package com.melrefen.airlines.api.eye.model.order

import com.google.gson.annotations.SerializedName
import com.melrefen.airlines.api.model.order.PointExCash

class OrderPriceDetail(
    @SerializedName("ticketPriceDetail")
    val ticketPriceDetail: TicketPriceDetail,
    /**
     * 保险费用
     */
    @SerializedName("insurenceAmount")
    val insurenceAmount: String,
    @SerializedName("seatAmount")
    val seatAmount: String,
    /**
     * 行李费用
     */
    @SerializedName("bagsAmount")
    val bagsAmount: String,
    /**
     * 优惠券支付的金额
     */
    @SerializedName("couponsAmount")
    val couponsAmount: String,
    /**
     * 优惠券优惠金额
     */
    @SerializedName("couponsDiscount")
    val couponsDiscount: String,
    /**
     * 商品的费用：机票以外的金额
     */
    @SerializedName("productPriceDetails")
    val productPriceDetails: List<ProductPriceDetail>?,
    @SerializedName("pointExCash")
    val pointExCash: PointExCash?,
    @SerializedName("fullReductionDetail")
    val fullReductionDetail: FullReductionDetail?,
) {
    /**
     * ORDER_TYPE_HB is a plain val, not const, so Java reaches it through
     * Companion.getORDER_TYPE_HB().
     */
    companion object {
        /**
         * 订单类型酒店Hotel 的标识
         */
        val ORDER_TYPE_HB = "HB"
    }

    /**
     * componentSubTypeCode stays a String; ComponentSubTypeCode.valueOf converts it and throws
     * IllegalArgumentException for any code outside the four constants.
     */
    class ProductPriceDetail(
        /**
         * 金额
         */
        @SerializedName("totalAmount")
        val totalAmount: String,
        /**
         * 类型
         */
        @SerializedName("componentTypeCode")
        val componentTypeCode: String,
        /**
         *枚举：
         * INSURANCE,LUGGAGE,MEAL,SEAT
         */
        @SerializedName("componentSubTypeCode")
        val componentSubTypeCode: String,
        /**
         * 单位
         */
        @SerializedName("totalAmountCurrency")
        val totalAmountCurrency: String
    )

    /**
     * 枚举：
     * INSURANCE,LUGGAGE,MEAL,SEAT
     */
    enum class ComponentSubTypeCode {
        /**
         * The constant names spell the listed codes exactly, which valueOf relies on.
         */
        INSURANCE/*保险*/, LUGGAGE /*行李*/, MEAL /*餐品*/, SEAT /*座位*/
    }
}
