package com.melrefen.airlines.api.eye.model.plus

import com.google.gson.annotations.SerializedName

/**
 * 家庭成员信息
 */
class PlusFamilyMemberApi {
    /**
     * 主键ID
     */
    @SerializedName("id")
    var id: String? = null

    /**
     * 航司编码
     */
    @SerializedName("airline")
    var airline: String? = null

    /**
     * 绑定人姓名
     */
    @SerializedName("binderName")
    var binderName: String? = null

    /**
     * 绑定人uid
     */
    @SerializedName("binderUserId")
    var binderUserId: String? = null

    /**
     * 绑定状态
     */
    @SerializedName("bindingStatus")
    var bindingStatus: String? = null

    /**
     * 绑定状态名称
     */
    @SerializedName("bindingStatusName")
    var bindingStatusName: String? = null

    /**
     * 户主uid
     */
    @SerializedName("householderUserId")
    var householderUserId: String? = null

    /**
     * 关系
     */
    @SerializedName("relationShip")
    var relationShip: String? = null

    /**
     * 关系名称
     */
    @SerializedName("relationShipName")
    var relationShipName: String? = null

    /**
     * 标签
     */
    @SerializedName("tagCodeList")
    var tagCodeList: List<String>? = null
}
