/*
 * Turns a repository price-calendar stream into a map from day key to DayInfo. Each successful
 * result is filtered to entries that have a price or tag prices. Each entry is converted and
 * adjusted by the tag price resolver, using a context built from the current login state, user
 * tags and a CMS tip, then keyed by day. Lowest-price marking runs only for domestic routes
 * outside the FFL special zone; inside that zone every day's low flag is cleared instead.
 */
package com.melrefen.airlines.domain.calendar

import com.melrefen.airlines.api.model.flight.PriceCalendarInfo
import com.melrefen.airlines.base.Result
import com.melrefen.airlines.calendar.DayInfo
import com.melrefen.airlines.calendar.DayInfoLowestPriceHelper
import com.melrefen.airlines.data.model.CabinClass
import com.melrefen.airlines.data.model.auth.LoginStatus
import com.melrefen.airlines.data.model.flight.isFflSpecialZone
import com.melrefen.airlines.data.model.user.UserTag
import com.melrefen.airlines.domain.config.CmsHelper
import com.melrefen.airlines.repo.calendar.CalendarPriceRepo
import com.melrefen.airlines.repo.config.CmsManager
import com.melrefen.airlines.repo.user.UserManager
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.transform
import javax.inject.Inject

class CalendarPriceCase @Inject constructor(
    private val repo: CalendarPriceRepo,
    private val tagPriceResolver: CalendarTagPriceResolver,
    private val userManager: UserManager,
    private val cmsManager: CmsManager,
) {
    data class Params(
        val isInternational: Boolean,
        val orgCode: String,
        val dstCode: String,
        val cabinClass: CabinClass,
        val specialZone: String?
    )

    operator fun invoke(params: Params): Flow<Map<String, DayInfo>> {
        return repo.calendarPrice(
            useHna = params.isInternational,
            origin = params.orgCode,
            destination = params.dstCode,
            cabinClass = params.cabinClass,
        ).transform { result ->
            // Failed results emit nothing
            if (result !is Result.Success) return@transform

            // The context is rebuilt for each emission, so login, tag and CMS changes between
            // repository emissions are picked up.
            val context = buildContext(params.specialZone)
            // A null response or calendar still emits an empty map; if two entries share a day,
            // associateBy keeps the later one.
            val priceCalendar = result.data?.data?.priceCalandar.orEmpty()
                .filter(::hasPriceOrTags)
                .map { info ->
                    with(tagPriceResolver) { info.toDayInfo() }.also {
                        tagPriceResolver.applyResolvedDay(it, context)
                    }
                }
                .associateBy { it.day }
                .also {
                    // The special-zone check wins over the domestic check, and international
                    // routes outside the zone get no lowest-price marking here.
                    if (isFflSpecialZone(params.specialZone)) {
                        it.values.forEach { dayInfo -> dayInfo.low = false }
                    } else if (!params.isInternational) {
                        DayInfoLowestPriceHelper.markLowestPriceDays(it)
                    }
                }

            emit(priceCalendar)
        }
    }

    private suspend fun buildContext(specialZone: String?): CalendarTagPriceResolver.Context {
        // These are current-value snapshots, not collected flows, so later changes don't
        // re-trigger this result.
        val loginStatus = userManager.loginStatusFlow.value
        val userTags = userManager.userTags.value?.map(UserTag::code)?.toSet().orEmpty()
        // Only the first valid plus-calendar tip in the "tips2" cache is used; its detail is null
        // when none match.
        val observeText = cmsManager.getCmsCache("tips2").firstOrNull {
            ObservePlusCalendarCase.isPlusCalendarTip(it) && with(CmsHelper) { it.isValid() }
        }?.detail
        return CalendarTagPriceResolver.Context(
            isLoggedIn = loginStatus is LoginStatus.Logged,
            userTagCodes = userTags,
            plusCalendarDetail = observeText,
            specialZone = specialZone
        )
    }

    private fun hasPriceOrTags(info: PriceCalendarInfo.PriceDetailInfo): Boolean {
        // An entry with a blank price still passes when it has tag prices.
        return !info.price.isNullOrBlank() || !info.tagPrices.isNullOrEmpty()
    }
}
