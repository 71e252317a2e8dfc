package com.melrefen.airlines.data.mappers

import com.melrefen.airlines.api.model.trips.MealPointData
import com.melrefen.airlines.data.model.trips.MealPoint
import javax.inject.Inject

/** The trip's meal answer as the app keeps it: a missing canOrder counts as not orderable. */
class MealPointMapper @Inject constructor() : Mapper<MealPointData, MealPoint> {
    override suspend fun map(input: MealPointData): MealPoint =
        MealPoint(canOrder = input.canOrder ?: false, point = input.points)
}
