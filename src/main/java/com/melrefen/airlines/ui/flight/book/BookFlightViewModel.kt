package com.melrefen.airlines.ui.flight.book

import com.melrefen.airlines.api.model.bookcheck.CheckMessage
import android.content.Context
import androidx.annotation.StringRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.melrefen.airlines.api.eye.EyePassengerType
import com.melrefen.airlines.api.eye.model.book.BookFlightRequest
import com.melrefen.airlines.api.eye.model.flight.GetAncillaryRequest
import com.melrefen.airlines.api.eye.model.flight.GoFlightRequest
import com.melrefen.airlines.api.eye.model.flight.GetAncillaryResult
import com.melrefen.airlines.api.eye.model.flight.GetXProductResult
import com.melrefen.airlines.api.eye.model.flight.ProductCode
import com.melrefen.airlines.api.model.book.BookMultiTripRequest
import com.melrefen.airlines.api.model.book.BookTicketRequest2
import com.melrefen.airlines.api.model.book.VerifyPriceInfo
import com.melrefen.airlines.api.model.coupon.CouponInfo
import com.melrefen.airlines.api.model.coupon.CouponListInfo
import com.melrefen.airlines.api.model.coupon.CouponToPassenger
import com.melrefen.airlines.api.model.insurance.InsurancePriceRequest
import com.melrefen.airlines.api.model.insurance.InsuranceRequest
import com.melrefen.airlines.api.model.insurance.InsurancesInfo
import com.melrefen.airlines.api.model.insurance.InsurancesPriceInfo
import com.melrefen.airlines.api.model.order.PointExCash
import com.melrefen.airlines.api.model.passenger.PassengerExtraInfo
import com.melrefen.airlines.base.Result
import com.melrefen.airlines.data.mappers.OJAddressMapper
import com.melrefen.airlines.data.model.ApiSource
import com.melrefen.airlines.data.model.activity.AvailableActivity
import com.melrefen.airlines.data.model.book.PostWay
import com.melrefen.airlines.data.model.book.ReceiptGetWay
import com.melrefen.airlines.data.model.common.SmscodeType
import com.melrefen.airlines.data.model.contact.Address
import com.melrefen.airlines.data.model.coupon.CouponParams
import com.melrefen.airlines.data.model.flight.FlightSegmentBasic
import com.melrefen.airlines.data.model.flight.SearchFlightParams
import com.melrefen.airlines.data.model.flight.toFlightSegmentBasicList
import com.melrefen.airlines.data.model.passenger.Passenger
import com.melrefen.airlines.data.model.passenger.PassengerIdCard
import com.melrefen.airlines.common.FlightItemType
import kotlinx.coroutines.flow.filter
import com.melrefen.airlines.data.model.sms.SmsInfo
import com.melrefen.airlines.data.model.user.User
import com.melrefen.airlines.data.repo.flight.FlightRepo
import com.melrefen.airlines.di.AppInjector
import com.melrefen.airlines.domain.OldInsuranceConfigCase
import com.melrefen.airlines.domain.book.BookAgreementConfirmPayload
import com.melrefen.airlines.domain.book.BookFlightCase
import com.melrefen.airlines.domain.book.BookFlightCaseV2
import com.melrefen.airlines.domain.book.BookFlightForMultiTripCase
import com.melrefen.airlines.domain.book.BookGetXProductDetailCase
import com.melrefen.airlines.domain.book.GetAncillaryListCase
import com.melrefen.airlines.domain.book.GetBookAgreementCase
import com.melrefen.airlines.domain.book.GetBookingContactTipsCase
import com.melrefen.airlines.domain.book.GetOrderCabinTipCase
import com.melrefen.airlines.domain.book.GetPostWaysCase
import com.melrefen.airlines.domain.book.ObserveReceiptGetWayCase
import com.melrefen.airlines.domain.book.GetPriceDetailTipsCase
import com.melrefen.airlines.ui.flight.book.cost.BookPriceCost
import com.zalnolia.hnairlib.utils.removeDivAndParagraphTags
import com.melrefen.airlines.domain.book.PassengerInviteCase
import com.melrefen.airlines.domain.book.UpdatePlaceOrderSaveCase
import com.melrefen.airlines.domain.common.SendSmscodeCase
import com.melrefen.airlines.domain.config.ObservePlaceOrderCase
import com.melrefen.airlines.domain.coupon.GetCouponListCase
import com.melrefen.airlines.domain.flight.ActivityListTipsConfigCase
import com.melrefen.airlines.domain.flight.GetBaggageTipCase
import com.melrefen.airlines.domain.flight.LuggageRuleFlightTagCms
import com.melrefen.airlines.domain.flight.GetNoThroughCheckinTipCase
import com.melrefen.airlines.domain.flight.GetThroughCheckinTipCase
import com.melrefen.airlines.domain.flight.GetTrainHelpCmsCase
import com.melrefen.airlines.domain.flight.ObservePriceAvailableActivityCase
import com.melrefen.airlines.domain.flight.UpdateAvailableActivitiesCase
import com.melrefen.airlines.domain.passenger.PassengerDeemBeneficiaryCase
import com.melrefen.airlines.domain.passenger.PassengerNumConfig
import com.melrefen.airlines.domain.trips.FlightTagConfigCase
import com.melrefen.airlines.domain.user.ObserveUserCase
import com.melrefen.airlines.domain.user.UpdateUserCase
import com.melrefen.airlines.repo.airport.BasicLocationRepo
import com.melrefen.airlines.repo.common.Event
import com.melrefen.airlines.repo.config.CmsManager
import com.melrefen.airlines.repo.response.CmsInfo
import com.melrefen.airlines.repo.response.QueryCountryInfo
import com.melrefen.airlines.repo.response.QueryProvinceInfo
import com.melrefen.airlines.repo.response.recommendcabin.RecommendCabinResult
import com.melrefen.airlines.repo.user.UserManager
import com.melrefen.airlines.ui.flight.detail.BookCheckTipsCase
import com.melrefen.airlines.ui.flight.detail.CashBookCheck
import com.melrefen.airlines.ui.flight.result.FlightDataManger
import com.melrefen.airlines.ui.flight.result.RecommendActivityTagState
import com.melrefen.airlines.ui.passenger.PassengerExtraInfoViewModel
import com.melrefen.airlines.ui.passenger.ChoosePassengerAddItem
import com.melrefen.airlines.ui.passenger.ChoosePassengerTips
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.Dispatchers
import com.melrefen.airlines.data.mappers.TripTypeMapper
import kotlinx.coroutines.flow.onStart
import com.melrefen.airlines.ui.passenger.PassengerInfoWrapper
import com.melrefen.airlines.data.model.IdType
import com.melrefen.airlines.ui.passenger.PassengerUtils
import com.melrefen.airlines.ui.passenger.PassengerManager
import com.zalnolia.melrefen.R as AppR
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.launch
import wendu.dsbridge.R
import com.melrefen.airlines.domain.InsuranceConfigCase
import com.melrefen.airlines.domain.RobTipsConfigCase
import com.melrefen.airlines.domain.book.ActivityHelpConfigCase
import com.melrefen.airlines.domain.book.ActivityTipsConfigCase
import com.melrefen.airlines.domain.book.BookGetAncillaryCase
import com.melrefen.airlines.domain.book.BookGetXProductCase
import com.melrefen.airlines.domain.book.GetPassengerHelpTipCase
import com.melrefen.airlines.domain.book.GetPointExCashHelpTipCase
import com.melrefen.airlines.domain.book.GetPointToCashOptionsCase
import com.melrefen.airlines.domain.book.GetPreBookReceiptHelpTipCase
import com.melrefen.airlines.domain.book.LoadListBillsInfoForPreBookCase
import com.melrefen.airlines.domain.book.ObservePreBookReceiptFuncSwitchCase
import com.melrefen.airlines.domain.book.ObserveReceiptGetWayHelpCase
import com.melrefen.airlines.domain.book.PriceDetailCase
import com.melrefen.airlines.domain.contacts.GetDefaultAddressCase
import com.melrefen.airlines.domain.flight.BookConfirmPointsSimulateOtaConfigCase
import com.melrefen.airlines.domain.flight.BookPlusMemberTipsConfigCase
import com.melrefen.airlines.domain.flight.RefundInsuranceConfigCase
import com.melrefen.airlines.domain.insurance.QueryInsuranceCase
import com.melrefen.airlines.domain.insurance.QueryInsurancePriceCase
import com.melrefen.airlines.domain.order.VerifyConfigCase
import com.melrefen.airlines.domain.passenger.PassengerDeemSelfCase
import com.melrefen.airlines.domain.plus.FetchBookPlusAdConfigCase
import com.melrefen.airlines.domain.plus.FetchFuncSwitchCase

/**
 * Builds a comma-separated "type:count" list with a count of 1 per type. The adult entry is always
 * first, then child, then infant. With a child and no infant this gives two entries.
 */
fun buildPassengerSearchParam(hasChild: Boolean, hasInfant: Boolean): String {
    return buildList {
        add("${EyePassengerType.ADULT.searchType}:1")
        if (hasChild) add("${EyePassengerType.CHILD.searchType}:1")
        if (hasInfant) add("${EyePassengerType.INFANT.searchType}:1")
    }.joinToString(",")
}

fun collectFlightSegments(
    ticketProcessInfo: TicketProcessInfo,
    traveler: Boolean = false
): List<FlightSegmentBasic> = ArrayList<FlightSegmentBasic>().apply {
    // Segments are added in a fixed order: multi-trip legs, then outbound, then return. Any null
    // part is skipped, so all-null input gives an empty list.
    ticketProcessInfo.multiFlightMsgInfos?.forEach {
        addAll(getFlightSegmentBasicList(it, traveler))
    }
    ticketProcessInfo.goFlightMsgInfo?.let { addAll(getFlightSegmentBasicList(it, traveler)) }
    ticketProcessInfo.backFlightMsgInfo?.let { addAll(getFlightSegmentBasicList(it, traveler)) }
}

fun getFlightSegmentBasicList(
    bookFlightMsgInfo: BookFlightMsgInfo,
    traveler: Boolean,
): List<FlightSegmentBasic> {
    return bookFlightMsgInfo.airItineraryInfo.toFlightSegmentBasicList(
        bookPNRNo = bookFlightMsgInfo.selectedPricePoint?.eyeOwner,
        isDomestic = traveler,
    )
}

@StringRes
fun getPassengerTypeMismatchMessage(
    passengers: String?,
    adultCount: Int,
    childCount: Int,
    infantCount: Int,
    accompanyCount: Int,
): Int? {
    // Any non-blank passengers value skips the count check entirely; the counts only matter when
    // it is null or blank.
    if (!passengers.isNullOrBlank()) {
        return null
    }
    val hasAdult = adultCount > 0
    val hasChild = childCount > 0
    val hasInfant = infantCount > 0
    val hasAccompany = accompanyCount > 0
    return when {
        hasAdult && hasChild -> {
            when {
                hasInfant && hasAccompany -> null
                hasInfant -> R.string.passenger_type_mismatch_missing_infant
                hasAccompany -> R.string.passenger_type_mismatch_missing_child
                else -> R.string.passenger_type_mismatch_missing_child_and_infant
            }
        }
        // Reached only when adults and children are not both present.
        hasAdult && !hasInfant -> R.string.passenger_type_mismatch_missing_child
        hasChild && !hasAccompany -> R.string.passenger_type_mismatch_missing_infant
        else -> null
    }
}

/**
 * The booking screen's view model (TicketBookPocessActivity and its BookUI, BookPointExCashUI,
 * BookReceiptUI and FlightActivityUI helpers). The contact section is served by the injected
 * [DefaultBookFlightViewModelDelegate]; the rest of the page state is held here as LiveData and
 * flows that the activity observes. Constructor order is the one BookFlightViewModel_Factory
 * passes, less the use cases that are not in the build yet (see the note in the report).
 */
@HiltViewModel
class BookFlightViewModel @Inject constructor(
    @ApplicationContext private val context: Context,
    private val flightDataManger: FlightDataManger,
    private val passengerNumConfig: PassengerNumConfig,
    private val passengerManager: PassengerManager,
    internal val passengerDeemSelfCase: PassengerDeemSelfCase,
    private val bookAgreementCase: GetBookAgreementCase,
    private val passengerDeemBeneficiaryCase: PassengerDeemBeneficiaryCase,
    internal val cmsManager: CmsManager,
    private val userManager: UserManager,
    private val observeUserCase: ObserveUserCase,
    private val updateUserCase: UpdateUserCase,
    private val passengerInviteCase: PassengerInviteCase,
    private val sendSmscodeCase: SendSmscodeCase,
    private val getPointToCashOptionsCase: GetPointToCashOptionsCase,
    private val getPointExCashHelpTipCase: GetPointExCashHelpTipCase,
    private val getPreBookReceiptHelpTipCase: GetPreBookReceiptHelpTipCase,
    private val getBookingContactTipsCase: GetBookingContactTipsCase,
    private val getPriceDetailTipsCase: GetPriceDetailTipsCase,
    private val getPassengerHelpTipCase: GetPassengerHelpTipCase,
    private val getCouponListCase: GetCouponListCase,
    private val observeReceiptGetWayCase: ObserveReceiptGetWayCase,
    private val observeReceiptGetWayHelpCase: ObserveReceiptGetWayHelpCase,
    private val observePreBookReceiptFuncSwitchCase: ObservePreBookReceiptFuncSwitchCase,
    private val loadListBillsInfoForPreBookCase: LoadListBillsInfoForPreBookCase,
    private val getPostWaysCase: GetPostWaysCase,
    private val getDefaultAddressCase: GetDefaultAddressCase,
    internal val ojAddressMapper: OJAddressMapper,
    private val checkReceiptState: CheckReceiptState,
    private val verifyConfigCase: VerifyConfigCase,
    private val fetchBookPlusAdConfigCase: FetchBookPlusAdConfigCase,
    private val fetchFuncSwitchCase: FetchFuncSwitchCase,
    private val fetchSxFamilyEnterConfigCase: FetchFuncSwitchCase,
    private val bookFlightAirNetCase: BookFlightAirNetCase,
    private val gson: Gson,
    private val bookFlightCase: BookFlightCase,
    private val bookFlightCaseV2: BookFlightCaseV2,
    private val bookFlightForMultiTripCase: BookFlightForMultiTripCase,
    private val bookFlightViewModelDelegate: DefaultBookFlightViewModelDelegate,
    private val flightRepo: FlightRepo,
    private val bookCheckTipsCase: BookCheckTipsCase,
    private val bookGetAncillaryCase: BookGetAncillaryCase,
    private val getAncillaryListCase: GetAncillaryListCase,
    internal val getXProductCase: BookGetXProductCase,
    internal val getXProductDetailCase: BookGetXProductDetailCase,
    private val queryInsuranceCase: QueryInsuranceCase,
    private val queryInsurancePriceCase: QueryInsurancePriceCase,
    private val robTipsConfigCase: RobTipsConfigCase,
    private val insuranceConfigCase: InsuranceConfigCase,
    private val oldInsuranceConfigCase: OldInsuranceConfigCase,
    private val activityTipsConfigCase: ActivityTipsConfigCase,
    private val updateAvailableActivitiesCase: UpdateAvailableActivitiesCase,
    private val observePriceAvailableActivityCase: ObservePriceAvailableActivityCase,
    private val activityListTipsConfigCase: ActivityListTipsConfigCase,
    private val activityHelpConfigCase: ActivityHelpConfigCase,
    private val priceDetailCase: PriceDetailCase,
    internal val updatePlaceOrderSaveCase: UpdatePlaceOrderSaveCase,
    private val observePlaceOrderCase: ObservePlaceOrderCase,
    private val getOrderCabinTipCase: GetOrderCabinTipCase,
    private val flightTagConfigCase: FlightTagConfigCase,
    private val getBaggageTipCase: GetBaggageTipCase,
    private val getNoThroughCheckinTipCase: GetNoThroughCheckinTipCase,
    private val getThroughCheckinTipCase: GetThroughCheckinTipCase,
    private val getTrainHelpCmsCase: GetTrainHelpCmsCase,
    private val bookConfirmPointsSimulateOtaConfigCase: BookConfirmPointsSimulateOtaConfigCase,
    private val bookPlusMemberTipsConfigCase: BookPlusMemberTipsConfigCase,
    basicLocationRepo: BasicLocationRepo,
    private val refundInsuranceConfigCase: RefundInsuranceConfigCase,
) : PassengerExtraInfoViewModel(basicLocationRepo),
    BookFlightViewModelDelegate by bookFlightViewModelDelegate {

    // ---- booking data ----------------------------------------------------------------------

    private var ticketProcessInfo: TicketProcessInfo? = null
    private var verifyPriceInfo: VerifyPriceInfo? = null
    private var selectVerifyPriceInfo: VerifyPriceInfo? = null
    private val bookTicketRequestInfo = BookTicketRequestInfo()
    private var bookExited = false

    /** The search/booking cache of the flight list; the page can only be built when it is ready. */
    fun getBookDataCache(): FlightDataManger = flightDataManger

    /**
     * The booking data: the one set on this view model, else the one the detail page left in the
     * flight data cache. Throws when neither exists; the activity checks the cache first.
     */
    fun getTicketProcessInfo(): TicketProcessInfo {
        ticketProcessInfo?.let { return it }
        val cached = flightDataManger.getFlightKeyValue()
            ?.let { gson.fromJson(it, TicketProcessInfo::class.java) }
        checkNotNull(cached) { "TicketProcessInfo is read before it is set" }
        setTicketProcessInfo(cached)
        return cached
    }

    fun setTicketProcessInfo(info: TicketProcessInfo) {
        ticketProcessInfo = info
        ticketProcessInfoState.value = info
    }

    private val ticketProcessInfoState = MutableStateFlow<TicketProcessInfo?>(null)

    val flightInfo: TicketProcessInfo get() = getTicketProcessInfo()

    fun isRoundTrip(): Boolean = ticketProcessInfo?.isRoundTrip() == true

    fun isMultiTrip(): Boolean = ticketProcessInfo?.isMultiTrip() == true

    fun isInternational(): Boolean = ticketProcessInfo?.isInter == true

    fun getLastSegFlightDate(): String? = ticketProcessInfo?.getLastSegFlightDate()

    fun getTravelDate(): String? = ticketProcessInfo?.getFisrtSegDate()

    fun getProductCode(): String? = ticketProcessInfo?.getProductCategory()

    /** The product category the passenger list is drawn for (the adapter's member tier). */
    fun getPassengerAdapterConfig(): String? = ticketProcessInfo?.getProductCategory()

    fun isOta(): Boolean = getPriceSource() == "OTA"

    fun isTc(): Boolean = getPriceSource() == "TC"

    fun isOtaBook(): Boolean = isOta() || isTc()

    fun getBookTicketRequestInfo(): BookTicketRequestInfo = bookTicketRequestInfo

    fun getSpecialZone(): String? = bookTicketRequestInfo.specialZone

    fun setBookExited(exited: Boolean) {
        bookExited = exited
    }

    /** The area code picked for the contact's mobile (the country's, without "+"). */
    fun setAreaCode(code: String?) {
        if (code != null) setContactInfo(code)
    }

    fun setVerifyPriceInfo(info: VerifyPriceInfo?) {
        verifyPriceInfo = info
        ticketProcessInfo?.hasVerifyPrice = info != null
    }

    fun setSelectVerifyPriceInfo(info: VerifyPriceInfo?) {
        selectVerifyPriceInfo = info
    }

    /** Verification passed: the page may show the rest of the form. */
    fun onVerifyPriceSuccess() {
        verifyPriceFailed = false
        showArrowResult.value = true
    }

    fun onVerifyPriceFailed() {
        verifyPriceFailed = true
        showArrowResult.value = false
    }

    private var verifyPriceFailed = false

    /** The screen is complete only once the price is verified and nothing failed since. */
    fun checkBookInfo(): Boolean = ticketProcessInfo?.hasVerifyPrice == true && !verifyPriceFailed

    fun init() {
        bookFlightViewModelDelegate.init(viewModelScope, isInternational())
        passengerListResult.value = Result.Loading
        loadConfirmText(isInternational(), false)
        loadPassengers()
        observePlacePassengers()
        updateReceiptWay()
        loadPageTips()
        loadNodeTips()
        loadActivities()
        loadInsurances()
        loadAncillaries()
        getAncillaryListCase(null)   // the mall's entries ("mallConfig"), x-products among them
        viewModelScope.launch { getAncillaryListCase.observe().collect(XProductCmsCollector(this@BookFlightViewModel)) }
        loadPreBookReceipt()
        loadOtaGuessPoint()
        loadRefundInsuranceConfig()
        // a Plus fare's member tip (ffhy FFHY_BOOK_TIP), the form's banner
        bookPlusMemberTipsConfigCase(BookPlusMemberTipsConfigCase.Params(isInternational(), getProductCode()))
        viewModelScope.launch { bookPlusMemberTipsConfigCase.observe().collect { plusMemberTip.value = it } }
        getPointExCashHelpTipCase(Unit)
        viewModelScope.launch { getPointExCashHelpTipCase.observe().collect { help -> pointExCashState.update { it.copy(helpTips = help) } } }
        // 出行小贴示: the detail page's booking check of these trips, asked for its travel tips
        val check = CashBookCheck(AppInjector.appComponent.bookCheckRepo())
        val tipsRequest = if (isMultiTrip()) check.buildMultiTripRequest(flightDataManger.allBookTicketInfos)
            else check.buildRoundTripRequest(flightDataManger.bookTicketInfoState!!, flightDataManger.richBookTicketInfo)
        viewModelScope.launch { bookCheckTipsCase(BookCheckTipsCase.Params(ticketProcessInfo?.getApiSource() ?: ApiSource.OJ, tipsRequest)).collect(CheckMessageCollector(this@BookFlightViewModel)) }
    }

    /** Queries the ancillaries (meals, baggage) sold before the order with an eye-source trip's legs; a result
     *  puts the ancillary step between the form and the order, a failure (null) leaves it out. */
    private fun loadAncillaries() {
        val info = ticketProcessInfo ?: return
        if (info.getApiSource() != ApiSource.EYE || info.isMultiTrip()) return
        val legs = listOfNotNull(info.goFlightMsgInfo, info.backFlightMsgInfo).flatMap { leg ->
            getFlightSegmentBasicList(leg, false).mapIndexed { i, it ->
                GoFlightRequest.OrgDst(it.depLocalDate.toString(), it.orgCode, dstCode = it.dstCode, airline = it.airline,
                    flightNo = it.flightNo, cabinCode = leg.getSelectedPricePoint()?.cabinDetail?.getOrNull(i)?.cabin)
            }
        }
        val request = GetAncillaryRequest(legs, buildPassengerSearchParam(info.getChildNum() > 0, info.getBabyNum() > 0),
            listOf("MEAL", "BAGGAGE"), "1", bookTicketRequestInfo.specialZone)
        ancillaryRequest = request
        viewModelScope.launch {
            ancillaryResult.value = bookGetAncillaryCase.executeSync(BookGetAncillaryCase.Params(request))
            runCatching { cmsManager.fetchConfig("mallConfig").collect() }   // the mall's entries, x-products among them
        }
    }

    /** The insurances this booking can be sold with, as [InsuranceResultCollector] sets the query's result. */
    internal val insuranceLiveData = MutableLiveData<Result<InsurancesInfo>>()

    fun getInsuranceLiveData(): LiveData<Result<InsurancesInfo>> = insuranceLiveData

    /** Queries the insurances sold with this trip: its shopping and price keys, segments and searched passengers. */
    private fun loadInsurances() {
        val info = ticketProcessInfo ?: return
        val request = InsuranceRequest(info.getShoppingKey()).setGoPPKey(info.getGoPPKey()).setRtPPKey(info.getRtPPKey())
            .setOriginDestinations(collectFlightSegments(info))
            .setPassenger(buildPassengerSearchParam(info.getChildNum() > 0, info.getBabyNum() > 0))
            .setServiceTypeList(listOf("INSURANCE"))
        request.setTripType(info.getTripType())
        request.setSpecialZone(bookTicketRequestInfo.specialZone)
        oldInsuranceConfigCase(Any())   // the old insurances' default (tips2 old_insurance_recommend) the insurance prompt picks
        viewModelScope.launch { oldInsuranceConfigCase.observe().collect { oldInsuranceConfig = it } }
        insuranceConfigCase(Any())   // the insurance groups' default (tips2 insurance_recommend) the insurance prompt offers
        viewModelScope.launch { insuranceConfigCase.observe().collect { insuranceGroupConfig = it } }
        viewModelScope.launch {
            fetchInsuranceConfig()
            queryInsuranceCase(QueryInsuranceCase.Params(request, info.getApiSource() ?: ApiSource.EYE))
                .collect(InsuranceResultCollector(this@BookFlightViewModel))
        }
    }

    /** The "tips2" CMS the form's tips come from: read, then the help, contact and invite tips collected (the activity tips from the start). */
    private fun loadPageTips() {
        val info = ticketProcessInfo ?: return
        val segments = collectFlightSegments(info)
        getPassengerHelpTipCase(GetPassengerHelpTipCase.Params(isInternational(), info.isDKH(), isOtaBook(),
            segments.map { it.airline }.distinct(), segments.mapNotNull { it.owner }.distinct()))
        getBookingContactTipsCase(GetBookingContactTipsCase.Params(collectFlightSegments(info).map { it.airline }.distinct()))
        activityHelpConfigCase(null)
        viewModelScope.launch { fetchActivityTipConfig() }
        viewModelScope.launch { getBookingContactTipsCase.observe().collect(BookingContactTipsCollector(this@BookFlightViewModel)) }
        viewModelScope.launch { activityHelpConfigCase.observe().collect { activityHelpCms.value = it } }
        viewModelScope.launch { getBaggageTipCase.getPromotionConfigFlow().collect(InviteMemberCollector(this@BookFlightViewModel)) }
    }

    /** The CMS client the form's config loaders read through. */
    internal val configContext: CmsManager get() = cmsManager

    /** The contact section's state (the delegate's), which the contact tips are written into. */
    internal val contactStateFlow: MutableStateFlow<ContactState> get() = bookFlightViewModelDelegate.mutableUiState

    /** The activity tips of "tips2" (deduct/given rules), as [ActivityTipCollector] sets them. */
    internal val activityTipsLiveData = MutableLiveData<List<CmsInfo>>()

    /** The card each passenger was last booked with on this kind of route (the place-order store's cash list). */
    private var placePassengers: List<PlacePassengerInfo> = emptyList()

    /** Watches the place-order store for the booking's area type; a stored list reads the passengers again with it. */
    private fun observePlacePassengers() {
        observePlaceOrderCase(PlacePassengerParams().apply { isChecked = true; setFlightItemType(FlightItemType.resolveAreaType(ticketProcessInfo?.assembleAreaType)) })
        viewModelScope.launch { observePlaceOrderCase.observe().filter { it.isNotEmpty() }.collect { placePassengers = it; loadPassengers() } }
    }

    /** Reads the user's passengers; the result feeds the passenger cards and the chooser list. */
    fun loadPassengers() {
        viewModelScope.launch {
            try {
                // each passenger's default ID card, as the passenger loader (domain BookPassenger) sets it
                val list = passengerManager.getPassengerList()
                    .onEach { PassengerUtils.selectIdCardForType(it, IdType.ID, false, null, null, false, placePassengers) }
                candidatePassengers.value = list
                activityPassengers.value = list
                // the chooser's add row first, as LoadPassengerTask puts it (a family product's tip and add row its CMS's, in the Plus look)
                passengerItems.value = (if (ticketProcessInfo?.isPlusFamilyProduct() != true) listOf(ChoosePassengerAddItem()) else {
                    bookPlusMemberTipsConfigCase(BookPlusMemberTipsConfigCase.Params(isInternational(), getProductCode()))
                    val cms = bookPlusMemberTipsConfigCase.observe().first()
                    listOfNotNull(cms?.richText?.takeIf { it.isNotEmpty() }?.let(::ChoosePassengerTips),
                        cms?.title?.takeIf { it.isNotEmpty() }?.let { ChoosePassengerAddItem(it, true) })
                }) + list
                passengerListResult.value = Result.Success(list)
            } catch (e: CancellationException) {
                throw e
            } catch (t: Throwable) {
                candidatePassengers.value = emptyList()
                passengerListResult.value = Result.Error(t.message, t)
            }
        }
    }

    // ---- ui state counters ------------------------------------------------------------------

    private val uiStates = MutableStateFlow<Set<Int>>(emptySet())

    fun addUiState(state: Int) {
        uiStates.update { it + state }
    }

    fun removeUiState(state: Int) {
        uiStates.update { it - state }
    }

    private val tipState = MutableStateFlow(0)

    /** Asks the page's tip collectors (cabin tip, notices) to read their tips again. */
    fun refreshTipState() {
        tipState.update { it + 1 }
        getOrderCabinTipCase(0)
    }

    // ---- navigation -------------------------------------------------------------------------

    private val navigationState = MutableStateFlow<BookNavigationAction?>(null)

    val navigationActions: Flow<BookNavigationAction> = navigationState.filterNotNull()

    fun markNavigationHandled(action: BookNavigationAction) {
        navigationState.compareAndSet(action, null)
    }

    private val submitLoading = MutableStateFlow(false)

    fun setSubmitLoading(loading: Boolean) {
        submitLoading.value = loading
        if (loading) navigationState.value = BookNavigationAction.BookLoading
    }

    /** Whether the loading dialog lists the passengers' names. */
    val bookRequest: Boolean get() = isInternational()

    val cmsInfoFlow: Flow<CmsInfo?> = getOrderCabinTipCase.observe()

    private fun onBookResult(orderNo: String, apiSource: ApiSource) {
        submitLoading.value = false
        navigationState.value = BookNavigationAction.BookSuccess(orderNo, apiSource)
    }

    private fun onBookError(throwable: Throwable) {
        submitLoading.value = false
        navigationState.value = BookNavigationAction.BookFailure(throwable)
    }

    fun submitBookFlight(request: BookFlightRequest) {
        viewModelScope.launch {
            try {
                val result = bookFlightCaseV2.executeSync(BookFlightCaseV2.Params(request))
                onBookResult(result.orderNo, ApiSource.EYE)
            } catch (e: CancellationException) {
                throw e
            } catch (t: Throwable) {
                onBookError(t)
            }
        }
    }

    fun submitBookTicket(request: BookTicketRequest2, apiSource: ApiSource) {
        viewModelScope.launch {
            try {
                val result = bookFlightCase.executeSync(BookFlightCase.Params(request, apiSource))
                onBookResult(result.orderNo, apiSource)
            } catch (e: CancellationException) {
                throw e
            } catch (t: Throwable) {
                onBookError(t)
            }
        }
    }

    fun submitMultiTrip(request: BookMultiTripRequest, apiSource: ApiSource) {
        viewModelScope.launch {
            try {
                val orderNo = bookFlightForMultiTripCase.executeSync(
                    BookFlightForMultiTripCase.Params(request, apiSource)
                )
                onBookResult(orderNo, apiSource)
            } catch (e: CancellationException) {
                throw e
            } catch (t: Throwable) {
                onBookError(t)
            }
        }
    }

    fun bookTicket(request: BookTicketRequest2, apiSource: ApiSource) {
        setSubmitLoading(true)
        submitBookTicket(request, apiSource)
    }

    fun bookMultiTrip(request: BookMultiTripRequest, apiSource: ApiSource) {
        setSubmitLoading(true)
        submitMultiTrip(request, apiSource)
    }

    /** Tells the page's observers that the pay screen is opened, so no further result is shown. */
    fun notifyJumpToPay() {
        navigationState.value = null
        submitLoading.value = false
    }

    // ---- contact ----------------------------------------------------------------------------

    val contactState: StateFlow<ContactState> get() = bookFlightViewModelDelegate.mutableUiState

    fun isContactComplete(): Boolean = contactState.value.isValid()

    // ---- passengers -------------------------------------------------------------------------

    private val selectedPassengers = MutableStateFlow<List<PassengerInfoWrapper>>(emptyList())
    private val candidatePassengers = MutableStateFlow<List<PassengerInfoWrapper>?>(null)
    private val passengerSelecting = MutableStateFlow(false)
    private val passengerItems = MutableStateFlow<List<Any>>(emptyList())

    /** The list the passenger chooser shows (add item, tips and passengers). */
    val passengerListFlow: Flow<List<Any>> = passengerItems

    private val passengerListResult = MutableLiveData<Result<List<Any>>>()
    fun getPassengerListResult(): LiveData<Result<List<Any>>> = passengerListResult

    private val savedPassengers = MutableLiveData<List<PassengerInfoWrapper>>()
    fun getSavedPassengers(): LiveData<List<PassengerInfoWrapper>> = savedPassengers

    private val deletedPassengers = MutableLiveData<List<PassengerInfoWrapper>>()
    fun getDeletedPassengers(): LiveData<List<PassengerInfoWrapper>> = deletedPassengers

    /** The on-screen choice handed to the form's own list (the saved-passengers observer), by SelectedPassengersCollector. */
    internal val nonDonatePassengers get() = savedPassengers
    internal val donatePassengersLiveData = MutableLiveData<List<PassengerInfoWrapper>>()

    init {
        // the chosen passengers marked (TransformPassengerItem: deemed self or beneficiary, their first error) before the form draws them
        viewModelScope.launch { selectedPassengers.collectLatest { SelectedPassengersCollector(this@BookFlightViewModel).emit(transformPassengers(it)) } }
        viewModelScope.launch { selectedPassengers.collect { loadCoupons(it) } }
        // the activity tips (cached "tips2"), there before the activity pages read them
        activityTipsConfigCase(null)
        viewModelScope.launch { activityTipsConfigCase.observe().collect(ActivityTipCollector(this@BookFlightViewModel)) }
    }

    private var majorClientPassengers: List<Passenger> = emptyList()

    /** The passenger cards: every known passenger, the selected ones marked, then the add entry. */
    override val uiState: StateFlow<List<PassengerItemState>> =
        combine(candidatePassengers, selectedPassengers) { candidates, selected ->
            val all = LinkedHashMap<Long, PassengerInfoWrapper>()
            candidates.orEmpty().forEach { all[it.passenger.id] = it }
            selected.forEach { all[it.passenger.id] = it }
            val selectedIds = selected.map { it.passenger.id }.toSet()
            all.values.map { wrapper ->
                PassengerItemState(
                    isSelf = wrapper.passenger.self,
                    selected = wrapper.passenger.id in selectedIds,
                    name = wrapper.displayName(),
                    passenger = wrapper,
                    isDisableRemove = wrapper.isDisabled,
                )
            } + PassengerItemState.addState
        }.stateIn(viewModelScope, SharingStarted.Eagerly, listOf(PassengerItemState.addState))

    /** The passenger header: the chosen passengers counted by type, loading until the list is read, and the booked
     *  fares' fewest seats left as the result list shows a fare's seats (a count only when few: "A", plenty, none). */
    override val saveContactState: StateFlow<PassengerHeaderState> =
        combine(ticketProcessInfoState, candidatePassengers, selectedPassengers, getPassengerHelpTipCase.observe().onStart { emit(emptyList()) }) { info, candidates, selected, tips ->
            PassengerHeaderState(
                passengerTips = tips.mapNotNull { it.content },
                isLoading = candidates == null,
                adult = selected.count { it.passenger.passengerType == "ADT" },
                child = selected.count { it.passenger.passengerType == "CHD" },
                infant = selected.count { it.passenger.passengerType == "INF" },
                remain = info?.let { listOfNotNull(it.goFlightMsgInfo, it.backFlightMsgInfo) + it.multiFlightMsgInfos.orEmpty() }
                    ?.mapNotNull { it.selectedPricePoint?.seatNumber?.toIntOrNull() }?.minOrNull(),
            )
        }.stateIn(viewModelScope, SharingStarted.Eagerly, PassengerHeaderState.default)

    private fun PassengerInfoWrapper.displayName(): String {
        val p = passenger
        val cn = listOfNotNull(p.surnameCn, p.nameCn).joinToString("")
        return cn.ifBlank { listOfNotNull(p.surnameEn, p.nameEn).joinToString("/") }
    }

    fun setPassengerSelecting(selecting: Boolean) {
        passengerSelecting.value = selecting
    }

    fun selectPassenger(passenger: PassengerInfoWrapper) {
        selectedPassengers.update { list ->
            if (list.any { it.passenger.id == passenger.passenger.id }) {
                list.filterNot { it.passenger.id == passenger.passenger.id }
            } else {
                list + passenger
            }
        }
    }

    fun updateSelectedPassengers(
        passengers: List<PassengerInfoWrapper>?,
        areaType: String?,
        save: Boolean,
    ) {
        selectedPassengers.value = passengers.orEmpty()
        if (save) savedPassengers.value = passengers.orEmpty().toList()   // a copy: the form's observer refills its own list from it
        if (areaType != null) viewModelScope.launch { savePlaceOrderPassenger(passengers.orEmpty(), areaType, true) }   // the booking's passengers, their cards, for its next form
    }

    fun refreshPassenger(wrapper: PassengerInfoWrapper, add: Boolean) {
        selectedPassengers.update { list ->
            val index = list.indexOfFirst { it.passenger.id == wrapper.passenger.id }
            when {
                index >= 0 -> list.toMutableList().also { it[index] = wrapper }
                add -> list + wrapper
                else -> list
            }
        }
    }

    internal val appContext: Context get() = context

    /** The ID types the fare takes (its price check's choosePassenger idTypes); null takes any. */
    internal fun allowedIdTypes(): List<IdType>? = selectVerifyPriceInfo?.choosePassenger?.withinIdTypes

    /** The tip of a card the fare does not take: the fare's choose tip, else the incomplete one. */
    internal fun defaultErrorTip(): String = selectVerifyPriceInfo?.choosePassenger?.chooseTip?.takeIf { it.isNotBlank() }
        ?: context.getString(R.string.ticket_book__process__tip_passenger_incomplete)

    /** The extra info the fare asks of its passengers (the price check's extraInfo; "CDC" when it needs the destination address). */
    internal fun nationCode(): String? = selectVerifyPriceInfo?.run { extraInfoType ?: "CDC".takeIf { needDestLiveInfo } }

    /** An OTA fare takes no seaman's or other card (the passenger form offers none for it). */
    internal fun isSpecialFlight(): Boolean = isOta()

    /** A TC fare takes the ID card and the passport only (as the passenger form offers), not an e-passport. */
    internal fun isEPassportRequired(): Boolean = isTc()

    /** Marks each passenger ([transformPassengerItem]): deemed beneficiary against the user's beneficiaries; the first
     *  of a name, an ID card or the user himself passes, a later one carries that error. */
    internal suspend fun transformPassengers(list: List<PassengerInfoWrapper>): List<PassengerInfoWrapper> {
        val insured = candidatePassengers.value.orEmpty().map { it.passenger }.filter { Passenger.isBeneficiary(it) }
        val names = HashSet<String>()
        val cards = ArrayList<PassengerIdCard>()
        var self = false
        return list.map { wrapper ->
            transformPassengerItem(wrapper, { p, card, oversea -> passengerDeemBeneficiaryCase.isDeemedBeneficiary(p, card, oversea, insured) },
                { w, en -> (if (en) w.passenger.getFullNameEn() else w.passenger.getFullNameCn()).trim().uppercase().let { it.isNotEmpty() && !names.add(it) } },
                { w -> w.selectedCard?.let { c -> cards.any { PassengerUtils.isSameIdNumber(it.idNo, it.idType, c.idNo, c.idType) }.also { cards += c } } == true },
                { deemed -> deemed && self.also { self = true } })
        }
    }

    fun deletePassenger(wrapper: PassengerInfoWrapper) {
        selectedPassengers.update { list -> list.filterNot { it.passenger.id == wrapper.passenger.id } }
        deletedPassengers.value = listOf(wrapper)
    }

    fun updatePassengerExtraInfo(passengerId: Long, extraInfo: PassengerExtraInfo?) {
        passengerExtraInfos[passengerId] = extraInfo
    }

    private val passengerExtraInfos = HashMap<Long, PassengerExtraInfo?>()

    fun setMajorClientPassengers(passengers: List<Passenger>?) {
        majorClientPassengers = passengers.orEmpty()
        selectedPassengers.value = getMajorClientPassengers()   // a DKH booking's passengers are the major client's chosen ones
    }

    /** The major-client (DKH) passengers chosen so far, for the chooser to show them selected. */
    fun getMajorClientPassengers(): List<PassengerInfoWrapper> =
        majorClientPassengers.map { PassengerInfoWrapper(passenger = it, selectedIndex = 0) }

    fun hasSelectedPassenger(): Boolean = selectedPassengers.value.isNotEmpty()

    fun hasIncompletePassenger(): Boolean =
        selectedPassengers.value.any { passengerExtraInfos.containsKey(it.passenger.id) && passengerExtraInfos[it.passenger.id] == null }

    fun isPassengerReady(): Boolean = hasSelectedPassenger() && !hasIncompletePassenger()

    /** A reservation (rob) booking takes its passenger from the reservation. */
    fun isPassengerNotRequired(): Boolean = ticketProcessInfo?.reserve != null

    fun getPassengerTypes(): MutableList<String> = mutableListOf<String>().apply {
        add("ADT")
        val info = ticketProcessInfo ?: return@apply
        if (info.getChildNum() > 0) add("CHD")
        if (info.getBabyNum() > 0) add("INF")
    }

    fun getSupportPassengerTypes(): ArrayList<String> = ArrayList(getPassengerTypes())

    fun getSupportPassengerTypesForPrice(): ArrayList<String> = ArrayList(getPassengerTypes())

    /** The search's total passenger count, 9 when nothing limits it. */
    fun getMaxPassengerNum(): Int {
        val info = ticketProcessInfo ?: return 9
        val total = info.getAdultNum() + info.getChildNum() + info.getBabyNum()
        return if (total > 0) total else 9
    }

    fun getPassengerMaxNum(): Int = if (ticketProcessInfo?.reserve != null) 1 else getMaxPassengerNum()

    /** 0 allows any passenger; a DKH (major client) product only its own passenger list. */
    fun getPassengerScopeFlag(): Int = if (ticketProcessInfo?.isDKH() == true) 1 else 0

    /** A warning when the selected passengers do not match the searched passenger types. */
    fun getPassengerTypeMismatchWarning(): String? {
        val info = ticketProcessInfo ?: return null
        // the searched children and infants (the form recounts the info's own counts from the choice), then the chosen ones
        val search = flightDataManger.currentSearchParams
        val types = selectedPassengers.value.map { it.passenger.passengerType }
        val res = getPassengerTypeMismatchMessage(
            null,
            search?.childNum ?: info.getChildNum(),
            search?.babyNum ?: info.getBabyNum(),
            types.count { it == "CHD" },
            types.count { it == "INF" },
        ) ?: return null
        return context.getString(res)
    }

    /** Sends the invites of the passengers ticked on the form (the activity calls it as the booking is sent). */
    fun invitePassengers(passengers: List<PassengerInfoWrapper>) {
        viewModelScope.launch { passengerInviteCase.invokeAsFlow(passengers).collect() }
    }

    internal val inviteMemberLiveData = MutableLiveData<CmsInfo?>()
    fun getInviteCmsLiveData(): LiveData<CmsInfo?> = inviteMemberLiveData

    // ---- activities -------------------------------------------------------------------------

    private val activityTagState = MutableStateFlow<RecommendActivityTagState?>(null)
    private val availableActivities = MutableStateFlow<List<AvailableActivity>?>(null)
    internal val liveActivityHelpActionEvent = MutableStateFlow<BookNavigationAction?>(null)
    private val activityHelpCms = MutableStateFlow<CmsInfo?>(null)
    private val truckAirTruckCms = MutableStateFlow<CmsInfo?>(null)
    private var selectedActivity: AvailableActivity? = null
    private val activityPassengers = MutableStateFlow<List<PassengerInfoWrapper>?>(null)

    fun isActivityEnabled(): Boolean = selectedActivity != null

    /** The recommended-activity tag shown above the passenger list. */
    fun recommendActivityTagFlow(): Flow<RecommendActivityTagState?> = activityTagState

    /** The activities the page offers, empty until the activity query returns. */
    fun availableActivitiesFlow(): Flow<List<AvailableActivity>> = availableActivities.map { it.orEmpty() }

    fun availableActivitiesStateFlow(): StateFlow<List<AvailableActivity>?> = availableActivities

    /** The passengers that can take part in the selected activity. */
    fun activityPassengersFlow(): Flow<List<PassengerInfoWrapper>?> = activityPassengers

    /** Whether the offered activities come with one chosen: the activity section then chooses its page's first. */
    fun activityPreselectedFlow(): Flow<Boolean> = availableActivities.map { it.orEmpty().any { activity -> activity.selected } }

    fun truckAirTruckCmsFlow(): Flow<CmsInfo?> = truckAirTruckCms

    fun activityHelpActionFlow(): Flow<BookNavigationAction?> = liveActivityHelpActionEvent

    /** Marks the activity action as handled. */
    fun markActivityHelpActionHandled() {
        liveActivityHelpActionEvent.value = null
    }

    fun activityHelpCmsFlow(): Flow<CmsInfo?> = activityHelpCms

    /** The go leg's price's activities (its shopping response's, fetched again here as the detail does) with the "tips2"
     *  activity tip: its tag (recommendActivityTagFlow). */
    private fun loadActivities() {
        val shoppingId = ticketProcessInfo?.goFlightMsgInfo?.airItineraryInfo?.shoppingResponseId
        if (shoppingId.isNullOrBlank()) return
        observePriceAvailableActivityCase(ObservePriceAvailableActivityCase.Params(shoppingId))
        activityListTipsConfigCase(Any())
        viewModelScope.launch { updateAvailableActivitiesCase(UpdateAvailableActivitiesCase.Params(shoppingId, getSpecialZone())).collect() }
        viewModelScope.launch {
            combine(observePriceAvailableActivityCase.observe(), activityListTipsConfigCase.observe()) { map, tip ->
                ticketProcessInfo.buildRecommendActivityTagState(map, tip) }.collect { activityTagState.value = it }
        }
    }

    /** Opens the activity help page when a help CMS is configured. */
    fun openActivityHelp() {
        viewModelScope.launch { activityHelpConfigCase.observe().take(1).collect(ActivityHelpCollector(this@BookFlightViewModel)) }
    }

    /** Activity selection changed: the price and the coupon state are computed again. */
    fun onActivitySelectionChanged() {
        priceRecalculate.value = true
    }

    /** The hint text the activity pages show for [key]: the text of the "tips2" activity tip of that type (as
     *  [ActivityTipCollector] sets them); the key itself when none is configured. */
    fun activityTipText(key: String): String =
        activityTipsLiveData.value?.firstOrNull { it.type == key }?.richText?.removeDivAndParagraphTags() ?: key

    fun updateSelectedActivity(selected: Boolean?, activity: AvailableActivity?) {
        val isSelected = selected == true && activity != null && activity.id != "-1"
        selectedActivity = if (isSelected) activity else null
    }

    fun getSelectedActivityPassengers(): List<PassengerInfoWrapper> =
        if (selectedActivity != null) activityPassengers.value.orEmpty().filter { it.isDonatePax } else emptyList()

    fun getTotalPriceExtras(): List<PassengerInfoWrapper> = getSelectedActivityPassengers()

    fun getPriceDeduction(): Boolean = selectedActivity != null

    fun getTotalPriceDiscount(): Boolean = getPriceDeduction()

    // ---- point to cash ----------------------------------------------------------------------

    val pointExCashState = MutableStateFlow(PointExCashState.default)

    /** The state as it is now (read by the form's total; a flow's LiveData lags the flow it follows). */
    @get:JvmName("getPointExCashLiveData")
    val pointExCashStateLiveData: LiveData<PointExCashState> get() = MutableLiveData(pointExCashState.value)

    private val selectedPointExCash = MutableLiveData<PointExCash?>()

    fun getSelectedPointExCash(): LiveData<PointExCash?> = selectedPointExCash

    private val smsResult = MutableSharedFlow<Result<SmsInfo>>(extraBufferCapacity = 1)

    fun pointExCashStateFlow(): StateFlow<PointExCashState> = pointExCashState

    fun pointExCashLiveData(): LiveData<PointExCash?> = selectedPointExCash

    fun isPointExCashEnabled(): Boolean = pointExCashState.value.run { show && enabled && open }

    fun selectPointExCash(cash: PointExCash) {
        pointExCashState.update { it.copy(selectedOption = cash) }
        selectedPointExCash.value = cash
    }

    fun setPasswordEnabled(enabled: Boolean) {
        pointExCashState.update { it.copy(open = enabled) }
        selectedPointExCash.value = if (enabled) pointExCashState.value.selectedOption else null
    }

    fun onPasswordChanged(password: String) {
        pointExCashState.value.password = password
    }

    fun onVerifyCodeChanged(code: String) {
        pointExCashState.value.code = code
    }

    fun resetVerifyCodeState() {
        pointExCashState.value.code = null
    }

    /** Reads the points for cash again (the retry button). */
    fun refreshPointExCash() {
        couponParams?.let(::loadPointExCash)
    }

    /** The coupon search's points for cash ([params]' usablePoint): shown when it answers one, usable with options
     *  (the choice kept while offered, else the first), its tips warned (the first the tip when none is usable); a failure retries. */
    private fun loadPointExCash(params: CouponParams) {
        pointExCashState.update { it.copy(isLoading = true, isRetry = false) }
        viewModelScope.launch {
            try {
                val info = getPointToCashOptionsCase.executeSync(GetPointToCashOptionsCase.Params(params))
                val options = info.options.filterIsInstance<PointExCash>()
                val tips = info.tips.map { it.toString() }
                pointExCashState.update { it.copy(show = options.isNotEmpty() || tips.isNotEmpty(), enabled = options.isNotEmpty(),
                    isLoading = false, options = options, selectedOption = it.selectedOption?.takeIf(options::contains) ?: options.firstOrNull(),
                    tip = if (options.isEmpty()) tips.firstOrNull() else null, warnTips = tips) }
            } catch (e: CancellationException) {
                throw e
            } catch (t: Throwable) {
                pointExCashState.update { it.copy(show = true, isLoading = false, isRetry = true) }
            }
        }
    }

    fun sendVerifyCode() {
        viewModelScope.launch {
            val result = try {
                Result.Success(sendSmscodeCase.executeSync(SendSmscodeCase.Params(SmscodeType.PointExCash)))
            } catch (e: CancellationException) {
                throw e
            } catch (t: Throwable) {
                Result.Error(t.message, t)
            }
            smsResult.emit(result)
        }
    }

    fun smsResultFlow(): Flow<Result<SmsInfo>> = smsResult

    fun getCurrentUser(): User? = userManager.user()

    fun getUser(): User? = getCurrentUser()

    fun userFlow(): Flow<User?> = observeUserCase.observe()

    /** The password prompt: the member card number of the signed-in user. */
    fun getPasswordText(): String? = getCurrentUser()?.memberNo

    // ---- coupons ----------------------------------------------------------------------------

    private var selectedCoupons: List<CouponInfo>? = null
    private var chooseCoupons: List<CouponInfo>? = null
    private var couponListInfo: CouponListInfo? = null
    private var couponPriceInfo: Any? = null
    private var couponToPassengers: List<CouponToPassenger>? = null
    private var couponParams: CouponParams? = null
    private var couponPrice = 0
    private val eyeCouponsEvent = MutableLiveData<Event<Result<CouponListInfo>>>()
    private val couponShowText = MutableLiveData<String>()

    fun setSelectedCoupons(coupons: List<CouponInfo>?) {
        selectedCoupons = coupons
    }

    fun setChooseCoupons(coupons: List<CouponInfo>?) {
        chooseCoupons = coupons
    }

    fun setCouponListInfo(info: CouponListInfo?) {
        couponListInfo = info
    }

    fun setCouponPriceInfo(info: Any?) {
        couponPriceInfo = info
    }

    fun setCouponToPassenger(coupons: List<CouponInfo>?) {
        couponToPassengers = coupons?.map { CouponToPassenger(it.couponid, it.owner.orEmpty()) }
    }

    fun getCouponToPassengers(): List<CouponToPassenger>? = couponToPassengers

    fun getCouponSelectParam(): List<CouponToPassenger>? = couponToPassengers

    fun getEyeCouponParam(): CouponParams? = couponParams

    fun getEyeCouponExtra(): SearchFlightParams? = flightDataManger.currentSearchParams

    fun getEyeCouponsEvent(): LiveData<Event<Result<CouponListInfo>>> = eyeCouponsEvent

    fun getCouponShowText(): LiveData<String> = couponShowText

    fun isNoCouponProduct(): Boolean = ticketProcessInfo?.isPlusFamilyProduct() == true

    private val bookPriceCost = MutableLiveData<BookPriceCost>()
    fun getBookPriceCost(): LiveData<BookPriceCost> = bookPriceCost

    /** The coupon amount the screen's total now shows (reported by that total's own refresh). */
    fun updateCouponPrice(price: Int) {
        couponPrice = price
        updatePriceCost()
    }

    /** The fee sheet computed again for the chosen passengers, their insurances, coupons, activity and points. */
    private fun updatePriceCost() {
        val info = ticketProcessInfo ?: return
        viewModelScope.launch {
            priceDetailCase.createCostFlow(info, selectVerifyPriceInfo, selectedInsurances, couponPrice, selectedPassengers.value.toMutableList(),
                selectedActivity != null, pointExCashState.value, selectedActivity, selectedCoupons,
                GetPriceDetailTipsCase.loadTips(isInternational(), true)).collect { bookPriceCost.value = it }
        }
    }

    /** Asks the coupon list to be read again for the current passengers. */
    fun refreshCoupons() {
        selectedCoupons = null
        eyeCouponsEvent.value = Event(Result.Loading)
        // Without coupon parameters there is nothing to ask for; the screen shows the error
        // without a retry button (IllegalArgumentException).
        val params = couponParams ?: run {
            eyeCouponsEvent.value = Event(Result.Error(null, IllegalArgumentException("no coupon parameters")))
            return
        }
        viewModelScope.launch {
            val result: Result<CouponListInfo> = try {
                Result.Success(getCouponListCase.executeSync(GetCouponListCase.Params(params)))
            } catch (e: CancellationException) {
                throw e
            } catch (t: Throwable) {
                Result.Error(t.message, t)
            }
            couponListInfo = (result as? Result.Success)?.data ?: couponListInfo
            availableActivities.value = couponListInfo?.usableActivities
            eyeCouponsEvent.value = Event(result)
        }
    }

    /** The coupons of an eye-source one-way or round trip for the chosen passengers: the trip's price ids, the last
     *  leg's search and flight ids and the legs' price keys, as the booking sends them. */
    private fun loadCoupons(passengers: List<PassengerInfoWrapper>) {
        val info = ticketProcessInfo ?: return
        if (passengers.isEmpty() || info.getApiSource() != ApiSource.EYE || info.isMultiTrip()) return
        val points = listOfNotNull(info.goFlightMsgInfo, info.backFlightMsgInfo).mapNotNull { it.getSelectedPricePoint() }
        couponParams = CouponParams(
            passengers = passengers.mapNotNull { PassengerUtils.toBookPassenger(it, getTravelDate()) },
            eyeSearchId = points.last().eyeSearchId.orEmpty(),
            eyeLastFlightId = points.last().flightId.orEmpty(),
            eyePriceIds = listOfNotNull(info.getGoPPKey(), info.getRtPPKey()),
            priceKeys = points.mapNotNull { it.eyePriceKey },
            contact = null,
            specialZone = bookTicketRequestInfo.specialZone,
        )
        refreshCoupons()
        refreshPointExCash()
    }

    /** Back from the password change (the form's 210 return): the user read again (its password tip type the booking checks) and the coupons. */
    fun onCmsCouponBack(json: String?) {
        viewModelScope.launch { updateUserCase.executeAndAwait(UpdateUserCase.Params()) }
        refreshCoupons()
    }

    fun getPriceKeys(): List<String>? = couponParams?.priceKeys

    fun getPriceSource(): String? =
        ticketProcessInfo?.getGoFlightMsgInfo()?.selectedPricePoint?.priceSource

    // ---- price items ------------------------------------------------------------------------

    private val selectedPriceItems = MutableStateFlow<Set<Int>>(emptySet())
    private val priceRecalculate = MutableLiveData<Boolean>()
    private val totalFee = MutableLiveData<String>()
    private val showArrowResult = MutableLiveData<Boolean>()
    private val partBackResult = MutableLiveData<Boolean>()

    fun setPriceItemSelected(item: Int) {
        selectedPriceItems.update { it + item }
    }

    fun clearPriceItemSelected(item: Int) {
        selectedPriceItems.update { it - item }
    }

    fun getInsuranceRecalculate(): LiveData<Boolean> = priceRecalculate

    fun getTotalFee(): LiveData<String> = totalFee

    fun getShowArrowResult(): LiveData<Boolean> = showArrowResult

    fun getPartBackResult(): LiveData<Boolean> = partBackResult

    /** An OTA booking queries no estimate: its points pop-up shows the view model's [getGuessPoint] text. */
    fun isShowGuessPoint(): Boolean = isOtaBook()

    private val guessPoint = MutableLiveData<String?>()
    fun getGuessPoint(): LiveData<String?> = guessPoint

    /** An OTA booking's points text: "tips2" bookConfirmPointsSimulateOta of the go leg's airline, trip and stops (its
     *  placeholders the airline's name and phones, read off the main thread). */
    private fun loadOtaGuessPoint() {
        val info = ticketProcessInfo?.takeIf { isOtaBook() } ?: return
        val go = info.goFlightMsgInfo?.airItineraryInfo
        bookConfirmPointsSimulateOtaConfigCase(BookConfirmPointsSimulateOtaConfigCase.Params(go?.flightNodes?.firstNotNullOfOrNull { it.plane?.airline },
            TripTypeMapper.typeToCode(info.getTripType()).toString(), go?.stopType, isInternational(), true))
        viewModelScope.launch { bookConfirmPointsSimulateOtaConfigCase.observe().flowOn(Dispatchers.IO).collect { guessPoint.value = it } }
    }

    fun isItineraryKeyIgnored(): Boolean = isMultiTrip()

    // ---- insurance --------------------------------------------------------------------------

    private var selectedInsurances: List<AccidentPriceInfo> = emptyList()
    private val addUpInsuranceOrigin = MutableLiveData<String?>()
    private val allInsuranceState = MutableLiveData<Boolean>()
    private val travelInsuranceCms = MutableLiveData<CmsInfo?>()
    private var insuranceGroupConfig: CmsInfo? = null
    private var oldInsuranceConfig: CmsInfo? = null

    fun setSelectedInsurances(insurances: List<AccidentPriceInfo>?) {
        selectedInsurances = insurances.orEmpty()
        allInsuranceState.value = selectedInsurances.isEmpty()
        updatePriceCost()
    }

    private val insurancePriceResult = MutableLiveData<Result<InsurancesPriceInfo>>()

    /** The price of the chosen day-based insurances, as [queryInsurancePrice] reads it. */
    fun getInsurancePriceResult(): LiveData<Result<InsurancesPriceInfo>> = insurancePriceResult

    fun queryInsurancePrice(request: InsurancePriceRequest) {
        viewModelScope.launch { insurancePriceResult.value = queryInsurancePriceCase.executeSync(QueryInsurancePriceCase.Params(request)) }
    }

    fun getAddUpInsuranceOrigin(): LiveData<String?> = addUpInsuranceOrigin

    fun getAllInsuranceState(): LiveData<Boolean> = allInsuranceState

    fun getTravelInsuranceCms(): LiveData<CmsInfo?> = travelInsuranceCms

    /** The refund insurance sold for the whole trip per person (tips2 ticketNumber refundInsuranceConfig of the go leg's
     *  airline): while configured, the insurance list's refund rows read 全程 and /人 (the form's all-checked). */
    private fun loadRefundInsuranceConfig() {
        refundInsuranceConfigCase(RefundInsuranceConfigCase.Params(isInternational(),
            ticketProcessInfo?.goFlightMsgInfo?.airItineraryInfo?.flightNodes?.firstNotNullOfOrNull { it.plane?.airline }))
        viewModelScope.launch { refundInsuranceConfigCase.observe().collect { travelInsuranceCms.value = it } }
    }

    fun getInsuranceGroupConfig(): CmsInfo? = insuranceGroupConfig

    fun getOldInsuranceConfig(): CmsInfo? = oldInsuranceConfig

    fun getDefaultInsuranceCms(): CmsInfo? = insuranceGroupConfig

    fun getDefaultOldInsuranceCms(): CmsInfo? = oldInsuranceConfig

    // ---- ancillary / x-product --------------------------------------------------------------

    private val ancillaryResult = MutableLiveData<GetAncillaryResult?>()
    internal val xProductResult = MutableLiveData<GetXProductResult?>()
    internal val hasXProduct = MutableLiveData<Boolean>()
    private var ancillaryRequest: GetAncillaryRequest? = null
    private var ancillarySkipped = false

    fun getAncillaryResult(): LiveData<GetAncillaryResult?> = ancillaryResult

    fun getXProductResult(): LiveData<GetXProductResult?> = xProductResult

    fun getAncillaryRequest(): GetAncillaryRequest? = ancillaryRequest

    fun isAncillaryEnabled(): Boolean = ancillaryResult.value != null || xProductResult.value != null

    fun isAncillarySkipped(): Boolean = ancillarySkipped

    /** X-products are sold with an eye-source one-way or round trip, as its ancillaries. */
    fun isXProductEnabled(): Boolean = ticketProcessInfo?.getApiSource() == ApiSource.EYE && !isMultiTrip()

    /** The x-product codes asked for [leg]: one per CMS entry of subtype "xProducts", its type the product type. */
    fun collectItineraryCodes(cms: List<CmsInfo>, leg: BookFlightMsgInfo): List<ProductCode> = cms.filter { it.subType == "xProducts" }.map {
        val plane = leg.airItineraryInfo.flightNodes.firstOrNull()?.plane
        ProductCode(origin = leg.orgCode, productTypeCode = it.type.orEmpty(), airline = plane?.airline, departureDate = leg.flightDate,
            destination = leg.dstCode, flightNo = plane?.fltNo, cabinCode = flightInfo.bigCabin,
            basisFareCode = leg.getSelectedPricePoint()?.basisFareCode, supplier = leg.getSelectedPricePoint()?.supplier)
    }

    fun hasAncillaryStep(): Boolean = isAncillaryEnabled() && !ancillarySkipped

    // ---- receipt ----------------------------------------------------------------------------

    private val receiptStateFlow = MutableStateFlow(ReceiptState.EMPTY)

    @get:JvmName("getReceiptStateFlow")
    val receiptState: StateFlow<ReceiptState> = receiptStateFlow

    val preBookReceiptState = MutableStateFlow(PreBookReceiptState.default)

    /** The switch turned on with no invoice chosen: the user's default invoice (of the bills list) is read for the card. */
    fun updateInvoiceSwitch(on: Boolean) {
        preBookReceiptState.update { it.copy(isSwitchOn = on, isLoading = on && it.invoice == null) }
        if (!preBookReceiptState.value.isLoading) return
        viewModelScope.launch {
            val bills = runCatching { loadListBillsInfoForPreBookCase.executeSync(Unit) }.getOrNull()?.takeIf { it.isSuccess }
            val default = bills?.data?.invoiceTitles?.firstOrNull { it.isDefault }
                ?.let { PreBookReceiptInvoiceDisplay(it.invoiceId, it.buyerName, it.email, it.phone) }
            preBookReceiptState.update { it.copy(isLoading = false, invoice = it.invoice ?: default) }
        }
    }

    /** The invoice card shows while its CMS switch is on, its help the CMS tip. */
    private fun loadPreBookReceipt() {
        observePreBookReceiptFuncSwitchCase(Unit)
        getPreBookReceiptHelpTipCase(Unit)
        viewModelScope.launch { observePreBookReceiptFuncSwitchCase.observe().collect { on -> preBookReceiptState.update { it.copy(show = on) } } }
        viewModelScope.launch { getPreBookReceiptHelpTipCase.observe().collect { help -> preBookReceiptState.update { it.copy(helpUrl = help) } } }
    }

    private var receiptWayJob: Job? = null
    private val receiptWays = MutableStateFlow<List<ReceiptGetWay>>(emptyList())
    private val postWays = MutableStateFlow<Result<List<PostWay>>?>(null)
    private val receiptWayItems = combine(receiptWays, receiptStateFlow) { ways, state -> ReceiptWaysLambda()(ways, state.selectedGetWay) }
        .stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())
    private val postWayItems = combine(postWays, receiptStateFlow) { ways, state -> mapPostWays(ways, state.selectedPostWay) }
        .stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    /** The ways a receipt can be had (the way row's dialog), the chosen one marked. */
    fun getReceiptWayItems(): StateFlow<List<ReceiptGetWayState>> = receiptWayItems

    /** The post ways last read (the post-way row's dialog), the chosen one marked. */
    fun postWayStates(): StateFlow<List<PostWayState>> = postWayItems

    /** (Re)reads the ways a receipt can be had for this booking; the first is preselected. */
    fun updateReceiptWay() {
        val info = ticketProcessInfo ?: return
        receiptStateFlow.update { it.copy(isGetWayLoading = true, getWayError = null) }
        observeReceiptGetWayCase(ObserveReceiptGetWayCase.Params(isCash = true, apiSource = info.getApiSource() ?: ApiSource.EYE))
        cmsManager.fetchCms("express")   // the ways' CMS list, which nothing else reads in
        receiptWayJob?.cancel()
        receiptWayJob = viewModelScope.launch {
            try {
                observeReceiptGetWayCase.observe().collect { ways ->
                    receiptWays.value = ways
                    receiptStateFlow.update { state ->
                        val selected = state.selectedGetWay?.takeIf { it in ways } ?: ways.firstOrNull()
                        state.copy(show = ways.isNotEmpty(), isGetWayLoading = false, selectedGetWay = selected)
                    }
                    if (receiptStateFlow.value.isGetWayEnabled && receiptStateFlow.value.selectedPostWay == null) {
                        updatePostWays()
                    }
                }
            } catch (e: CancellationException) {
                throw e
            } catch (t: Throwable) {
                receiptStateFlow.update { it.copy(isGetWayLoading = false, getWayError = t.message) }
            }
        }
    }

    fun selectReceiptGetWay(way: ReceiptGetWay) {
        receiptStateFlow.update { it.copy(selectedGetWay = way) }
        if (receiptStateFlow.value.isGetWayEnabled && receiptStateFlow.value.selectedPostWay == null) {
            updatePostWays()
        }
    }

    /** (Re)reads the post ways for the booked segments and passengers; the first is preselected. */
    fun updatePostWays() {
        val info = ticketProcessInfo ?: return
        receiptStateFlow.update { it.copy(isPostWayLoading = true, isPostWayRetry = false, postWayError = null) }
        viewModelScope.launch {
            try {
                val ways = getPostWaysCase.executeSync(
                    GetPostWaysCase.Params(
                        flightSegments = collectFlightSegments(info),
                        passenger = buildPassengerSearchParam(info.getChildNum() > 0, info.getBabyNum() > 0),
                    )
                )
                // the user's default (first) mailing address while none is chosen
                val address = receiptStateFlow.value.address ?: runCatching { getDefaultAddressCase.executeSync(Unit) }.getOrNull()
                postWays.value = Result.Success(ways)
                receiptStateFlow.update { state ->
                    state.copy(
                        isPostWayLoading = false,
                        selectedPostWay = state.selectedPostWay?.takeIf { it in ways } ?: ways.firstOrNull(),
                        address = state.address ?: address,
                    )
                }
            } catch (e: CancellationException) {
                throw e
            } catch (t: Throwable) {
                receiptStateFlow.update {
                    it.copy(isPostWayLoading = false, isPostWayRetry = true, postWayError = t.message)
                }
            }
        }
    }

    fun selectPostWay(way: PostWay) {
        receiptStateFlow.update { it.copy(selectedPostWay = way) }
    }

    /** An Error when a receipt by post is chosen without a post way or a complete address ([CheckReceiptState]). */
    fun getReceiptState(): Result<ReceiptState> = checkReceiptState.checkReceipt(receiptStateFlow.value)

    /** The pre-booking invoice must be chosen when its switch is on. */
    fun validateReceipt(): Result<*> {
        val preBook = preBookReceiptState.value
        if (preBook.show && preBook.isSwitchOn && preBook.invoice == null) {
            return Result.Error(context.getString(AppR.string.book_receipt_invoice_required))
        }
        return getReceiptState()
    }

    fun fillReceiptRequest(info: BookTicketRequestInfo) {
        val address = receiptStateFlow.value.address ?: return
        info.address.id = address.id
        info.address.name = address.name
        info.address.address = address.address
        info.address.postcode = address.postCode
        info.address.phone = address.phone
    }

    /** The address page's answer (its saved address, mapped by [ojAddressMapper]) becomes the receipt's recipient. */
    fun onAddressBackResult(json: String?) {
        viewModelScope.launch { setSelectedAddressJson(json) }
    }

    internal fun applySelectedAddress(address: Address?) = receiptStateFlow.update { it.copy(address = address) }

    fun onInvoiceBackResult(json: String?) {
        if (json.isNullOrBlank()) preBookReceiptState.update { it.copy(invoice = null) }
    }

    fun onInvoiceSelectedResult(json: String?) {
        val invoice = json?.takeIf { it.isNotBlank() }
            ?.let { gson.fromJson(it, PreBookReceiptInvoiceDisplay::class.java) } ?: return
        preBookReceiptState.update { it.copy(invoice = invoice, isSwitchOn = true) }
    }

    // ---- cms, tips and notices --------------------------------------------------------------

    private val cmsInfo = MutableLiveData<CmsInfo?>()
    private val bookNotice = MutableLiveData<String?>()
    /** The travel tips (出行小贴示), as [CheckMessageCollector] sets them. */
    internal val travelTips = MutableLiveData<List<CheckMessage>>()
    private val payNoticeResult = MutableLiveData<CmsInfo?>()
    private val robInfo = MutableLiveData<CmsInfo?>()
    private val countryInfo = MutableLiveData<QueryCountryInfo.CountryInfo>()
    private val extraInfoResult = MutableLiveData<QueryProvinceInfo.CityInfo?>()
    private val extraInfoEvent = MutableLiveData<String>()
    private val flightDetailNoticeCms = MutableLiveData<CmsInfo?>()
    private val flightDetailTransitCms = MutableLiveData<CmsInfo?>()
    private val flightDetailEntryCms = MutableLiveData<CmsInfo?>()
    private val flightDetailTipCms = MutableLiveData<CmsInfo?>()
    private val baggageAllowanceMap = MutableLiveData<Map<String, LuggageRuleFlightTagCms>>()
    private val confirmText = MutableLiveData<BookAgreementConfirmPayload>()
    private val plusAdInfo = MutableLiveData<CmsInfo?>()
    private val plusMemberTip = MutableLiveData<CmsInfo?>()

    init {
        // the rob page's notice (tips2 altemateShopingTips) and the form's Plus ad (ffhy FFHY_YDQR for the user's sign-in)
        robTipsConfigCase(Any())
        viewModelScope.launch { robTipsConfigCase.observe().collect { robInfo.value = it } }
        fetchBookPlusAdConfigCase(userManager.isLogin())
        viewModelScope.launch { fetchBookPlusAdConfigCase.observe().collect { plusAdInfo.value = it } }
    }

    fun getCmsInfo(): LiveData<CmsInfo?> = cmsInfo
    fun getBookNotice(): LiveData<String?> = bookNotice
    fun getTravelTips(): LiveData<List<CheckMessage>> = travelTips
    fun getPayNoticeResult(): LiveData<CmsInfo?> = payNoticeResult
    fun getRobInfo(): LiveData<CmsInfo?> = robInfo
    fun getCountryInfo(): LiveData<QueryCountryInfo.CountryInfo> = countryInfo
    fun getExtraInfoResult(): LiveData<QueryProvinceInfo.CityInfo?> = extraInfoResult
    fun getExtraInfoEvent(): LiveData<String> = extraInfoEvent
    fun getFlightDetailNoticeCms(): LiveData<CmsInfo?> = flightDetailNoticeCms
    fun getFlightDetailTransitCms(): LiveData<CmsInfo?> = flightDetailTransitCms
    fun getFlightDetailEntryCms(): LiveData<CmsInfo?> = flightDetailEntryCms
    fun getFlightDetailTipCms(): LiveData<CmsInfo?> = flightDetailTipCms
    fun getBaggageAllowanceMap(): LiveData<Map<String, LuggageRuleFlightTagCms>> = baggageAllowanceMap
    fun getConfirmText(): LiveData<BookAgreementConfirmPayload> = confirmText
    fun getPlusAdInfo(): LiveData<CmsInfo?> = plusAdInfo
    fun getPlusMemberTip(): LiveData<CmsInfo?> = plusMemberTip

    /** Whether the baggage table warns that the baggage query failed. */
    fun getBaggageExtraInfo(): Boolean = baggageAllowanceMap.value == null

    fun isCmsTipExcluded(): Boolean = ticketProcessInfo?.reserve != null

    fun isCmsTipExcludedProduct(): Boolean = ticketProcessInfo?.isPlusFamilyProduct() == true

    /** The trip detail's node tips, in the order the popup's BookFlightDetailCase hands them on: the no-through check-in tip
     *  of the go leg's airline for the chosen passengers and source (entry), the through check-in tip (transit), the go
     *  leg's baggage-through tip (notice) and an international trip's train help (tip). */
    private fun loadNodeTips() {
        val info = ticketProcessInfo ?: return
        val airline = info.goFlightMsgInfo?.airItineraryInfo?.flightNodes?.firstNotNullOfOrNull { it.plane?.airline }.orEmpty()
        viewModelScope.launch { selectedPassengers.collectLatest { FilteredCheckInTipFlow(getNoThroughCheckinTipCase
            .getNoThroughCheckinTip(airline, info.isInter), it, info.getApiSource()).collect { flightDetailEntryCms.value = it } } }
        viewModelScope.launch { getThroughCheckinTipCase.getThroughCheckinTip().collect { flightDetailTransitCms.value = it } }
        viewModelScope.launch { getTrainHelpCmsCase.getTrainHelpCms().collect { flightDetailTipCms.value = trainHelpCms(it, info) } }
        viewModelScope.launch { getBaggageTipCase.getBaggageThroughFlightTagCms().map { BaggageTipCmsLambda()(it, info) }.collect(BaggageTipCollector(this@BookFlightViewModel)) }
    }

    /** The go leg's baggage-through tip, the popup's node baggage slot. */
    fun showBaggageTip(cms: CmsInfo?) {
        flightDetailNoticeCms.value = cms
    }

    /** Loads the booking agreement text for the confirm dialog. */
    fun loadConfirmText(isInter: Boolean, isActivity: Boolean) {
        bookAgreementCase(
            GetBookAgreementCase.Params(
                isCash = true,
                isRobPage = ticketProcessInfo?.reserve != null,
                isInter = isInter,
                isActivity = isActivity,
            )
        )
        viewModelScope.launch {
            bookAgreementCase.observe().collect { confirmText.value = it }
        }
    }
}
