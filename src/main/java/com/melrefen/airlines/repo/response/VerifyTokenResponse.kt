/*
 * Maps the JSON key verifySign to a mutable, nullable string that defaults to null.
 */
package com.melrefen.airlines.repo.response

import com.google.gson.annotations.SerializedName

data class VerifyTokenResponse(@SerializedName("verifySign") var verifySign: String? = null)
