/*
 * Carries a titled list of rows plus group, rule type and Benefit details, all nullable.
 */
package com.melrefen.airlines.data.model.flight

import android.os.Parcelable
import com.melrefen.airlines.api.eye.model.flight.Benefit
import kotlinx.parcelize.Parcelize

/**
 * Parcelize generates the Parcelable code.
 */
@Parcelize
data class Table(
    val title: String? = null,
    val rows: List<Row>? = null,
    val groupName: String? = null,
    val groupCode: String? = null,
    val ruleType: String? = null,
    val extra: Benefit? = null,
) : Parcelable
