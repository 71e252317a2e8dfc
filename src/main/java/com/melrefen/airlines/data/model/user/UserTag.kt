/*
 * Holds a required code and an optional name; @Keep retains it under shrinking.
 */
package com.melrefen.airlines.data.model.user

import androidx.annotation.Keep

@Keep
data class UserTag(
    val code: String,
    val name: String? = null,
)
