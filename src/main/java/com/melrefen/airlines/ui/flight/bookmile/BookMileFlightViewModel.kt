/*
 * Drives the points (mile) flight booking screen: it holds the trip passed to init, derives flight
 * cards, baggage rules, price, services and passenger header state from it, and books the ticket.
 * Everything is keyed on the ticket info; init must run first, since most methods read a lateinit
 * field and the derived flows emit nothing until the ticket info state is set. A verified price
 * from loadVerifyPrice feeds the flight info and the price bar, and the passenger selector's state
 * feeds the passenger list and header. Booking reports progress and failures as one navigation
 * action at a time through actionStateFlow, which the screen clears with setActionState. Contact,
 * small shop and message handling are passed through to the shared booking delegate.
 */
package com.melrefen.airlines.ui.flight.bookmile

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.melrefen.airlines.api.model.book.JifenBookTicketRequest
import com.melrefen.airlines.api.model.book.JifenVerifyPriceInfo
import com.melrefen.airlines.api.model.bookcheck.BookCheckRequest
import com.melrefen.airlines.api.model.mile.FlightNode
import com.melrefen.airlines.api.model.mile.FlightSeg
import com.melrefen.airlines.api.model.passenger.PassengerExtraInfo
import com.melrefen.airlines.base.Result
import com.melrefen.airlines.base.utils.AirlineUtils
import com.melrefen.airlines.common.FlightItemType
import com.melrefen.airlines.common.ObservableLoadingCounter
import com.melrefen.airlines.data.exception.messageOrDefault
import com.melrefen.airlines.data.model.ApiSource
import com.melrefen.airlines.data.model.IdType
import com.melrefen.airlines.data.model.passenger.PassengerIdCard
import com.melrefen.airlines.domain.OldInsuranceConfigCase
import com.melrefen.airlines.domain.book.BookMileFlightCase
import com.melrefen.airlines.domain.book.BookMileFlightInfoCase
import com.melrefen.airlines.domain.book.BookServicesCase
import com.melrefen.airlines.domain.book.EstimateFamilyBalanceCase
import com.melrefen.airlines.domain.book.GetBookAgreementCase
import com.melrefen.airlines.domain.book.GetBookingContactTipsCase
import com.melrefen.airlines.domain.book.GetOrderCabinTipCase
import com.melrefen.airlines.domain.book.GetPriceDetailTipsCase
import com.melrefen.airlines.domain.book.MileChangeRuleCase
import com.melrefen.airlines.domain.book.MilePriceDetailCase
import com.melrefen.airlines.domain.book.MileVerifyPriceCase
import com.melrefen.airlines.domain.book.ObserveSmallShopCase
import com.melrefen.airlines.domain.book.PassengerInviteCase
import com.melrefen.airlines.domain.book.UpdatePlaceOrderSaveCase
import com.melrefen.airlines.domain.common.CheckSmsCodeCase
import com.melrefen.airlines.domain.config.ObservePlaceOrderCase
import com.melrefen.airlines.domain.flight.GetBaggageTipCase
import com.melrefen.airlines.domain.flight.LuggageRuleFlightSegment
import com.melrefen.airlines.domain.flight.LuggageRuleFlightTagCms
import com.melrefen.airlines.domain.flight.QueryLimitedTimeOfferPolicyCase
import com.melrefen.airlines.domain.passenger.BookPassenger
import com.melrefen.airlines.domain.passenger.DefaultPassengerDisplay
import com.melrefen.airlines.domain.passenger.PassengerNumConfig
import com.melrefen.airlines.domain.passenger.PassengerSelector
import com.melrefen.airlines.repo.airport.BasicLocationRepo
import com.melrefen.airlines.repo.config.CmsManager
import com.melrefen.airlines.repo.response.CmsInfo
import com.melrefen.airlines.repo.user.UserManager
import com.melrefen.airlines.ui.flight.book.AccidentPriceInfo
import com.melrefen.airlines.ui.flight.book.BookFlightViewModelDelegate
import com.melrefen.airlines.ui.flight.book.BookNavigationAction
import com.melrefen.airlines.ui.flight.book.DefaultBookFlightViewModelDelegate
import com.melrefen.airlines.ui.flight.book.ContactState
import com.melrefen.airlines.ui.flight.book.PassengerHeaderState
import com.melrefen.airlines.ui.flight.book.SmallShopState
import com.melrefen.airlines.ui.flight.book.PassengerItemState
import com.melrefen.airlines.ui.flight.book.PlacePassengerParams
import com.melrefen.airlines.ui.flight.book.PlacePassengerInfo
import com.melrefen.airlines.ui.flight.detail.BookCheckTipsCase
import com.melrefen.airlines.ui.passenger.ChoosePassengerUiConfig
import com.melrefen.airlines.ui.passenger.PassengerConfig
import com.melrefen.airlines.ui.passenger.PassengerExtraInfoViewModel
import com.melrefen.airlines.ui.passenger.PassengerInfoWrapper
import com.melrefen.airlines.ui.passenger.PassengerManager
import com.melrefen.airlines.view.LoadingItemViewBinder
import com.zalnolia.hnairlib.utils.Utils
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import java.util.LinkedHashSet
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.combineTransform
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transform
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Screen state holder that also acts as the booking delegate, forwarding contact fields,
 * save-contact, messages and small shop events to the injected default delegate while serving its
 * own passenger header and item flows as that delegate's state.
 */
@HiltViewModel
class BookMileFlightViewModel @Inject constructor(
    @ApplicationContext internal val context: Context,
    private val mileVerifyPriceCase: MileVerifyPriceCase,
    private val bookMileFlightInfoCase: BookMileFlightInfoCase,
    internal val mileChangeRuleCase: MileChangeRuleCase,
    private val milePriceDetailCase: MilePriceDetailCase,
    private val estimateFamilyBalanceCase: EstimateFamilyBalanceCase,
    internal val bookServicesCase: BookServicesCase,
    private val getBookAgreementCase: GetBookAgreementCase,
    private val passengerNumConfig: PassengerNumConfig,
    private val cmsManager: CmsManager,
    private val getBaggageTipCase: GetBaggageTipCase,
    private val passengerInviteCase: PassengerInviteCase,
    passengerManager: PassengerManager,
    private val userManager: UserManager,
    private val checkSmsCodeCase: CheckSmsCodeCase,
    private val bookMileFlightCase: BookMileFlightCase,
    private val oldInsuranceConfigCase: OldInsuranceConfigCase,
    private val delegate: DefaultBookFlightViewModelDelegate,
    private val bookCheckTipsCase: BookCheckTipsCase,
    internal val updatePlaceOrderSaveCase: UpdatePlaceOrderSaveCase,
    private val observePlaceOrderCase: ObservePlaceOrderCase,
    private val getOrderCabinTipCase: GetOrderCabinTipCase,
    private val getBookingContactTipsCase: GetBookingContactTipsCase,
    private val getPriceDetailTipsCase: GetPriceDetailTipsCase,
    private val queryLimitedTimeOfferPolicyCase: QueryLimitedTimeOfferPolicyCase,
    requireNotifyLocationRepo: BasicLocationRepo,
) : PassengerExtraInfoViewModel(requireNotifyLocationRepo), BookFlightViewModelDelegate {

    // Internal entry points to the private duplicate checks so helper classes in this module can
    // run them against a set they share.
    companion object {
        /**
         * Config key fetched both when insurance config loads and when contact tips load.
         */
        private const val CONFIG_TIPS2 = "tips2"

        internal fun isDuplicateIdCardFor(model: BookMileFlightViewModel, wrapper: PassengerInfoWrapper, set: MutableSet<Pair<IdType?, String>>) =
            model.isIdCardDuplicated(wrapper, set)

        internal fun isDuplicateNameFor(model: BookMileFlightViewModel, wrapper: PassengerInfoWrapper, needEnglishName: Boolean, set: MutableSet<Pair<String, String>>) =
            model.isNameDuplicated(wrapper, needEnglishName, set)
    }

    // Written by two collectors in the init block, the recommend config and the insurance config;
    // whichever emits last holds the value.
    var cmsInfo: CmsInfo? = null

    // While false, international bookings with a foreign majority carrier show the cabin tip first
    var bookingInProgress = false
    // Set only by init; reading it through getTicketProcessInfo before then throws an
    // UninitializedPropertyAccessException.
    private lateinit var ticketProcessInfo: TicketProcessInfo
    // Kept so a new loadPassenger cancels the one still running.
    private var passengerLoadJob: Job? = null

    internal val flightLoadingCounter = ObservableLoadingCounter()
    val flightLoadingLiveData = flightLoadingCounter.observeLoadingState()
        .asLiveData()
    private val passengerLoadingCounter = ObservableLoadingCounter()
    val passengerLoadingLiveData = passengerLoadingCounter.observeLoadingState()
        .asLiveData()
    // Shared flow with no replay, so navigation actions emitted while nobody observes are lost.
    internal val bookNavigationFlow = MutableSharedFlow<BookMileAction>()
    val navigationLiveData = bookNavigationFlow.asLiveData()
    // Holds at most one pending booking action; null means none to show.
    private val actionState = MutableStateFlow<BookNavigationAction?>(null)
    val actionStateFlow = actionState.asStateFlow()
    // Null until init; the flows that read it skip or emit empty defaults while it is null.
    private val ticketProcessInfoState = MutableStateFlow<TicketProcessInfo?>(null)
    private val accidentPriceState = MutableStateFlow<List<AccidentPriceInfo>?>(null)
    val orderCabinTipFlow = getOrderCabinTipCase.observe()
    internal val passengerListLiveData = MutableLiveData<List<Any>>(emptyList())
    internal val verifyPriceState = MutableStateFlow<JifenVerifyPriceInfo?>(null)
    val verifyPriceLiveData =
        verifyPriceState.asLiveData()
    // Identity map; the agreement text comes from whatever requestBookAgreement last asked the
    // case for.
    private var bookInfoFlow = getBookAgreementCase.observe().map { it }
    val bookInfoLiveData = bookInfoFlow.asLiveData()
    // Reminder banners placed before the flight cards; addRemind appends, updateClosableTip
    // replaces the whole list.
    private val remindsState = MutableStateFlow<List<BookRemind>>(emptyList())
    private val bookPassenger =
        BookPassenger(
            passengerManager,
            PassengerSelector(PassengerTransformReference(this)),
        )

    // Mirror of the selector's selected passengers, written by a collector in the init block.
    internal val passengerSelectionLiveData = MutableLiveData<List<Any>>(emptyList())
    val passengerSelectionLive: LiveData<List<Any>> = passengerSelectionLiveData
    // A separate list from the selector's state: loadPassenger writes loading items and loaded
    // passengers here, and replaceOrAppendPassenger edits it.
    private val selectedPassengers =
        MutableStateFlow<List<Any>>(emptyList())
    val selectedPassengersFlow = selectedPassengers.asStateFlow()

    private val passengerUiConfigState = MutableLiveData<ChoosePassengerUiConfig>()
    val passengerUiConfigLiveData: LiveData<ChoosePassengerUiConfig> = passengerUiConfigState

    internal val estimateState = MutableStateFlow<Any?>(null)
    val estimateLiveData = estimateState.asLiveData()

    // Only the passenger loading flag and the selected counts reach the header; the ticket info,
    // price and flight loading inputs are combined but unused, so they only cause recomputation.
    // Stays subscribed upstream for 5 seconds after the last observer leaves.
    val passengerHeaderState: StateFlow<PassengerHeaderState> = combine(
        ticketProcessInfoState,
        verifyPriceState,
        flightLoadingCounter.observeLoadingState(),
        passengerLoadingCounter.observeLoadingState(),
        bookPassenger.passengerSelector.selectedPassengersState,
    ) { ticketProcessInfo, verifyPriceInfo, flightLoading, passengerLoading, selectedPassengers ->
        // Codes match exactly, case included; any other type counts toward none.
        PassengerHeaderState(
            isLoading = passengerLoading,
            adult = selectedPassengers.count { it.passenger.passengerType == "ADT" },
            child = selectedPassengers.count { it.passenger.passengerType == "CHD" },
            infant = selectedPassengers.count { it.passenger.passengerType == "INF" },
            remain = null,
            error = null,
            passengerTips = emptyList(),
            isStandby = false,
        )
    }.stateIn(
        viewModelScope,
        SharingStarted.WhileSubscribed(5000),
        PassengerHeaderState.default,
    )

    // Rebuilt whenever either the displayed or the selected passengers change, so toggling a
    // selection refreshes every item's checked state.
    val passengerItemStates: StateFlow<List<PassengerItemState>> =
        combine(
            bookPassenger.passengerSelector.displayPassengersState,
            bookPassenger.passengerSelector.selectedPassengersState,
        ) { displayPassengers, selectedPassengers ->
            DefaultPassengerDisplay.buildItemStates(
                selected = selectedPassengers,
                passengers = displayPassengers,
            )
        }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(), emptyList())
    // Replaced in full by each batch of booking check tips from initCheckMessage.
    internal val loadingItemsState = MutableStateFlow(
        listOf<Any>()
    )
    val loadingItemsLiveData = loadingItemsState
        .asLiveData()

    // Emits nothing until ticket info exists; after that each new verified price, including the
    // initial null, refetches the flight info, which means the items list waits for init.
    private val flightInfo = combineTransform(
        ticketProcessInfoState,
        verifyPriceState,
    ) { ticketProcessInfo, verifyPriceInfo ->
        if (ticketProcessInfo == null) return@combineTransform
        val info = bookMileFlightInfoCase
            .fetchBookFlightInfo(ticketProcessInfo, verifyPriceInfo)
        emit(info)
    }

    // Change rules for the current trip. Because transform runs emitAll inside, a new ticket info
    // is only taken up once the previous rules flow completes.
    val flightInfoLiveData =
        ticketProcessInfoState.transform { ticketProcessInfo ->
            if (ticketProcessInfo != null) emitAll(mileChangeRuleCase.observeRules(ticketProcessInfo))
        }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), emptyList())
        .asLiveData()

    // Baggage tag config per segment of the outbound flight only. Each segment is reduced to its
    // first and last node: a segment with nodes PEK, SHA, CAN becomes PEK to CAN with the first
    // node's airline, and a segment with no nodes is dropped. The fare family code defaults to an
    // empty string when no price point exists.
    private val luggageRuleFlightTagCms: StateFlow<Map<String, LuggageRuleFlightTagCms>> = combine(
        ticketProcessInfoState,
        getBaggageTipCase.getPromotionConfigFlow(),
    ) { ticketProcessInfo, configList ->
        if (ticketProcessInfo == null) return@combine emptyMap()

        val goFlightMsgInfo = ticketProcessInfo.goFlightMsgInfo
        val pricePoint = goFlightMsgInfo?.pricePoint
        val itinerary = goFlightMsgInfo?.airItinerary
        val segments = itinerary?.flightSegs?.mapNotNull { seg: FlightSeg ->
            val first = seg.flightNodes.firstOrNull()
            val last = seg.flightNodes.lastOrNull()
            if (first != null && last != null) {
                LuggageRuleFlightSegment(
                    first.place.airCode,
                    last.place.airCode,
                    first.plane?.airline,
                    emptyList(),
                )
            } else {
                null
            }
        } ?: emptyList()
        getBaggageTipCase.buildLuggageRuleFlightTagCmsMap(
            segments,
            configList,
            itinerary != null && itinerary.isInternational,
            pricePoint?.fareFamilyCode ?: "",
            "",
            "point",
            false,
        )
    }.stateIn(
        viewModelScope,
        SharingStarted.WhileSubscribed(),
        emptyMap(),
    )

    // Waits until flightInfo has emitted, since combine needs a value from every input.
    private val itemsState = combine(
        remindsState,
        flightInfo,
        luggageRuleFlightTagCms,
    ) { remindInfo, flightInfo, luggageRules ->
        buildItemsState(remindInfo, flightInfo, luggageRules)
    }

    // Order of items: reminders first, then the non-null flight cards, then one actions row with
    // detail, baggage and the baggage tag map. For two reminders and cards [A, null, B] the list
    // is five items long.
    private fun buildItemsState(
        reminds: List<BookRemind>,
        flightInfo: BookFlightInfo,
        luggageRules: Map<String, LuggageRuleFlightTagCms>,
    ): List<Any> =
        mutableListOf<Any>().apply {
            addAll(reminds)
            flightInfo.flightCards.forEach { if (it != null) add(it) }
            add(
                FlightInfoActions(
                    flightDetail = flightInfo.flightDetail,
                    baggage = flightInfo.baggage,
                    luggageRuleFlightTagCms = luggageRules,
                ),
            )
        }

    // Exchange tip text shown with the price; null until the family balance estimate supplies one.
    internal val bookPriceState = MutableStateFlow<String?>(null)
    // Started eagerly so the tips requested during init are collected even before anything
    // observes the price.
    private val priceDetailTipsState =
        getPriceDetailTipsCase.observe().stateIn(
            viewModelScope,
            SharingStarted.Eagerly,
            null,
        )

    // Price detail for the price bar; rerun on any change of trip, verified price, accident
    // insurance prices or tips, and silent until ticket info exists.
    private val bookPrice = combineTransform(
        ticketProcessInfoState,
        verifyPriceState,
        accidentPriceState,
        priceDetailTipsState,
    ) { ticketProcessInfoOrNull, verifyPriceOrNull, accidentPriceList, tips ->
        if (ticketProcessInfoOrNull == null) return@combineTransform
        emitAll(
            milePriceDetailCase(
                ticketProcessInfoOrNull,
                verifyPriceOrNull,
                accidentPriceList,
                tips,
            ),
        )
    }

    // Booking services for the trip, empty until ticket info is set and the services case emits.
    val bookStateLiveData =
        ticketProcessInfoState.transform { ticketProcessInfo ->
            if (ticketProcessInfo != null) emitAll(bookServicesCase(ticketProcessInfo))
        }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())
        .asLiveData()

    // Full screen state; it stays BookViewState.EMPTY until both the items and the price detail
    // have emitted once.
    val state
        :LiveData<BookViewState> = combine(
        itemsState,
        bookPrice,
        bookPriceState,
    ) { itemsState, bookPrice, exchangeTip ->
        BookViewState(items = itemsState, bookPrice = bookPrice, exchangeTip = exchangeTip)
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), BookViewState.EMPTY)
        .asLiveData()

    private val insuranceConfigFlow = oldInsuranceConfigCase.observe()

    // The collectors started here live for the view model's scope; those on ticketProcessInfoState
    // react to the value set later by init.
    init {
        passengerNumConfig.loadPassengerNum()
        iniInsuranceRecConfig()
        // Contact tips are copied into the delegate's shared ui state, keeping its other fields.
        viewModelScope.launch {
            getBookingContactTipsCase.observe().collect { tips ->
                mutableUiState.update { it.copy(contactTips = tips) }
            }
        }
        viewModelScope.launch {
            verifyPriceState.filterNotNull().collect(VerifyPriceInfoCollector(this@BookMileFlightViewModel))
        }
        viewModelScope.launch {
            bookPassenger.passengerSelector.selectedPassengersState.collect { passengers ->
                passengerSelectionLiveData.value = passengers
            }
        }
        // Takes only the first entry of the recommend config list, or null when it is empty.
        viewModelScope.launch {
            cmsManager.config("recommend").collect { list ->
                cmsInfo = list.firstOrNull()
            }
        }
        // Fetches the agreement each time new ticket info arrives; init assigns the lateinit field
        // before setting this state, so the read of isFlyerAccount here finds it set.
        viewModelScope.launch {
            ticketProcessInfoState.collect { info ->
                if (info != null) requestBookAgreement(isFlyerAccount)
            }
        }
        // The shop promotions of the booked trip, looked up for each ticket info.
        viewModelScope.launch { ticketProcessInfoState.collect(TicketProcessInfoCollector(this@BookMileFlightViewModel)) }
        viewModelScope.launch {
            insuranceConfigFlow.collect { info ->
                cmsInfo = info
            }
        }
    }

    // Fills a fresh set with the id card keys of the given wrappers when enabled; with the
    // defaults it returns an empty set for the caller to fill.
    private fun collectIdCardKeys(
        wrappers: List<PassengerInfoWrapper> = emptyList(),
        enabled: Boolean = false,
    ): MutableSet<Pair<IdType?, String>> {
        // LinkedHashSet keeps the order in which keys were first added.
        val set = LinkedHashSet<Pair<IdType?, String>>()
        if (enabled) {
            for (wrapper in wrappers) {
                isIdCardDuplicated(wrapper, set)
            }
        }
        return set
    }

    // Same as collectIdCardKeys, keyed on each passenger's name pair in the script that passenger
    // needs.
    private fun collectNameKeys(
        wrappers: List<PassengerInfoWrapper> = emptyList(),
        enabled: Boolean = false,
    ): MutableSet<Pair<String, String>> {
        val set = LinkedHashSet<Pair<String, String>>()
        if (enabled) {
            for (wrapper in wrappers) {
                isNameDuplicated(wrapper, wrapper.needEnglishName, set)
            }
        }
        return set
    }

    // Replaces the passenger with the same key (or beneficiary key), else appends it
    private fun replaceOrAppendPassenger(wrapper: PassengerInfoWrapper) {
        // Only passenger wrappers are matched, so loading placeholders in the list are never
        // replaced. A new passenger whose beneficiary key equals an existing entry's key takes
        // that entry's place; without a match it goes to the end, and only the first match is
        // replaced.
        val list = selectedPassengers.value.toMutableList()
        val index = list.indexOfFirst {
            it is PassengerInfoWrapper &&
                (it.passenger.key == wrapper.passenger.key || it.passenger.key == wrapper.passenger.beneficiaryKey)
        }
        selectedPassengers.value = if (index >= 0) {
            list[index] = wrapper
            list
        } else {
            list + wrapper
        }
    }

    // Records the passenger's selected card in the set and reports true when that key was already
    // there. Only cards of type IdType.ID are uppercased, so "x" and "X" endings count as the same
    // card; other types compare exactly. The type is part of the key, so the same number under two
    // types is not a duplicate. A passenger with no selected card is never a duplicate and adds
    // nothing.
    private fun isIdCardDuplicated(
        wrapper: PassengerInfoWrapper,
        set: MutableSet<Pair<IdType?, String>>,
    ): Boolean {
        val selectedCard: PassengerIdCard? = wrapper.selectedCard
        if (selectedCard != null) {
            val idNo = if (selectedCard.idType == IdType.ID) {
                selectedCard.idNo.uppercase(Locale.ROOT)
            } else {
                selectedCard.idNo
            }
            if (!set.add(selectedCard.idType to idNo)) {
                return true
            }
        }
        return false
    }

    // Names are trimmed and uppercased before comparing, so " li " and "LI" match. If either the
    // given name or the surname is null, nothing is recorded and the passenger is never flagged.
    private fun isNameDuplicated(
        wrapper: PassengerInfoWrapper,
        needEnglishName: Boolean,
        set: MutableSet<Pair<String, String>>,
    ): Boolean {
        if (needEnglishName) {
            val name = wrapper.passenger.nameEn?.trim()?.uppercase(Locale.ROOT)
            val surname = wrapper.passenger.surnameEn?.trim()?.uppercase(Locale.ROOT)
            if (name != null && surname != null && !set.add(name to surname)) {
                return true
            }
        } else {
            val name = wrapper.passenger.nameCn?.trim()?.uppercase(Locale.ROOT)
            val surname = wrapper.passenger.surnameCn?.trim()?.uppercase(Locale.ROOT)
            if (name != null && surname != null && !set.add(name to surname)) {
                return true
            }
        }
        return false
    }

    // Called with no arguments, both helpers return fresh empty sets. These sets are shared across
    // the whole list, so the first passenger with a given name or card passes and later ones are
    // kept marked with a same-name or same-card error, which the form's submit refuses.
    internal suspend fun transformPassengers(list: List<PassengerInfoWrapper>): List<PassengerInfoWrapper> =
        withContext(Dispatchers.Default) {
            // Both sets are created once for the list, so the checkers built for each passenger
            // see all earlier passengers.
            val idCards = collectIdCardKeys()
            val names = collectNameKeys()
            list.map { wrapper ->
                updatePassengerItem(wrapper, NameDuplicateChecker(this@BookMileFlightViewModel, names), IdCardDuplicateChecker(this@BookMileFlightViewModel, idCards))
            }
        }

    // Hidden on the JVM side is only the duplicate checks' bookkeeping; the item itself is kept unless duplicated
    suspend fun transformPassengerItem(
        wrapper: PassengerInfoWrapper,
        nameDuplicated: (PassengerInfoWrapper, Boolean) -> Boolean,
        idCardDuplicated: (PassengerInfoWrapper) -> Boolean,
    ): PassengerInfoWrapper? =
        withContext(Dispatchers.Default) {
            if (nameDuplicated(wrapper, wrapper.needEnglishName) || idCardDuplicated(wrapper)) null else wrapper
        }

    // Looks only at the outbound flight's segments. True when any node has a non-blank majority
    // carrier outside the group airlines; false when there is no itinerary.
    private fun hasForeignMajorityCarrier(): Boolean {
        val flightSegs = getTicketProcessInfo().goFlightMsgInfo?.airItinerary?.flightSegs ?: return false
        return flightSegs.map { it.flightNodes }.any { nodes ->
            nodes.any { node: FlightNode ->
                val majorityCarrier = node.plane?.majorityCarrier
                majorityCarrier != null && !majorityCarrier.isBlank() &&
                    !AirlineUtils.isGroupAirline(majorityCarrier)
            }
        }
    }

    // Loads insurance config and then runs the tips config flow to completion. Any throwable is
    // swallowed, so a failing first call also skips the second.
    private fun iniInsuranceRecConfig() {
        viewModelScope.launch {
            try {
                oldInsuranceConfigCase(Any())
                cmsManager.fetchConfig(CONFIG_TIPS2).collect()
            } catch (e: Throwable) {
                // failures are ignored
            }
        }
    }

    fun updatePassenger(wrapper: PassengerInfoWrapper) {
        replaceOrAppendPassenger(wrapper)
    }

    override fun setContactInfo(contactInfo: String) {
        delegate.setContactInfo(contactInfo)
    }

    // Steps run in order and each failure emits its own action and stops: the cabin tip check,
    // then saving the contact, then checking the SMS code, then booking. A code is only checked
    // when smsCode is non-null, and its token is written into the request before booking; a
    // missing mobile is sent as an empty string. Nothing is booked if the contact save or code
    // check fails.
    fun bookFlight(bookRequest: JifenBookTicketRequest, smsCode: String?, apiSource: ApiSource) {
        viewModelScope.launch {
            if (!bookingInProgress && isInternational() && hasForeignMajorityCarrier()) {
                actionState.emit(BookNavigationAction.CabinTip(bookRequest, apiSource, smsCode))
                return@launch
            }
            // Shown as loading before any network step, so a quick failure replaces it right away.
            actionState.update { BookNavigationAction.BookLoading }
            try {
                ensureSaveContact()
            } catch (e: Throwable) {
                actionState.emit(BookNavigationAction.ContactFailure(e))
                return@launch
            }
            try {
                if (smsCode != null) {
                    bookRequest.codeToken = checkSmsCodeCase.executeSync(
                        CheckSmsCodeCase.Params(smsCode, userManager.mobile ?: "", "exchangeBook"),
                    )
                }
            } catch (e: Throwable) {
                actionState.emit(BookNavigationAction.SmsCodeFailure(e))
                return@launch
            }
            try {
                val orderNo = bookMileFlightCase.executeSync(BookMileFlightCase.Params(bookRequest, apiSource))
                actionState.emit(BookNavigationAction.BookSuccess(orderNo, apiSource))
            } catch (e: Throwable) {
                actionState.emit(BookNavigationAction.BookFailure(e))
            }
        }
    }

    // Extra info is attached by passenger id in the selector, not to the wrapper lists here.
    fun updatePassengerExtraInfo(passengerId: Long, extraInfo: PassengerExtraInfo) {
        bookPassenger.passengerSelector.putExtraInfo(passengerId, extraInfo)
    }

    val toggleSaveFlags: Boolean
        get() = delegate.toggleSaveFlags()

    fun queryLimitedTimeOfferPolicy(goFlightKey: String?) =
        queryLimitedTimeOfferPolicyCase(goFlightKey.orEmpty())

    // Copied so later changes to the caller's list do not alter the state.
    fun setAccidentPriceList(list: List<AccidentPriceInfo>) {
        accidentPriceState.value = list.toList()
    }

    // Removal goes through the selector, so the selected header counts and items update; the
    // selectedPassengers list here is not touched.
    fun removeSelectedPassenger(wrapper: PassengerInfoWrapper) {
        viewModelScope.launch {
            bookPassenger.passengerSelector.removePassenger(wrapper)
        }
    }

    // Builds a new list each time so the state flow emits the addition.
    fun addRemind(reminder: BookRemind) {
        remindsState.value = remindsState.value + reminder
    }

    /**
     * 同步乘机人到下单页
     */
    fun savePlaceOrderPassengers(
        passengers: List<PassengerInfoWrapper>,
        assembleAreaType: String,
        isCash: Boolean,
    ) {
        // The action is given the launched coroutine scope, so its work ends when the view model
        // is cleared.
        viewModelScope.launch {
            SavePlaceOrderPassengerAction(passengers, this@BookMileFlightViewModel, assembleAreaType, isCash)(this)
        }
    }

    // Each Loading must be paired with a later Success or Error, or the counter stays raised;
    // other results leave it unchanged.
    fun updateLoadingCounter(result: Result<*>, counter: ObservableLoadingCounter) {
        when (result) {
            is Result.Success -> counter.decrement()
            is Result.Error -> counter.decrement()
            Result.Loading -> counter.increment()
            else -> Unit
        }
    }

    val selectedPassengerList: List<PassengerInfoWrapper>
        get() = bookPassenger.passengerSelector.selectedPassengersState.value

    // Runs only for flyer accounts with a verified price that has a points total; the points are
    // sent as their string form.
    fun estimateFamilyBalance() {
        if (!isFlyerAccount) return
        val point = verifyPriceState.value?.totalPrice?.consumPoint?.toString() ?: return
        viewModelScope.launch {
            estimateFamilyBalanceCase.estimate(
                EstimateFamilyBalanceCase.Params(point),
            )
                // The estimate's exchange tip goes to the price bar; a failure opens the form's handling.
                .collect(EstimateFamilyBalanceCollector(this@BookMileFlightViewModel))
        }
    }

    // Compares the account type exactly with "F", case included.
    val isFlyerAccount: Boolean
        get() = "F" == getTicketProcessInfo().accountType

    fun getTicketProcessInfo() = ticketProcessInfo

    fun setDelegateKey(key: String) {
        delegate.setContactInfo(key)   // the area code picked for the contact's mobile
    }

    // Reads the child count from the ticket info given to init.
    fun hasChildPassengers(): Boolean = getTicketProcessInfo().childNum > 0

    // Always false, so infants are never offered as a passenger type.
    fun hasInfantPassengers(): Boolean = false

    // Infants do not count toward the limit used when selecting passengers.
    fun totalPassengerCount(): Int =
        getTicketProcessInfo().adultNum + getTicketProcessInfo().childNum

    // "ADT" is always first; for a trip with childNum 2 the result is ["ADT", "CHD"], and "INF" is
    // never added.
    fun getPassengerTypeCodes(): MutableList<String> {
        val list = mutableListOf("ADT")
        if (hasChildPassengers()) list.add("CHD")
        if (hasInfantPassengers()) list.add("INF")
        return list
    }

    // Limit is adults plus children. With a limit of 1 and one passenger selected, picking another
    // replaces the selection. With a limit of 2 and two selected, picking a third shows a toast
    // and stops. Picking one already selected always toggles it off. With a limit of 0, any new
    // pick shows the toast.
    fun toggleSelectedPassenger(wrapper: PassengerInfoWrapper) {
        viewModelScope.launch {
            val selected = bookPassenger.passengerSelector.selectedPassengersState.value
            val exists = selected.any { item ->
                PassengerInfoWrapper.isSamePassenger(item, wrapper)
            }
            val limit = totalPassengerCount()
            if (!exists && limit == 1 && selected.isNotEmpty()) {
                bookPassenger.passengerSelector.updateSelectedPassengers(listOf(wrapper))
                return@launch
            }
            if (!exists && selected.size >= limit) {
                Utils.showToastDuration("乘机人数已达上限", 0)
                return@launch
            }
            bookPassenger.passengerSelector.togglePassenger(wrapper)
        }
    }

    fun requestBookAgreement(isFlyer: Boolean) {
        // A points booking: never cash, never the rob page. The agreement case has no flyer flag,
        // so isFlyer does not change the request.
        val params = GetBookAgreementCase.Params(
            isCash = false,
            isRobPage = false,
            isInter = getTicketProcessInfo().isInter,
            operatingAirlineCodes = collectCarrierNames(getTicketProcessInfo()),
        )
        getBookAgreementCase(params)
    }

    val firstSegDate: String?
        get() = getTicketProcessInfo().fisrtSegDate

    // Replaces every reminder with the single closable tip; a null or blank tip leaves the
    // reminders as they were.
    fun updateClosableTip(info: JifenVerifyPriceInfo) {
        val closableTip = info.closableTip
        if (closableTip != null && !closableTip.isBlank()) {
            remindsState.value = listOf(BookRemind(closableTip))
        }
    }

    val lastSegDate: String?
        get() = getTicketProcessInfo().lastSegFlightDate

    // Updates the selector and also the local selectedPassengers list, keeping the two in step for
    // this passenger.
    fun updateOrAddSelectedPassenger(wrapper: PassengerInfoWrapper, add: Boolean) {
        viewModelScope.launch {
            bookPassenger.passengerSelector.selectPassenger(wrapper, add)
            replaceOrAppendPassenger(wrapper)
        }
    }

    fun updateSelectedPassengers(
        wrappers: ArrayList<PassengerInfoWrapper>,
        updateDefaultDisplay: Boolean,
    ) {
        viewModelScope.launch {
            bookPassenger.passengerSelector.updateSelectedPassengers(wrappers, updateDefaultDisplay)
        }
    }

    // Calls the cabin tip case with 0.
    fun resetOrderCabinTip() { getOrderCabinTipCase(0) }

    override fun resetState() {
        delegate.resetState()
    }

    override val mutableUiState: MutableStateFlow<ContactState>
        get() = delegate.mutableUiState

    // The delegate's ui state contract is served by this class's passenger items rather than by
    // the delegate.
    override val uiState: StateFlow<List<PassengerItemState>>
        get() = passengerItemStates

    override val saveContactState: StateFlow<PassengerHeaderState>
        get() = passengerHeaderState

    override fun setContactMobile(mobile: String?) {
        delegate.setContactMobile(mobile)
    }

    override fun setContactEmail(email: String?) {
        delegate.setContactEmail(email)
    }

    // True once any verified price has arrived; it does not clear on later failures.
    fun hasVerifyPrice(): Boolean = verifyPriceState.value != null

    override val events: Flow<SmallShopState>
        get() = delegate.events

    // 初始化预定
    fun init(bookInfo: TicketProcessInfo, bookCheckRequest: BookCheckRequest) {
        // The lateinit field is assigned before the state flow, since collectors of the state read
        // it through getTicketProcessInfo. Each call also starts a new place order passenger
        // collector.
        ticketProcessInfo = bookInfo
        ticketProcessInfoState.value = bookInfo
        initDelegateScope(viewModelScope, bookInfo.isInter)
        initBookingContactTips(bookInfo)
        requestPriceDetailTips(bookInfo)
        initCheckMessage(bookCheckRequest)
        val params = PlacePassengerParams()
        // The flight item type comes from the trip's area type; refresh is off, so the place order
        // passengers are read without a refresh.
        params.setFlightItemType(FlightItemType.resolveAreaType(bookInfo.assembleAreaType))
        params.refresh = false
        observePlaceOrderCase(params)
        viewModelScope.launch {
            observePlaceOrderCase.observe().collect { passengers ->
                passengerListLiveData.value = passengers
            }
        }
    }

    fun initDelegateScope(scope: CoroutineScope, isIntl: Boolean) {
        delegate.init(scope, isIntl)
    }

    // Tips are requested for the carriers of both directions, then the tips config flow runs to
    // completion; any throwable is swallowed, so a failing tips request skips the config fetch.
    fun initBookingContactTips(bookInfo: TicketProcessInfo) {
        viewModelScope.launch {
            try {
                getBookingContactTipsCase(
                    GetBookingContactTipsCase.Params(collectCarrierNames(bookInfo)),
                )
                cmsManager.fetchConfig(CONFIG_TIPS2).collect()
            } catch (e: Throwable) {
                // failures are ignored
            }
        }
    }

    override suspend fun ensureSaveContact(showSaveSuccess: Boolean) =
        delegate.ensureSaveContact(showSaveSuccess)

    // Check tips are requested with the OJ source, and each emission replaces the loading items.
    fun initCheckMessage(bookCheckRequest: BookCheckRequest) {
        viewModelScope.launch {
            bookCheckTipsCase(
                BookCheckTipsCase.Params(ApiSource.OJ, bookCheckRequest),
            )
                .collect { tips ->
                    loadingItemsState.value = tips
                }
        }
    }

    override fun showMessage(message: String) {
        delegate.showMessage(message)
    }

    // Posting a new config asks the screen to open the passenger chooser; the third value follows
    // the flyer account check.
    fun showPassengerChooser() {
        passengerUiConfigState.value = ChoosePassengerUiConfig(false, null, isFlyerAccount)
    }

    fun requestPriceDetailTips(pi: TicketProcessInfo) {
        getPriceDetailTipsCase(GetPriceDetailTipsCase.Params(pi.isInter, false))
    }

    // Collecting only drives the invite flow; its results are not kept.
    fun invitePassenger(passengerList: List<PassengerInfoWrapper>) {
        viewModelScope.launch {
            passengerInviteCase.invokeAsFlow(passengerList).collect()
        }
    }

    /**
     * @return true: 国际/地区，false: 国内
     */
    fun isInternational() = getTicketProcessInfo().isInter

    // Multi-select is on only for international trips; passengers are required and editable only
    // for flyer accounts.
    fun loadPassenger() {
        passengerLoadJob?.cancel()

        passengerLoadJob = viewModelScope.launch {
            passengerLoadingCounter.increment()
            val isFlyerAccount = isFlyerAccount
            val passengerConfig = PassengerConfig.Builder.newBuilder()
                .setEnabled(false)
                .setMultiSelect(isInternational())
                .setSource(getTicketProcessInfo().assembleAreaType)
                .setSubtitle(firstSegDate)
                .setRequired(isFlyerAccount)
                .setEditable(isFlyerAccount)
                .build()
            try {
                // A loading placeholder is shown only when the list is empty or already ends with
                // one, so a list of loaded passengers is not wiped while reloading.
                val passengerList = selectedPassengers.value
                if (passengerList.isEmpty() ||
                    passengerList.last() is LoadingItemViewBinder.Item
                ) {
                    selectedPassengers.value =
                        listOf(LoadingItemViewBinder.Item())
                }
                // Only place order entries of type PlacePassengerInfo are passed on; other items
                // are dropped.
                val unreleased = passengerListLiveData.value ?: emptyList()
                selectedPassengers.value = bookPassenger.loadPassenger(
                    config = passengerConfig,
                    placePassengerInfoList = unreleased.filterIsInstance<PlacePassengerInfo>(),
                    supportedPassengerTypes = getPassengerTypeCodes(),
                )
            } catch (e: CancellationException) {
                // a cancelled load is dropped silently
            } catch (e: Throwable) {
                // On failure the placeholder becomes a finished item showing the error message,
                // but only if no passengers have been loaded into the list.
                val passengerList = selectedPassengers.value
                if (passengerList.isEmpty() ||
                    passengerList.last() is LoadingItemViewBinder.Item
                ) {
                    selectedPassengers.value = listOf(
                        LoadingItemViewBinder.Item().setState("state_done")
                            .setText(e.messageOrDefault()),
                    )
                }
            } finally {
                // Runs on success, failure and cancellation, keeping the passenger loading counter
                // balanced.
                passengerLoadingCounter.decrement()
            }
        }
    }

    // The ticket info is read before launching, so the request uses the keys of the trip set at
    // the time of the call.
    fun loadVerifyPrice() {
        val bookInfo = getTicketProcessInfo()
        viewModelScope.launch {
            mileVerifyPriceCase
                .verifyPrice(
                    MileVerifyPriceCase.Params(
                        bookInfo.shoppingKey,
                        bookInfo.goPPKey,
                        bookInfo.rtPPKey,
                        bookInfo.ojKey,
                        bookInfo.accountType,
                    ),
                )
                // An Error result lowers the loading counter and opens the form's failure handling; any
                // earlier verified price stays in place.
                .collect(VerifyPriceResultCollector(this@BookMileFlightViewModel))
        }
    }

    // Collects operating airline names from the outbound flight and then the return flight,
    // trimmed, with blanks dropped and duplicates removed, keeping first-seen order. For outbound
    // [" XX ", "YY"] and return ["XX", ""] the result is ["XX", "YY"].
    fun collectCarrierNames(bookInfo: TicketProcessInfo): List<String> {
        fun MutableList<String>.addCarrierNames(msgInfo: BookFlightMsgInfo?) {
            msgInfo?.airItinerary?.flightSegs?.forEach { seg: FlightSeg ->
                seg.flightNodes.forEach { node: FlightNode ->
                    node.plane?.airline?.trim()?.takeIf { it.isNotEmpty() }?.let { name -> add(name) }
                }
            }
        }
        return buildList {
            addCarrierNames(bookInfo.goFlightMsgInfo)
            addCarrierNames(bookInfo.backFlightMsgInfo)
        }.distinct()
    }

    fun observeSmallShop(param: ObserveSmallShopCase.Params) {
        delegate.observeSmallShop(param)
    }

    fun setDelegateText(text: String) {
        delegate.setSelectedContactJson(text)
    }

    // Clears the pending action only when it equals the one handled; if a newer action has
    // replaced it, that action is kept. For example, handling BookLoading after BookFailure was
    // set leaves BookFailure in place.
    fun setActionState(action: BookNavigationAction) {
        actionState.update { current ->
            if (current == action) null else current
        }
    }
}
