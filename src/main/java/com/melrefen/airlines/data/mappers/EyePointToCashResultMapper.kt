/*
 * Converts a point-to-cash result into PointToCashInfo. Null tips or options become empty lists.
 * Each option is mapped by EyePointToCashMapper and then stamped with the result's pointCacheId.
 */
package com.melrefen.airlines.data.mappers

import com.melrefen.airlines.api.eye.model.book.PointToCashResult
import com.melrefen.airlines.data.model.book.PointToCashInfo
import javax.inject.Inject

class EyePointToCashResultMapper @Inject constructor(
    private val pointToCashMapper: EyePointToCashMapper
) : Mapper<PointToCashResult, PointToCashInfo> {
    override suspend fun map(
        from: PointToCashResult
    ): PointToCashInfo {
        val tips = from.tips ?: emptyList()
        val options = from.options ?: emptyList()
        return PointToCashInfo(
            tips = tips,
            options = options.map { option ->
                pointToCashMapper.map(option).copy(eyePointCacheId = from.pointCacheId)
            }
        )
    }
}
