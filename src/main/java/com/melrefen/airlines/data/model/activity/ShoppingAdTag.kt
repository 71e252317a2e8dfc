/*
 * Carries a shopping ad tag as nullable strings, with login state and link arguments also kept as
 * text.
 */
package com.melrefen.airlines.data.model.activity

data class ShoppingAdTag(
    val imgUrl: String?,
    val title: String?,
    val activityUrl: String?,
    val jumpType: String?,
    val activityType: String?,
    val userType: String?,
    val isLogin: String?,
    val linkArgs: String?
)
