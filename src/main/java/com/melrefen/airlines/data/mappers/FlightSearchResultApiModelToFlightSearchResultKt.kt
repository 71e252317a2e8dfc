/*
 * Field-for-field conversions of the API member-day and zj configs into the data-layer types of
 * the same names.
 */
package com.melrefen.airlines.data.mappers

import com.melrefen.airlines.data.model.flight.MemberDayConfig
import com.melrefen.airlines.data.model.flight.ZjConfig

internal fun com.melrefen.airlines.api.model.flight.MemberDayConfig.toMemberDayConfig(): MemberDayConfig =
    MemberDayConfig(
        actName = actName,
        priceName = priceName,
        tag = tag,
    )

internal fun com.melrefen.airlines.api.model.flight.ZjConfig.toZjConfig(): ZjConfig =
    ZjConfig(chooseTip = chooseTip)
