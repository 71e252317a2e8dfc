package com.melrefen.airlines.data.model.flight

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

/**
 * 机票退改签详情
 */
@Parcelize
data class RefundChange(
    /**
     * 成人
     */
    val adult: ServiceCondition? = null,
    /**
     * 儿童
     */
    val child: ServiceCondition? = null,
    /**
     * 婴儿
     */
    val infant: ServiceCondition? = null,
) : Parcelable
