/*
 * Nested user block of a login reply, where the JSON key ucUserId fills the userId property.
 */
package com.melrefen.airlines.repo.login.model

import com.google.gson.annotations.SerializedName

data class LoginUserResponse(
    @SerializedName("userCode") val userCode: String,
    @SerializedName("ucUserId") val userId: String,
    @SerializedName("userType") val userType: String
)
