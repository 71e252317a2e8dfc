/*
 * Turns app actions into analytics events. Each public method picks an event name and supplies a
 * function that builds a key-value map, and sendEvent runs that function and passes the result to
 * ApmAnalytics.logEvent. Simple events build their maps inline. Booking and payment events hand
 * the work to block objects that receive this manager and call back through the internal *For
 * methods. Those methods wrap private helpers that flatten flight data into strings, with "|"
 * between segments and "," between the outbound and return legs. Several methods share one event
 * name, for example bookQuery, clientLog and bookConfirm_pageLoad, so the parameter keys are what
 * tell these cases apart.
 */
package com.melrefen.airlines.domain.tracker

import com.melrefen.airlines.api.model.coupon.CouponInfo
import com.melrefen.airlines.api.model.mile.FlightNode
import com.melrefen.airlines.base.utils.HnaDateTimeFormatter
import com.melrefen.airlines.data.model.ApiSource
import com.melrefen.airlines.data.model.airport.Airport
import com.melrefen.airlines.data.model.airport.AirportSiteType
import com.melrefen.airlines.data.model.flight.CabinDetail
import com.melrefen.airlines.data.model.flight.PassengerQueryProfile
import com.melrefen.airlines.data.model.flight.PricePoint
import com.melrefen.airlines.data.model.flight.SearchFlightParams
import com.melrefen.airlines.model.order.OrderInfo
import com.melrefen.airlines.tracker.HnaTrackerStringUtils
import com.melrefen.airlines.tracker.bean.FlightJoinData
import com.melrefen.airlines.ui.flight.book.MileBookTicketInfo
import com.melrefen.airlines.ui.flight.bookmile.BookFlightMsgInfo
import com.melrefen.airlines.ui.flight.bookmile.TicketProcessInfo
import com.melrefen.airlines.ui.flight.result.BookTicketInfo
import com.melrefen.airlines.ui.flight.result.FlightDataManger
import com.melrefen.airlines.ui.flight.result.FlightItem
import com.melrefen.airlines.ui.flight.result.FlightPriceItem
import com.melrefen.apm.analytics.ApmAnalytics
import javax.inject.Inject
import javax.inject.Singleton

/**
 * A single shared instance whose only state is the injected analytics object. Calls from any
 * screen go through the same sendEvent path and share nothing else.
 */
@Singleton
class TrackerManager @Inject constructor(
    private val analytics: ApmAnalytics
) {

    // 开屏广告
    fun logEventStartAdShow(ads: String?) = sendEvent("HU_APP_startPic_show") {
        // The ad identifier goes under HU_APP_activity. A null id is sent as an empty string, so
        // the key is always present in the map.
        mapOf("HU_APP_activity" to ads.orEmpty())
    }

    /**
     * The jump event carries the same ad id under its own key, HU_APP_activity_jump, with null
     * turned into an empty string.
     */
    fun logEventStartAdJump(ads: String?) = sendEvent("HU_APP_startPic_jump") {
        mapOf("HU_APP_activity_jump" to ads.orEmpty())
    }

    /**
     * A manual close is its own event with its own key. The auto-close below is a separate event,
     * so each can be counted on its own.
     */
    fun logEventStartAdClose(ads: String?) = sendEvent("HU_APP_startPic_close") {
        mapOf("HU_APP_activity_close" to ads.orEmpty())
    }

    /**
     * Auto-close uses the same orEmpty rule, which means a missing ad id still sends the event
     * with an empty value.
     */
    fun logEventStartAdAutoClose(ads: String?) = sendEvent("HU_APP_startPic_autoClose") {
        mapOf("HU_APP_activity_autoClose" to ads.orEmpty())
    }

    // 搜索首页弹窗
    fun logEventPopupWindowShow(position: String?, ads: String?) = sendEvent("HU_APP_popUp_show") {
        // Both the ad and the popup position are turned to empty strings when null, so the show
        // event always carries both keys.
        mapOf(
            "HU_APP_popup_show" to ads.orEmpty(),
            "HU_APP_popup_show_location" to position.orEmpty()
        )
    }

    // 首页弹窗-跳转
    fun logEventPopupWindowJump(position: String?, ads: String?) = sendEvent("HU_APP_popUp_jump") {
        // The jump event uses the same ad/position pair as show, only under the jump keys.
        mapOf(
            "HU_APP_popup_jump" to ads.orEmpty(),
            "HU_APP_popup_jump_location" to position.orEmpty()
        )
    }

    // 首页弹窗关闭
    fun logEventPopupWindowClose(position: String?, ads: String?) =
        sendEvent("HU_APP_popUp_close") {
            // The close event uses the same ad/position pair under the close keys.
            mapOf(
                "HU_APP_popup_close" to ads.orEmpty(),
                "HU_APP_popup_close_location" to position.orEmpty()
            )
        }

    /**
     * Shares the event name with logEventBookQuery; MulBookSearchBlock builds the parameters
     * (first segment's org/dst/date, all segment dates, passenger counts, special zone).
     */
    fun logEventMulBookSearch(query: SearchFlightParams) =
        sendEvent("HU_APP_home_bookQuery", MulBookSearchBlock(query, this))

    /**
     * Origin and destination are non-null parameters and go into the map unchanged, with no
     * airportCode suffix.
     */
    fun logEventPlusAdLoad(flightOrg: String, flightDst: String) =
        sendEvent("HU_APP_common_adv_load") {
            mapOf(
                "HU_APP_flight_org" to flightOrg,
                "HU_APP_flight_dst" to flightDst,
            )
        }

    /**
     * The click event carries the same org/dst pair as the ad load event, under a different event
     * name.
     */
    fun logEventPlusAdClick(flightOrg: String, flightDst: String) =
        sendEvent("HU_APP_common_adv_click") {
            mapOf(
                "HU_APP_flight_org" to flightOrg,
                "HU_APP_flight_dst" to flightDst,
            )
        }

    /**
     * The event name is sent exactly as written, including its spelling, because the analytics
     * side matches on this text.
     */
    fun logEventPlusFamilyLoad(flightOrg: String, flightDst: String) =
        sendEvent("HU_APP_plus_cabinList_plusFamiyLoad") {
            mapOf(
                "HU_APP_flight_org" to flightOrg,
                "HU_APP_flight_dst" to flightDst,
            )
        }

    /**
     * The more-price load event carries the same org/dst keys as the plus ad events.
     */
    fun logEventPlusCabinListMorePriceLoad(flightOrg: String, flightDst: String) =
        sendEvent("HU_APP_plus_cabinList_morePriceLoad") {
            mapOf(
                "HU_APP_flight_org" to flightOrg,
                "HU_APP_flight_dst" to flightDst,
            )
        }

    /**
     * The more-price click event is the counterpart of the load event above and carries the same
     * org/dst pair.
     */
    fun logEventPlusCabinListMorePriceClick(flightOrg: String, flightDst: String) =
        sendEvent("HU_APP_plus_cabinList_morePriceClick") {
            mapOf(
                "HU_APP_flight_org" to flightOrg,
                "HU_APP_flight_dst" to flightDst,
            )
        }

    /**
     * Every optional field defaults to null and stays in the map as a null value. duration and
     * progress are typed Any?, so whatever the caller passes, such as a number or a string, is
     * sent as is. progress is sent under the key "step".
     */
    fun logEventClientLog(
        tag: String,
        event: String,
        orderNo: String? = null,
        traceId: String? = null,
        duration: Any? = null,
        progress: Any? = null,
    ) = sendEvent("HU_APP_clientLog") {
        mapOf(
            "tag" to tag,
            "event" to event,
            "HU_APP_order_no" to orderNo,
            "traceId" to traceId,
            "duration" to duration,
            "step" to progress,
        )
    }

    /**
     * A client-side diagnostic (memory, WebView pool, ...) under the same event as
     * [logEventClientLog]: id as "tag", state as "event", plus the error name, a free-text detail
     * and a numeric value, each left null when not given.
     */
    fun trackClientLog(
        id: String,
        state: String,
        error: String? = null,
        detailTag: String? = null,
        eventValue: Long? = null,
    ) = sendEvent("HU_APP_clientLog") {
        // eventValue stays a Long in the map and is not turned into text, so a numeric value
        // reaches the analytics side as a number.
        mapOf(
            "tag" to id,
            "event" to state,
            "error" to error,
            "detailTag" to detailTag,
            "eventValue" to eventValue,
        )
    }

    /**
     * A client-side record with its status under the client-log event: code as "tag", recordStatus
     * as "event", plus the error name, a description, the record content and an error code, each
     * left null when not given.
     */
    fun recordClientLog(
        code: String,
        recordStatus: String,
        errorType: String? = null,
        desc: String? = null,
        content: String? = null,
        errorCode: Int? = null,
    ) = sendEvent("HU_APP_clientLog") {
        // errorCode is kept as an Int. desc and content are sent as given, with no length cut at
        // this level.
        mapOf(
            "tag" to code,
            "event" to recordStatus,
            "error" to errorType,
            "desc" to desc,
            "content" to content,
            "errorCode" to errorCode,
        )
    }

    /**
     * A booking-airport diagnostic under the client-log event: the client log id as "tag", the
     * stage as "step" and "event", a lowercase label and the JSON payload as "desc".
     */
    fun logEventBookingAirport(
        clientLogId: String,
        step: String,
        event: String,
        label: String,
        jsonObjectDesc: String,
    ) = sendEvent("HU_APP_clientLog") {
        // All five values are required strings here, so this map never holds nulls, unlike the
        // other client-log variants.
        mapOf(
            "tag" to clientLogId,
            "step" to step,
            "event" to event,
            "label" to label,
            "desc" to jsonObjectDesc,
        )
    }

    // 确认弹窗展示
    fun logEventConfirmShow(action: String) = sendEvent("HU_APP_common_confirm_show") {
        // The action goes under HU_APP_flight_type, while the click event below puts it under a
        // key named after the event itself.
        mapOf("HU_APP_flight_type" to action)
    }

    // 确认弹窗点击
    fun logEventConfirmClick(action: String) = sendEvent("HU_APP_common_confirm_click") {
        // The action string is the only parameter, under HU_APP_common_confirm_click.
        mapOf("HU_APP_common_confirm_click" to action)
    }

    /**
     * A null message stays null in the map instead of becoming an empty string.
     */
    fun logEventAiClick(msg: String?) = sendEvent("HU_APP_customerService_click") {
        mapOf("HU_APP_common_service_msg" to msg)
    }

    /**
     * The flight tag is sent under HU_APP_common_service_view; null stays null. trackLabelReset
     * sends the same key under a reset event.
     */
    fun logEventFlightTagClick(tag: String?) = sendEvent("HU_APP_common_service_click") {
        mapOf("HU_APP_common_service_view" to tag)
    }

    /**
     * The parameters (org/dst arrays, cabins, total price, query result, cache flag, change type)
     * come from LogEventPriceCheck, over the multi-trip, round-trip or one-way flight infos.
     */
    fun logEventPriceCheck(
        ticketInfo: com.melrefen.airlines.ui.flight.book.TicketProcessInfo,
        specialZone: String?,
        isSuccess: Boolean,
        errorCode: String?,
        changeType: String?,
    ) = sendEvent("HU_APP_book_priceCheck") {
        // LogEventPriceCheck is created inside the lambda and receives this manager, so everything
        // it computes runs inside sendEvent's try. A null result becomes an empty map, so the
        // event is still sent, with no parameters.
        LogEventPriceCheck(ticketInfo, isSuccess, errorCode, specialZone, changeType, this).invoke().orEmpty()
    }

    @JvmOverloads
    fun logEventBookQuery(searchFlightParams: SearchFlightParams, isCash: String, passengerQueryProfile: PassengerQueryProfile? = null) = sendEvent("HU_APP_home_bookQuery") {
        // Org and dst go through airportCode, so a train station gets a _t suffix. When a profile
        // is given, its counts take precedence: a profile with 2 adults and params saying 1 sends
        // 2. A blank special zone, such as "  ", is sent as an empty string.
        mapOf(
            "HU_APP_flight_org"        to airportCode(searchFlightParams.orgCode),
            "HU_APP_flight_dst"        to airportCode(searchFlightParams.dstCode),
            "HU_APP_flight_date"       to searchFlightParams.depLocalDate.format(HnaDateTimeFormatter.isoDateFormat),
            "HU_APP_flight_per_adult"  to (passengerQueryProfile?.adultCount ?: searchFlightParams.adultNum),
            "HU_APP_flight_per_child"  to (passengerQueryProfile?.childCount ?: searchFlightParams.childNum),
            "HU_APP_flight_date_array" to HnaTrackerStringUtils.formatTripDates(searchFlightParams),
            "HU_APP_book_type"         to isCash,
            "HU_APP_special_zone"      to (searchFlightParams.specialZone?.takeIf { it.isNotBlank() }.orEmpty()),
        )
    }
        /**
         * PayLoadBlock receives this manager so it can use the internal join helpers. This method
         * returns Unit, unlike the expression-bodied event methods.
         */
        fun logEventPayLoad(orderInfo: OrderInfo) {
            sendEvent("HU_APP_bookPay_pageLoad", PayLoadBlock(orderInfo, this))
        }


    /**
     * The pay click event comes from PayBookClickBlock, which also receives this manager.
     */
    fun logEventPayBookClick(orderInfo: OrderInfo) {
        sendEvent("HU_APP_bookPay_clickPay", PayBookClickBlock(orderInfo, this))
    }
    /* 下单页面相关 */
     fun logEventTicketBookPocessLoad(ticketInfo: com.melrefen.airlines.ui.flight.book.TicketProcessInfo,
                                       isSimpleQingChe:Boolean){
         // The join pairs the outbound and return message infos, and the destructuring takes only
         // the first four FlightJoinData values: route, flight number, date and cabin. For
         // example, outbound A-B and return B-A give the route "A-B,B-A".
         sendEvent("HU_APP_bookConfirm_pageLoad") {
             val (flightRoute, flightNo, flightDate, flightCabin) =
                 joinBookFlightMsgInfo(ticketInfo.goFlightMsgInfo, ticketInfo.backFlightMsgInfo)
             // The trip type is decided by isOneWay alone, so any trip that is not one-way,
             // including a multi-trip, is reported as RT.
             mapOf(
                 "HU_APP_flight_route"   to flightRoute,
                 "HU_APP_flight_no"      to flightNo,
                 "HU_APP_flight_date"    to flightDate,
                 "HU_APP_flight_cab"     to flightCabin,
                 "HU_APP_trip_type"      to (if (ticketInfo.isOneWay()) "OW" else "RT"),
                 "HU_APP_isArrivalCheck" to isSimpleQingChe,
             )
         }
     }


    /**
     * Unlike the page-load method, the click takes the message infos as a list, so each info's
     * segments are joined with "|" and no "," marks a return leg.
     */
    fun logEventTicketBookPocessBookClick(ticketInfo: com.melrefen.airlines.ui.flight.book.TicketProcessInfo,
                                          flightMsgInfos: List<com.melrefen.airlines.ui.flight.book.BookFlightMsgInfo>?,
                                          isSimpleQingChe:Boolean){
        sendEvent("HU_APP_bookConfirm_clickBookConfirm") {
            // joinBookFlightMsgInfos gives an empty string for every field when flightMsgInfos is
            // null or empty.
            val (flightRoute, flightNo, flightDate, flightCabin) = joinBookFlightMsgInfos(flightMsgInfos)
            mapOf(
                "HU_APP_flight_route" to flightRoute,
                "HU_APP_flight_no" to flightNo,
                "HU_APP_flight_date" to flightDate,
                "HU_APP_flight_cab" to flightCabin,
                "HU_APP_trip_type" to if (ticketInfo.isOneWay()) "OW" else "RT",
                "HU_APP_isArrivalCheck" to isSimpleQingChe,
            )
        }
    }

    // 机票申请页
     fun logEventMileTicketBookPocessLoad(mTicketProcessInfo: TicketProcessInfo){
         // For the mile booking page, the origin comes from the first node of the first outbound
         // segment, and the destination comes from the last node of the last outbound segment. For
         // example, outbound A-B then B-C reports org A and dst C. The book type and shopping
         // source are fixed values.
         sendEvent("HU_APP_bookConfirm_pageLoad") {
             // The result can be null when there are no outbound segments and is empty when there
             // is no outbound info. In both cases firstOrNull gives a null origin, which is sent
             // as a null value.
             val flightSegs = processTicketSegments(mTicketProcessInfo)
             val segMsg = mapOf(
                 "HU_APP_flight_org" to flightSegs?.firstOrNull()?.place?.airCode,
                 "HU_APP_flight_dst" to mTicketProcessInfo.goFlightMsgInfo.airItinerary.flightSegs.lastOrNull()?.flightNodes?.lastOrNull()?.place?.airCode,
                 "HU_APP_book_type" to "point",
                 "HU_APP_shopping_source" to "OJ"
             )
             segMsg
         }
     }

    /**
     * The mile booking click builds its parameters in MileTicketBookPocessBookClickBlock, which
     * receives this manager.
     */
    fun logEventMileTicketBookPocessBookClick(ticketInfo: TicketProcessInfo){
        sendEvent("HU_APP_bookConfirm_clickBookConfirm", MileTicketBookPocessBookClickBlock(ticketInfo, this))
    }

    // 机票详情页添加按钮点击
    fun logFlightDetailAdd(item: FlightPriceItem, manger: FlightDataManger) {
        // The cabin-select event gets its parameters from the block, which receives the data
        // manager, the chosen price item and this manager for the join helpers.
        sendEvent("HU_APP_book_cabinSelect", LogFlightDetailAddBlock(manger, item, this))
    }

    // 机票详情页预定按钮点击
    fun logFlightDetailClickBook(isMultiTrip: Boolean, manger: FlightDataManger) =
        sendEvent("HU_APP_book_clickBook", FlightDetailClickBookBlock(manger, isMultiTrip, this))

    /**
     * The equity choice is built by FlightEquitySelectBlock from the price point and the data
     * manager.
     */
    fun logFlightEquitySelect(priceItem: PricePoint, manger: FlightDataManger) =
        sendEvent("HU_APP_book_equitySelect", FlightEquitySelectBlock(manger, priceItem, this))

    /**
     * FlightListSelectBlock receives only the flight item, not this manager.
     */
    fun logFlightListSelect(flightItem: FlightItem) =
        sendEvent("HU_APP_book_flightSelect", FlightListSelectBlock(flightItem))

    /**
     * Mile list selection reuses the cash event name; MileFlightListSelectBlock builds the
     * parameters.
     */
    fun logMileFlightListSelect(flightItem: com.melrefen.airlines.ui.flight.resultmile.FlightItem){
        // The mile list flight item is a different FlightItem type from the cash one but produces
        // the same event name.
        sendEvent("HU_APP_book_flightSelect", MileFlightListSelectBlock(flightItem))
    }

    /**
     * The mile cabin-select block receives the booking info, the mile data manager and the item,
     * but not this manager.
     */
    fun logMileFlightDetailAdd(bookInfo: MileBookTicketInfo, item: com.melrefen.airlines.ui.flight.resultmile.FlightPriceItem, manger: com.melrefen.airlines.ui.flight.detailmile.FlightDataManger){
        sendEvent("HU_APP_book_cabinSelect", MileFlightDetailAddBlock(bookInfo, manger, item))
    }

    /**
     * Mile detail click; MileFlightDetailClickBookBlock builds the parameters.
     */
    fun logMileFlightDetailClickBook(manger: com.melrefen.airlines.ui.flight.detailmile.FlightDataManger){
        // The click-book event shares its name with the cash detail click above.
        sendEvent("HU_APP_book_clickBook", MileFlightDetailClickBookBlock(manger, this))
    }

    // 下单页面加载 / 预订点击: the parameters come from the ticket's go, return or multi-trip infos
    fun logEventTicketBookProcessLoad(ticketInfo: com.melrefen.airlines.ui.flight.book.TicketProcessInfo, isOneWay: Boolean) =
        sendEvent("HU_APP_bookConfirm_pageLoad", LogEventTicketBookLoadBlock(isOneWay, ticketInfo, this))

    /**
     * The coupon list is passed on to the block together with the ticket info and the one-way
     * flag. A null list is passed through as it is.
     */
    fun logEventTicketBookProcessBookClick(
        ticketInfo: com.melrefen.airlines.ui.flight.book.TicketProcessInfo,
        couponInfoList: List<CouponInfo>?,
        isOneWay: Boolean,
    ) = sendEvent("HU_APP_bookConfirm_clickBookConfirm", LogEventTicketBookClickBlock(isOneWay, ticketInfo, this, couponInfoList))

    // The names the screens call, joined to the events above.
    fun trackPopupShow(name: String?, type: String?) =
        sendEvent("HU_APP_popUp_show") { LogEventPopupWindowShowBlock(name.orEmpty(), type.orEmpty()).invoke() }

    /**
     * A popup click is reported under the popUp_jump event, the same event logEventPopupWindowJump
     * sends. The block is invoked inside the lambda, so its failures are also caught by sendEvent.
     */
    fun trackPopupClick(name: String?, type: String?) =
        sendEvent("HU_APP_popUp_jump") { LogEventPopupWindowJumpBlock(name.orEmpty(), type.orEmpty()).invoke() }

    /**
     * Null name and type become empty strings before the close block sees them.
     */
    fun trackPopupClose(name: String?, type: String?) =
        sendEvent("HU_APP_popUp_close") { LogEventPopupWindowCloseBlock(name.orEmpty(), type.orEmpty()).invoke() }

    /**
     * This alias sends the pay page-load event and has no event of its own.
     */
    fun trackOrderInfo(orderInfo: OrderInfo) = logEventPayLoad(orderInfo)

    /**
     * This alias sends the pay button click event.
     */
    fun trackPayClick(orderInfo: OrderInfo) = logEventPayBookClick(orderInfo)

    /**
     * This alias takes the bookmile TicketProcessInfo, not the book one, so only mile bookings
     * reach this load event.
     */
    fun trackBookLoad(ticketInfo: TicketProcessInfo) = logEventMileTicketBookPocessLoad(ticketInfo)

    /**
     * This alias forwards to the mile booking click event.
     */
    fun trackBookClick(ticketInfo: TicketProcessInfo) = logEventMileTicketBookPocessBookClick(ticketInfo)

    @JvmOverloads
    fun trackFlightSearch(searchFlightParams: SearchFlightParams, isCash: String, passengerQueryProfile: PassengerQueryProfile? = null) =
        logEventBookQuery(searchFlightParams, isCash, passengerQueryProfile)

    /**
     * A flight click is recorded as the cabin-select event.
     */
    fun trackFlightClick(item: FlightPriceItem, manger: FlightDataManger) = logFlightDetailAdd(item, manger)

    /**
     * A price point choice is recorded as the equity-select event.
     */
    fun trackPricePoint(priceItem: PricePoint, manger: FlightDataManger) = logFlightEquitySelect(priceItem, manger)

    /** A flight detail label was reset (its selection cleared). */
    fun trackLabelReset(label: String?, qrCode: String?) = sendEvent("HU_APP_common_service_reset") {
        // The label and QR code are passed as given, and nulls stay null in the map.
        mapOf("HU_APP_common_service_view" to label, "HU_APP_common_service_code" to qrCode)
    }

    /** The share button of the flight detail cart was tapped. */
    fun trackShareClick(shareTitle: String?, shareUrl: String?) = sendEvent("HU_APP_common_share_click") {
        // The share title and URL are sent under the share keys. The result event below uses the
        // same keys with a different event name.
        mapOf("HU_APP_common_share_title" to shareTitle, "HU_APP_common_share_url" to shareUrl)
    }

    /** The flight detail share finished. */
    fun trackShareResult(shareTitle: String?, shareUrl: String?) = sendEvent("HU_APP_common_share_result") {
        // The same title/URL pair is sent again when the share finishes, so click and result can
        // be matched by their values.
        mapOf("HU_APP_common_share_title" to shareTitle, "HU_APP_common_share_url" to shareUrl)
    }

    // The event blocks reach the private join helpers through these.
    internal fun apiSourceCodeFor(source: ApiSource?): String = sourceCode(source)
    /**
     * Each *For method only forwards to a private helper. Being internal, they can be reached from
     * the event blocks while the helpers stay private.
     */
    internal fun priceCabinNamesFor(pricePoint: PricePoint?): String = cabinNames(pricePoint)
    /**
     * Multi-trip form: one FlightJoinData for a whole list of BookTicketInfo, with "|" between
     * every piece.
     */
    internal fun joinBookTicketsFor(bookTicketInfos: List<BookTicketInfo>?): FlightJoinData = joinBookTicketInfos(bookTicketInfos)
    /**
     * Pair form: the outbound leg and an optional return leg, with "," between them.
     */
    internal fun joinBookTicketPairFor(goInfo: BookTicketInfo?, backInfo: BookTicketInfo?): FlightJoinData =
        joinBookTicketInfo(goInfo, backInfo)
    internal fun joinMileTicketPairFor(goInfo: MileBookTicketInfo?, backInfo: MileBookTicketInfo?): FlightJoinData =
        joinMileBookTicketInfo(goInfo, backInfo)
    /**
     * The caller must handle three outcomes: null when the outbound itinerary has no segments, an
     * empty list when there is no outbound info, or the first segment's nodes.
     */
    internal fun processTicketSegmentsFor(ticketInfo: TicketProcessInfo?): List<FlightNode>? = processTicketSegments(ticketInfo)
    internal fun joinFlightMsgPairFor(goInfo: BookFlightMsgInfo?, backInfo: BookFlightMsgInfo?): FlightJoinData =
        joinMileFlightMsgInfo(goInfo, backInfo)
    internal fun joinUiFlightMsgPairFor(
        goInfo: com.melrefen.airlines.ui.flight.book.BookFlightMsgInfo?,
        backInfo: com.melrefen.airlines.ui.flight.book.BookFlightMsgInfo?,
    ): FlightJoinData = joinBookFlightMsgInfo(goInfo, backInfo)
    internal fun joinFlightMsgListFor(flightMsgInfos: List<com.melrefen.airlines.ui.flight.book.BookFlightMsgInfo>?): FlightJoinData =
        joinBookFlightMsgInfos(flightMsgInfos)
    /**
     * This returns data.model FlightNode values, a different type from the api FlightNode returned
     * by processTicketSegmentsFor.
     */
    internal fun flightMsgRoutesFor(flightMsgInfo: com.melrefen.airlines.ui.flight.book.BookFlightMsgInfo?) = bookFlightNodes(flightMsgInfo)
    /**
     * This works on the order-side BookTicketInfo, reading its multiTrips.
     */
    internal fun joinOrderTripsFor(bookTicketInfo: com.melrefen.airlines.api.model.order.BookTicketInfo?): FlightJoinData =
        joinMultiTrips(bookTicketInfo)
    /**
     * Despite its name, this joins the order's outbound and return trips through joinRoundTrip.
     */
    internal fun joinOrderTicketFor(bookTicketInfo: com.melrefen.airlines.api.model.order.BookTicketInfo?): FlightJoinData =
        joinRoundTrip(bookTicketInfo)
    /**
     * This gives the first trip item's cabin with "|" instead of ",".
     */
    internal fun orderCabinTextFor(info: OrderInfo): String = orderCabinText(info)

    // 机场代码，火车站加 _t，城市加 _c
    internal fun airportCode(airport: String?): String = if (airport == null) "" else when (with(Airport) { airport.getSiteTypeFromCode() }) {
        // A plain airport site type sends the extracted code with no suffix.
        AirportSiteType.Airport -> Airport.extractCode(airport)
        // A train site type gets "_t", and every other site type falls to "_c". For example, a
        // train code extracted as XYZ is sent as XYZ_t.
        AirportSiteType.Train -> "${Airport.extractCode(airport)}_t"
        else -> "${Airport.extractCode(airport)}_c"
    }

    /**
     * This builds a "|"-joined cabin list for a price point. It prefers cabinDetail entries and
     * falls back to the cabins string only when there are no details.
     */
    private fun cabinNames(priceInfo: PricePoint?): String {
        val cabinDetail: List<CabinDetail>? = priceInfo?.cabinDetail
        // When details exist, the fallback is never used, even if every detail cabin is blank. In
        // that case the result is an empty string.
        if (!cabinDetail.isNullOrEmpty()) {
            val cabins = ArrayList<String>()
            for (detail in cabinDetail) {
                // Blank or null cabins are skipped, so details Y, "", B give "Y|B".
                detail.cabin?.takeIf { it.isNotBlank() }?.let { cabin ->
                    cabins.add(cabin)
                }
            }

            return cabins.joinToString("|")
        }
        // The fallback only swaps commas for pipes, so "Y,B" becomes "Y|B". A null price point or
        // null cabins gives an empty string.
        val result = priceInfo?.cabins?.replace(",", "|")
        return result.orEmpty()
    }

    /**
     * This maps the API source to a short code. OJ gives "OJ", EYE gives "AE", and any other
     * source gives an empty string.
     */
    private fun sourceCode(source: ApiSource?): String {
        var source = source
        var result: String = ""
        // A missing source counts as OJ, so null also gives "OJ".
        if (source == null) {
            source = ApiSource.OJ
        }
        when (source) {
            ApiSource.OJ -> {
                result = "OJ"
                return result
            }
            ApiSource.EYE -> {
                result = "AE"
                return result
            }
            else -> return result
        }
    }

    /**
     * This flattens a list of booked tickets into one FlightJoinData. Each ticket adds one
     * "|"-separated entry to every field, and within a ticket its sub-segments are also
     * "|"-joined. Trip boundaries are therefore not marked in the route, number and date strings.
     * A null or empty list gives empty strings throughout.
     */
    private fun joinBookTicketInfos(bookTicketInfos: List<BookTicketInfo>?): FlightJoinData {
        val flightRoute = StringBuilder()
        val flightNo = StringBuilder()
        val flightDate = StringBuilder()
        val cabins = StringBuilder()
        val familyCodes = StringBuilder()
        val familyDesc = StringBuilder()
        val prices = StringBuilder()
        val familyNames = StringBuilder()
        val familyCodesOrEmpty = StringBuilder()
        // A separator is added only when something is already there. If the first ticket adds an
        // empty value, the second gets no leading pipe, and positions across fields can then stop
        // lining up.
        bookTicketInfos?.forEach { info ->
            if (flightRoute.isNotEmpty()) flightRoute.append("|")
            if (flightNo.isNotEmpty()) flightNo.append("|")
            if (flightDate.isNotEmpty()) flightDate.append("|")
            if (cabins.isNotEmpty()) cabins.append("|")
            if (familyCodes.isNotEmpty()) familyCodes.append("|")
            if (familyDesc.isNotEmpty()) familyDesc.append("|")
            if (prices.isNotEmpty()) prices.append("|")
            if (familyCodesOrEmpty.isNotEmpty()) familyCodesOrEmpty.append("|")
            if (familyNames.isNotEmpty()) familyNames.append("|")
            val pricePoint = info.ticketInfo
            // familyCodesOrEmpty writes "" for a null code, while familyCodes below appends the
            // nullable code directly, and StringBuilder writes a null as the text null.
            familyCodesOrEmpty.append(pricePoint.familyCode ?: "")
            familyNames.append(pricePoint.familyName ?: "")
            familyCodes.append(pricePoint.familyCode)
            val familyName = pricePoint.familyName
            val realFamilyName = pricePoint.realFamilyName
            // The real family name is prefixed only when it is non-empty and differs. For example,
            // real "Flex" and name "Eco" give "Flex_Eco", while equal names give just the name.
            val name = if (familyName != realFamilyName && !realFamilyName.isNullOrEmpty()) {
                "${realFamilyName}_$familyName"
            } else {
                familyName
            }
            var desc = "$name"
            val cardRightTable = pricePoint.cardRightTable
            // Only the first card right entry is used, added after an underscore. For example,
            // "Flex_Eco" with info "2PC" gives "Flex_Eco_2PC".
            if (!cardRightTable.isNullOrEmpty()) {
                desc = desc + "_" + cardRightTable[0]?.info
            }
            familyDesc.append(desc)
            prices.append(pricePoint.adtPrice)
            val routes = StringBuilder()
            val flightNos = StringBuilder()
            val dates = StringBuilder()
            // Each sub-segment gives "first airport-last airport", the first node's flight number
            // and the first node's date. So a connection A-B-C stored in one sub-segment appears
            // as "A-C".
            for (item in info.airItineraryInfo.flightSubSegs) {
                if (routes.isNotEmpty()) routes.append("|")
                if (flightNos.isNotEmpty()) flightNos.append("|")
                if (dates.isNotEmpty()) dates.append("|")
                routes.append(item.flightNodes.firstOrNull()?.place?.airCode)
                routes.append("-")
                routes.append(item.flightNodes.lastOrNull()?.place?.airCode)
                flightNos.append(item.flightNodes.firstOrNull()?.plane?.fltNo)
                dates.append(item.flightNodes.firstOrNull()?.place?.date)
            }
            // This ticket's inner "|"-joined strings are added whole. For example, two tickets
            // with routes A-B|B-C and C-D give "A-B|B-C|C-D".
            flightRoute.append(routes)
            flightNo.append(flightNos)
            flightDate.append(dates)
            // The ticket's cabins string is added with commas turned to pipes, so one ticket can
            // add several cabin values.
            cabins.append(pricePoint.cabins?.replace(",", "|"))
        }
        return FlightJoinData(
            flightRoute.toString(), flightNo.toString(), flightDate.toString(), cabins.toString(),
            familyDesc.toString(), familyCodes.toString(), prices.toString(), familyNames.toString(),
            familyCodesOrEmpty.toString()
        )
    }

    /**
     * This joins an outbound and an optional return ticket. Segments within a leg are "|"-joined,
     * and the return leg is set off with ",". For example, outbound A-B, B-C and return C-A give
     * the route "A-B|B-C,C-A".
     */
    private fun joinBookTicketInfo(goInfo: BookTicketInfo?, backInfo: BookTicketInfo?): FlightJoinData {
        val flightRoute = StringBuilder()
        val flightNo = StringBuilder()
        val flightDate = StringBuilder()
        val cabins = StringBuilder()
        val familyCodes = StringBuilder()
        val familyDesc = StringBuilder()
        val prices = StringBuilder()
        val familyNames = StringBuilder()
        val familyCodesOrEmpty = StringBuilder()
        // Outbound sub-segments fill the main builders; return sub-segments go into separate
        // builders that are added at the end.
        goInfo?.airItineraryInfo?.flightSubSegs?.forEach { item ->
            if (flightRoute.isNotEmpty()) flightRoute.append("|")
            if (flightNo.isNotEmpty()) flightNo.append("|")
            if (flightDate.isNotEmpty()) flightDate.append("|")
            flightRoute.append(item.flightNodes.firstOrNull()?.place?.airCode)
            flightRoute.append("-")
            flightRoute.append(item.flightNodes.lastOrNull()?.place?.airCode)
            flightNo.append(item.flightNodes.firstOrNull()?.plane?.fltNo)
            flightDate.append(item.flightNodes.firstOrNull()?.place?.date)
        }
        // The outbound price fields are read only when the outbound ticket exists. Without it, the
        // price-based fields start empty, and a return ticket would still put its "," first.
        if (goInfo != null) {
            val pricePoint = goInfo.ticketInfo
            familyNames.append(pricePoint.familyName ?: "")
            familyCodesOrEmpty.append(pricePoint.familyCode ?: "")
            // The family name and code-or-empty builders get a "|" after the outbound value when
            // it is non-empty. The return value is then added straight after, so both legs give
            // "Eco|Flex" rather than using ",".
            if (familyNames.isNotEmpty()) familyNames.append("|")
            if (familyCodesOrEmpty.isNotEmpty()) familyCodesOrEmpty.append("|")
            familyCodes.append(pricePoint.familyCode)
            val familyName = pricePoint.familyName
            val realFamilyName = pricePoint.realFamilyName
            val name = if (familyName != realFamilyName && !realFamilyName.isNullOrEmpty()) {
                "${realFamilyName}_$familyName"
            } else {
                familyName
            }
            var desc = "$name"
            val cardRightTable = pricePoint.cardRightTable
            if (!cardRightTable.isNullOrEmpty()) {
                desc = desc + "_" + cardRightTable[0]?.info
            }
            familyDesc.append(desc)
            prices.append(pricePoint.adtPrice)
        }
        // Outbound cabins are written with commas turned to pipes before the return leg's ","
        // separator.
        cabins.append(goInfo?.ticketInfo?.cabins?.replace(",", "|"))
        // The "," is added to the main builders before the return route is written. The return
        // route then goes in through backRoute when the result is built.
        if (backInfo != null) {
            flightRoute.append(",")
            flightNo.append(",")
            flightDate.append(",")
            cabins.append(",")
            familyCodes.append(",")
            familyDesc.append(",")
            prices.append(",")
            val pricePoint = backInfo.ticketInfo
            familyCodes.append(pricePoint.familyCode)
            familyNames.append(pricePoint.familyName ?: "")
            familyCodesOrEmpty.append(pricePoint.familyCode ?: "")
            val familyName = pricePoint.familyName
            val realFamilyName = pricePoint.realFamilyName
            val name = if (familyName != realFamilyName && !realFamilyName.isNullOrEmpty()) {
                "${realFamilyName}_$familyName"
            } else {
                familyName
            }
            var desc = "$name"
            val cardRightTable = pricePoint.cardRightTable
            if (!cardRightTable.isNullOrEmpty()) {
                desc = desc + "_" + cardRightTable[0]?.info
            }
            familyDesc.append(desc)
            prices.append(pricePoint.adtPrice)
        }
        // The return segments are collected separately, so their "|" separators restart from zero
        // and never merge with the outbound pipes.
        val backRoute = StringBuilder()
        val backFlightNo = StringBuilder()
        val backDate = StringBuilder()
        val backCabins = StringBuilder()
        backInfo?.airItineraryInfo?.flightSubSegs?.forEach { item ->
            if (backRoute.isNotEmpty()) backRoute.append("|")
            if (backFlightNo.isNotEmpty()) backFlightNo.append("|")
            if (backDate.isNotEmpty()) backDate.append("|")
            backRoute.append(item.flightNodes.firstOrNull()?.place?.airCode)
            backRoute.append("-")
            backRoute.append(item.flightNodes.lastOrNull()?.place?.airCode)
            backFlightNo.append(item.flightNodes.firstOrNull()?.plane?.fltNo)
            backDate.append(item.flightNodes.firstOrNull()?.place?.date)
        }
        // The return cabins use the same comma-to-pipe swap and are added after the "," already
        // written into cabins.
        backInfo?.ticketInfo?.let { pricePoint ->
            backCabins.append(pricePoint.cabins?.replace(",", "|"))
        }
        // The route, number, date and cabins are outbound plus return. The price fields already
        // hold both legs.
        return FlightJoinData(
            flightRoute.toString() + backRoute, flightNo.toString() + backFlightNo,
            flightDate.toString() + backDate, cabins.toString() + backCabins, familyDesc.toString(),
            familyCodes.toString(), prices.toString(), familyNames.toString(), familyCodesOrEmpty.toString()
        )
    }

    /**
     * This is the mile-booking version of the pair join. It reads the price item's pricePoint
     * group and cabinInfos instead of fare families, and the result has seven fields instead of
     * nine.
     */
    private fun joinMileBookTicketInfo(goInfo: MileBookTicketInfo?, backInfo: MileBookTicketInfo?): FlightJoinData {
        val flightRoute = StringBuilder()
        val flightNo = StringBuilder()
        val flightDate = StringBuilder()
        val cabins = StringBuilder()
        val groupDesc = StringBuilder()
        val groupNames = StringBuilder()
        val groupTypes = StringBuilder()
        val groupName = goInfo?.flightPriceItem?.pricePoint?.groupName ?: ""
        val cabinShowText = goInfo?.flightPriceItem?.pricePoint?.cabinShowText ?: ""
        // groupDesc is started even without an outbound info, and then holds just "_". For
        // example, group "Gold" with text "Eco" gives "Gold_Eco".
        groupDesc.append("${groupName}_$cabinShowText")
        goInfo?.flightPriceItem?.airItinerary?.flightSegs?.forEach { seg ->
            if (flightRoute.isNotEmpty()) flightRoute.append("|")
            if (flightNo.isNotEmpty()) flightNo.append("|")
            if (flightDate.isNotEmpty()) flightDate.append("|")
            flightRoute.append(seg.flightNodes.firstOrNull()?.place?.airCode)
            flightRoute.append("-")
            flightRoute.append(seg.flightNodes.lastOrNull()?.place?.airCode)
            flightNo.append(seg.flightNodes.firstOrNull()?.plane?.fltNo)
            flightDate.append(seg.flightNodes.firstOrNull()?.place?.date)
        }
        if (goInfo != null) {
            // The group name and type each get a "|" after the outbound value when non-empty. The
            // return value then follows directly.
            groupNames.append(goInfo.flightPriceItem.pricePoint.groupName ?: "")
            groupTypes.append(goInfo.flightPriceItem.pricePoint.groupType)
            if (groupNames.isNotEmpty()) groupNames.append("|")
            if (groupTypes.isNotEmpty()) groupTypes.append("|")
        }
        // Cabins come from each cabinInfo's cabinCode and are "|"-joined, for example "Y|B".
        goInfo?.flightPriceItem?.pricePoint?.cabinInfos?.forEach { cabinInfo ->
            if (cabins.isNotEmpty()) cabins.append("|")
            cabins.append(cabinInfo.cabinCode)
        }
        if (backInfo != null) {
            flightRoute.append(",")
            flightNo.append(",")
            flightDate.append(",")
            cabins.append(",")
            // Here the outbound and return group descriptions are joined with "|", where the other
            // fields use ",". For example: "Gold_Eco|Silver_Biz".
            groupDesc.append("|")
            val backGroupName = backInfo.flightPriceItem.pricePoint.groupName ?: ""
            val backCabinShowText = backInfo.flightPriceItem.pricePoint.cabinShowText
            groupDesc.append(backGroupName + "_" + (backCabinShowText ?: ""))
            groupNames.append(backInfo.flightPriceItem.pricePoint.groupName ?: "")
            groupTypes.append(backInfo.flightPriceItem.pricePoint.groupType)
        }
        val backRoute = StringBuilder()
        val backFlightNo = StringBuilder()
        val backDate = StringBuilder()
        val backCabins = StringBuilder()
        backInfo?.flightPriceItem?.airItinerary?.flightSegs?.forEach { seg ->
            if (backRoute.isNotEmpty()) backRoute.append("|")
            if (backFlightNo.isNotEmpty()) backFlightNo.append("|")
            if (backDate.isNotEmpty()) backDate.append("|")
            backRoute.append(seg.flightNodes.firstOrNull()?.place?.airCode)
            backRoute.append("-")
            backRoute.append(seg.flightNodes.lastOrNull()?.place?.airCode)
            backFlightNo.append(seg.flightNodes.firstOrNull()?.plane?.fltNo)
            backDate.append(seg.flightNodes.firstOrNull()?.place?.date)
        }
        backInfo?.flightPriceItem?.pricePoint?.cabinInfos?.forEach { cabinInfo ->
            if (backCabins.isNotEmpty()) backCabins.append("|")
            backCabins.append(cabinInfo.cabinCode)
        }
        // This uses the seven-value FlightJoinData: route, number, date, cabins, group
        // description, group names and group types.
        return FlightJoinData(
            flightRoute.toString() + backRoute, flightNo.toString() + backFlightNo,
            flightDate.toString() + backDate, cabins.toString() + backCabins, groupDesc.toString(),
            groupNames.toString(), groupTypes.toString()
        )
    }

    // 去程第一段的航班节点
    private fun processTicketSegments(ticketInfo: TicketProcessInfo?): List<FlightNode>? {
        // This finds the first outbound segment's flight nodes for the mile ticket.
        val goFlightMsgInfo = ticketInfo?.goFlightMsgInfo
        if (goFlightMsgInfo != null) {
            // If the outbound itinerary has no segments, firstOrNull makes this null, not empty.
            return goFlightMsgInfo.airItinerary.flightSegs.firstOrNull()?.flightNodes
        }
        // A missing ticket or missing outbound info gives an empty list.
        return emptyList()
    }

    /**
     * This joins the mile booking message infos for the outbound and return legs. It follows
     * joinMileBookTicketInfo, but the group descriptions are split with "," and the result has
     * five fields.
     */
    private fun joinMileFlightMsgInfo(goInfo: BookFlightMsgInfo?, backInfo: BookFlightMsgInfo?): FlightJoinData {
        val flightRoute = StringBuilder()
        val flightNo = StringBuilder()
        val flightDate = StringBuilder()
        val cabins = StringBuilder()
        val groupDesc = StringBuilder()
        // This starts as an empty string so that a missing return cabin text gives "Silver_"
        // rather than a null.
        var backCabinShowText = ""
        val groupName = goInfo?.pricePoint?.groupName ?: ""
        val cabinShowText = goInfo?.pricePoint?.cabinShowText ?: ""
        groupDesc.append("${groupName}_$cabinShowText")
        goInfo?.airItinerary?.flightSegs?.forEach { seg ->
            if (flightRoute.isNotEmpty()) flightRoute.append("|")
            if (flightNo.isNotEmpty()) flightNo.append("|")
            if (flightDate.isNotEmpty()) flightDate.append("|")
            flightRoute.append(seg.flightNodes.firstOrNull()?.place?.airCode)
            flightRoute.append("-")
            flightRoute.append(seg.flightNodes.lastOrNull()?.place?.airCode)
            flightNo.append(seg.flightNodes.firstOrNull()?.plane?.fltNo)
            flightDate.append(seg.flightNodes.firstOrNull()?.place?.date)
        }
        goInfo?.pricePoint?.cabinInfos?.forEach { cabinInfo ->
            if (cabins.isNotEmpty()) cabins.append("|")
            cabins.append(cabinInfo.cabinCode)
        }
        val backRoute = StringBuilder()
        val backFlightNo = StringBuilder()
        val backDate = StringBuilder()
        val backCabins = StringBuilder()
        if (backInfo != null) {
            flightRoute.append(",")
            flightNo.append(",")
            flightDate.append(",")
            cabins.append(",")
            // The outbound and return group descriptions are joined with ",". For example,
            // outbound "Gold_Eco" and return "Silver_Biz" give "Gold_Eco,Silver_Biz".
            groupDesc.append(",")
            val backGroupName = backInfo.pricePoint?.groupName ?: ""
            backInfo.pricePoint?.cabinShowText?.let { backCabinShowText = it }
            groupDesc.append("${backGroupName}_$backCabinShowText")
            backInfo.airItinerary?.flightSegs?.forEach { seg ->
                if (backRoute.isNotEmpty()) backRoute.append("|")
                if (backFlightNo.isNotEmpty()) backFlightNo.append("|")
                if (backDate.isNotEmpty()) backDate.append("|")
                backRoute.append(seg.flightNodes.firstOrNull()?.place?.airCode)
                backRoute.append("-")
                backRoute.append(seg.flightNodes.lastOrNull()?.place?.airCode)
                backFlightNo.append(seg.flightNodes.firstOrNull()?.plane?.fltNo)
                backDate.append(seg.flightNodes.firstOrNull()?.place?.date)
            }
            // Return cabin codes are "|"-joined in their own builder and follow the "," written
            // into cabins.
            backInfo.pricePoint?.cabinInfos?.forEach { cabinInfo ->
                if (backCabins.isNotEmpty()) backCabins.append("|")
                backCabins.append(cabinInfo.cabinCode)
            }
        }
        // This uses the five-value FlightJoinData: route, number, date, cabins and group
        // description.
        return FlightJoinData(
            flightRoute.toString() + backRoute, flightNo.toString() + backFlightNo,
            flightDate.toString() + backDate, cabins.toString() + backCabins, groupDesc.toString()
        )
    }

    /**
     * This flattens an order's multi-trip list. Each trip adds one "|"-separated entry per field,
     * and the trip's own segments are "|"-joined inside it, so the trip boundaries disappear in
     * the flat strings.
     */
    private fun joinMultiTrips(bookTicketInfo: com.melrefen.airlines.api.model.order.BookTicketInfo?): FlightJoinData {
        val flightRoute = StringBuilder()
        val flightNo = StringBuilder()
        val flightDate = StringBuilder()
        val cabins = StringBuilder()
        val familyCodes = StringBuilder()
        val familyNames = StringBuilder()
        // A null order, trip info or trip list leaves every field empty.
        val multiTrips = bookTicketInfo?.tripInfo?.multiTrips
        multiTrips?.forEach { trip ->
            if (flightRoute.isNotEmpty()) flightRoute.append("|")
            if (flightNo.isNotEmpty()) flightNo.append("|")
            if (flightDate.isNotEmpty()) flightDate.append("|")
            if (cabins.isNotEmpty()) cabins.append("|")
            if (familyCodes.isNotEmpty()) familyCodes.append("|")
            if (familyNames.isNotEmpty()) familyNames.append("|")
            // The family name and code come only from the trip's first brief segment. A trip
            // without brief segments adds nothing, which can shift later entries.
            val briefSegs = trip.flightSegInfo.briefSegs
            if (!briefSegs.isNullOrEmpty()) {
                familyNames.append(briefSegs[0]?.familyName)
                familyCodes.append(briefSegs[0]?.fareFamilyCode)
            }
            val routes = StringBuilder()
            val flightNos = StringBuilder()
            val dates = StringBuilder()
            val cabinCodes = StringBuilder()
            // Per segment: the first and last node airports give the route, and the first node
            // gives the flight number, date and cabin code.
            for (seg in trip.flightSegs) {
                if (routes.isNotEmpty()) routes.append("|")
                if (flightNos.isNotEmpty()) flightNos.append("|")
                if (dates.isNotEmpty()) dates.append("|")
                if (cabinCodes.isNotEmpty()) cabinCodes.append("|")
                routes.append(seg.flightNodes.firstOrNull()?.place?.airCode)
                routes.append("-")
                routes.append(seg.flightNodes.lastOrNull()?.place?.airCode)
                flightNos.append(seg.flightNodes.firstOrNull()?.plane?.fltNo)
                dates.append(seg.flightNodes.firstOrNull()?.place?.date)
                // Cabins here come from the first node's plane cabinCode, not from a price point.
                cabinCodes.append(seg.flightNodes.firstOrNull()?.plane?.cabinCode)
            }
            // This trip's inner strings are added after any "|" put in at the top of the loop.
            flightRoute.append(routes.toString())
            flightNo.append(flightNos.toString())
            flightDate.append(dates.toString())
            cabins.append(cabinCodes.toString())
        }
        return FlightJoinData(
            flightRoute.toString(), flightNo.toString(), flightDate.toString(), cabins.toString(),
            familyNames.toString(), familyCodes.toString()
        )
    }

    /**
     * This joins an order's outbound and return trips. Segments are "|"-joined, and "," sets off
     * the return trip in every field, including family names and codes.
     */
    private fun joinRoundTrip(bookTicketInfo: com.melrefen.airlines.api.model.order.BookTicketInfo?): FlightJoinData {
        val flightRoute = StringBuilder()
        val flightNo = StringBuilder()
        val flightDate = StringBuilder()
        val cabins = StringBuilder()
        val familyCodes = StringBuilder()
        val familyNames = StringBuilder()
        val goTrip = bookTicketInfo?.tripInfo?.goTrip
        if (goTrip != null) {
            // The outbound family comes from the first brief segment, and this line runs only when
            // an outbound trip exists.
            familyNames.append(goTrip.flightSegInfo.briefSegs?.firstOrNull()?.familyName)
            familyCodes.append(goTrip.flightSegInfo.briefSegs?.firstOrNull()?.fareFamilyCode)
        }
        goTrip?.flightSegs?.forEach { seg ->
            if (flightRoute.isNotEmpty()) flightRoute.append("|")
            if (flightNo.isNotEmpty()) flightNo.append("|")
            if (flightDate.isNotEmpty()) flightDate.append("|")
            if (cabins.isNotEmpty()) cabins.append("|")
            flightRoute.append(seg.flightNodes.firstOrNull()?.place?.airCode)
            flightRoute.append("-")
            flightRoute.append(seg.flightNodes.lastOrNull()?.place?.airCode)
            flightNo.append(seg.flightNodes.firstOrNull()?.plane?.fltNo)
            flightDate.append(seg.flightNodes.firstOrNull()?.place?.date)
            cabins.append(seg.flightNodes.firstOrNull()?.plane?.cabinCode)
        }
        val backTrip = bookTicketInfo?.tripInfo?.backTrip
        // The "," separators are written only when a return trip exists. For example, family names
        // "Eco" and "Flex" give "Eco,Flex".
        if (backTrip != null) {
            flightRoute.append(",")
            flightNo.append(",")
            flightDate.append(",")
            cabins.append(",")
            familyNames.append(",")
            familyCodes.append(",")
            // The return family uses the same first-brief-segment rule, and nothing is added when
            // the list is null or empty.
            val briefSegs = backTrip.flightSegInfo.briefSegs
            if (!briefSegs.isNullOrEmpty()) {
                familyNames.append(briefSegs[0]?.familyName)
                familyCodes.append(briefSegs[0]?.fareFamilyCode)
            }
        }
        val backRoute = StringBuilder()
        val backFlightNo = StringBuilder()
        val backDate = StringBuilder()
        val backCabins = StringBuilder()
        // Return segments, including their cabin codes from the first node's plane, are collected
        // apart and added after the ",".
        backTrip?.flightSegs?.forEach { seg ->
            if (backRoute.isNotEmpty()) backRoute.append("|")
            if (backFlightNo.isNotEmpty()) backFlightNo.append("|")
            if (backDate.isNotEmpty()) backDate.append("|")
            if (backCabins.isNotEmpty()) backCabins.append("|")
            backRoute.append(seg.flightNodes.firstOrNull()?.place?.airCode)
            backRoute.append("-")
            backRoute.append(seg.flightNodes.lastOrNull()?.place?.airCode)
            backFlightNo.append(seg.flightNodes.firstOrNull()?.plane?.fltNo)
            backDate.append(seg.flightNodes.firstOrNull()?.place?.date)
            backCabins.append(seg.flightNodes.firstOrNull()?.plane?.cabinCode)
        }
        // This uses the six-value FlightJoinData: route, number, date, cabins, family names and
        // family codes.
        return FlightJoinData(
            flightRoute.toString() + backRoute, flightNo.toString() + backFlightNo,
            flightDate.toString() + backDate, cabins.toString() + backCabins, familyNames.toString(),
            familyCodes.toString()
        )
    }

    /**
     * Only the first trip item's cabin is used, with commas turned to pipes: "Y,B" gives "Y|B". No
     * trip items or a null cabin gives an empty string.
     */
    private fun orderCabinText(info: OrderInfo): String {
        val cabinGrade = StringBuilder()
        val viewTripItems = info.viewTripItems
        viewTripItems?.firstOrNull()?.cabin?.let {
            cabinGrade.append(it.replace(",", "|"))
        }
        return cabinGrade.toString()
    }

    /**
     * This joins a list of booking message infos. Each info adds one "|"-separated entry, and its
     * sub-segments and cabins are "|"-joined within it.
     */
    private fun joinBookFlightMsgInfos(flightMsgInfos: List<com.melrefen.airlines.ui.flight.book.BookFlightMsgInfo>?): FlightJoinData {
        val flightRoute = StringBuilder()
        val flightNo = StringBuilder()
        val flightDate = StringBuilder()
        val cabins = StringBuilder()
        val familyCodes = StringBuilder()
        val familyNames = StringBuilder()
        flightMsgInfos?.forEach { info ->
            if (flightRoute.isNotEmpty()) flightRoute.append("|")
            if (flightNo.isNotEmpty()) flightNo.append("|")
            if (flightDate.isNotEmpty()) flightDate.append("|")
            if (cabins.isNotEmpty()) cabins.append("|")
            if (familyCodes.isNotEmpty()) familyCodes.append("|")
            if (familyNames.isNotEmpty()) familyNames.append("|")
            // The family name and code are read from the info's pricePoint and added as they are.
            familyNames.append(info.pricePoint.familyName)
            familyCodes.append(info.pricePoint.familyCode)
            val routes = StringBuilder()
            val flightNos = StringBuilder()
            val dates = StringBuilder()
            val cabinNames = StringBuilder()
            // A null itinerary adds an empty route, number and date for this info. Because
            // separators depend on the builder being non-empty, this can shift positions.
            info.airItineraryInfo?.flightSubSegs?.forEach { item ->
                if (routes.isNotEmpty()) routes.append("|")
                if (flightNos.isNotEmpty()) flightNos.append("|")
                if (dates.isNotEmpty()) dates.append("|")
                routes.append(item.flightNodes.firstOrNull()?.place?.airCode)
                routes.append("-")
                routes.append(item.flightNodes.lastOrNull()?.place?.airCode)
                flightNos.append(item.flightNodes.firstOrNull()?.plane?.fltNo)
                dates.append(item.flightNodes.firstOrNull()?.place?.date)
            }
            // Cabins are the cabin names from the price point's cabinDetail, "|"-joined, not the
            // cabins string used by cabinNames.
            info.pricePoint?.cabinDetail?.forEach { detail ->
                if (cabinNames.isNotEmpty()) cabinNames.append("|")
                cabinNames.append(detail.cabin)
            }
            // This info's inner strings are added after the "|" put in at the top of the loop.
            flightRoute.append(routes.toString())
            flightNo.append(flightNos.toString())
            flightDate.append(dates.toString())
            cabins.append(cabinNames.toString())
        }
        return FlightJoinData(
            flightRoute.toString(), flightNo.toString(), flightDate.toString(), cabins.toString(),
            familyNames.toString(), familyCodes.toString()
        )
    }

    // 第一段的航班节点
    private fun bookFlightNodes(flightMsgInfo: com.melrefen.airlines.ui.flight.book.BookFlightMsgInfo?): List<com.melrefen.airlines.data.model.flight.FlightNode>? {
        // This finds the first sub-segment's nodes for a booking message info.
        val airItineraryInfo = flightMsgInfo?.airItineraryInfo
        if (airItineraryInfo != null) {
            // If there are no sub-segments, firstOrNull makes this null.
            return airItineraryInfo.flightSubSegs.firstOrNull()?.flightNodes
        }
        // A missing info or itinerary gives an empty list.
        return emptyList()
    }

    /**
     * This is the pair version of joinBookFlightMsgInfos: the outbound and an optional return leg,
     * with "," between them in every field.
     */
    private fun joinBookFlightMsgInfo(
        goInfo: com.melrefen.airlines.ui.flight.book.BookFlightMsgInfo?,
        backInfo: com.melrefen.airlines.ui.flight.book.BookFlightMsgInfo?
    ): FlightJoinData {
        val flightRoute = StringBuilder()
        val flightNo = StringBuilder()
        val flightDate = StringBuilder()
        val cabins = StringBuilder()
        val familyCodes = StringBuilder()
        val familyNames = StringBuilder()
        goInfo?.airItineraryInfo?.flightSubSegs?.forEach { item ->
            if (flightRoute.isNotEmpty()) flightRoute.append("|")
            if (flightNo.isNotEmpty()) flightNo.append("|")
            if (flightDate.isNotEmpty()) flightDate.append("|")
            flightRoute.append(item.flightNodes.firstOrNull()?.place?.airCode)
            flightRoute.append("-")
            flightRoute.append(item.flightNodes.lastOrNull()?.place?.airCode)
            flightNo.append(item.flightNodes.firstOrNull()?.plane?.fltNo)
            flightDate.append(item.flightNodes.firstOrNull()?.place?.date)
        }
        // The outbound family name and code are added only when the outbound info exists.
        if (goInfo != null) {
            familyNames.append(goInfo.pricePoint?.familyName)
            familyCodes.append(goInfo.pricePoint?.familyCode)
        }
        // Outbound cabins are the pricePoint's cabinDetail names, "|"-joined.
        goInfo?.pricePoint?.cabinDetail?.forEach { detail ->
            if (cabins.isNotEmpty()) cabins.append("|")
            cabins.append(detail.cabin)
        }
        val backRoute = StringBuilder()
        val backFlightNo = StringBuilder()
        val backDate = StringBuilder()
        val backCabins = StringBuilder()
        // When a return info exists, a "," is added to all six builders before any return data,
        // even if the outbound fields are empty.
        if (backInfo != null) {
            flightRoute.append(",")
            flightNo.append(",")
            flightDate.append(",")
            cabins.append(",")
            familyNames.append(",")
            familyCodes.append(",")
            // The return family name and code follow the "," directly. For example: "Eco,Flex".
            familyNames.append(backInfo.pricePoint.familyName)
            familyCodes.append(backInfo.pricePoint.familyCode)
            backInfo.airItineraryInfo?.flightSubSegs?.forEach { item ->
                if (backRoute.isNotEmpty()) backRoute.append("|")
                if (backFlightNo.isNotEmpty()) backFlightNo.append("|")
                if (backDate.isNotEmpty()) backDate.append("|")
                backRoute.append(item.flightNodes.firstOrNull()?.place?.airCode)
                backRoute.append("-")
                backRoute.append(item.flightNodes.lastOrNull()?.place?.airCode)
                backFlightNo.append(item.flightNodes.firstOrNull()?.plane?.fltNo)
                backDate.append(item.flightNodes.firstOrNull()?.place?.date)
            }
            backInfo.pricePoint?.cabinDetail?.forEach { detail ->
                if (backCabins.isNotEmpty()) backCabins.append("|")
                backCabins.append(detail.cabin)
            }
        }
        // The route, number, date and cabins are outbound plus return, and the family fields
        // already hold both legs.
        return FlightJoinData(
            flightRoute.toString() + backRoute, flightNo.toString() + backFlightNo,
            flightDate.toString() + backDate, cabins.toString() + backCabins, familyNames.toString(),
            familyCodes.toString()
        )
    }

    /**
     * The companion takes the tracker as an argument. Being inside the class, it can call the
     * private sendEvent on it.
     */
    companion object {
        /**
         * A UniApp package failure as a client log: id, state, error and details (cut to 49
         * characters past 50 by ClientLogBlock).
         */
        fun logEventUniAppFailure(
            tracker: TrackerManager,
            clientLogId: String,
            clientLogState: String?,
            clientLogError: String?,
            clientLogDetails: String?,
        ) = tracker.sendEvent(
            "HU_APP_clientLog",
            ClientLogBlock(clientLogId, clientLogState, clientLogError, clientLogDetails, null, null),
        )
    }

    // 埋点异常不影响业务流程
    private fun sendEvent(event: String, params: () -> Map<String, Any?>) {
        // The try covers both building the map and the logEvent call. Any Exception from a block
        // or join helper means no event is sent and nothing is reported. Errors that are not
        // Exceptions are not caught.
        try {
            // Null values go through as they are; the analytics side takes the map unchanged.
            @Suppress("UNCHECKED_CAST")
            analytics.logEvent(event, params() as Map<String, Any>)
        } catch (e: Exception) {
        }
    }
}
