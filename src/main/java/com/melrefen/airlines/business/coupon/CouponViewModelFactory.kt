package com.melrefen.airlines.business.coupon

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.melrefen.airlines.business.coupon.domain.CouponFilter
import com.melrefen.airlines.business.coupon.domain.CouponListMapper

/**
 * Builds the legacy coupon screen's view model with a fresh selection, mapper and filter.
 */
class CouponViewModelFactory(private val context: Context) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(CouponViewModel::class.java)) {
            return CouponViewModel(context.applicationContext, CouponListMapper(), CouponFilter(), CouponSelection()) as T
        }
        throw IllegalArgumentException("Unknown view model: " + modelClass.name)
    }
}
