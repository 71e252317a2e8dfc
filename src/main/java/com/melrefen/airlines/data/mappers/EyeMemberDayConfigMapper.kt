/*
 * Copies a member-day config's activity name, price name and tag, field by field, from the
 * external API model into the app's model of the same name.
 */
package com.melrefen.airlines.data.mappers

import com.melrefen.airlines.api.eye.model.flight.MemberDayConfig
import javax.inject.Inject

class EyeMemberDayConfigMapper @Inject constructor() :
    Mapper<MemberDayConfig, com.melrefen.airlines.data.model.flight.MemberDayConfig?> {
    /**
     * Always returns a non-null config, even though the Mapper type argument allows null.
     */
    override suspend fun map(
        from: MemberDayConfig
    ): com.melrefen.airlines.data.model.flight.MemberDayConfig {
        return com.melrefen.airlines.data.model.flight.MemberDayConfig(
            actName = from.actName,
            priceName = from.priceName,
            tag = from.tag
        )
    }
}
