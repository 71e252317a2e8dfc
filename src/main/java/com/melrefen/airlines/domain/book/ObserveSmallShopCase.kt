/*
 * Watches the "BookPromotions" CMS entries and keeps those that suit the signed-in member and the
 * trip described by Params. The member level from the profile flow is combined with the config
 * list, so the result emits again when either changes. Each entry must pass the CmsHelper checks
 * for card level, cash, international and trip type. It must also pass segment checks, which look
 * at the first flight segment only.
 */
package com.melrefen.airlines.domain.book

import kotlinx.coroutines.flow.map
import com.melrefen.airlines.data.mappers.TripTypeMapper
import com.melrefen.airlines.data.model.TripType
import com.melrefen.airlines.data.model.flight.FlightSegmentBasic
import com.melrefen.airlines.data.repo.user.UserRepo
import com.melrefen.airlines.domain.ObserveUseCase
import com.melrefen.airlines.domain.config.CmsHelper
import com.melrefen.airlines.repo.config.CmsManager
import com.melrefen.airlines.repo.response.CmsInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import javax.inject.Inject

/**
 * 观察预定页面的商城购物活动
 */
class ObserveSmallShopCase @Inject constructor(
    private val cmsManager: CmsManager,
    private val userRepo: UserRepo,
) : ObserveUseCase<ObserveSmallShopCase.Params, List<CmsInfo>>() {
    data class Params(
        // 是否现金航线
        val isCash: Boolean,
        // 是否国际航线
        val isIntl: Boolean,
        val tripType: TripType,
        val segments: List<FlightSegmentBasic>
    )

    override fun createObservable(params: Params): Flow<List<CmsInfo>> {
        /**
         * combine emits only after both flows have produced a value. While there is no profile,
         * cardLevel is null and every emitted list is empty.
         */
        return combine(
            userRepo.profileStateFlow.map { it?.memberLevel },
            cmsManager.configFlow("BookPromotions")
        ) { cardLevel, dataList ->
            dataList.filter { info ->
                cardLevel != null && info.matchesFilter(cardLevel, params)
            }
        }
    }

    /**
     * 是否通过筛选
     */
    private fun CmsInfo.matchesFilter(
        cardLevel: String,
        params: Params
    ): Boolean {
        return with(CmsHelper) {
            // The trip type is matched as the string form of TripTypeMapper's code. The && chain
            // stops at the first check that fails.
            matchCardLevel(cardLevel) &&
                    matchCash(params.isCash) &&
                    matchIntl(params.isIntl) &&
                    matchTripType(TripTypeMapper.typeToCode(params.tripType).toString()) &&
                    matchesSegments(params.segments.take(1)) // 过滤第一段外的航线
        }
    }

    /**
     * 是否通过航程过滤
     */
    private fun CmsInfo.matchesSegments(segments: List<FlightSegmentBasic>): Boolean {
        // any() returns false on an empty list, so a trip with no segments matches no promotion.
        // One segment must pass stop type, airline, flight number and departure date all together.
        return segments.any { segment ->
            with(CmsHelper) {
                matchStopType(segment.stopType) &&
                        matchAirline(segment.airline) &&
                        matchFlightNo(segment.flightNo) &&
                        matchDepDate(segment.depLocalDate)
            }
        }
    }
}
