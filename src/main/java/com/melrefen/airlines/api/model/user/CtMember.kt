package com.melrefen.airlines.api.model.user

import java.io.Serializable

/**
 * 航易联
 */
data class CtMember (
    val tagMainInfoGuid: String?,//会员主信息Guid
    val mainInfoGuid: String?,//会员原始会员主信息Id
    val groupUserName: String?,//会员姓名
    val groupUserCode: String?,//会员账号
    val userId: String?,//航旅用户id
    val agUserType: String?,//航易联账号类型\u3000:\u3000\u3000\u3000A-\u3000Gds，I-Global，G-\u3000航易联
)  : Serializable
