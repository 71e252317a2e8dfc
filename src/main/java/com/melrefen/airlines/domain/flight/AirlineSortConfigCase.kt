/*
 * Turns each "tips2" CMS config emission into airline codes plus a label suffix, read from the
 * first "flight_more_filter" entry.
 */
package com.melrefen.airlines.domain.flight

import com.melrefen.airlines.repo.config.CmsManager
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import javax.inject.Inject

class AirlineSortConfigCase @Inject constructor(
    private val cmsManager: CmsManager
) {

    operator fun invoke(): Flow<Pair<List<String>,String>> {
        return cmsManager.configFlow("tips2").map { list ->
            val info = list.find { it.valValue == "flight_more_filter"}
            // No matching entry gives no codes and the default suffix.
            val code = info?.airlineCode?.split(",") ?: emptyList()
            val suffix = info?.detail?.takeIf { it.isNotEmpty() } ?: "示例集团旗下航司"
            code to suffix
        }
    }

    companion object
}
