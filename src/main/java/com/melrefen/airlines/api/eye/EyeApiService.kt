/*
 * Defines the Retrofit contract for the app's airline calls: flight search, pricing, booking,
 * coupons, payment, wallets, contacts and paid-member queries. Every call is a POST, and each
 * method pairs a @BasePath prefix with its @POST path. Most methods are suspend functions
 * returning Retrofit's Response around an ApiResponse, so a non-2xx status arrives as a value to
 * inspect, while network or body-conversion failures still throw. The two fare-trend calls return
 * RxJava 1 Observables instead. Many methods also take a nullable Source through @Tag, which is
 * attached to the outgoing request.
 */
package com.melrefen.airlines.api.eye

import com.melrefen.airlines.api.Auth
import com.melrefen.airlines.api.BasePath
import com.melrefen.airlines.api.Extra
import com.melrefen.airlines.api.eye.model.activity.FlightActivityData
import com.melrefen.airlines.api.eye.model.activity.FlightActivityRequest
import com.melrefen.airlines.api.eye.model.book.BookCheckRequest
import com.melrefen.airlines.api.eye.model.book.BookCheckResult
import com.melrefen.airlines.api.eye.model.book.BookFlightRequest
import com.melrefen.airlines.api.eye.model.book.BookFlightResult
import com.melrefen.airlines.api.eye.model.book.PostWayRequest
import com.melrefen.airlines.api.eye.model.book.PostWayResult
import com.melrefen.airlines.api.eye.model.book.PriceCheckRequest
import com.melrefen.airlines.api.eye.model.book.PriceCheckResult
import com.melrefen.airlines.api.eye.model.calendar.EyePriceCalendarRequest
import com.melrefen.airlines.api.eye.model.calendar.EyePriceCalendarResponse
import com.melrefen.airlines.api.eye.model.calendar.EyeSpecialPriceTicketRequest
import com.melrefen.airlines.api.eye.model.calendar.EyeSpecialPriceTicketResponse
import com.melrefen.airlines.api.eye.model.coupon.CouponRequest
import com.melrefen.airlines.api.eye.model.coupon.CouponResult
import com.melrefen.airlines.api.eye.model.coupon.FlightCouponData
import com.melrefen.airlines.api.eye.model.coupon.FlightCouponRequest
import com.melrefen.airlines.api.eye.model.flight.BackFlightRequest
import com.melrefen.airlines.api.eye.model.flight.CheckXProductPriceRequest
import com.melrefen.airlines.api.eye.model.flight.CheckXProductPriceResult
import com.melrefen.airlines.api.eye.model.flight.FlightDetailRequest
import com.melrefen.airlines.api.eye.model.flight.GetAncillaryRequest
import com.melrefen.airlines.api.eye.model.flight.GetAncillaryResult
import com.melrefen.airlines.api.eye.model.flight.GetXProductDetailRequest
import com.melrefen.airlines.api.eye.model.flight.GetXProductDetailResult
import com.melrefen.airlines.api.eye.model.flight.GetXProductRequest
import com.melrefen.airlines.api.eye.model.flight.GetXProductResult
import com.melrefen.airlines.api.eye.model.flight.GoFlightRequest
import com.melrefen.airlines.api.eye.model.flight.OtaTicketRuleRequest
import com.melrefen.airlines.api.eye.model.flight.OtaTicketRuleResponse
import com.melrefen.airlines.api.eye.model.flight.SearchFlightResult
import com.melrefen.airlines.api.eye.model.insurance.EyeInsuranceRequest
import com.melrefen.airlines.api.eye.model.insurance.EyeInsuranceResponse
import com.melrefen.airlines.api.eye.model.order.OrderCancelResult
import com.melrefen.airlines.api.eye.model.order.OrderDetailResult
import com.melrefen.airlines.api.eye.model.order.OrderRequest
import com.melrefen.airlines.api.eye.model.order.PendingOrderResult
import com.melrefen.airlines.api.eye.model.order.WalletResponse
import com.melrefen.airlines.api.eye.model.pay.ERMBWalletResult
import com.melrefen.airlines.api.eye.model.pay.OTAPayToPayRequest
import com.melrefen.airlines.api.eye.model.pay.OTAPayToPayResult
import com.melrefen.airlines.api.eye.model.pay.PaySendCodeRequest
import com.melrefen.airlines.api.eye.model.pay.PaySendCodeResult
import com.melrefen.airlines.api.eye.model.pay.PayToPayRequest
import com.melrefen.airlines.api.eye.model.pay.PayToPayResult
import com.melrefen.airlines.api.eye.model.pay.QueryAvailableRequest
import com.melrefen.airlines.api.eye.model.pay.QueryAvailableResult
import com.melrefen.airlines.api.eye.model.plus.PlusCardRequest
import com.melrefen.airlines.api.eye.model.plus.PlusCardResult
import com.melrefen.airlines.api.eye.model.plus.PlusFamilyListResult
import com.melrefen.airlines.api.eye.model.plus.PlusMemberQueryRequest
import com.melrefen.airlines.api.eye.model.plus.PlusNoShowRecordResult
import com.melrefen.airlines.api.eye.model.sms.SmsResult
import com.melrefen.airlines.api.model.contact.ContactResult
import com.melrefen.airlines.api.model.contact.UpdateContact
import com.melrefen.airlines.api.model.contact.UpdateContactResult
import com.melrefen.airlines.api.model.flight.AirNetRequest
import com.melrefen.airlines.api.model.flight.AirNetResult
import com.melrefen.airlines.api.model.order.EyeVerifyConfigRequest
import com.melrefen.airlines.api.model.order.FoodPointBookStatusRequest
import com.melrefen.airlines.api.model.order.FoodPointBookStatusResponse
import com.melrefen.airlines.api.model.order.FoodPointCanBookRequest
import com.melrefen.airlines.api.model.order.FoodPointCanBookResponse
import com.melrefen.airlines.api.model.order.VerifyConfigResult
import com.melrefen.airlines.data.repo.agreement.AgreementScene
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse
import com.zalnolia.hnairlib.data_repo.server_api.Source

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Tag

import rx.Observable

/**
 * The interface has no implementation of its own; a Retrofit instance must create one, and the
 * return types decide which call adapters it needs. The suspend Response methods use Retrofit's
 * built-in coroutine support, but airFareTrends and lowFareTicket can only be created if an RxJava
 * 1 call adapter is registered.
 */
interface EyeApiService {

    /**
     * The three x-product calls differ only in path and in their request and result types. None of
     * them takes a Source, so their requests carry no Source tag.
     */
    @BasePath("/ticket")
    @POST("/ancillary/xProductPrice")
    suspend fun checkXProductPrice(@Body request: CheckXProductPriceRequest): Response<ApiResponse<CheckXProductPriceResult>>

    /**
     * Shares the /ancillary path group with queryAncillary further down, which posts to
     * /ancillary/search instead of /ancillary/xProductSearch.
     */
    @BasePath("/ticket")
    @POST("/ancillary/xProductSearch")
    suspend fun queryXProductSearch(@Body request: GetXProductRequest): Response<ApiResponse<GetXProductResult>>

    @BasePath("/ticket")
    @POST("/ancillary/xProductDetail")
    suspend fun queryXProductDetail(@Body request: GetXProductDetailRequest): Response<ApiResponse<GetXProductDetailResult>>

    /**
     * 单程航班查询接口
     * */
    @BasePath("/ticket")
    @POST("/lfs/airLowFareSearch")
    suspend fun searchGoFlightList(
        @Body request: GoFlightRequest, @Tag source: Source?
    ): Response<ApiResponse<SearchFlightResult>>


    /**
     * Uses the same request and result types as searchGoFlightList; only the prefix differs
     * (/otaLfs instead of /lfs). A caller can switch between the two without changing the request
     * model or the result handling.
     */
    @BasePath("/ticket")
    @POST("/otaLfs/airLowFareSearch")
    suspend fun searchOtaGoFlightList(
        @Body request: GoFlightRequest, @Tag source: Source?
    ): Response<ApiResponse<SearchFlightResult>>

    /**
     * Takes BackFlightRequest rather than GoFlightRequest but returns the same SearchFlightResult.
     * Both directions are therefore parsed into one type.
     */
    @BasePath("/ticket")
    @POST("/lfs/airRtLowFareSearch")
    suspend fun searchBackFlightList(
        @Body request: BackFlightRequest, @Tag source: Source?
    ): Response<ApiResponse<SearchFlightResult>>

    /**
     * 国际往返行程航班组合查询接口
     * 国际往返中去程用这个接口
     * */
    @BasePath("/ticket")
    @POST("/lfs/interPriceSearch")
    suspend fun searchIntlFlightDetail(
        @Body request: FlightDetailRequest, @Tag source: Source?
    ): Response<ApiResponse<SearchFlightResult>>

    /**
     * 国际往返行程航班组合查询接口
     * 国际往返中返程用的这个接口
     * */
    @BasePath("/ticket")
    @POST("/lfs/interRtPriceSearch")
    suspend fun searchBackIntlFlightDetail(
        @Body request: FlightDetailRequest, @Tag source: Source?
    ): Response<ApiResponse<SearchFlightResult>>

    /**
     * 附近航班查询接口
     * */
    @BasePath("/ticket")
    @POST("/lfs/findNearAirLine")
    suspend fun searchNearbyFlightList(
        @Body request: GoFlightRequest, @Tag source: Source?
    ): Response<ApiResponse<SearchFlightResult>>

    /**
     * The special-zone pair nests under /lfs/ffl and mirrors the plain one-way and round-trip
     * pair, /lfs/airLowFareSearch and /lfs/airRtLowFareSearch, using the same request types.
     */
    @BasePath("/ticket")
    @POST("/lfs/ffl/airLowFareSearch")
    suspend fun searchSpecialZoneGoFlightList(
        @Body request: GoFlightRequest, @Tag source: Source?
    ): Response<ApiResponse<SearchFlightResult>>

    /**
     * Source has no default value here, so Kotlin callers must pass it, even as an explicit null.
     */
    @BasePath("/ticket")
    @POST("/lfs/ffl/airRtLowFareSearch")
    suspend fun searchSpecialZoneBackFlightList(
        @Body request: BackFlightRequest, @Tag source: Source?
    ): Response<ApiResponse<SearchFlightResult>>

    /**
     * 联程航班查询接口
     * */
    @BasePath("/ticket")
    @POST("/lfs/airCtLowFareSearch")
    suspend fun searchTransferFlightList(
        @Body request: GoFlightRequest, @Tag source: Source?
    ): Response<ApiResponse<SearchFlightResult>>

    /**
     * 高速航班查询接口
     **/
    @BasePath("/ticket")
    @POST("/lfs/airLowerPriceShop")
    suspend fun searchGoFastFlightList(
        @Body request: GoFlightRequest, @Tag source: Source?
    ): Response<ApiResponse<SearchFlightResult>>

    /**
     * 高速航班查询接口
     **/
    @BasePath("/ticket")
    @POST("/otaLfs/airLowerPriceShop")
    suspend fun searchOtaGoFastFlightList(
        @Body request: GoFlightRequest, @Tag source: Source?
    ): Response<ApiResponse<SearchFlightResult>>

    /**
     * Sits in the /otaLfs group with the OTA searches. Source is a required argument, unlike
     * priceCheck below. A null value leaves the request without a Source tag rather than tagging
     * it with null.
     */
    @BasePath("/ticket")
    @POST("/otaLfs/guestRule")
    suspend fun queryOtaTicketRules(
        @Body request: OtaTicketRuleRequest, @Tag source: Source?
    ): Response<ApiResponse<OtaTicketRuleResponse>>

    /**
     * 订舱前价格校验
     **/
    @BasePath("/ticket")
    @POST("/taxfee/price")
    suspend fun priceCheck(
        @Body request: PriceCheckRequest, @Tag source: Source? = null
    ): Response<ApiResponse<PriceCheckResult>>

    /**
     * 联系人列表
     */
    @BasePath("/apppassenger")
    @POST("/user/contact/list")
    suspend fun contactList(): Response<ApiResponse<ContactResult>>

    /**
     * 联系人同步,联系人创建与修改
     */
    @BasePath("/apppassenger")
    @POST("/user/contact/merge")
    suspend fun updateContact(
        @Body request: UpdateContact
    ): Response<ApiResponse<UpdateContactResult>>

    @BasePath("/flightdynamic")
    @POST("/flight/dynamic/network")
    suspend fun getFlightNetwork(
        @Body queryModel: AirNetRequest
    ): Response<ApiResponse<AirNetResult>>

    @Auth
    @BasePath("/paymember")
    @POST("/member/cardQuery")
    suspend fun fetchPlusCards(
        @Body request: PlusCardRequest, @Tag source: Source?
    ): Response<ApiResponse<PlusCardResult>>

    /**
     * 获取运价趋势图
     */
    @BasePath("/ticket")
    @POST("/faretrend/airFareTrends")
    fun airFareTrends(@Body request: EyePriceCalendarRequest): Observable<ApiResponse<EyePriceCalendarResponse>>

    /**
     * 获取特价机票
     */
    @BasePath("/ticket")
    @POST("/faretrend/lowFareTicket")
    fun lowFareTicket(@Body request: EyeSpecialPriceTicketRequest,@Tag source: Source?): Observable<ApiResponse<EyeSpecialPriceTicketResponse>>

    @Auth
    @BasePath("/ticket")
    @POST("/activity/flightCouponSearch")
    suspend fun searchFlightAvailableCoupons(
        @Body request: FlightCouponRequest,
    ): Response<ApiResponse<FlightCouponData>>

    @BasePath("/ticket")
    @POST("/activity/flightActivitySearch")
    suspend fun searchFlightAvailableActivities(
        @Body request: FlightActivityRequest,
    ): Response<ApiResponse<FlightActivityData>>

    /**
     * 获取支付短信验证码
     */
    @BasePath("/ticket")
    @POST("/pay/checkSendCode")
    suspend fun paySendCode(
        @Body request: PaySendCodeRequest, @Tag source: Source? = null
    ): Response<ApiResponse<PaySendCodeResult>>

    /**
     * 发起支付
     */
    @BasePath("/ticket")
    @Extra(agreement = AgreementScene.PAYMENT)
    @POST("/pay/topay")
    suspend fun payToPay(
        @Body request: PayToPayRequest, @Tag source: Source? = null
    ): Response<ApiResponse<PayToPayResult>>

    @BasePath("/wallet")
    @POST("/manage/balanceInfo")
    suspend fun walletBalanceInfo(@Tag source: Source?): Response<ApiResponse<WalletResponse>>

    // 订单详情-未出票
    @BasePath("/ticket")
    @POST("/reservation/pendingRetrieve")
    suspend fun orderDetail(
        @Body request: OrderRequest,
        @Tag source: Source? = null
    ): Response<ApiResponse<OrderDetailResult>>

    /**
     * 待支付订单查询接口
     */
    @BasePath("/ticket")
    @POST("/reservation/pendingPaymentOrders")
    suspend fun pendingOrder(@Tag source: Source?): Response<ApiResponse<PendingOrderResult>>

    /**
     * 接口获取积分兑现金入口
     */
    @BasePath("/ticket")
    @POST("/book/noncashSearch")
    suspend fun pointToCashOptions(
        @Body request: CouponRequest, @Tag source: Source? = null
    ): Response<ApiResponse<CouponResult>>

    /**
     * Posts the same CouponRequest to the same /book/noncashSearch path as pointToCashOptions and
     * checkCouponList, and parses the same CouponResult. The three differ only in name and in
     * whether source defaults to null (here it does not). Any difference in what they return can
     * come only from the request contents.
     */
    @BasePath("/ticket")
    @POST("/book/noncashSearch")
    suspend fun couponList(
        @Body request: CouponRequest, @Tag source: Source?
    ): Response<ApiResponse<CouponResult>>

    /**
     * Has the same HTTP contract as couponList: same path, body type, tag and result type. The
     * wire request depends only on the arguments passed, not on which of the two is called.
     */
    @BasePath("/ticket")
    @POST("/book/noncashSearch")
    suspend fun checkCouponList(
        @Body request: CouponRequest, @Tag source: Source?
    ): Response<ApiResponse<CouponResult>>

    /**
     * 取消订单
     */
    @BasePath("/ticket")
    @POST("/refund/cancelReservation")
    suspend fun cancelOrder(
        @Body request: OrderRequest, @Tag source: Source? = null
    ): Response<ApiResponse<OrderCancelResult>>

    /**
     * 预订校验接口
     * */
    @BasePath("/ticket")
    @POST("/book/flightBookCheck")
    suspend fun bookCheck(
        @Body request: BookCheckRequest, @Tag source: Source? = null
    ): Response<ApiResponse<BookCheckResult>>

    /**
     * 锁座接口
     * */
    @BasePath("/ticket")
    @Extra(agreement = AgreementScene.BOOK_CASH)
    @POST("/book/flightBook")
    suspend fun bookFlight(
        @Body request: BookFlightRequest, @Tag source: Source? = null
    ): Response<ApiResponse<BookFlightResult>>

    /**
     * Sends no body, so the POST goes out empty. It sits under /ticket/pay rather than the /wallet
     * prefix used by walletBalanceInfo, and Source must be passed explicitly.
     */
    @BasePath("/ticket")
    @POST("/pay/queryERMBWalletList")
    suspend fun queryERMBWalletList(
        @Tag source: Source?
    ): Response<ApiResponse<ERMBWalletResult>>

    /**
     * 查询预约情况
     * */
    @BasePath("/ticket")
    @POST("/mealExchangePoint/queryReservation")
    suspend fun queryReservation(
        @Body request: FoodPointBookStatusRequest
    ): Response<ApiResponse<FoodPointBookStatusResponse>>

    /**
     * 积分兑换餐食校验
     * */
    @BasePath("/ticket")
    @POST("/mealExchangePoint/checkCanReservation")
    suspend fun checkCanReservation(
        @Body request: FoodPointCanBookRequest
    ): Response<ApiResponse<FoodPointCanBookResponse>>

    /**
     * Lives in the /taxfee group next to priceCheck but takes EyeVerifyConfigRequest from the
     * shared order model. Source defaults to null, so callers may leave it out.
     */
    @BasePath("/ticket")
    @POST("/taxfee/priceConfig")
    suspend fun priceConfig(
        @Body verifyConfigRequest: EyeVerifyConfigRequest, @Tag source: Source? = null
    ): Response<ApiResponse<VerifyConfigResult>>

    /**
     * 发送订单短信验证码
     * */
    @BasePath("/ticket")
    @POST("/book/pointSendCode")
    suspend fun sendSmscode(
        @Tag source: Source? = null
    ): Response<ApiResponse<SmsResult>>

    /**
     * Shares the /lobsterpay prefix with otaPayToPay. Neither takes a Source, so requests under
     * this prefix carry no Source tag.
     */
    @BasePath("/lobsterpay")
    @POST("/user/hnaWallet/queryAvailableAccounts")
    suspend fun queryAvailableAccounts(
        @Body request: QueryAvailableRequest
    ): Response<ApiResponse<QueryAvailableResult>>

    /**
     * Source defaults to null, so a call with only the request object produces an untagged
     * request.
     */
    @BasePath("/ticket")
    @POST("/insurance/search")
    suspend fun insuranceSearch(
        @Body request: EyeInsuranceRequest, @Tag source: Source? = null
    ): Response<ApiResponse<EyeInsuranceResponse>>

    /**
     * Posts to /ancillary/search alongside the x-product calls and, like them, takes no Source.
     */
    @BasePath("/ticket")
    @POST("/ancillary/search")
    suspend fun queryAncillary(
        @Body request: GetAncillaryRequest,
    ): Response<ApiResponse<GetAncillaryResult>>

    @Auth
    @BasePath("/paymember")
    @POST("/plusFamily/queryFamilyList")
    suspend fun queryPlusFamilyList(
        @Body queryModel: PlusMemberQueryRequest,
        @Tag source: Source?
    ): Response<ApiResponse<PlusFamilyListResult>>

    @Auth
    @BasePath("/paymember")
    @POST("/member/noShowRecordQuery")
    suspend fun queryPlusNoShowRecord(
        @Body queryModel: PlusMemberQueryRequest,
        @Tag source: Source?,
    ): Response<ApiResponse<PlusNoShowRecordResult>>

    @BasePath("/lobsterpay")
    @POST("/user/pay/apply")
    suspend fun otaPayToPay(
        @Body request: OTAPayToPayRequest
    ): Response<ApiResponse<OTAPayToPayResult>>

    @BasePath("/ticket")
    @POST("/itinerary/search")
    suspend fun postWays(
        @Body queryModel: PostWayRequest,
        @Tag source: Source? = null
    ): Response<ApiResponse<PostWayResult>>
}
