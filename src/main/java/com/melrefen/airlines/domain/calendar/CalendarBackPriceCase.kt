/*
 * Loads the return-flight price calendar for a route, cabin and outbound date, and turns it into a
 * map from day to display info. The repository's flow is transformed so that only successful
 * results emit. Days with neither a price nor tag prices are dropped. Each remaining day is
 * converted and then adjusted by the tag-price resolver, using a context built from the current
 * login state, user tags and a CMS tip.
 */
package com.melrefen.airlines.domain.calendar

import com.melrefen.airlines.api.model.flight.PriceCalendarInfo
import com.melrefen.airlines.base.Result
import com.melrefen.airlines.base.utils.HnaDateTimeFormatter
import com.melrefen.airlines.calendar.DayInfo
import com.melrefen.airlines.data.model.CabinClass
import com.melrefen.airlines.data.model.auth.LoginStatus
import com.melrefen.airlines.domain.config.CmsHelper
import com.melrefen.airlines.repo.calendar.CalendarPriceRepo
import com.melrefen.airlines.repo.config.CmsManager
import com.melrefen.airlines.repo.user.UserManager
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.transform
import org.threeten.bp.LocalDate
import javax.inject.Inject

class CalendarBackPriceCase @Inject constructor(
    private val calendarPriceRepo: CalendarPriceRepo,
    private val tagPriceResolver: CalendarTagPriceResolver,
    private val userManager: UserManager,
    private val cmsManager: CmsManager,
) {
    data class Params(
        val orgCode: String,
        val dstCode: String,
        val cabinClass: CabinClass,
        val goDate: LocalDate,
    )

    /**
     * Failed or loading results emit nothing, so collectors only see complete maps.
     */
    operator fun invoke(params: Params): Flow<Map<String, DayInfo>> {
        return calendarPriceRepo.calendarBackPrice(
            params.orgCode,
            params.dstCode,
            params.cabinClass,
            params.goDate.format(HnaDateTimeFormatter.compactDateFormat),
        )
            .transform { result ->
                if (result is Result.Success) {
                    // The context is rebuilt on each successful result, so it reflects the user
                    // state at that moment, and no departure city is supplied.
                    val context = buildContext(null)
                    emit(
                        result.data.data?.priceCalandar.orEmpty().filter { item ->
                            hasPriceData(item)
                        }.map { item ->
                            with(tagPriceResolver) { item.toDayInfo() }.also {
                                tagPriceResolver.applyResolvedDay(it, context)
                            }
                        }.associateBy { it.day }
                    )
                }
            }
    }

    private suspend fun buildContext(departureCity: String?): CalendarTagPriceResolver.Context {
        // These are snapshots of the current values, so later login or tag changes do not refresh
        // an already emitted map.
        val loginStatus = userManager.loginStatusFlow.value
        val userTags = userManager.userTags.value?.map { it.code }.orEmpty().toSet()
        // Takes the first cached "tips2" entry that is a plus-calendar tip and can be shown, and
        // leaves the tip detail null when none matches.
        val cmsInfo = cmsManager.getCmsCache("tips2").firstOrNull {
            ObservePlusCalendarCase.isPlusCalendarTip(it) && CmsHelper.canShow(it)
        }

        return CalendarTagPriceResolver.Context(
            loginStatus is LoginStatus.Logged,
            userTags,
            cmsInfo?.detail,
            departureCity,
        )
    }

    private fun hasPriceData(item: PriceCalendarInfo.PriceDetailInfo): Boolean {
        // For example, a blank price with an empty tagPrices list fails this check, while a blank
        // price with one tag price passes it.
        return !item.price.isNullOrBlank() || !item.tagPrices.isNullOrEmpty()
    }
}
