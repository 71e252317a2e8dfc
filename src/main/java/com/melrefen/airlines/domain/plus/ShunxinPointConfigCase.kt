/*
 * Streams a map of point configurations, keyed by string, from the CMS config group "ffhy". Each
 * emitted CMS list is searched for the entry whose valValue is "SXCARD_POINT_DATA", and that
 * entry's richText is parsed as a JSON map with Gson. Missing, blank or unparseable JSON gives
 * null rather than failing the flow.
 */
package com.melrefen.airlines.domain.plus

import com.google.gson.reflect.TypeToken
import com.melrefen.airlines.data.model.plus.ShunxinPointConfig
import com.melrefen.airlines.domain.ObserveUseCase
import com.melrefen.airlines.repo.config.CmsManager
import com.melrefen.airlines.repo.response.CmsInfo
import com.zalnolia.hnairlib.wrap.GsonWrap
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import javax.inject.Inject

class ShunxinPointConfigCase @Inject constructor(
    private val cmsManager: CmsManager,
) : ObserveUseCase<Unit, Map<String, ShunxinPointConfig>?>() {

    override fun createObservable(trigger: Unit): Flow<Map<String, ShunxinPointConfig>?> {
        return cmsManager.configFlow("ffhy")
            .map { parseShunxinPointConfigMap(it) }
    }

    private fun parseShunxinPointConfigMap(cmsInfo: List<CmsInfo>): Map<String, ShunxinPointConfig>? {
        return runCatching {
            val json = cmsInfo.find { it.valValue == "SXCARD_POINT_DATA" }?.richText
            // runCatching is inline, so this return leaves the whole function with null, not just
            // the lambda.
            if (json.isNullOrBlank()) return null
            GsonWrap.fromJsonType<Map<String, ShunxinPointConfig>>(
                json,
                object : TypeToken<Map<String, ShunxinPointConfig>?>() {}.type
            )
        }.getOrNull()
    }

    companion object

}
