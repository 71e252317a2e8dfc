package com.melrefen.airlines.api.model.auth

/**
 * 真人认证初始化定义
 *
 * @property ok 是否成功
 * @property success 是否成功
 * @property errorCode 错误码
 * @property errorMessage 错误描述
 * @property tipMsg 消息描述
 * @property state 认证返回唯一ID
 * @property url 认证返回地址
 * @property token 认证token
 */
data class NetIdentityAuthInfo(
    val ok: Boolean?,
    val success: Boolean?,
    val errorCode: String?,
    val errorMessage: String?,
    val tipMsg: String?,
    val state: String?,
    val url: String?,
    val token: String?
)
