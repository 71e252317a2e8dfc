/*
 * Emits the "tips" configuration entry whose valValue is the flight rob-ticket description key, or
 * null when the current list lacks it. The params are ignored, and each new configuration list
 * emits again.
 */
package com.melrefen.airlines.domain.flight

import com.melrefen.airlines.domain.ObserveUseCase
import com.melrefen.airlines.repo.config.CmsManager
import com.melrefen.airlines.repo.response.CmsInfo
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class FlightRobTicketTipsCase @Inject constructor(
    private val cmsManager: CmsManager,
) : ObserveUseCase<Any, CmsInfo?>() {
    override fun createObservable(params: Any): Flow<CmsInfo?> =
        cmsManager.configFlow("tips")
            .map {
                it.find { info ->
                    info.valValue == "description_for_flight_rob_ticket_tips"
                }
            }
}
