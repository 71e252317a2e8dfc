/*
 * Converts one point-to-cash option into PointExCash. Both point and cash are required; the !!
 * operators throw if either is null.
 */
package com.melrefen.airlines.data.mappers

import com.melrefen.airlines.api.eye.model.book.PointToCash
import com.melrefen.airlines.api.model.order.PointExCash
import javax.inject.Inject

class EyePointToCashMapper @Inject constructor() :
    Mapper<PointToCash, PointExCash> {
    override suspend fun map(
        from: PointToCash
    ): PointExCash {
        return PointExCash(
            point = from.point!!,
            cash = from.cash!!
        )
    }
}
