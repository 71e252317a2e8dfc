/*
 * Holds one Plus card as Gson maps it from JSON. Every field is nullable and starts as null, so
 * any key missing from the response stays null. groupList holds nested PlusCardGroup entries. The
 * type and productId properties are read from JSON keys with different names.
 */
package com.melrefen.airlines.api.eye.model.plus

import com.google.gson.annotations.SerializedName

/**
 * plus卡信息
 */
class PlusCard {
    /**
     * Plus卡唯一ID
     */
    @SerializedName("id")
    var id: String? = null

    /**
     * 0 - 未激活，1 - 已激活，2 - 已过期，3 - 已退款
     */
    @SerializedName("status")
    var status: Int? = null

    /**
     * Plus卡类型
     */
    @SerializedName("plusCard")
    var type: String? = null

    /**
     * 爱动快乐卡
     */
    @SerializedName("plusMgrName")
    var plusMgrName: String? = null

    /**
     * productId is filled from the JSON key plusMgrId. The annotation, not the property name, sets
     * the wire key. Renaming the property is harmless, but editing the annotation stops it being
     * filled.
     */
    @SerializedName("plusMgrId")
    var productId: String? = null

    /**
     * 商品ID
     */
    @SerializedName("emd")
    var emd: String? = null

    /**
     * Plus卡开始日期
     */
    @SerializedName("plusStartTime")
    var plusStartTime: String? = null

    /**
     * Plus卡到期日期
     */
    @SerializedName("plusExpireTime")
    var plusExpireTime: String? = null

    /**
     * 1 - 有保险，0 - 无保险
     */
    @SerializedName("tagCode")
    var tagCode: String? = null

    /**
     * 购买时间
     */
    @SerializedName("buyTime")
    var buyTime: String? = null

    /**
     * 购买金额
     */
    @SerializedName("amount")
    var amount: Double? = null

    /**
     * 订单ID
     */
    @SerializedName("orderId")
    var orderId: String? = null

    /**
     * 使用天数
     */
    @SerializedName("usedDay")
    var usedDay: Int? = null

    /**
     * true - 可退款，false - 不可退款
     */
    @SerializedName("refundable")
    var refundable: Boolean? = null

    /**
     * true - 可升级，false - 不可升级
     */
    @SerializedName("upgradeable")
    var upgradeable: Boolean? = null

    /**
     * Each element is built as a PlusCardGroup. The list stays null, not empty, when the key is
     * absent.
     */
    @SerializedName("groupList")
    var groupList: List<PlusCardGroup>? = null
}
