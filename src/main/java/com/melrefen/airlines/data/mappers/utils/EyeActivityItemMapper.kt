/*
 * Maps an activity item from the API model to the available-activity model field by field, with
 * the label becoming the title.
 */
package com.melrefen.airlines.data.mappers.utils

import com.melrefen.airlines.api.eye.model.coupon.ActivityItem
import com.melrefen.airlines.data.mappers.Mapper
import com.melrefen.airlines.data.model.activity.AvailableActivity
import javax.inject.Inject

class EyeActivityItemMapper @Inject constructor() : Mapper<ActivityItem, AvailableActivity> {

    /**
     * A null available flag becomes false; every other field is copied as it is, nulls included.
     */
    override suspend fun map(input: ActivityItem): AvailableActivity {
        return AvailableActivity(
            code = input.code,
            id = input.id,
            type = input.type,
            title = input.label,
            desc = input.desc,
            available = input.available ?: false,
            preferentialValue = input.preferentialValue,
            passengerTypes = input.passengerTypes,
            preferentialType = input.preferentialType,
        )
    }
}
