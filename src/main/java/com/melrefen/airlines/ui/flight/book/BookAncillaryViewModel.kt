/*
 * Backs a booking page that shows add-on services from a CMS mall config, keeps track of what the
 * user picked, and then places the booking. Trip data comes from a stored JSON read once at
 * construction. Mall items open web or mini-program pages through H5Cache values and bundles sent
 * on ancillaryActionFlow. Results come back through updateSelection, either from the RxBus back
 * event or from the x-product update case. bookFlight then attaches the chosen x-products to the
 * request and reports each step on navigationFlow.
 */
package com.melrefen.airlines.ui.flight.book

import android.os.Bundle
import com.melrefen.airlines.data.model.flight.AncillaryFlightData
import com.melrefen.airlines.data.model.flight.FlightNode
import com.melrefen.airlines.h5.internal.H5Cache
import com.melrefen.airlines.model.flight.AncillaryParams
import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.melrefen.airlines.api.eye.model.book.BookFlightRequest
import com.melrefen.airlines.api.eye.model.book.XProducts
import com.melrefen.airlines.api.eye.model.flight.GetAncillaryRequest
import com.melrefen.airlines.api.eye.model.flight.GetAncillaryResult
import com.melrefen.airlines.api.eye.model.flight.GetXProductResult
import com.melrefen.airlines.api.eye.model.flight.ProductCode
import com.melrefen.airlines.api.eye.model.flight.CheckXProductPriceRequest
import com.melrefen.airlines.api.model.book.BookTicketRequest2
import com.melrefen.airlines.base.utils.AirlineUtils
import com.melrefen.airlines.common.ObservableLoadingCounter
import com.melrefen.airlines.data.exception.needsHandling
import com.melrefen.airlines.data.mappers.EyeBookFlightRequestMapper
import com.melrefen.airlines.data.mappers.TripTypeMapper
import com.melrefen.airlines.data.model.ApiSource
import com.melrefen.airlines.data.model.TripType
import com.melrefen.airlines.data.model.flight.RightTable
import com.melrefen.airlines.data.repo.flight.FlightRepo
import com.melrefen.airlines.domain.book.AncillaryPlus666BannerCase
import com.melrefen.airlines.domain.book.BookFlightCaseV2
import com.melrefen.airlines.domain.book.CheckXProductPriceCase
import com.melrefen.airlines.domain.book.FlightBookXProductUpdateCase
import com.melrefen.airlines.domain.book.GetAncillaryListCase
import com.melrefen.airlines.domain.book.GetOrderCabinTipCase
import com.melrefen.airlines.domain.flight.BookAncillaryMallConfig
import com.melrefen.airlines.domain.plus.ObserveIsPlus666UserCase
import com.melrefen.airlines.model.flight.AncillaryBackResult
import com.melrefen.airlines.model.flight.Product
import com.melrefen.airlines.repo.airport.BasicLocationRepo
import com.melrefen.airlines.repo.config.CmsManager
import com.melrefen.airlines.repo.response.CmsInfo
import com.melrefen.airlines.ui.flight.book.ancillary.FlowEvent
import com.melrefen.airlines.ui.flight.result.FlightDataManger
import com.melrefen.airlines.ui.passenger.PassengerExtraInfoViewModel
import com.hwangjr.rxbus.RxBus
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.annotation.Tag
import com.zalnolia.hnairlib.util.SharedPreferencesUtil
import com.zalnolia.hnairlib.wrap.GsonWrap
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import dagger.hilt.android.qualifiers.ApplicationContext

/**
 * Contact handling and resetState come from DefaultBookFlightViewModelDelegate. Its init must run
 * through refreshDelegate, which initData calls, before contact or booking work relies on it.
 */
@HiltViewModel
class BookAncillaryViewModel @javax.inject.Inject constructor(
  @ApplicationContext private val context: Context,
  private val flightDataManager: FlightDataManger,
  private val cmsManager: CmsManager,
  gson: Gson,
  private val bookFlightCase: BookFlightCaseV2,
  internal val checkPriceCase: CheckXProductPriceCase,
  private val delegate: DefaultBookFlightViewModelDelegate,
  private val flightRepo: FlightRepo,
  private val ancillaryListCase: GetAncillaryListCase,
  private val xProductUpdateCase: FlightBookXProductUpdateCase,
  private val cabinTipCase: GetOrderCabinTipCase,
  private val observePlus666UserCase: ObserveIsPlus666UserCase,
  private val plus666BannerCase: AncillaryPlus666BannerCase,
  basicLocationRepo: BasicLocationRepo,
) : PassengerExtraInfoViewModel(basicLocationRepo),
  BookFlightViewModelDelegate by delegate {

  /**
   * Filled only from the stored JSON by loadAncillaryCache, and handed to non-"uniPage" pages as
   * their ancillary data.
   */
  private var ancillaryResult: GetAncillaryResult? = null
  /**
   * Supplies both the prices shown by xProductItemsFlow and the data given to the x-product update
   * case.
   */
  var xProductResult: GetXProductResult? = null
  /**
   * Handed unchanged to mini-program pages as their search parameters.
   */
  var ancillaryRequest: GetAncillaryRequest? = null
  /**
   * Built lazily from bookTicketRequest and then reused, so a flightBook sent back by a page
   * replaces it and later bookings carry those edits.
   */
  private var bookFlightRequest: BookFlightRequest? = null
  var bookTicketRequest: BookTicketRequest2? = null
  var isPlus666User = false

  /** The order the page booked, once booked. */
  var orderID: String? = null
    private set

  /** Set once the user confirmed the cabin tip, so booking goes on past it. */
  private var pointTipConfirmed = false

  /**
   * Assigned in init before any other use. The getters call through it without null checks.
   */
  var ticketProcessInfo: TicketProcessInfo
    private set

  /**
   * Each holds a pending one-shot value. The page clears it with the matching toggle function
   * after acting on it.
   */
  private val navigationFlow = MutableStateFlow<BookNavigationAction?>(null)
  private val ancillaryStateFlow = MutableStateFlow<BookAncillaryState?>(null)
  private val selectedProductsFlow = MutableStateFlow<Set<Product>>(emptySet())
  /**
   * Read-only copy of xProductSet, published at the end of each updateSelection.
   */
  private val xProductSetFlow = MutableStateFlow<Set<XProducts>>(emptySet())
  private val loadingCounter = ObservableLoadingCounter()
  private val loadingFlow =
    loadingCounter.observeLoadingState().asLiveData()

  data class AncillaryConfigData(
    val mallConfig: List<CmsInfo>?,
    val isPlus666User: Boolean,
  )

  private val ancillaryActionFlow = MutableStateFlow<AncillaryAction?>(null)
  private val pageEvents = MutableSharedFlow<FlowEvent>()

  /** One-off events for the page (a failed booking's message). */
  val eventFlow: SharedFlow<FlowEvent> = pageEvents
  /**
   * Holds at most one entry per productTypeCode. updateSelection removes an old entry of the same
   * type before it adds a new one.
   */
  private val xProductSet = mutableListOf<XProducts>()
  private val productsListFlow = MutableLiveData<List<Product>>()
  private val cabinTipFlow = cabinTipCase.resultFlow

  /**
   * The self-passenger check reads bookTicketRequest only when one of the two sources emits. If
   * the request is set later, the flag stays as it was until the next emission. Example: if the
   * user is Plus666 but no passenger is marked self, the flag is false.
   */
  private val ancillaryConfigFlow: StateFlow<AncillaryConfigData> =
    combine(
      ancillaryListCase.resultFlow,
      observePlus666UserCase.resultFlow
    ) { list, plus666 ->
      val bookRequest = bookTicketRequest
      val hasSelfPassenger =
        bookRequest?.passengers?.any { it.self } == true
      AncillaryConfigData(list, plus666 && hasSelfPassenger)
    }.stateIn(
      viewModelScope,
      SharingStarted.WhileSubscribed(5000),
      AncillaryConfigData(mallConfig = null, isPlus666User = false)
    )

  private val plus666UserFlow: StateFlow<Boolean> =
    ancillaryConfigFlow
      .map { it.isPlus666User }
      .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), false)

  /**
   * The value is only the banner, but combine holds it back until the Plus666 flag has emitted at
   * least once.
   */
  private val ancillaryPlus666BannerFlow =
    combine(
      plus666BannerCase.resultFlow,
      plus666UserFlow
    ) { banner, _ -> banner }
      .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), null)

  fun navigationFlow(): Flow<BookNavigationAction> = navigationFlow.filterNotNull()

  fun getAncillaryStateFlow() = ancillaryStateFlow.asStateFlow()

  internal val ancillaryState get() = ancillaryStateFlow

  fun getXProductSetFlow(): StateFlow<Set<XProducts>> = xProductSetFlow

  fun getAncillaryActionFlow(): StateFlow<AncillaryAction?> = ancillaryActionFlow

  fun getAncillaryConfigFlow() = ancillaryConfigFlow

  fun getPlus666BannerFlow() = ancillaryPlus666BannerFlow

  /** The mall's service items, its "xProducts" entries aside (null until the mall config is in). */
  fun ancillaryItemsFlow(): Flow<Set<CmsInfo>?> =
    ancillaryConfigFlow.map { data -> data.mallConfig?.filter { it.subType != "xProducts" }?.toSet() }

  /**
   * The mall's "xProducts" entries this fare sells (the booking form's x-product search answered
   * their type), each priced at its cheapest offer.
   */
  fun xProductItemsFlow(): Flow<Set<CmsInfo>?> =
    ancillaryConfigFlow.map { data ->
      data.mallConfig?.filter { it.subType == "xProducts" }?.mapNotNull { item ->
        val price = xProductResult?.productItinerary
          ?.firstOrNull { it.queryProductCode?.productTypeCode == item.type }
          ?.itineraryPrices?.minByOrNull { it.saleAmount?.toIntOrNull() ?: Int.MAX_VALUE }
          ?: return@mapNotNull null
        // Writes the price tag onto the CmsInfo object itself. Example: offers with saleAmount
        // "120", "80" and "abc" give "¥80", because text that isn't a number ranks as
        // Int.MAX_VALUE. Items with no matching itinerary or no offers are left out.
        item.apply { tagPosition = "¥${price.saleAmount}" }
      }?.toSet()
    }

  /**
   * Reads the flight JSON only for the eye source. A missing value falls back to a default
   * TicketProcessInfo.
   */
  init {
    ticketProcessInfo =
      if (flightDataManager.isEyeSource) {
        flightDataManager.getFlightKeyValue()?.let { json ->
          gson.fromJson(json, TicketProcessInfo::class.java)
        } ?: TicketProcessInfo()
      } else {
        TicketProcessInfo()
      }
    requestPlus666Status()
    // Registering here is what lets onBackAction receive page results. onCleared undoes it.
    RxBus.get()
      .register(this)
  }

  private fun loadAncillaryCache() {
    val data =
      SharedPreferencesUtil.getString(
        context,
        "hna_key_ancillary_cache",
        "BookAncillaryActivity.KEY_EXTRA_ANCILLARY_RESULT"
      )
    // A missing entry keeps the previous value, which starts as null.
    if (data != null) {
      ancillaryResult =
        GsonWrap.fromJson(
          data,
          GetAncillaryResult::class.java
        )
    }
  }

  private fun initAncillaryConfig() {
    // runCatching swallows any failure here, so the mall simply stays in its loading state. The
    // two submits come first. Then the config fetch flow is collected until it ends.
    viewModelScope.launch {
      runCatching {
        plus666BannerCase.submitParams(0)
        ancillaryListCase.submitParams(Any())
        cmsManager.fetchConfig(
          "mallConfig"
        ).collect()
      }
    }
  }

  fun initData() {
    // Order matters: the delegate first, then the cached result, then the config requests, and
    // last the loading-state watcher.
    if (ticketProcessInfo != null) {
      val interFlight = ticketProcessInfo.isInter
      refreshDelegate(viewModelScope, interFlight)
      loadAncillaryCache()
      initAncillaryConfig()
      initAncillaryItems()
    }
  }

  fun initAncillaryItems() {
    // This collection lasts as long as the view model. It also keeps ancillaryConfigFlow
    // subscribed, so WhileSubscribed never stops it while the page is idle.
    viewModelScope.launch {
      ancillaryStateFlow.value = BookAncillaryState.ShowLoadingState
      ancillaryConfigFlow.collect { data ->
        if (data.mallConfig != null) ancillaryStateFlow.value = BookAncillaryState.HideLoadingState   // the service items are in
      }
    }
  }

  fun isInterFlight() = ticketProcessInfo.isInter

  /**
   * The parameter hides the view model's own viewModelScope, so the caller chooses the scope the
   * delegate runs in.
   */
  fun refreshDelegate(
    viewModelScope: CoroutineScope,
    isInterFlight: Boolean,
  ) {
    delegate.init(viewModelScope, isInterFlight)
  }

  fun handleCmsDeepLink(item: CmsInfo) {
    viewModelScope.launch {
          if ("uniPage" == item.clickAction) {
              // Strips the prefix from linkArgs. For example, "xcxID=A1" becomes "A1".
              val xpid: String? = item.linkArgs?.replace("xcxID=", "")
              val newParams = AncillaryParams().apply {
                  specialZone = specialZone2
                  xcxID = xpid
                  ancillarySearchParams = ancillaryRequest
              }
              // X-product entries send product codes for the item's type. Every other entry sends
              // the outbound and return price-point data, with nulls dropped, plus the products
              // picked so far.
              if (item.subType == "xProducts") {

                  ticketProcessInfo?.let {
                      newParams.queryProductCodes = buildProductCodes(
                          it,
                          item.type ?: ""
                      )
                  }
                  newParams.productTypeCode = item.type
              } else {
                  val goWith: AncillaryFlightData? =
                      ticketProcessInfo?.goFlightMsgInfo?.pricePoint?.extraProductUniParams
                  val withBack: AncillaryFlightData? =
                      ticketProcessInfo?.backFlightMsgInfo?.pricePoint?.extraProductUniParams
                  newParams.flightData = listOfNotNull(goWith, withBack)
                  newParams.products = getProductsLiveData().value.orEmpty()
              }
              // Caches the mapped request so the later booking sends the same object that the page
              // may return edited.
              bookTicketRequest?.let {
                  if (bookFlightRequest == null) {
                      val flightRequest = EyeBookFlightRequestMapper().map(it)
                      bookFlightRequest = flightRequest
                  }
                  newParams.flightBook = bookFlightRequest
              }

              newParams.shoppingKey = ticketProcessInfo?.shoppingKey

              val bundle = Bundle()

              // Parameters passed to the mini program page
              val cmsParams = mapOf<String, Any?>(
                  "xcxID" to xpid,
                  "paramsKey" to "hna_cache_book_ancillary_for_uni_app"
              )

              val cmsParamsValue = GsonWrap.toJson(
                  cmsParams
              )
              bundle.putString(
                  "BookAncillaryActivity.extra_key_action",
                  item.clickAction
              )
              bundle.putString(
                  "BookAncillaryActivity.extra_key_url",
                  item.link
              )
              bundle.putString(
                  "BookAncillaryActivity.extra_key_title",
                  item.title
              )
              bundle.putString(
                  "BookAncillaryActivity.extra_key_params", cmsParamsValue
              )
              // URLEncoder uses form encoding and turns spaces into "+". Replacing them with %20
              // makes spaces decode as spaces under ordinary percent-decoding.
              H5Cache.saveValue(
                  "hna_cache_book_ancillary_for_uni_app",
                  java.net.URLEncoder.encode(
                      GsonWrap.toJson(newParams),
                      "utf-8"
                  )
                      .replace("+", "%20")
              )

              emitAncillaryAction(AncillaryAction.OpenDeepLink(bundle))
          } else {
              // Non-"uniPage" entries get plain JSON under a separate cache key, and the whole
              // CmsInfo is passed in the bundle.
              val newParams = AncillaryParams()
              newParams.specialZone = specialZone2
              newParams.ancillary = ancillaryResult
              bookTicketRequest?.let {
                  if (bookFlightRequest == null) {
                      val flightRequest = EyeBookFlightRequestMapper().map(it)
                      bookFlightRequest = flightRequest
                  }
                  newParams.flightBook = bookFlightRequest
              }
              newParams.shoppingKey = ticketProcessInfo?.shoppingKey

              H5Cache.saveValue(
                  "hna_cache_book_ancillary",
                  GsonWrap.toJson(newParams)
              )
              val bundle = Bundle()
              bundle.putSerializable("BookAncillaryActivity.extra_key_params", item)
              emitAncillaryAction(AncillaryAction.OpenDeepLink(bundle))
          }
    }
  }

  fun handleHelpDeepLik(item: CmsInfo) {
    viewModelScope.launch {
          val extra = Bundle()
          // Without a popLink, the title and rich text are shown directly. Otherwise a float page
          // opens, with the operating carriers in its query.
          if (item.popLink.isNullOrBlank()) {
              extra.putString("BookAncillaryActivity.extra_key_title", item.popTitle)
              extra.putString("BookAncillaryActivity.extra_key_content", item.richText)
          } else {
              val airlineCode =
                  StringBuilder()
              // Outbound and then return carriers, each followed by a comma. For example, carriers
              // AA and BB give "AA,BB,".
              ticketProcessInfo?.goFlightMsgInfo?.airItineraryInfo?.flightNodes?.forEach { flightnode: FlightNode ->
                  airlineCode.append(
                      flightnode.plane?.operatingAirline
                  )
                  airlineCode.append(",")
              }
              ticketProcessInfo?.backFlightMsgInfo?.airItineraryInfo?.flightNodes?.forEach { flightnode: FlightNode ->
                  airlineCode.append(
                      flightnode.plane?.operatingAirline
                  )
                  airlineCode.append(",")
              }
              extra.putString("BookAncillaryActivity.extra_key_action", "interFloatPage")
              extra.putString(
                  "BookAncillaryActivity.extra_key_url",
                  "${item.popLink}?hideTitle=1&airlineCode=$airlineCode"
              )
              extra.putString("BookAncillaryActivity.extra_key_title", item.popTitle)
          }


          emitAncillaryAction(AncillaryAction.OpenDeepLink(extra))
    }
  }

  // Clears the pending action only when it is still the given one
  fun toggleAncillaryAction(action: AncillaryAction) {
    // Comparing first means that a newer action set in the meantime is kept. Otherwise, clearing
    // stops the StateFlow from replaying a handled action to a new collector.
    ancillaryActionFlow.update {
      if (it == action) {
        null
      } else {
        it
      }
    }
  }

  suspend fun emitAncillaryAction(action: AncillaryAction) {
    // A StateFlow ignores a value equal to the current one, so sending an action equal to the
    // pending one doesn't notify collectors again.
    ancillaryActionFlow.emit(action)
  }

  // Clears the state only when it is still the given one
  fun toggleAncillaryState(state: BookAncillaryState) {
    ancillaryStateFlow.update {
      if (it == state) {
        null
      } else {
        it
      }
    }
  }

  // Clears the navigation action only when it is still the given one
  fun toggleNavigationAction(action: BookNavigationAction) {
    navigationFlow.update {
      if (it == action) {
        null
      } else {
        it
      }
    }
  }

  /**
   * Hands out the mutable source typed as read-only LiveData. Only updateSelection writes to it.
   */
  fun getProductsLiveData() = productsListFlow as LiveData<List<Product>>

  fun buildMallFlightParams(): BookAncillaryMallConfig.FlightParams {
    val goFlight =
      ticketProcessInfo.goFlightMsgInfo
    // The airline is taken from the first outbound node that has one. A null trip type sends null
    // in place of a code.
    return BookAncillaryMallConfig.createParams(
      isInterFlight(),
      goFlight.airItineraryInfo.flightNodes.firstNotNullOfOrNull { it.plane?.airline },
      ticketProcessInfo.tripType?.let {
        TripTypeMapper.typeToCode(it)
          .toString()
      },
      goFlight.airItineraryInfo.stopType,
      goFlight.airItineraryInfo.stopTimes
    )
  }

  fun requestPlus666Status() {
    observePlus666UserCase.submitParams(0)
  }

  fun requestCabinTipConfig() {
    cabinTipCase.submitParams(0)
  }

  fun getCabinTipFlow() = cabinTipFlow

  fun setPointTipConfirmed(confirmed: Boolean) {
    pointTipConfirmed = confirmed
  }

  /** Books once the cabin tip is confirmed. */
  fun confirmBook() = bookFlight()

  fun bookFlight() {
    viewModelScope.launch {
      // Plus666 users, trips whose operating carriers all pass isHungary, and a user who confirmed
      // the cabin tip skip it. Everyone else is sent to CabinTip and booking stops here.
      if (!pointTipConfirmed &&
        !isPlus666User &&
        isInterFlight() &&
        hasForeignOperatingFlight()
      ) {
        // A new CabinTip instance is used each time, so the StateFlow publishes it even when an
        // earlier one is still pending.
        navigationFlow.emit(BookNavigationAction.CabinTip())
        return@launch
      }
      // Builds the request here if no page has built it yet.
      navigationFlow.update { BookNavigationAction.BookLoading }
      if (bookFlightRequest == null) {
        bookTicketRequest?.let {
          bookFlightRequest = EyeBookFlightRequestMapper().map(it)
        }
      }
      // Every chosen x-product is attached to the first adult passenger only, as a copy of the
      // current list.
      bookFlightRequest?.passengers?.firstOrNull { it.type == "ADT" }?.xProducts =
        xProductSet.toMutableList()
      // If saving the contact fails, the booking stops before any order call.
      runCatching { ensureSaveContact() }.onFailure {
        navigationFlow.emit(BookNavigationAction.ContactFailure(it))
        return@launch
      }
      runCatching {
        // If no request could be built, !! throws inside runCatching, so that case ends in the
        // failure branch.
        val result = bookFlightCase.executeSync(BookFlightCaseV2.Params(bookFlightRequest!!))
        orderID = result.orderNo
        navigationFlow.emit(BookNavigationAction.BookSuccess(result.orderNo, ApiSource.EYE, result.orderChannel))
        clearFlightCache()
      }.onFailure {
        // Caches are kept only when needsHandling reports that the error still needs handling.
        // Both the navigation state and the page message are then sent.
        if (!it.needsHandling()) {
          clearFlightCache()
        }
        navigationFlow.emit(BookNavigationAction.BookFailure(it))
        // A SharedFlow with no replay, so only a collector active at that moment gets the message.
        pageEvents.emit(FlowEvent.Message(it))
      }
    }
  }

  fun clearFlightCache() {
    flightRepo.clearCaches()
  }

  fun checkXProductPrice(
    modifyPassengerInfo: CmsInfo,
  ) {
    viewModelScope.launch {
      // Builds a BookAncillaryViewModelCheckXProductPrice for the item and this view model, then
      // invokes it inside viewModelScope.
      BookAncillaryViewModelCheckXProductPrice(modifyPassengerInfo, this@BookAncillaryViewModel)()
    }
  }

  fun updateFlightBookXProduct(item: CmsInfo) {
    viewModelScope.launch {
      // The mapped request stays local here, so bookFlightRequest is only changed if
      // updateSelection receives a flightBook. A null result leaves the selection as it was.
      var request = bookFlightRequest
      val ticketRequest = bookTicketRequest
      if (ticketRequest != null && request == null) {
        request = EyeBookFlightRequestMapper().map(ticketRequest)
      }
      val result = xProductUpdateCase.createAncillaryBackResult(
        FlightBookXProductUpdateCase.Params(request, item, xProductResult)
      )
      if (result != null) {
        updateSelection(result)
      }
    }
  }

  fun buildProductCodes(
    ticketProcessInfo: TicketProcessInfo,
    activityId: String?
  ): List<ProductCode> {
    val productCodes = mutableListOf<ProductCode>()
    // One-way trips use the outbound leg. Round trips use outbound and then return. Any other trip
    // type uses each multi-leg entry, and a null list gives an empty result.
    if (ticketProcessInfo.tripType == TripType.ONE_WAY) {
      addProductCode(
        productCodes,
        ticketProcessInfo.goFlightMsgInfo,
        activityId
      )
      return productCodes
    } else {
      if (ticketProcessInfo.tripType == TripType.ROUND_TRIP) {
        addProductCode(
          productCodes,
          ticketProcessInfo.goFlightMsgInfo,
          activityId
        )
        addProductCode(
          productCodes,
          ticketProcessInfo.backFlightMsgInfo,
          activityId
        )
        return productCodes
      } else {
        ticketProcessInfo.multiFlightMsgInfos?.forEach {
          addProductCode(
            productCodes,
            it,
            activityId
          )
        }
        return productCodes
      }
    }
  }

  fun buildRightTables(): List<RightTable> {
    val rightTables = mutableListOf<RightTable>()
    // Runs only when the outbound price point exists, so without one the result is empty.
    ticketProcessInfo?.goFlightMsgInfo?.pricePoint?.run {
      extraProductUniParams?.benefits?.filter {
        it.code == "LUGGAGE-WEIGHT" ||
          it.code == "EARLY-SEAT" ||
          it.code == "BAGGAGE-SIZE" ||
          it.code == "MEAL"
      }?.forEach { benefit ->
        rightTables.add(
          RightTable(
            code = benefit.code,
            name = benefit.additionName,
            description = benefit.remark
          )
        )
      }
      // Adds a meal row from the first outbound node's services only if no MEAL benefit is already
      // present.
      val foodAncillary = ticketProcessInfo?.goFlightMsgInfo?.airItineraryInfo?.flightNodes?.get(0)?.plane?.takeIf { it.hasMeal == true }
      foodAncillary?.run {
        if (rightTables.none { it.code == "MEAL" }) {
          rightTables.add(
            RightTable(
              code = "MEAL",
              description = services
            )
          )
        }
      }
    }
    // distinctBy keeps the first row for each code. For example, benefits LUGGAGE-WEIGHT, MEAL and
    // MEAL give two rows.
    return rightTables.filter {
      it.code == "LUGGAGE-WEIGHT" ||
        it.code == "EARLY-SEAT" ||
        it.code == "BAGGAGE-SIZE" ||
        it.code == "MEAL"
    }.distinctBy { it.code }
  }

  fun withSeatBlocks(
    result: AncillaryBackResult
  ): AncillaryBackResult {
    // Gathers each passenger's seat block and puts it into every "seats" product. Other products
    // are left as they are. With no flightBook, the seats become null.
    val seatBlocks =
      result.flightBook?.passengers?.mapNotNull {
        it.seatBlock
      }?.let {
        ArrayList(it)
      }
    val products =
      result.products?.map {
        when (it.type) {
          "seats" -> it.copy(seats = seatBlocks)
          else -> it
        }
      }?.let {
        ArrayList(it)
      }
    return result.copy(products = products)
  }

  /**
   * True when any node of any booked itinerary has a non-blank operating carrier that fails
   * AirlineUtils.isHungary. Nodes with no carrier are skipped, and no itineraries gives false.
   */
  fun hasForeignOperatingFlight(): Boolean {
    val flightNodes =
      flightDataManager.allBookTicketInfos
        .map { it.airItineraryInfo }
    if (flightNodes.isEmpty()) return false
    return flightNodes.any { itinerary ->
      val nodes = itinerary.flightNodes
      if (nodes.isNullOrEmpty()) return@any false
      nodes.any { node ->
        val operating = node.plane?.operatingAirline
        !operating.isNullOrBlank() && !AirlineUtils.isHungary(operating)
      }
    }
  }

  override fun resetState() {
    delegate.resetState()
  }

  override fun onCleared() {
    RxBus.get().unregister(this)
    super.onCleared()
  }

  @Subscribe(tags = [(Tag("BookAncillaryActivity.EVENT_TAG"))])
  fun onBackAction(json: String?) {
    // Null or empty payloads are ignored, and so is JSON that parses to null.
    val result = json.takeIf { !it.isNullOrEmpty() }?.let {
      GsonWrap.fromJsonPretty(
        it,
        AncillaryBackResult::class.java,
        true
      )
    } ?: return
    updateSelection(result)
  }

  /**
   * For each product sent back, the first current product of the same type is replaced. A count
   * that is zero, missing or not a number removes it, along with any x-product of the same
   * productTypeCode. Example: if the current list is seats and meal, and the result has meal with
   * count "0", the meal is removed and seats are kept.
   */
  fun updateSelection(result: AncillaryBackResult) {
    result.flightBook?.let { bookFlightRequest = it }
    val products =
      ArrayList(productsListFlow.value ?: emptyList())
    result.products?.forEach { product ->
      products.find { it.type == product.type }
        ?.let { products.remove(it) }
      val count = product.count?.toIntOrNull() ?: 0
      val ancillary = product.ancillary
      if (count > 0) {
        products.add(product)
        if (ancillary != null) {
          xProductSet.find {
            it.productTypeCode == ancillary.productTypeCode
          }?.let {
            xProductSet.remove(it)
          }
          xProductSet.add(
            XProducts(
              offerItemID = ancillary.offerItemID,
              num = ancillary.quantity,
              productTypeCode = ancillary.productTypeCode,
            )
          )
        }
      } else if (ancillary != null) {
        xProductSet.find {
          it.productTypeCode == ancillary.productTypeCode
        }?.let {
          xProductSet.remove(it)
        }
      }
    }
    // Both outputs are published only after every product has been applied, so observers never see
    // a half-applied result.
    productsListFlow.value = products
    xProductSetFlow.value = xProductSet.toSet()
  }

  fun getSelectedProductsFlow(): StateFlow<Set<Product>> {
    return selectedProductsFlow
  }

  /**
   * Read from the search parameters on every access, never cached here.
   */
  val specialZone2 get() = flightDataManager.searchParams.specialZone

  fun addProductCode(
    productCodes: MutableList<ProductCode>,
    info: BookFlightMsgInfo,
    activityId: String?,
  ) {
    // The cabin code comes from this view model's ticketProcessInfo, not from the info passed in.
    // A null activityId becomes an empty string.
    productCodes.add(
      ProductCode(
        origin = info.orgCode,
        productTypeCode = activityId.orEmpty(),
        airline =
          info.airItineraryInfo.flightNodes.firstOrNull()?.plane?.airline,
        departureDate = info.flightDate,
        destination = info.dstCode,
        flightNo =
          info.airItineraryInfo.flightNodes.firstOrNull()?.plane?.fltNo,
        cabinCode = ticketProcessInfo.bigCabin,
        basisFareCode = info.pricePoint.basisFareCode,
        supplier = info.pricePoint.supplier
      )
    )
  }
}
