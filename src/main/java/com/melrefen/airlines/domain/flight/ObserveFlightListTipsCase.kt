package com.melrefen.airlines.domain.flight

import com.melrefen.airlines.domain.ObserveUseCase
import com.melrefen.airlines.domain.config.CmsHelper
import com.melrefen.airlines.repo.config.CmsManager
import com.melrefen.airlines.repo.response.CmsInfo
import org.threeten.bp.LocalDate
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * The tips shown above the flight list: the "tips" CMS entries for the flight list whose route and
 * departure-date limits allow the searched segment.
 */
class ObserveFlightListTipsCase @Inject constructor(
    private val cmsManager: CmsManager,
) : ObserveUseCase<ObserveFlightListTipsCase.Params, List<CmsInfo>>() {

    data class Params(
        val org: String?,
        val dst: String?,
        val date: LocalDate?,
    )

    override fun createObservable(params: Params): Flow<List<CmsInfo>> =
        cmsManager.configFlow("tips")
            .map { list ->
                list.filter { info ->
                    info.valValue == "description_for_flight_list_tips" &&
                        CmsHelper.matchRoute(info, params.org, params.dst) &&
                        CmsHelper.matchDepDate(info, params.date)
                }
            }
}
