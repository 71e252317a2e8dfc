/*
 * Turns CMS entries into a map from the WiFi and LAN network-service description keys to the tip,
 * link and title shown for each service.
 */
package com.melrefen.airlines.domain.flight

import com.melrefen.airlines.data.mappers.Mapper
import com.melrefen.airlines.data.model.flight.AirNetShowInfo
import com.melrefen.airlines.repo.response.CmsInfo
import javax.inject.Inject

class AirNetWorkListMapper @Inject constructor() :Mapper<List<CmsInfo>,Map<String, AirNetShowInfo>> {
    private val networkServiceKeys = listOf("FLIGHT_NETWORK_SERVICE_WIFI_DESC", "FLIGHT_NETWORK_SERVICE_LAN_DESC")

    override suspend fun map(input: List<CmsInfo>): Map<String, AirNetShowInfo> {
        val networkServiceDesc = mutableMapOf<String, AirNetShowInfo>()
        // Entries whose valValue is not one of the two keys are dropped. Entries without rich text
        // are skipped. A later entry with the same key overwrites an earlier one.
        input.filter { networkServiceKeys.contains(it.valValue) }
            .forEach {
                val key = it.valValue
                val richText = it.richText
                if (key != null && richText != null) {
                    networkServiceDesc[key] = AirNetShowInfo(
                        tip = richText,
                        link = it.link,
                        title =  it.showTitle ?: ""
                    )
                }
            }
        return networkServiceDesc
    }
}
