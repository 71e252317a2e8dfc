/*
 * Pairs a sort or filter type with a nullable option value and a drawable resource.
 */
package com.melrefen.airlines.data.model.flight

import androidx.annotation.DrawableRes

data class SortFilterOption<T>(
    val type: SortFilterType,
    val option: T?,
    @DrawableRes val imageRes: Int,
    val decorationTextView: Int,
)
