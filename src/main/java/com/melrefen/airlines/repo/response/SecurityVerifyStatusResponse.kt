/*
 * Maps the JSON key checkToken to a nullable string that defaults to null.
 */
package com.melrefen.airlines.repo.response

import com.google.gson.annotations.SerializedName

data class SecurityVerifyStatusResponse(@SerializedName("checkToken") val checkToken: String? = null)
