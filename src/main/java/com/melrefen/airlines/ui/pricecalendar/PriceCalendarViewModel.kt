/*
 * Exposes festival and plus-calendar results as LiveData and builds the pricing context that
 * CalendarTagPriceResolver uses for calendar days. Login status, user tags and the plus-calendar
 * result are combined into a StateFlow, so the current context can be read synchronously at any
 * time. buildContextWithDetail layers the latest plus-calendar detail and a caller-given special
 * zone onto that context before updateDayTagPrice and checkTagPrice hand it to the resolver. The
 * refresh methods only submit Unit to their cases; results come back through each case's
 * resultFlow.
 */
package com.melrefen.airlines.ui.pricecalendar

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.melrefen.airlines.api.model.flight.PriceCalendarInfo
import com.melrefen.airlines.calendar.DayInfo
import com.melrefen.airlines.common.BaseViewModel
import com.melrefen.airlines.data.model.auth.LoginStatus
import com.melrefen.airlines.domain.calendar.CalendarTagPriceResolver
import com.melrefen.airlines.domain.calendar.ObserveFestivalCase
import com.melrefen.airlines.domain.calendar.ObservePlusCalendarCase
import com.melrefen.airlines.repo.user.UserManager
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

@HiltViewModel
class PriceCalendarViewModel @Inject constructor(
    private val festivalCase: ObserveFestivalCase,
    private val plusCalendarCase: ObservePlusCalendarCase,
    private val userManager: UserManager,
    private val tagPriceResolver: CalendarTagPriceResolver,
) : BaseViewModel() {

    /**
     * asLiveData collects resultFlow only while the LiveData has active observers, so value stays
     * null until something observes it.
     */
    val festivalLiveData = festivalCase.resultFlow.asLiveData()
    val plusCalendarLiveData = plusCalendarCase.resultFlow.asLiveData()

    // Image of the plus calendar info, or null when missing or blank
    val imageLiveData: LiveData<String?> = plusCalendarCase.resultFlow.map { info ->
        info?.image?.takeUnless { it.isBlank() }
    }.asLiveData()

    /**
     * combine emits nothing until each of the three flows has emitted once, then re-emits on any
     * change; null user tags become an empty set and specialZone is always null here, to be filled
     * in later by buildContextWithDetail.
     */
    private val tagPriceContextFlow = combine(
        userManager.loginStatusFlow,
        userManager.userTags,
        plusCalendarCase.resultFlow,
    ) { status, userTags, plusCalendarInfo ->
        CalendarTagPriceResolver.Context(
            isLoggedIn = status is LoginStatus.Logged,
            userTagCodes = userTags?.map { it.code }?.toSet() ?: emptySet(),
            plusCalendarDetail = plusCalendarInfo?.detail,
            specialZone = null,
        )
    }

    /**
     * With WhileSubscribed(5_000) upstream collection stops 5 s after the last subscriber leaves;
     * with no subscriber, value stays at the last emitted context, or at buildContext() if combine
     * never emitted.
     */
    private val tagPriceContextState = tagPriceContextFlow.stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(5_000),
        initialValue = buildContext(),
    )

    val tagPriceContextLiveData = tagPriceContextState.asLiveData()

    /**
     * Runs during property initialisation to seed the StateFlow, so plusCalendarLiveData must be
     * declared above tagPriceContextState or it would still be null here; tag codes are left
     * empty, unlike in the combined flow.
     */
    fun buildContext(): CalendarTagPriceResolver.Context {
        return CalendarTagPriceResolver.Context(
            isLoggedIn = userManager.isLogin(),
            userTagCodes = emptySet(),
            plusCalendarDetail = plusCalendarLiveData.value?.detail,
            specialZone = null,
        )
    }

    /**
     * Detail from the LiveData wins when present: state detail D1 with LiveData detail D2 gives
     * D2, and a null LiveData value keeps D1. specialZone is always replaced, even by null.
     */
    fun buildContextWithDetail(specialZone: String?): CalendarTagPriceResolver.Context {
        val context = tagPriceContextState.value
        val plusDetailFromCase = plusCalendarLiveData.value?.detail
        return context.copy(
            plusCalendarDetail = plusDetailFromCase ?: context.plusCalendarDetail,
            specialZone = specialZone
        )
    }

    fun refreshFestival() {
        festivalCase.submitParams(Unit)
    }

    fun refreshPlusCalendar(needRefresh: Boolean) {
        // When needRefresh is false, no params are submitted and the plus-calendar flows keep
        // their last result.
        if (!needRefresh) {
            return
        }
        plusCalendarCase.submitParams(Unit)
    }

    fun resolveDayInfo(detail: PriceCalendarInfo.PriceDetailInfo): DayInfo {
        // toDayInfo is an extension declared as a member of the resolver, so with() is needed to
        // bring it into scope.
        return with(tagPriceResolver) { detail.toDayInfo() }
    }

    fun updateDayTagPrice(dayInfo: DayInfo, specialZone: String?) {
        val context = buildContextWithDetail(specialZone)
        tagPriceResolver.applyResolvedDay(dayInfo = dayInfo, context = context)
    }

    fun checkTagPrice(priceTag: String?, specialZone: String?): Boolean {
        val context = buildContextWithDetail(specialZone)
        return tagPriceResolver.isPlusPromptVisible(
            publicPrice = priceTag,
            context = context
        )
    }
}
