package com.melrefen.airlines.api.model.auth

import com.google.gson.annotations.SerializedName

/**
 * 真人认证协议
 *
 * @property state 认证返回唯一ID
 * @property bizSeq 业务ID
 * @property mode 认证方式
 * @property photoEncData 对比图片数据
 * @property certPwdData 证书密码数据
 * @property idCardAuthData 证件认证数据
 */
data class NetIdentityRequest(
    @SerializedName("state")
    var state: String? = null,
    @SerializedName("bizSeq")
    var bizSeq: String? = null,
    @SerializedName("mode")
    var mode: String? = null,
    @SerializedName("photoEncData")
    var photoEncData: String? = null,
    @SerializedName("certPwdData")
    var certPwdData: String? = null,
    @SerializedName("idCardAuthData")
    var idCardAuthData: String? = null,
)
