/*
 * Holds one coupon record as a Gson-mapped, Serializable value: the JSON key "sourcelabel" fills
 * system, and the system and type strings are meant to be compared against the companion's code
 * constants. Every field is a read-only val, so changing a coupon means building a copy.
 */
package com.melrefen.airlines.api.model.coupon

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import kotlin.jvm.JvmField

/**
 * Callers constructing a coupon directly get couponid and denomination as empty strings and
 * selectable and usable as true unless they pass values.
 */
data class CouponInfo(
        /** 缓存标识*/
        val eyeCouponCacheId: String? = null,
        /** 券是否可选，false不可选择，true可选择*/
        val selectable: Boolean = true,
        /** 不可用提示*/
        val unusableTip: String? = null,
        /** 券是否可使用*/
        val usable: Boolean = true,
        /** 组织ID*/
        val orgid: String? = null,
        /** 券来源：1为老系统的券，2为T-QPON系统的券*/
        @SerializedName("sourcelabel")
        val system: String? = null,
        /** 优惠券ID*/
        val couponid: String = "",
        /** 优惠券子类型*/
        val couponsubtype: String? = null,
        /** 子类别名称*/
        val subtypeName: String? = null,
        /** 排他描述*/
        val exclusiveDescription: String? = null,
        /** 活动号*/
        val activitycode: String? = null,
        /** 面值*/
        @JvmField
        val denomination: String = "",
        /** 拥有者*/
        val owner: String? = null,
        /** 创建者*/
        val creator: String? = null,
        /** 开始时间*/
        val startdate: String? = null,
        /** 过期时间*/
        val expirationdate: String? = null,
        /** 即将过期*/
        val willExpire: Boolean = false,
        /** 使用范围描述*/
        val scopeDesc: String? = null,
        /** 向用户显示的使用范围描述*/
        val userScopeDesc: String? = null,
        /** 用户使用范围*/
        val userScope: String? = null,
        /** 乘客范围*/
        val passengerScope: String? = null,
        /** 第一段描述*/
        val firstParagraph: String? = null,
        /** 第二段描述*/
        val secondParagraph: String? = null,
        /** 第三段描述*/
        val thirdParagraph: String? = null,
        /** 核心描述*/
        val coreParagraph: String? = null,
        /** 券类型，见 TYPE_CASH / TYPE_VOUCHER*/
        val type: String? = null,
        /** 优惠类型*/
        val preferentialType: String? = null,
        /** 最高抵用金额*/
        val maxAmount: String? = null
) : Serializable {
    /**
     * These codes are plain strings, so checks must use string equality against the field they
     * belong to.
     */
    companion object {
        /**
         * Matched against system, which is read from "sourcelabel".
         */
        const val SYSTEM_OLD = "1"
        const val SYSTEM_T_QPON = "2"
        /**
         * Shares the value "2" with SYSTEM_T_QPON, so testing the wrong field would still match.
         */
        const val TYPE_CASH = "2"
        const val TYPE_VOUCHER = "1"
    }
}
