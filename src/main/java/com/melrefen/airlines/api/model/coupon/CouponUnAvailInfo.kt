/*
 * Carries one coupon's identity, validity dates, face value, scope and description text, plus
 * flags for whether it can be used, selected or is already selected. Gson fills the "system"
 * property from the JSON key "sourcelabel". Every other property takes its field name.
 */
package com.melrefen.airlines.api.model.coupon

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class CouponUnAvailInfo(
    // 组成缓存id
    val eyeCouponCacheId: String? = null,
    // 是否可以选中
    val selectable: Boolean = true,
    // 不可用描述
    val unusableTip: String? = null,
    // 是否可以使用
    val usable: Boolean = true,
    // 机构id
    val orgid: String? = null,
    // 卡券来源
    @SerializedName("sourcelabel") val system: String? = null,
    // 卡券唯一标识
    @JvmField
    val couponid: String = "",
    //卡券种类
    val coupontype: String? = null,
    //卡券类型
    val couponsubtype: String? = null,
    //类型名称
    @JvmField
    val subtypeName: String? = null,
    //活动描述
    @JvmField
    val exclusiveDescription: String? = null,
    //券批次-卡券编号
    val activitycode: String? = null,
    //面额
    @JvmField
    val denomination: String = "",
    //发行者-券所属信息
    val owner: String? = null,
    //领取者-用户信息
    val creator: String? = null,
    //卡券有效期开始时间
    @JvmField
    val startdate: String? = null,
    //卡券有效期结束时间
    @JvmField
    val expirationdate: String? = null,
    @JvmField
    val willExpire: Boolean = false,
    //适用范围
    @JvmField
    val scopeDesc: String? = null,
    //可叠加权益描述
    @JvmField
    val userScopeDesc: String? = null,
    //券使用中描述
    val userScope: String? = null,
    //持券人中心行程匹配时使用
    val passengerScope: String? = null,
    //券描述-文案
    @JvmField
    val firstParagraph: String? = null,
    //券描述-限制
    @JvmField
    val secondParagraph: String? = null,
    //券描述-预约时间说明
    @JvmField
    val thirdParagraph: String? = null,
    //券描述-组合说明
    @JvmField
    val coreParagraph: String? = null,
    //券类型
    val type: String? = null,
    // 当前券是否为旧券
    @JvmField
    val isOld: Boolean? = false,
    // 当前券是否已选中（OJ 订单返回的券全部已选）
    val selected: Boolean = false
) : Serializable
