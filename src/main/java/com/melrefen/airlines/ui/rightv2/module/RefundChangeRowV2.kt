/*
 * One refund and change row: a title plus optional change, change-description, refund and transfer
 * tables, with the flags defaulting to false and the header to null.
 */
package com.melrefen.airlines.ui.rightv2.module

import com.melrefen.airlines.data.model.flight.Table

data class RefundChangeRowV2(
    val title: String,
    val changeTable: Table?,
    val changeDescTable: Table?,
    val refundTable: Table?,
    val transferTable: Table?,
    val isOta: Boolean = false,
    val isSeparate: Boolean = false,
    val header: String? = null,
)
