/*
 * Builds the displayed trip list by joining the repository's trip stream with the menu
 * configuration stream from tripMenuConfigCase. Whenever either source emits, combine rebuilds the
 * whole list from the latest value of each. Each trip first gets its replacement-flight status
 * applied and then receives the menu items whose CMS rules match it. The combined flow and its
 * transform run on the main dispatcher.
 */
package com.melrefen.airlines.domain.trips

import com.melrefen.airlines.base.coroutines.CoroutinesDispatcherProvider
import com.melrefen.airlines.data.model.trips.TripAndPassenger
import com.melrefen.airlines.data.model.trips.TripItem
import com.melrefen.airlines.data.repo.trips.TripsRepo
import com.melrefen.airlines.domain.ObserveUseCase
import com.melrefen.airlines.domain.config.CmsHelper
import com.melrefen.airlines.model.trips.TripInfo
import com.melrefen.airlines.model.trips.TripMenuItem
import com.melrefen.airlines.repo.response.CmsInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOn
import javax.inject.Inject

/**
 * <pre>
 * @Desc: 获取行程列表以及行程菜单配置
 *
 * # 说明：
 * 1. 获取行程列表
 * 2. 获取行程菜单配置
 * </pre>
 */
class ObserveTripListCase @Inject constructor(
    private val tripsRepo: TripsRepo,
    private val tripMenuConfigCase: TripMenuConfigCase,
    private val dispatcherProvider: CoroutinesDispatcherProvider
) : ObserveUseCase<Unit, List<TripInfo>>() {

    override fun createObservable(params: Unit): Flow<List<TripInfo>> {
        return combine(
            tripsRepo.observeTripList(),
            tripMenuConfigCase.getNewFlyConfig()
        ) { tripList, allMenuConfigs ->
            "tripList:${tripList.size}, all menuConfigs:${allMenuConfigs.size}"
            // Computed once per emission and shared by every TripInfo, because it does not depend
            // on the trip.
            val rescheduledMenus = keepRescheduledCertificates(allMenuConfigs)
            tripList.map { trip ->
                val normalizedTrip = applyReplaceFlight(trip)
                val menus = filterMenus(normalizedTrip, allMenuConfigs)
                TripInfo(
                    tripAndPassenger = normalizedTrip,
                    menuItems = menus,
                    homeMenuConfigs = rescheduledMenus
                )
            }
        }.flowOn(dispatcherProvider.main())
    }

    private fun keepRescheduledCertificates(allMenuConfigs: List<CmsInfo>): List<CmsInfo> {
        return allMenuConfigs.filter { it.valValue in rescheduledCertificateKeys }
    }

    private fun filterMenus(
        trip: TripAndPassenger,
        allMenuConfigs: List<CmsInfo>
    ): List<TripMenuItem> {
        val tripItem = trip.tripItem
        // A config matches only when every check passes. The carrier check uses operateCarrierCn
        // and falls back to airlineCode when that is null.
        val matched = allMenuConfigs.filter { cms ->
            // "position" 匹配 "fly-list"
            CmsHelper.matchPosition(cms, "fly-list") &&
                // isInternational 匹配
                CmsHelper.matchInternational(cms, tripItem.isInternational) &&
                // 单程、往返、多程
                CmsHelper.matchTripType(cms, tripItem.tripType) &&
                // 经停，直飞，中转
                CmsHelper.matchStop(
                    cms,
                    tripItem.stopType,
                    tripItem.hasStop(),
                    tripItem.fromStatus
                ) &&
                // 航空公司
                CmsHelper.matchCarrier(cms, tripItem.operateCarrierCn ?: tripItem.airlineCode) &&
                CmsHelper.matchFlightStatus(cms, resolveFlightStatus(tripItem)) &&
                CmsHelper.matchRoute(cms, tripItem.orgCode, tripItem.dstCode)
        }

        // 多个 CMS 可能配置相同的标题和跳转地址或参数：显示时合并为一个按钮
        val deduped = matched.distinctBy { cms ->
            val title = cms.showTitle ?: cms.name ?: ""
            "${title}${cms.link}${cms.linkArgs}${cms.clickAction}"
        }

        // Built from the deduplicated list. There, distinctBy keeps the first config for each key,
        // formed from the title (showTitle, else name, else empty) joined with link, linkArgs and
        // clickAction.
        val tripMenus = deduped.map { cms ->
            TripMenuItem(
                _cmsInfo = cms,
                owner = trip,
                title = cms.showTitle ?: cms.name ?: "",
                iconUrl = cms.image
            )
        }

        tripItem.orgName
        tripItem.dstName
        tripMenus.joinToString { it.cmsInfo.showTitle ?: it.cmsInfo.name ?: "" }
        return tripMenus
    }

    /**
     * Returns orgStatus unless it is ATD, SCH, null or blank, in which case it returns
     * flightStatus. For example, orgStatus "ATD" and an empty orgStatus both yield flightStatus,
     * while any other non-blank orgStatus is returned itself.
     */
    private fun resolveFlightStatus(
        tripItem: TripItem
    ): String? {
        val status = tripItem.orgStatus
        if (status in listOf("ATD", "SCH")){
            return tripItem.flightStatus
        }
        if(!status.isNullOrBlank()){
            return status
        }
        return tripItem.flightStatus
    }

    /**
     * Only the first replacement flight counts. Its status overrides orgStatus when non-null;
     * otherwise orgStatus is kept. A trip without replacements is returned as is.
     */
    private fun applyReplaceFlight(trip: TripAndPassenger): TripAndPassenger {
        if (trip.replaceFlights.isEmpty()) return trip
        val newTripItem = trip.tripItem.copy(
            orgStatus = trip.replaceFlights.first().status ?: trip.tripItem.orgStatus
        )
        return trip.copy(tripItem = newTripItem)
    }

    companion object {
        /**
         * Matched against valValue by keepRescheduledCertificates, so adding a key here widens the
         * homeMenuConfigs subset.
         */
        private val rescheduledCertificateKeys = setOf("rescheduled_certificate")
    }
}
