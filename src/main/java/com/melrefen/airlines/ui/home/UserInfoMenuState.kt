package com.melrefen.airlines.ui.home

import androidx.compose.runtime.Immutable
import com.melrefen.airlines.repo.response.CmsInfo

/**
 * The menu row of the user-info floor: points, wallet balance and coupon count, each with the CMS
 * entry its tap opens (none: the row's fallback).
 */
@Immutable
data class UserInfoMenuState(
    val isLogin: Boolean = false,
    val points: String = "",
    val walletBalance: String = "",
    val walletEntry: CmsInfo? = null,
    val couponCount: Int = 0,
    val couponEntry: CmsInfo? = null,
) {
    companion object {
        val DEFAULT = UserInfoMenuState()

        fun empty(): UserInfoMenuState = DEFAULT
    }
}
