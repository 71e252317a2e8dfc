package com.melrefen.airlines.ui.order

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.melrefen.airlines.api.eye.model.pay.ERMBWalletResult
import com.melrefen.airlines.api.eye.model.pay.PaySendCodeRequest
import com.melrefen.airlines.api.eye.model.pay.PaySendCodeResult
import com.melrefen.airlines.api.eye.model.pay.PayToPayRequest
import com.melrefen.airlines.api.eye.model.pay.PayToPayResult
import com.melrefen.airlines.api.eye.model.pay.QueryAvailableRequest
import com.melrefen.airlines.api.eye.model.pay.QueryAvailableResult
import com.melrefen.airlines.api.model.flight.AirNet
import com.melrefen.airlines.api.model.order.BookTicketInfo
import com.melrefen.airlines.api.model.order.FoodPointBookStatusResponse
import com.melrefen.airlines.api.model.order.QueryTBPayDetailInfo
import com.melrefen.airlines.api.model.order.QueryTBpayDetailRequest
import com.melrefen.airlines.api.model.pay.PayTypeItem
import com.melrefen.airlines.api.model.pay.PayMinShengAliParams
import com.melrefen.airlines.api.eye.model.order.WalletResponse
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse
import com.melrefen.airlines.base.Result
import com.melrefen.airlines.data.model.ApiSource
import com.melrefen.airlines.data.model.OrderChannel
import com.melrefen.airlines.domain.book.GetAncillaryListCase
import com.melrefen.airlines.domain.book.GetBookingContactTipsCase
import com.melrefen.airlines.domain.book.PayOrderTcTipsCase
import com.melrefen.airlines.domain.flight.Get199IntoPayPopTipCase
import com.melrefen.airlines.domain.flight.Get199PayFailurePopTipCase
import com.melrefen.airlines.domain.flight.GetNoThroughCheckinTipCase
import com.melrefen.airlines.domain.flight.GetThroughCheckinTipCase
import com.melrefen.airlines.domain.flight.GetTrainHelpCmsCase
import com.melrefen.airlines.domain.flight.QueryLimitedTimeOfferPolicyCase
import com.melrefen.airlines.domain.order.CheckFoodPointCase
import com.melrefen.airlines.domain.order.CheckPaidBaggageCase
import com.melrefen.airlines.domain.order.CheckPaidMealCase
import com.melrefen.airlines.domain.order.OrderDetailCase
import com.melrefen.airlines.domain.order.Params
import com.melrefen.airlines.domain.pay.GetPayTypeConfigCase
import com.melrefen.airlines.domain.pay.GetSecurityVerifyCheckTokenCase
import com.melrefen.airlines.domain.pay.GetWalletBalanceInfoCase
import com.melrefen.airlines.domain.pay.PaySendCodeCase
import com.melrefen.airlines.domain.pay.PayToPayCase
import com.melrefen.airlines.domain.pay.QueryAvailableCase
import com.melrefen.airlines.domain.pay.QueryERMBWalletCase
import com.melrefen.airlines.domain.pay.UpdatePayStatusCase
import com.melrefen.airlines.domain.trips.FlightTagConfigCase
import com.melrefen.airlines.model.order.OrderInfo
import com.melrefen.airlines.model.order.OrderUtils
import com.melrefen.airlines.model.pay.PayAncillaryEmptyItem
import com.melrefen.airlines.model.pay.PayAncillaryFlightItem
import com.melrefen.airlines.repo.config.CmsManager
import com.melrefen.airlines.repo.config.CmsName
import com.melrefen.airlines.repo.response.CmsInfo
import com.melrefen.airlines.repo.user.UserManager
import com.melrefen.airlines.ui.flight.detailmile.FlightNodeViewItem
import com.melrefen.airlines.ui.order.pay.PaymentProcessor
import com.melrefen.airlines.ui.order.pay.PaymentType
import com.zalnolia.hnairlib.data_repo.server_api.Source
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * State and requests of the pay-order screen (PayOrderFragment, shared with PayOrderActivity):
 * the order detail, the pay types and their third-party launches, the e-CNY wallets, the
 * wallet accounts, the paid services and the CMS tips shown around paying. The constructor is
 * the one PayOrderViewModel_Factory calls.
 */
@HiltViewModel
class PayOrderViewModel @Inject constructor(
    @ApplicationContext internal val context: Context,
    private val checkPaidBaggageCase: CheckPaidBaggageCase,
    private val checkPaidMealCase: CheckPaidMealCase,
    private val updatePayStatusCase: UpdatePayStatusCase,
    internal val orderDetailCase: OrderDetailCase,
    private val checkFoodPointCase: CheckFoodPointCase,
    private val payToPayCase: PayToPayCase,
    private val queryERMBWalletCase: QueryERMBWalletCase,
    private val paySendCodeCase: PaySendCodeCase,
    private val payAirNetCase: PayAirNetCase,
    internal val getPayTypeConfigCase: GetPayTypeConfigCase,
    internal val getWalletBalanceInfoCase: GetWalletBalanceInfoCase,
    private val queryAvailableCase: QueryAvailableCase,
    private val getAncillaryListCase: GetAncillaryListCase,
    private val payOrderTcTipsCase: PayOrderTcTipsCase,
    private val cmsManager: CmsManager,
    internal val paymentProcessor: PaymentProcessor,
    private val flightTagConfig: FlightTagConfigCase,
    private val getNoThroughCheckinTipCase: GetNoThroughCheckinTipCase,
    private val getThroughCheckinTipCase: GetThroughCheckinTipCase,
    internal val getSecurityVerifyCheckTokenCase: GetSecurityVerifyCheckTokenCase,
    private val get199IntoPayPopTipCase: Get199IntoPayPopTipCase,
    private val get199PayFailurePopTipCase: Get199PayFailurePopTipCase,
    private val getBookingContactTipsCase: GetBookingContactTipsCase,
    private val getTrainHelpCmsCase: GetTrainHelpCmsCase,
    private val queryLimitedTimeOfferPolicyCase: QueryLimitedTimeOfferPolicyCase,
    internal val userManager: UserManager,
) : ViewModel() {

    companion object {
        /**
         * Additional-charge product type (BookTicketInfo.AdditionalChargeItem.type) -> the
         * protocol type the agreement page is opened with. Types not listed have no protocol.
         */
        @JvmField
        val protocolTypeMap: Map<String, String> = mapOf(
            BookTicketInfo.AdditionalChargeItem.TYPE_MEAL to "MEAL",
            BookTicketInfo.AdditionalChargeItem.TYPE_LUGGAGE to "LUGGAGE",
            BookTicketInfo.AdditionalChargeItem.TYPE_SEAT to "SEAT",
            BookTicketInfo.AdditionalChargeItem.TYPE_GBS to "VIP_HALL",
            BookTicketInfo.AdditionalChargeItem.TYPE_GBC to "GBC",
            BookTicketInfo.AdditionalChargeItem.TYPE_KSTD to "KSTD",
        )
    }

    /** Outcome of one payment started through processPayment. */
    sealed class PaymentState {
        object Idle : PaymentState()
        object Loading : PaymentState()
        data class Success(val data: Any?) : PaymentState()
        object AlreadyPaid : PaymentState()
        data class Error(
            val errorCode: String? = null,
            val errorMessage: String? = null,
            val throwable: Throwable = Throwable(errorMessage),
        ) : PaymentState()

        data class OpenUnionPayAction(val result: String) : PaymentState()

        data class OpenMinShengUnionPayAction(val result: String) : PaymentState()
        data class OpenMinShengAlipayMiniProgramAction(val uri: String) : PaymentState()
        data class OpenWalletPayAction(val walletList: List<String>) : PaymentState()
        data class OpenShangHaiUniPayAction(val result: String) : PaymentState()
        data class OpenCmbAppPayAction(val payInfo: String) : PaymentState()
    }

    /** Booking info of the order, set by the fragment from its arguments. */
    var bookTicketInfo: BookTicketInfo? = null

    /** True while the segment charges are being loaded. */
    var segChargeRequesting: Boolean = false

    val orderInfoFlow = MutableStateFlow<OrderInfo?>(null)

    /** The last order-detail answer (RequestOrderDetailAction); null until the first request ends. */
    val orderNoFlightState = MutableStateFlow<Result<QueryTBPayDetailInfo?>?>(null)

    val paymentState = MutableStateFlow<PaymentState>(PaymentState.Idle)

    val payToPayResultFlow = MutableStateFlow<Result<PayToPayResult?>?>(null)

    val queryAvailableResultFlow = MutableStateFlow<Result<QueryAvailableResult?>?>(null)

    val sendCodeResultFlow = MutableStateFlow<Result<PaySendCodeResult?>?>(null)

    /** e-CNY wallets of the user; Loading while a query runs. */
    val ermbWalletResult = MutableStateFlow<Result<ERMBWalletResult>?>(null)

    /** The same wallet list, under the name the pay-type list reads. */
    val walletResultFlow: StateFlow<Result<ERMBWalletResult>?> get() = ermbWalletResult

    val foodPointBookStatusFlow = MutableStateFlow<FoodPointBookStatusResponse?>(null)

    val airNetFlow = MutableStateFlow<List<AirNet>>(emptyList())

    /** The paid-baggage and paid-meal rows: shown while the order offers the service, a retry row when the check fails. */
    private val paidBaggageItemState = MutableStateFlow(OrderServiceItemState.DEFAULT)

    val paidMealFlow = MutableStateFlow(OrderServiceItemState.DEFAULT)

    /** True when the paid-baggage switch (points exchanged for cash) is on. */
    val paidBaggageSelected = MutableStateFlow(false)

    /** The paid-baggage row, not enabled while the switch is on. */
    val paidBaggageFlow: Flow<OrderServiceItemState> =
        kotlinx.coroutines.flow.combine(paidBaggageItemState, paidBaggageSelected) { state, on -> paidBaggageStateOf(state, on) }

    /** Pay result told by the fragment; null before any payment ends. */
    val payResultFlow = MutableStateFlow<Boolean?>(null)

    /** True while the e-CNY item of the pay-type list is open. */
    val expandedState = MutableStateFlow(false)

    /** True when the pay-type list is folded (the insurance pay types hidden). */
    val insuranceToggleState = MutableStateFlow(false)

    /** The "mallConfig" CMS (runInitAncillaryConfig): the names the order's ancillaries are shown under. */
    val ancillaryConfigFlow: StateFlow<List<CmsInfo>> = getAncillaryListCase.observe()
        .stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    /** The order's ancillaries by type (AncillaryListCollector lists them). */
    val ancillaryChargesFlow: Flow<Map<String, List<BookTicketInfo.AdditionalChargeItem>>> =
        kotlinx.coroutines.flow.combine(ancillaryConfigFlow, orderNoFlightState) { cms, detail -> additionalCharges(cms, detail) }

    /** The picked ancillary's detail dialog items (AncillaryDetailCollector); empty while no dialog is due. */
    val ancillaryListFlow = MutableStateFlow<List<Any?>>(emptyList())

    /** The TC service tip of the order's airlines (runInitPayOrderTcTips; RichTextTipsCollector shows it). */
    val payOrderTcTipsFlow: Flow<CmsInfo?> get() = payOrderTcTipsCase.observe()

    /** The booking contact tip of the order's airlines (runInitBookingContactTips; PhoneHelpCollector offers it). */
    val bookingContactTipsFlow: Flow<String?> get() = getBookingContactTipsCase.observe()

    /** True while the activity must not reload the order on its own. */
    val activityRefreshState = MutableStateFlow(true)

    /** True once a 199 pay-failure tip is configured; the fragment then shows it on failure. */
    val paymentErrorState = MutableStateFlow(false)

    val pay199FailurePopTipFlow = MutableStateFlow<CmsInfo?>(null)

    val pay199IntoPayPopTipFlow = MutableStateFlow<CmsInfo?>(null)

    /** The order's flight tags: the HQPromotion CMS tags that match the loaded order detail. */
    val flightTagsFlow: Flow<List<CmsInfo>> =
        kotlinx.coroutines.flow.combine(orderNoFlightState, flightTagConfig.getHqPromotionFlow()) { detail, tags -> flightTags(detail, tags) }

    val throughCheckInTipFlow: StateFlow<CmsInfo?> = getThroughCheckinTipCase.getThroughCheckinTip()
        .catch { emit(null) }
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    val trainHelpCmsFlow: StateFlow<CmsInfo?> = getTrainHelpCmsCase.getTrainHelpCms()
        .catch { emit(null) }
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    /** Follows the order: the tip of the first flight's airline. */
    val nonThroughCheckInTipFlow: StateFlow<CmsInfo?> = orderInfoFlow
        .flatMapLatest { orderInfo ->
            val airline = orderInfo?.let { firstAirlineOf(it) }
            if (orderInfo == null || airline == null) {
                flowOf(null)
            } else {
                getNoThroughCheckinTipCase.getNoThroughCheckinTip(airline, orderInfo.isInternation)
            }
        }
        .catch { emit(null) }
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    private fun firstAirlineOf(orderInfo: OrderInfo): String? =
        orderInfo.goViewTripItem?.detailNodes
            ?.filterIsInstance<FlightNodeViewItem>()
            ?.firstOrNull()
            ?.flightNode?.plane?.airline

    fun setOrderInfo(orderInfo: OrderInfo?) {
        orderInfoFlow.value = orderInfo
        if (orderInfo != null) bookTicketInfo = orderInfo.bookTicketInfo
    }

    /** Loads the order detail; an order found paid already ends as PaymentState.AlreadyPaid. */
    fun requestOrderDetail(request: QueryTBpayDetailRequest, apiSource: ApiSource?) {
        viewModelScope.launch { RequestOrderDetailAction(request, this@PayOrderViewModel, apiSource).invoke() }
    }

    /** An air-eye order whose payment went through (mapped by EyeOrderResultMapper) is paid. */
    fun isPaySuccessOf(data: QueryTBPayDetailInfo?): Boolean =
        data?.payStatus == "PAY_SUCCESS" || data?.payStatus == "PAYED_BUT_NOT_ISSUE"

    fun checkFoodPointBookStatus(orderNo: String?, apiSource: ApiSource?) {
        if (orderNo.isNullOrEmpty()) return
        viewModelScope.launch {
            foodPointBookStatusFlow.value = runCatching {
                checkFoodPointCase.executeSync(Params(orderNo, apiSource))
            }.getOrNull()
        }
    }

    fun onFoodPointBookStatusConsumed() {
        foodPointBookStatusFlow.value = null
    }

    /** Asks PayAirNetCase for the on-board network of the given flights. */
    fun getAirNet(flightInfoList: List<PayFlightInfo>) {
        if (flightInfoList.isEmpty()) return
        viewModelScope.launch {
            runCatching {
                payAirNetCase.fetchAirNetInfo(flightInfoList).collect { airNetFlow.value = it }
            }
        }
    }

    /** Checks the paid baggage of the current order. */
    fun updatePaidBaggageState() {
        val orderNo = orderInfoFlow.value?.orderNo ?: return
        viewModelScope.launch {
            paidBaggageItemState.value = runCatching {
                checkPaidBaggageCase.executeSync(CheckPaidBaggageCase.Params(orderNo))
            }.fold({ OrderServiceItemState(isVisible = it) }, { OrderServiceItemState(isVisible = true, retry = ::updatePaidBaggageState) })
        }
    }

    /** Checks the paid meals of the current order. */
    fun updatePaidMealState() {
        val orderNo = orderInfoFlow.value?.orderNo ?: return
        viewModelScope.launch {
            paidMealFlow.value = runCatching {
                checkPaidMealCase.executeSync(CheckPaidMealCase.Params(orderNo))
            }.fold({ OrderServiceItemState(isVisible = it) }, { OrderServiceItemState(isVisible = true, retry = ::updatePaidMealState) })
        }
    }

    /**
     * Starts a payment of the current order through the strategy of [paymentType]; the outcome
     * ends in [paymentState].
     */
    fun processPayment(paymentType: PaymentType, payTypeItem: PayTypeItem?) {
        viewModelScope.launch { ProcessPaymentLambda(paymentType, this@PayOrderViewModel, payTypeItem)() }
    }

    fun resetPaymentState() {
        paymentState.value = PaymentState.Idle
    }

    fun requestToPay(request: PayToPayRequest) {
        viewModelScope.launch {
            payToPayResultFlow.value = Result.Loading
            payToPayResultFlow.value = runCatching {
                payToPayCase.executeSync(PayToPayCase.Params(request))
            }.getOrElse { Result.Error(it.message, it) }
        }
    }

    fun onPayToPayResultConsumed() {
        payToPayResultFlow.value = null
    }

    fun requestAvailableAccounts(orderNo: String?) {
        if (orderNo.isNullOrEmpty()) return
        viewModelScope.launch {
            queryAvailableResultFlow.value = runCatching {
                queryAvailableCase.executeSync(QueryAvailableRequest(orderNo = orderNo, accountTypeCodes = emptyList()))
            }.getOrElse { Result.Error(it.message, it) }
        }
    }

    fun onQueryAvailableResultConsumed() {
        queryAvailableResultFlow.value = null
    }

    /** The pay types the "paytypes" CMS list offers the shown order (PayTypesCollector); null until loaded. */
    internal val typeListState = MutableStateFlow<List<Any>?>(null)

    val payTypesFlow: StateFlow<List<Any>?> get() = typeListState

    /** The order's source: AirEye (EYE) orders are offered the wallet and e-CNY pay types. */
    val paySource: ApiSource? get() = orderInfoFlow.value?.apiSource

    /** Whether the order bought insurance (pay types then need payType "1"). */
    val hasInsuranceOf: Boolean get() = bookTicketInfo?.order?.surance ?: false

    /** A TC (OTA) order: paid through the OTA pay request. */
    val isTcOrderOf: Boolean get() = orderInfoFlow.value?.orderChannel == OrderChannel.TC.name

    /** An OJ order (not AirEye): MinSheng UnionPay goes through the general pay request. */
    val isOjOrderOf: Boolean get() = paySource == ApiSource.OJ

    /** Last wallet balance answer (WalletFlowCollector). */
    var walletResponse: WalletResponse? = null
        private set

    /** "HB" (候补): a grab order, offered only the pay types marked isGrab. */
    fun isHbOrderOf(orderInfo: OrderInfo): Boolean = orderInfo.isRob

    fun hasType22ItemOf(list: List<Any>): Boolean = list.any { (it as? PayTypeItem)?.type == "22" }

    fun removeType22ItemOf(list: List<Any>) {
        (list as? MutableList<Any>)?.removeAll { (it as? PayTypeItem)?.type == "22" }
    }

    fun setWalletResponse(response: WalletResponse?) {
        walletResponse = response
    }

    /** The wallet item stays only when the balance query answered with accounts. */
    fun applyWalletResponse(list: MutableList<Any>, response: ApiResponse<WalletResponse>?) {
        if (response?.isSuccess != true || response.data?.accountInfoList.isNullOrEmpty()) removeType22ItemOf(list)
        setWalletResponse(response?.data)
    }

    /** Loads the pay types for [orderInfo] into payTypesFlow. */
    fun queryPayTypes(paySource: ApiSource?, orderInfo: OrderInfo) {
        viewModelScope.launch { QueryPayTypesLambda(orderInfo, paySource == ApiSource.EYE, this@PayOrderViewModel)() }
    }

    /** Reloads the e-CNY wallet list. */
    fun updateErmbWalletList() {
        viewModelScope.launch {
            ermbWalletResult.value = Result.Loading
            ermbWalletResult.value = runCatching {
                queryERMBWalletCase.executeSync(Source.OTHER)
            }.getOrElse { Result.Error(it.message, it) }
        }
    }

    fun requestSendCode(request: PaySendCodeRequest) {
        viewModelScope.launch {
            sendCodeResultFlow.value = runCatching {
                paySendCodeCase.executeSync(request)
            }.getOrElse { Result.Error(it.message, it) }
        }
    }

    fun onPaySendCodeResultConsumed() {
        sendCodeResultFlow.value = null
    }

    fun toggleExpanded() {
        expandedState.value = !expandedState.value
    }

    fun collapseExpanded() {
        expandedState.value = false
    }

    fun toggleInsurance() {
        insuranceToggleState.value = !insuranceToggleState.value
    }

    /** Lists the order's [type] ancillaries for the detail dialog: each flight, then its charges. */
    fun showAdditionList(type: String?) {
        val charges = additionalCharges(ancillaryConfigFlow.value, orderNoFlightState.value)[type].orEmpty()
        ancillaryListFlow.value = charges.groupBy { it.flightNumber }.values.flatMapIndexed { i, flight ->
            flight.forEach { it.isLast = it === flight.last() }
            val first = flight[0]
            listOfNotNull(PayAncillaryEmptyItem().takeIf { i > 0 }, PayAncillaryFlightItem(i, first.flightNumber.orEmpty(),
                first.bookingStatus?.uppercase(), listOfNotNull(first.from, first.to).joinToString("-"))) + flight
        }
    }

    fun clearAncillaryList() {
        ancillaryListFlow.value = emptyList()
    }

    fun runInitAncillaryConfig() = getAncillaryListCase(null)

    fun runInitPayOrderTcTips(orderInfo: OrderInfo) =
        payOrderTcTipsCase(PayOrderTcTipsCase.Params(orderInfo.bookTicketInfo?.owners.orEmpty()))

    fun runInitBookingContactTips(orderInfo: OrderInfo) =
        getBookingContactTipsCase(GetBookingContactTipsCase.Params(orderInfo.bookTicketInfo?.owners.orEmpty()))

    fun setActivityRefreshState(refresh: Boolean) {
        activityRefreshState.value = refresh
    }

    fun setPaidBaggageSelected(selected: Boolean) {
        paidBaggageSelected.value = selected
    }

    /** Records the pay result and tells the server the status of the order. */
    fun setPayResult(isSuccess: Boolean) {
        payResultFlow.value = isSuccess
        val orderInfo = orderInfoFlow.value ?: return
        val orderNo = orderInfo.orderNo ?: return
        viewModelScope.launch {
            runCatching {
                updatePayStatusCase.executeAndAwait(
                    UpdatePayStatusCase.Params(orderNo, !orderInfo.isCash, isSuccess, orderInfo.apiSource)
                )
            }
        }
    }

    /** Loads the CMS tip shown when a 199 payment fails. */
    fun get199PayFailurePopTip() {
        viewModelScope.launch {
            runCatching {
                get199PayFailurePopTipCase.get199PayFailurePopTip().collect {
                    paymentErrorState.value = it != null
                    pay199FailurePopTipFlow.value = it
                }
            }
        }
    }

    /** Loads the CMS tip shown when a 199 order enters the pay page. */
    fun get199PayPopTip() {
        viewModelScope.launch {
            runCatching {
                get199IntoPayPopTipCase.get199IntoPayPopTip().collect {
                    pay199IntoPayPopTipFlow.value = it
                }
            }
        }
    }

    /** Policy text of the limited-time offers with the given codes. */
    fun queryLimitedTimeOfferPolicy(promotionCodes: String): Flow<QueryLimitedTimeOfferPolicyCase.PolicyResult> =
        queryLimitedTimeOfferPolicyCase(promotionCodes)

    init {
        viewModelScope.launch { orderInfoFlow.collect(OrderInfoCollector(this@PayOrderViewModel)) }
        // the "HQPromotion" list the flight tags, check-in, train and 199 tips read
        cmsManager.fetchCms(CmsName.FlightTag)
    }
}

internal fun getContext(model: PayOrderViewModel): Context = model.context

internal fun getPaymentStateOf(model: PayOrderViewModel): MutableStateFlow<PayOrderViewModel.PaymentState> = model.paymentState

internal suspend fun getSecurityVerifyCheckTokenOf(model: PayOrderViewModel): String? =
    (model.getSecurityVerifyCheckTokenCase.executeSync(GetSecurityVerifyCheckTokenCase.Params()) as? Result.Success)?.data

/** The MinSheng Alipay mini-program's order data: the order, its amount and time left, the check token and the pay type. */
internal fun buildMinShengAliParamsOf(
    viewModel: PayOrderViewModel, outTradeNo: String, checkToken: String, dataId: String, labelKey: String,
): PayMinShengAliParams {
    val info = viewModel.orderInfoFlow.value
    return PayMinShengAliParams(
        orderNo = outTradeNo, orderType = OrderUtils.getPayOrderType(info), seller = info?.bookTicketInfo?.owner.orEmpty(),
        payAmount = info?.bookTicketInfo?.order?.orderPrice?.toPlainString().orEmpty(),
        remainTime = info?.bookTicketInfo?.countDown?.remainTime ?: 0, authCode = checkToken, payPlatform = labelKey, payName = dataId,
    )
}

internal fun getPayTypeConfigCase(model: PayOrderViewModel): GetPayTypeConfigCase = model.getPayTypeConfigCase

internal fun getTypeListStateOf(model: PayOrderViewModel): MutableStateFlow<List<Any>?> = model.typeListState

/** Type "6" is the e-CNY (digital RMB) pay type. */
internal fun hasType6ItemOf(model: PayOrderViewModel, list: List<Any>): Boolean = list.any { (it as? PayTypeItem)?.type == "6" }

internal fun walletFlowOf(model: PayOrderViewModel, payTypeList: List<Any>?): Flow<List<Any>?> =
    kotlinx.coroutines.flow.flow<List<Any>> { collectWalletFlow(payTypeList, model) }
