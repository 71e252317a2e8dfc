/*
 * Declares the Retrofit endpoints the app calls on its backend: payments, app config and patches,
 * SMS codes, fare calendars, points exchange, face authentication, news, check-in, insurance,
 * favourites and login binding. Retrofit builds the implementation from the annotations, so the
 * interface holds no state and its methods may be called in any order. Most methods wrap the
 * payload in ApiRequest<T> and return an RxJava 1 Observable of ApiResponse<T>, while the suspend
 * ones return a Retrofit Response that the caller must inspect itself. An optional Source argument
 * becomes an OkHttp request tag keyed by its type. Retrofit's own request building ignores the
 * custom @Extra and @BasePath annotations, which stay readable on the Method. Several paths are
 * declared by two methods with different model classes, so a change to one endpoint's contract has
 * to be mirrored in each declaration.
 */
package com.melrefen.airlines.repo.common

import com.google.gson.JsonObject
import com.melrefen.airlines.api.BasePath
import com.melrefen.airlines.api.Extra
import com.melrefen.airlines.api.model.auth.CheckPasswordParam
import com.melrefen.airlines.api.model.auth.GetCaptchaInfo
import com.melrefen.airlines.api.model.book.BookTicketRequest2
import com.melrefen.airlines.api.model.book.JifenBookTicketRequest
import com.melrefen.airlines.api.model.book.JifenVerifyPriceRequest
import com.melrefen.airlines.api.model.coupon.CouponListInfo
import com.melrefen.airlines.api.model.coupon.QueryCouponRequest
import com.melrefen.airlines.api.model.flight.FlightListGuessPointInfo
import com.melrefen.airlines.api.model.flight.FlightListGuessPointRequest
import com.melrefen.airlines.api.model.flight.PriceCalendarInfo
import com.melrefen.airlines.api.model.flight.PriceCalendarRequest
import com.melrefen.airlines.api.model.message.ApiNewsListResponse
import com.melrefen.airlines.api.model.order.BookTicketInfo
import com.melrefen.airlines.api.model.order.JifenBookTicketInfo
import com.melrefen.airlines.data.repo.agreement.AgreementScene
import com.melrefen.airlines.h5.pkg.model.H5VersionRequest
import com.melrefen.airlines.h5.pkg.model.H5VersionResponse
import com.melrefen.airlines.model.liteuser.LiteUserAuthInfoRequest
import com.melrefen.airlines.model.liteuser.LiteUserAuthInfoResponse
import com.melrefen.airlines.model.liteuser.LiteUserSendCodeRequest
import com.melrefen.airlines.model.liteuser.LiteUserSendCodeResponse
import com.melrefen.airlines.model.liteuser.LiteUserVerifyRequest
import com.melrefen.airlines.model.liteuser.LiteUserVerifyResponse
import com.melrefen.airlines.repo.request.BaitiaoPayRequest
import com.melrefen.airlines.repo.request.QueryTBpayDetailRequest
import com.melrefen.airlines.repo.request.VerifyPriceRequest
import com.melrefen.airlines.repo.response.BaitiaoEnter
import com.melrefen.airlines.repo.response.BaitiaoPay
import com.melrefen.airlines.repo.response.QueryTBPayDetailInfo
import com.melrefen.airlines.repo.response.VerifyPriceInfo
import com.melrefen.airlines.repo.request.ActivityTokenRequest
import com.melrefen.airlines.repo.request.AddOrUpdateFavoritePassengerRequest
import com.melrefen.airlines.repo.response.AddOrUpdateFavoritePassengerInfo
import com.melrefen.airlines.repo.request.AlipayRequest
import com.melrefen.airlines.repo.request.BordInfoRequest
import com.melrefen.airlines.repo.request.ConfigLoadRequest
import com.melrefen.airlines.repo.request.ConfigRequest
import com.melrefen.airlines.repo.request.EstimateFamilyBalanceRequest
import com.melrefen.airlines.repo.request.FaceImageRequest
import com.melrefen.airlines.repo.request.FaceLiteUserImageRequest
import com.melrefen.airlines.repo.request.FaceOfficialImageRequest
import com.melrefen.airlines.repo.request.FaceStatusRequest
import com.melrefen.airlines.repo.request.FaceSwitchRequest
import com.melrefen.airlines.repo.request.FlightExchangeBackRequest
import com.melrefen.airlines.repo.request.FlightExchangeRequest
import com.melrefen.airlines.repo.request.GeneralPayRequest
import com.melrefen.airlines.repo.request.GetCaptchaRequest
import com.melrefen.airlines.repo.request.HeartbeatRequest
import com.melrefen.airlines.repo.request.NewsListRequest
import com.melrefen.airlines.repo.request.NewsNoticeDetailRequest
import com.melrefen.airlines.repo.request.NewsNoticeRequest
import com.melrefen.airlines.repo.request.OpenLoanRequest
import com.melrefen.airlines.repo.request.PatchRequest
import com.melrefen.airlines.repo.request.PointExCashRequest
import com.melrefen.airlines.repo.request.QueryHotDestCityRequest
import com.melrefen.airlines.repo.request.RecommendCabinRequest
import com.melrefen.airlines.repo.request.RedPackRainPriceDrawRequest
import com.melrefen.airlines.repo.request.RefundChangeRequest
import com.melrefen.airlines.repo.request.ReplenishCardsRequest
import com.melrefen.airlines.repo.request.RtPriceRequest
import com.melrefen.airlines.repo.request.ScanRequest
import com.melrefen.airlines.repo.request.SearchRequest
import com.melrefen.airlines.repo.request.SecurityVerifyStatusRequest
import com.melrefen.airlines.repo.request.TaxRequest
import com.melrefen.airlines.repo.request.UnionMobilePayRequest
import com.melrefen.airlines.repo.request.UploadToastRequest
import com.melrefen.airlines.repo.request.VerifyCaptchaRequest
import com.melrefen.airlines.repo.request.VerifyTokenRequest
import com.melrefen.airlines.repo.request.VerifyUserIsLoginRequest
import com.melrefen.airlines.repo.request.WeChatRequest
import com.melrefen.airlines.repo.request.YiwangtongPayRequest
import com.melrefen.airlines.repo.response.ActivityTokenResponse
import com.melrefen.airlines.repo.response.AlipayInfo
import com.melrefen.airlines.repo.response.BillsInfoResponse
import com.melrefen.airlines.repo.response.BordInfo
import com.melrefen.airlines.repo.response.ConfigLoadInfo
import com.melrefen.airlines.repo.response.FaceAuthInfo
import com.melrefen.airlines.repo.response.FaceAuthLiteUserInfo
import com.melrefen.airlines.repo.response.FaceAuthOfficialInfo
import com.melrefen.airlines.repo.response.FaceStatusResponse
import com.melrefen.airlines.repo.response.GeneralPayResult
import com.melrefen.airlines.repo.response.HeartBeatResponse
import com.melrefen.airlines.repo.response.MaintenanceInfo
import com.melrefen.airlines.repo.response.NewsCommentResponse
import com.melrefen.airlines.repo.response.NewsListInfo
import com.melrefen.airlines.repo.response.NewsNoticeDetailInfo
import com.melrefen.airlines.repo.response.OpenLoanInfo
import com.melrefen.airlines.repo.response.PatchInfo
import com.melrefen.airlines.repo.response.PointExCashResult
import com.melrefen.airlines.repo.response.QueryBookSliderInfo
import com.melrefen.airlines.repo.response.QueryCountryInfo
import com.melrefen.airlines.repo.response.QueryFavorAddressInfo
import com.melrefen.airlines.repo.response.QueryHotDestCityInfo
import com.melrefen.airlines.repo.response.QueryLanInfo
import com.melrefen.airlines.repo.response.QueryProvinceInfo
import com.melrefen.airlines.repo.response.RedPackRainPriceDrawResponse
import com.melrefen.airlines.repo.response.ReplenishCardsInfo
import com.melrefen.airlines.repo.response.ScanResponse
import com.melrefen.airlines.repo.response.SearchInfo
import com.melrefen.airlines.repo.response.SecurityVerifyStatusResponse
import com.melrefen.airlines.repo.response.UnionMobilePayInfo
import com.melrefen.airlines.repo.response.VerifyCapchaInfo
import com.melrefen.airlines.repo.response.VerifyCapchaInfoConfig
import com.melrefen.airlines.repo.response.VerifyTokenResponse
import com.melrefen.airlines.repo.response.WeChatInfo
import com.melrefen.airlines.repo.response.WechatConfirmSignInfo
import com.melrefen.airlines.repo.response.WechatSignInfo
import com.melrefen.airlines.repo.response.YiwangtongPayInfo
import com.melrefen.airlines.repo.response.calender.FestivaLResult
import com.melrefen.airlines.repo.response.calender.RtPriceResult
import com.melrefen.airlines.repo.response.family.EstimateFamilyBalance
import com.melrefen.airlines.repo.response.family.FamilyAccount
import com.melrefen.airlines.repo.response.flightexchange.EndorseInfo
import com.melrefen.airlines.repo.response.flightexchange.FlightResultApiModel
import com.melrefen.airlines.repo.response.recommendcabin.RecommendCabinResult
import com.melrefen.airlines.repo.response.tax.TaxResult
import com.zalnolia.hnairlib.data_repo.server_api.ApiRequest
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse
import com.zalnolia.hnairlib.data_repo.server_api.Source
import okhttp3.MultipartBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query
import retrofit2.http.Tag
import rx.Observable
import com.zalnolia.melrefen.business.user_center.login.model.BindMobileRequest
import com.zalnolia.melrefen.business.user_center.login.model.LoginParams
import com.zalnolia.melrefen.business.user_center.login.request.ThirdBindAccountRequest
import com.melrefen.airlines.repo.response.UserLoginInfo

interface HnaApiService {

    @Extra(agreement = AgreementScene.PAYMENT)
    @POST("/webservice/v1/common/payment/alipay")
    fun alipay(@Body request: ApiRequest<AlipayRequest>): Observable<ApiResponse<AlipayInfo>>

    @POST("/webservice/v2/common/config/load")
    fun queryAppConfig(
        @Body request: ApiRequest<ConfigLoadRequest>,
        @Tag source: Source? = null,
    ): Observable<ApiResponse<ConfigLoadInfo>>

    /**
     * Fetches patch information with the same body-plus-optional-tag shape as queryAppConfig. The
     * two are independent requests, and nothing in this interface orders them.
     */
    @POST("/webservice/v1/common/config/patch")
    fun patchLoad(
        @Body request: ApiRequest<PatchRequest>,
        @Tag source: Source? = null,
    ): Observable<ApiResponse<PatchInfo>>

    /**
     * Heartbeat query against the cms group. Because the return is a cold Observable, a repeating
     * heartbeat needs one subscription per beat. Re-subscribing the same Observable issues a fresh
     * request each time rather than replaying the last response.
     */
    @POST("/webservice/v1/common/cms/heartbeat")
    fun queryHeartBeat(
        @Body request: ApiRequest<HeartbeatRequest>,
        @Tag source: Source? = null,
    ): Observable<ApiResponse<HeartBeatResponse>>

    /**
     * Sends an SMS code. The response type GetCaptchaInfo is imported from api.model.auth, while
     * loginVerifyCode further down returns a different class with the same simple name from
     * repo.response. The import decides which model this method parses into, so editing the
     * imports can switch models without any error.
     */
    @POST("/webservice/v1/common/commonesb/smscode/send")
    fun sendSmsCode(
        @Body request: ApiRequest<GetCaptchaRequest>,
        @Tag source: Source? = null,
    ): Observable<ApiResponse<GetCaptchaInfo>>

    /**
     * Verifies the SMS code on the v2 path. Retrofit sends the path string exactly as written, so
     * it must match the server's path character for character. The result type VerifyCapchaInfo is
     * a different model from VerifyCapchaInfoConfig, which isVerifyCodeShow returns.
     */
    @POST("/webservice/v2/common/commonesb/smscode/verifiy")
    fun verifySmsCode(
        @Body request: ApiRequest<VerifyCaptchaRequest>,
        @Tag source: Source? = null,
    ): Observable<ApiResponse<VerifyCapchaInfo>>

    /**
     * The body is the bare JifenVerifyPriceRequest rather than an ApiRequest, so whatever the
     * ApiRequest envelope adds is absent from this JSON. This request class is the imported
     * api.model.book one; verifyMileExchangePrice uses a different JifenVerifyPriceRequest from
     * repo.request. ApiResponse<Any> leaves the payload untyped, so callers can rely only on the
     * envelope fields, not on a typed data object.
     */
    @POST("/webservice/v1/user/tmsExchange/checkRestricted")
    fun checkTmsExchangeRestricted(@Body request: JifenVerifyPriceRequest): Observable<ApiResponse<Any>>

    /**
     * Tags the exchange order call with the BOOK_MILE scene. createMileExchangeOrder posts to the
     * same path with the same marker, so both annotations must be kept in step if the scene for
     * this endpoint changes.
     */
    @Extra(
        agreement = AgreementScene.BOOK_MILE
    )
    /**
     * Creates a points (tmsExchange) order using the api.model.book request and the
     * api.model.order response. createMileExchangeOrder posts to the identical path with
     * repo.request and repo.response models, so both serialized forms must stay acceptable to the
     * one server endpoint.
     */
    @POST("/webservice/v3/user/tmsExchange/createOrder")
    fun createExchangeOrder(@Body request: ApiRequest<JifenBookTicketRequest>): Observable<ApiResponse<JifenBookTicketInfo>>

    /**
     * Reserves a flight using the imported api.model.book BookTicketRequest2. createOrder lower
     * down takes a different BookTicketRequest2 from repo.request and posts to the v2 book path.
     * The two are not interchangeable, despite the shared name.
     */
    @POST("/webservice/v1/user/shopping/reserveFlight")
    fun reserveFlight(@Body request: ApiRequest<BookTicketRequest2>): Observable<ApiResponse<BookTicketInfo>>

    /**
     * Coupon list on the v2 path. All query criteria travel in the QueryCouponRequest body, and
     * each subscription yields one request and one ApiResponse.
     */
    @POST("/webservice/v2/user/coupon/list")
    fun couponList(@Body request: ApiRequest<QueryCouponRequest>): Observable<ApiResponse<CouponListInfo>>

    @POST("/webservice/v1/common/bills/listBillsInfo")
    fun listBillsInfo(@Body request: ApiRequest<Any> = ApiRequestWrap.emptyData()): Observable<ApiResponse<BillsInfoResponse>>

    @BasePath("/bill")
    @POST("/listBillsInfo")
    suspend fun listBillsInfoBill(
        @Body request: ApiRequest<Any> = ApiRequestWrap.emptyData(),
    ): Response<ApiResponse<BillsInfoResponse>>

    /**
     * Asks whether a newer H5 resource package exists for the version described in
     * H5VersionRequest. The optional Source is added as a request tag only when it is non-null.
     */
    @POST("/webservice/v1/common/resource/showNew")
    fun checkH5Version(
        @Body request: ApiRequest<H5VersionRequest>,
        @Tag source: Source? = null,
    ): Observable<ApiResponse<H5VersionResponse>>

    /**
     * Queries the maintenance (stop) notice with the default empty body. A failure of this call
     * reaches the subscriber through onError. A caller that wants to carry on when the notice
     * cannot be loaded must handle that error itself.
     */
    @POST("/webservice/v1/common/resource/stopNotice")
    fun stopNotice(@Body request: ApiRequest<Any> = ApiRequestWrap.emptyData()): Observable<ApiResponse<MaintenanceInfo>>

    /**
     * 查询热门目的地
     */
    @POST("/webservice/v1/common/cms/hotDest")
    fun hotDest(
        @Body request: ApiRequest<QueryHotDestCityRequest>,
        @Tag source: Source? = null,
    ): Observable<ApiResponse<QueryHotDestCityInfo>>

    /**
     * 银联支付
     */
    @Extra(
        agreement = AgreementScene.PAYMENT
    )
    @POST("/webservice/v1/common/payment/unionpayByApp")
    fun unionPay(@Body request: ApiRequest<UnionMobilePayRequest>): Observable<ApiResponse<UnionMobilePayInfo>>

    @Extra(
        agreement = AgreementScene.PAYMENT
    )
    /**
     * WeChat pay request. The Observable emits the ApiResponse once and then completes. A non-2xx
     * HTTP status arrives as an error through onError, not as an emitted value.
     */
    @POST("/webservice/v1/common/payment/weepay")
    fun wechatPay(@Body request: ApiRequest<WeChatRequest>): Observable<ApiResponse<WeChatInfo>>

    @POST("/webservice/v1/common/dynamic/parseBordInfo")
    fun requestBordInfo(@Body request: ApiRequest<BordInfoRequest>): Observable<ApiResponse<BordInfo>>

    /**
     * 查询城市信息
     */
    @GET("/webservice/v1/common/countryCity/getCnCity")
    fun queryCnCity(
        @Query("type") type: String?,
        @Query("key") key: String?,
    ): Observable<ApiResponse<QueryProvinceInfo>>

    /**
     * 查询城市信息
     */
    @GET("/webservice/v1/common/countryCity/getUsCity")
    fun queryUsCity(): Observable<ApiResponse<QueryProvinceInfo>>

    /**
     * 查询国家信息
     */
    @GET("/webservice/v1/common/countryCity/getCountry")
    fun queryCountry(): Observable<ApiResponse<QueryCountryInfo>>

    /**
     * 查询语言及地址
     */
    @GET("/webservice/v1/common/countryCity/getCountryLanguageUrl")
    fun queryCountryLanguage(
        @Tag source: Source? = null,
    ): Observable<ApiResponse<QueryLanInfo>>

    /**
     * 查询节假日信息
     */
    @GET("/webservice/v1/common/calendar/getFestival")
    fun calendarFestival(): Observable<ApiResponse<FestivaLResult>>

    /**
     * 查询积分的日历价格
     */
    @POST("/webservice/v1/common/price/integralList")
    fun calendarPoint(@Body request: ApiRequest<PriceCalendarRequest>): Observable<ApiResponse<PriceCalendarInfo>>

    /**
     * 查询现金的日历价格
     */
    @POST("/webservice/v2/common/price/list")
    fun calendarPrice(@Body request: ApiRequest<PriceCalendarRequest>): Observable<ApiResponse<PriceCalendarInfo>>

    /**
     * Round-trip calendar prices. The request and response types are the same as calendarPoint and
     * calendarPrice above, so a PriceCalendarRequest built for one can be sent to any of the
     * three. Only the path decides which price list the server returns.
     */
    @POST("/webservice/v1/common/price/rtList")
    fun calendarBackPrice(@Body request: ApiRequest<PriceCalendarRequest>): Observable<ApiResponse<PriceCalendarInfo>>

    /**
     * Taxes for a points exchange on the v3 tmsExchange path, returning TaxResult. jifenTax and
     * jifenInterTax further down use other paths and return different tax models, so results from
     * one are not readable as the other.
     */
    @POST("/webservice/v3/user/tmsExchange/queryTaxes")
    fun queryTax(@Body request: ApiRequest<TaxRequest>): Observable<ApiResponse<TaxResult>>

    /**
     * Refund and change rules for an exchange itinerary. The response type EndorseInfo comes from
     * the flightexchange package, alongside the FlightResultApiModel that the exchange searches
     * return.
     */
    @POST("/webservice/v1/user/tmsExchange/queryRefundChangeInfo")
    fun exchangeRefundChange(@Body request: ApiRequest<RefundChangeRequest>): Observable<ApiResponse<EndorseInfo>>

    /**
     * 万里通积分兑换
     */
    @Extra(
        agreement = AgreementScene.PAYMENT
    )
    /**
     * Points-to-cash payment, marked PAYMENT even though it sits under the user payment path
     * rather than the common payment path. The marker comes from the annotation, not from the
     * path.
     */
    @POST("/webservice/v1/user/payment/cashMilePay")
    fun pointExchangeCashPay(@Body request: ApiRequest<PointExCashRequest>): Observable<ApiResponse<PointExCashResult>>

    /**
     * 补开登机牌
     */
    @POST("/webservice/v1/user/state/replenish")
    fun querySupplementCards(@Body request: ApiRequest<ReplenishCardsRequest>): Observable<ApiResponse<ReplenishCardsInfo>>

    /**
     * 申请开通万里通及领卡
     */
    @POST("/webservice/v1/user/state/loan")
    fun loanSwitch(@Body request: ApiRequest<OpenLoanRequest>): Observable<ApiResponse<OpenLoanInfo>>

    /**
     * 查询热力图价格的矩阵接口
     */
    @POST("/webservice/v1/common/price/rtMatrix")
    fun calendarMatrixPrice(@Body request: ApiRequest<RtPriceRequest>): Observable<ApiResponse<RtPriceResult>>

    /**
     * 获取校验令牌签名
     */
    @POST("/webservice/v1/user/state/getVerifyTokenSign")
    fun verifyTokenSign(
        @Body request: ApiRequest<VerifyTokenRequest>,
        @Tag source: Source? = null,
    ): Observable<ApiResponse<VerifyTokenResponse>>

    /**
     * 查询家庭账户信息
     */
    @POST("/webservice/v1/user/member/queryHouseholdInfo")
    fun queryFamilyAccount(@Body request: ApiRequest<Any> = ApiRequestWrap.emptyData()): Observable<ApiResponse<FamilyAccount>>

    /**
     * 查询家庭预估积分
     */
    @POST("/webservice/v1/user/tmsExchange/testRedeemHousehold")
    fun estimateFamilyBalance(@Body request: ApiRequest<EstimateFamilyBalanceRequest>): Observable<ApiResponse<EstimateFamilyBalance>>

    /**
     * Booking page slider content, sent with the default empty body. Every call without an
     * argument therefore sends the same payload, and no filtering criteria are passed from the
     * client.
     */
    @POST("/webservice/v1/common/activity/getSlider")
    fun queryBookSlider(@Body request: ApiRequest<Any> = ApiRequestWrap.emptyData()): Observable<ApiResponse<QueryBookSliderInfo>>

    /**
     * 人脸识别开关
     */
    @POST("/webservice/v1/user/face/faceApiSwitch")
    fun faceApiSwitch(@Body request: ApiRequest<FaceSwitchRequest>): Observable<ApiResponse<Any>>

    /**
     * 实名认证接口
     */
    @POST("/webservice/v3/common/face/faceAuth")
    fun faceAuth(
        @Body request: ApiRequest<FaceImageRequest>,
        @Tag source: Source? = null,
    ): Observable<ApiResponse<FaceAuthInfo>>

    /**
     * 实名认证过度用户认证接口
     */
    @POST("/webservice/v3/common/face/faceAuthOfficial")
    fun faceAuthOfficial(
        @Body request: ApiRequest<FaceOfficialImageRequest>,
        @Tag source: Source? = null,
    ): Observable<ApiResponse<FaceAuthOfficialInfo>>

    /**
     * 实名认证轻量用户认证接口
     */
    @POST("/webservice/v3/common/face/faceAuthLightUser")
    fun faceAuthLightUser(
        @Body request: ApiRequest<FaceLiteUserImageRequest>,
        @Tag source: Source? = null,
    ): Observable<ApiResponse<FaceAuthLiteUserInfo>>

    /**
     * 忘记密码实名校验
     */
    @POST("/webservice/v3/common/face/forgetPwdFaceAuth")
    fun forgetPwdFaceAuth(
        @Body request: ApiRequest<FaceImageRequest>,
        @Tag source: Source? = null,
    ): Observable<ApiResponse<FaceAuthInfo>>

    /**
     * 上传头像
     */
    @Multipart
    @BasePath("/mapp-ext")
    @POST("/v1/user/avatar/upload")
    fun uploadAvatar(
        @Part part: MultipartBody.Part,
        @Part extraPart: MultipartBody.Part,
        @Tag source: Source? = null,
    ): Observable<ApiResponse<Any>>

    /**
     * 查询图片实名认证的状态
     */
    @POST("/webservice/v1/common/face/status")
    fun faceStatus(
        @Body request: ApiRequest<FaceStatusRequest>,
        @Tag source: Source? = null,
    ): Observable<ApiResponse<FaceStatusResponse>>

    /**
     * 用户统一获取消息通知接口
     */
    @POST("/webservice/v1/common/news/list")
    fun messageList(
        @Body request: ApiRequest<NewsNoticeRequest>,
        @Tag source: Source? = null,
    ): Observable<ApiResponse<NewsListInfo>>

    /**
     * 通知接口
     */
    @POST("/webservice/v1/common/news/list")
    suspend fun noticeList(
        @Body request: ApiRequest<NewsNoticeRequest>,
        @Tag source: Source? = null,
    ): Response<ApiResponse<ApiNewsListResponse>>

    /**
     * 通知接口（rx 形式，新闻公告 repo 用）
     */
    @POST("/webservice/v1/common/news/list")
    fun queryNewsNotice(
        @Body request: ApiRequest<NewsNoticeRequest>,
        @Tag source: Source? = null,
    ): Observable<ApiResponse<com.melrefen.airlines.repo.response.NewsNoticeInfo>>

    /**
     * 支付结果通知 / 更新支付状态（rx 形式，PaymentNotifyHttpRepo 用）
     */
    @POST("/webservice/v1/user/payment/notifyResult")
    fun notifyPayResult(@Body request: ApiRequest<com.melrefen.airlines.repo.request.PaymentNotifyRequest>): Observable<ApiResponse<Any>>

    /**
     * Updates the pay status of an order under the user order group, while notifyPayResult above
     * posts to the user payment group. Both return ApiResponse<Any>, so success can be judged only
     * from the envelope.
     */
    @POST("/webservice/v1/user/order/updatePayStatus")
    fun updatePayStatus(@Body request: ApiRequest<com.melrefen.airlines.repo.request.UpdatePayStatusRequest>): Observable<ApiResponse<Any>>

    /**
     * 资讯分页接口
     */
    @POST("/webservice/v1/common/news/queryNewsListByPage")
    suspend fun queryNewsListByPage(@Body request: ApiRequest<NewsListRequest>): Response<ApiResponse<ApiNewsListResponse>>

    /**
     * 客户端埋点接口
     */
    @POST("/webservice/v1/common/clientLog/log")
    fun uploadTrackInfo(
        @Body request: ApiRequest<Map<String, Any>>,
        @Tag source: Source? = null,
    ): Observable<ApiResponse<Any>>

    /**
     * 客户端服务日志 web 提示接口
     */
    @POST("/webservice/v1/common/clientLog/client")
    fun uploadToast(
        @Body request: ApiRequest<UploadToastRequest>,
    ): Observable<ApiResponse<Any>>

    /**
     * 查询点赞或是评论数
     */
    @POST("/webservice/v1/common/news/queryNewsComment")
    fun queryNewsComment(
        @Body request: ApiRequest<Any>,
        @Tag source: Source? = null,
    ): Observable<ApiResponse<NewsCommentResponse>>

    /**
     * 通知详情接口
     */
    @POST("/webservice/v1/common/news/getContent")
    fun messageDetail(@Body request: ApiRequest<NewsNoticeDetailRequest>): Observable<ApiResponse<NewsNoticeDetailInfo>>

    /**
     * tms机票搜索
     */
    @POST("/webservice/v3/user/tmsExchange/shopping")
    fun exchangeFlights(@Body request: FlightExchangeRequest): Observable<ApiResponse<FlightResultApiModel>>

    /**
     * tms机票搜索(单程飞单程 缓存)
     */
    @POST("/webservice/v3/user/tmsExchange/flightShopping")
    fun exchangeFastFlights(@Body request: FlightExchangeRequest): Observable<ApiResponse<FlightResultApiModel>>

    /**
     * tms机票搜索(单程飞往返 缓存)
     */
    @POST("/webservice/v3/user/tmsExchange/rtFlightShopping")
    fun exchangeFastBackFlights(@Body request: FlightExchangeBackRequest): Observable<ApiResponse<FlightResultApiModel>>

    /**
     * 正常的单程飞往返和往返飞往返
     */
    @POST("/webservice/v3/user/tmsExchange/rtShopping")
    fun exchangeBackFlights(@Body request: FlightExchangeBackRequest): Observable<ApiResponse<FlightResultApiModel>>

    /**
     * 获取活动临时令牌
     */
    @POST("/webservice/v1/common/activity/queryShortLink")
    fun queryShortLink(@Body request: ApiRequest<ActivityTokenRequest>): Observable<ApiResponse<ActivityTokenResponse>>

    /**
     * 创建活动推广链接
     */
    @POST("/webservice/v1/common/activity/createShortLink")
    fun createShortLink(@Body request: ApiRequest<ActivityTokenRequest>): Observable<ApiResponse<ActivityTokenResponse>>

    /**
     * 红包雨抽奖
     */
    @POST("/webservice/v1/user/activity/doLottery")
    fun queryPrizeDraw(@Body request: ApiRequest<RedPackRainPriceDrawRequest>): Observable<ApiResponse<RedPackRainPriceDrawResponse>>

    /**
     * 检查密码是否合规
     */
    @BasePath("/appum")
    @POST("/common/verify/checkPassword")
    fun checkPassword(@Body request: ApiRequest<CheckPasswordParam>): Observable<ApiResponse<Any>>

    /**
     * 检查是否登录
     */
    @POST("/webservice/v1/common/auth/isLogin")
    fun isLogin(@Body request: ApiRequest<VerifyUserIsLoginRequest>): Observable<ApiResponse<Any>>

    /**
     * 查询用户是否需要图形验证码
     */
    @POST("/webservice/v1/common/config/codeTokenVerify")
    fun isVerifyCodeShow(@Body request: ApiRequest<Any> = ApiRequestWrap.emptyData()): Observable<ApiResponse<VerifyCapchaInfoConfig>>

    /**
     * 地址列表
     */
    @POST("/webservice/v1/user/address/list")
    fun addressList(
        @Body request: ApiRequest<Any> = ApiRequestWrap.emptyData(),
    ): Observable<ApiResponse<QueryFavorAddressInfo>>

    /**
     * 基础搜索
     */
    @BasePath("/msearch-standard")
    @POST("/v1/common/cms-data/search")
    fun search(@Body request: ApiRequest<SearchRequest>): Observable<ApiResponse<SearchInfo>>

    /**
     * 航班积分试算
     */
    @POST("/webservice/v1/common/flight/pointsSimulateByRevenue")
    fun estimatePoints(@Body request: ApiRequest<FlightListGuessPointRequest>): Observable<ApiResponse<FlightListGuessPointInfo>>

    /**
     * 推荐高舱位
     */
    @POST("/webservice/v1/common/cms/highLevelSuggestion")
    fun recommendCabin(@Body request: ApiRequest<RecommendCabinRequest>): Observable<ApiResponse<RecommendCabinResult>>

    /**
     * 航班扫描接口
     */
    @POST("/webservice/v1/common/scan/analysis")
    fun scanAnalysis(
        @Body request: ApiRequest<ScanRequest>,
        @Tag source: Source? = null,
    ): Observable<ApiResponse<ScanResponse>>

    /**
     * The data is declared as JsonObject?, which is Gson's tree type. The config therefore arrives
     * untyped and may be null, and callers read keys themselves and must handle a missing object.
     * Its request type ConfigRequest is a different model from the ConfigLoadRequest used by
     * queryAppConfig.
     */
    @POST("/webservice/v1/common/cms/getConfig")
    fun cmsGetConfig(
        @Body request: ApiRequest<ConfigRequest>,
        @Tag source: Source? = null,
    ): Observable<ApiResponse<JsonObject?>>

    /**
     * PAYMENT marker for this payment method, matching alipay, unionPay, wechatPay,
     * pointExchangeCashPay and generalPay.
     */
    @Extra(
        agreement = AgreementScene.PAYMENT
    )
    /**
     * The method name does not appear in the path, so a search by endpoint finds this call only
     * under vpadOfCMB. A search by name finds it only as yiwangtongPayInfo.
     */
    @POST("/webservice/v1/common/payment/vpadOfCMB")
    fun yiwangtongPayInfo(@Body request: ApiRequest<YiwangtongPayRequest>): Observable<ApiResponse<YiwangtongPayInfo>>

    /**
     * Requests a WeChat sign with the default empty body. Unlike wechatPay, it carries no PAYMENT
     * marker.
     */
    @POST("/webservice/v1/user/payment/wechatPaySign")
    fun wechatPaySign(
        @Body request: ApiRequest<Any> = ApiRequestWrap.emptyData(),
    ): Observable<ApiResponse<WechatSignInfo>>

    /**
     * Queries the WeChat sign status. Like wechatPaySign, it sends the default body when called
     * without an argument, so neither method passes any identifier of its own.
     */
    @POST("/webservice/v1/user/payment/wechatPayQuerySignStatus")
    fun wechatSignStatus(
        @Body request: ApiRequest<Any> = ApiRequestWrap.emptyData(),
    ): Observable<ApiResponse<WechatConfirmSignInfo>>

    /**
     * 通用支付接口
     */
    @POST("/webservice/v1/user/payment/generalPay")
    @Extra(
        agreement = AgreementScene.PAYMENT
    )
    /**
     * The only payment method declared suspend. It returns Response, so an HTTP error status comes
     * back as a non-successful Response with an errorBody rather than as an exception. The
     * Observable payment methods report such a status through onError instead.
     */
    suspend fun generalPay(@Body request: ApiRequest<GeneralPayRequest>): Response<ApiResponse<GeneralPayResult>>

    @BasePath("/appum")
    @POST("/ext/getSecurityVerifyStatus")
    suspend fun getSecurityVerifyStatus(
        @Body request: SecurityVerifyStatusRequest,
    ): Response<ApiResponse<SecurityVerifyStatusResponse>>


    /**
     * Suspend call with a bare LiteUserAuthInfoRequest body. The source parameter defaults to
     * null. Because Kotlin fills that default on the caller's side, coroutine callers may omit it
     * just as Observable callers do.
     */
    @POST("/webservice/v2/common/state/lightUser/faceRealNameAuth")
    suspend fun liteUserFaceRealNameAuth(
        @Body request: LiteUserAuthInfoRequest,
        @Tag source: Source? = null,
    ): Response<ApiResponse<LiteUserAuthInfoResponse>>

    /**
     * Sends the verify code for a lite user's real-name check, wrapped in the ApiRequest envelope.
     * By contrast, liteUserFaceRealNameAuth above posts its body bare, although all three
     * lightUser paths share the same prefix.
     */
    @POST("/webservice/v2/common/state/lightUser/realNameAuth/sendVerifyCode")
    fun liteUserSendVerifyCode(
        @Body request: ApiRequest<LiteUserSendCodeRequest>,
        @Tag source: Source? = null,
    ): Observable<ApiResponse<LiteUserSendCodeResponse>>


    /**
     * Checks the code that liteUserSendVerifyCode sent, using the LiteUser request and response
     * models imported at the top. As with the send call, a non-2xx reply surfaces through onError
     * rather than as a value.
     */
    @POST("/webservice/v2/common/state/lightUser/faceRealNameAuth/verifyCode")
    fun liteUserVerify(
        @Body request: ApiRequest<LiteUserVerifyRequest>,
        @Tag source: Source? = null,
    ): Observable<ApiResponse<LiteUserVerifyResponse>>

    /**
     * 价格校验 (the legacy booking's form of FlightApiService.verifyPrice, on the same path).
     */
    @POST("/webservice/v1/user/order/verify")
    fun verifyPrice(@Body request: ApiRequest<VerifyPriceRequest>): Observable<ApiResponse<VerifyPriceInfo>>

    /**
     * 待支付订单详情 (the legacy pay screen's form of OrderApiService.orderPendingDetail).
     */
    @POST("/webservice/v2/user/order/pendingDetail")
    fun orderPendingDetail(
        @Body request: ApiRequest<QueryTBpayDetailRequest>,
    ): Observable<ApiResponse<QueryTBPayDetailInfo>>

    /**
     * 钱包（白条）入口：开通状态与入口链接
     */
    @POST("/webservice/v1/user/payment/walletEntry")
    fun walletEntry(
        @Body request: ApiRequest<Any>,
        @Tag source: Source? = null,
    ): Observable<ApiResponse<BaitiaoEnter>>

    /**
     * 白条支付：可用状态与支付链接
     */
    @POST("/webservice/v1/user/payment/baitiaoPay")
    fun loadBaitiao(@Body request: ApiRequest<BaitiaoPayRequest>): Observable<ApiResponse<BaitiaoPay>>

    /**
     * 三方（微信）登录绑定手机号 (the older login screens' form of HnaApiServiceV2.thirdLoginBindMobile).
     */
    @BasePath("/appum")
    @POST("/common/auth/wechatBindMobile")
    fun thirdLoginBindMobile(
        @Body request: ApiRequest<BindMobileRequest>,
        @Tag source: Source? = null,
    ): Observable<ApiResponse<UserLoginInfo>>

    /**
     * 三方（微信）登录绑定已有账号 (the older login screens' form of HnaApiServiceV2.wechatBindAccount).
     */
    @BasePath("/appum")
    @POST("/common/auth/wechatBindAccount")
    fun thirdLoginBindAccount(
        @Body request: ApiRequest<ThirdBindAccountRequest>,
        @Tag source: Source? = null,
    ): Observable<ApiResponse<UserLoginInfo>>

    /**
     * 创建轻量会员 (the older login screens' form of HnaApiServiceV2.createLiteUser).
     */
    @BasePath("/appum")
    @POST("/common/auth/createLightUser")
    fun createLiteUser(
        @Body request: ApiRequest<LoginParams>,
        @Tag source: Source? = null,
    ): Observable<ApiResponse<UserLoginInfo>>

    /**
     * 新增或修改常用乘机人（同一接口）
     */
    @POST("/webservice/v1/user/passenger/merge")
    fun updatePassenger(
        @Body request: ApiRequest<AddOrUpdateFavoritePassengerRequest>,
    ): Observable<ApiResponse<AddOrUpdateFavoritePassengerInfo>>

    /** 常用乘机人列表; no request body is sent. */
    @POST("/webservice/v1/user/passenger/list")
    fun passengers(): Observable<ApiResponse<com.melrefen.airlines.repo.response.QueryFavoritePassengerInfo>>

    /** The airport and city list; a null hash leaves the query out and asks for the full list. */
    @GET("/webservice/v2/common/airport/getAirportCityList")
    fun queryAirportList(
        @Query("hash") hash: String?,
    ): Observable<ApiResponse<com.melrefen.airlines.repo.airport.model.AirportResult>>

    /**
     * 航班列表 (old result list: one way, or the outbound leg of a round trip)
     */
    @POST("/webservice/v4/common/flight/list")
    fun flights(
        @Body request: ApiRequest<com.melrefen.airlines.repo.request.QueryAirItineraryRequest>
    ): Observable<ApiResponse<com.melrefen.airlines.repo.response.QueryAirItineraryInfo>>

    /**
     * 返程航班列表 (old result list: the return leg after the outbound pick)
     */
    @POST("/webservice/v4/common/flight/listRound")
    fun backFlights(
        @Body request: ApiRequest<com.melrefen.airlines.repo.request.QueryBackAirItineraryRequest>
    ): Observable<ApiResponse<com.melrefen.airlines.repo.response.QueryAirItineraryInfo>>

    /**
     * 多程航班列表 (old result list: the first segment of a multi-trip search)
     */
    @POST("/webservice/v2/common/flight/multiSegs")
    fun multiFlights(
        @Body request: ApiRequest<com.melrefen.airlines.repo.request.MultiTripRequest>
    ): Observable<ApiResponse<com.melrefen.airlines.repo.response.QueryAirItineraryInfo>>

    /**
     * 多程下一程航班列表 (old result list: the next segment after a pick)
     */
    @POST("/webservice/v2/common/flight/multiSegsNext")
    fun multiNextFlights(
        @Body request: ApiRequest<com.melrefen.airlines.repo.request.MultiTripNextRequest>
    ): Observable<ApiResponse<com.melrefen.airlines.repo.response.QueryAirItineraryInfo>>

    /**
     * 邻近机场航班 (old result list: nearby-airport flights of a search)
     */
    @POST("/webservice/v1/common/flight/nearByShopping")
    fun nearFlights(
        @Body request: ApiRequest<com.melrefen.airlines.repo.request.QueryAirItineraryRequest>
    ): Observable<ApiResponse<com.melrefen.airlines.api.model.flight.NearAirItineraryResult>>

    /**
     * 待出行行程 (the user's coming trips)
     */
    @POST("/webservice/v3/user/journey/pendNew")
    fun queryIncomingTrip(
        @Body request: ApiRequest<com.melrefen.airlines.repo.request.NearFlightRequest>,
        @Tag source: com.zalnolia.hnairlib.data_repo.server_api.Source?
    ): Observable<ApiResponse<com.melrefen.airlines.repo.response.QueryIncomingTripInfo>>

    /** Mile price verification with the older request/response models (same endpoint as FlightApiService.verifyExchangePrice). */
    @POST("/webservice/v3/user/tmsExchange/mileVerify")
    fun verifyMileExchangePrice(@Body request: ApiRequest<com.melrefen.airlines.repo.request.JifenVerifyPriceRequest>): Observable<ApiResponse<com.melrefen.airlines.repo.response.JifenVerifyPriceInfo>>

    /**
     * The older points search of the credits result screen (JifenSearchPresenter, and turned round
     * for the return leg by JifenBackSearchPresenter). The first commit names no path for it; this is
     * the backend stand-in's.
     */
    @POST("/webservice/v1/user/tmsExchange/jifenShopping")
    fun jifenShopping(@Body request: ApiRequest<com.zalnolia.melrefen.business.ticket_book.search.model.JifenSearchRequest>): Observable<ApiResponse<com.zalnolia.melrefen.data_repo.model.response.JifenQueryAirItineraryInfo>>

    /** Taxes of a domestic points fare (the credits result screen's TaxInfoTask); the backend stand-in's path. */
    @POST("/webservice/v1/user/tmsExchange/jifenTax")
    fun jifenTax(@Body request: ApiRequest<com.zalnolia.melrefen.business.ticket_book_credits.query_result.model.JifenTaxRequest>): Observable<ApiResponse<com.zalnolia.melrefen.data_repo.model.response.QueryTaxInfo>>

    /** Taxes and free baggage of international points fares (InterTaxInfoTask); the backend stand-in's path. */
    @POST("/webservice/v1/user/tmsExchange/jifenInterTax")
    fun jifenInterTax(@Body request: ApiRequest<com.zalnolia.melrefen.business.ticket_book_credits.query_result.model.JifenTaxRequest>): Observable<ApiResponse<com.zalnolia.melrefen.data_repo.model.response.QueryInterTaxInfo>>

    /** createExchangeOrder with the older request/response models. */
    @Extra(
        agreement = AgreementScene.BOOK_MILE
    )
    /**
     * Same path and BOOK_MILE marker as createExchangeOrder, but with the repo.request
     * JifenBookTicketRequest and the repo.response JifenBookTicketInfo. The fully qualified names
     * keep these apart from the imported classes that share their simple names.
     */
    @POST("/webservice/v3/user/tmsExchange/createOrder")
    fun createMileExchangeOrder(@Body request: ApiRequest<com.melrefen.airlines.repo.request.JifenBookTicketRequest>): Observable<ApiResponse<com.melrefen.airlines.repo.response.JifenBookTicketInfo>>

    /** The user's saved contacts (older response model). */
    @POST("/webservice/v1/user/contact/list")
    fun queryFavorContact(@Body request: ApiRequest<Any> = ApiRequestWrap.emptyData()): Observable<ApiResponse<com.melrefen.airlines.repo.response.QueryFavorContactInfo>>

    // Rx calls of the older repositories (repo/checkin, repo/trips, repo/insurance, repo/favorite, ...).
    /** Check-in records of a trip (same path as TripsApiService.queryCheckInRecord). */
    @POST("/webservice/v1/common/checkin/checkInRecord")
    fun checkInRecord(@Body request: ApiRequest<com.melrefen.airlines.repo.request.CheckInRecordRequest>): Observable<ApiResponse<com.melrefen.airlines.repo.response.CheckInRecordResponse>>

    /** Electronic boarding pass (same path as TripsApiService.queryBoardingPass). */
    @POST("/webservice/v1/common/checkin/eBoardPass")
    fun queryBoardingPass(@Body request: ApiRequest<com.melrefen.airlines.repo.request.BoardingPassRequest>): Observable<ApiResponse<com.melrefen.airlines.repo.response.BoardingPassResponse>>

    /** Boarding pass stamp status (same path as TripsApiService.boardingPassStamp). */
    @POST("/webservice/v1/common/checkin/eBoardPassStatus")
    fun eboardPassStatus(@Body request: ApiRequest<com.melrefen.airlines.repo.request.BoardingPassRequest>): Observable<ApiResponse<com.melrefen.airlines.repo.response.YanQiZhangResponse>>

    /** Check-in counter and boarding gate of a trip. */
    @POST("/webservice/v1/user/journey/getCheckInTable")
    fun queryCheckInAndBoard(@Body request: ApiRequest<com.melrefen.airlines.repo.request.CheckInBoardRequest>): Observable<ApiResponse<com.melrefen.airlines.repo.response.QueryCheckInBoardInfo>>

    /** Seat number given at check-in. */
    @POST("/webservice/v1/user/journey/getSeatNo")
    fun queryCheckInSeat(@Body request: ApiRequest<com.melrefen.airlines.repo.request.CheckInSeatRequest>): Observable<ApiResponse<com.melrefen.airlines.repo.response.QueryCheckInSeatInfo>>

    /** Whether a trip can be checked in ahead. */
    @POST("/webservice/v1/common/preCheckin/judgePreCheckin")
    fun checkPreCheckin(@Body request: ApiRequest<com.melrefen.airlines.repo.request.JudgePreCheckRequest>): Observable<ApiResponse<com.melrefen.airlines.repo.response.JudgePreCheckInfo>>

    /** A passenger's checked bags. */
    @POST("/webservice/v1/user/esb/getPsrBagsInfos")
    fun queryBagsInfo(@Body request: ApiRequest<com.melrefen.airlines.repo.request.BagsRequest>): Observable<ApiResponse<com.melrefen.airlines.repo.response.BagsInfo>>

    /** Meal points of a trip (same path as TripsApiService.queryMealPoint). */
    @POST("/webservice/v2/common/mealExchangePoint/listFlightFly")
    fun queryFoodPoint(@Body request: ApiRequest<com.melrefen.airlines.repo.request.FoodPointRequest>): Observable<ApiResponse<com.melrefen.airlines.repo.response.FoodPointResponse>>

    /** Detail of a gate upgrade order. */
    @POST("/webservice/v1/user/gateUpgrade/getOrderDetail")
    fun upgradeCabinDetail(@Body request: ApiRequest<com.melrefen.airlines.repo.request.QueryUpgradeCabinDetailRequest>): Observable<ApiResponse<com.melrefen.airlines.repo.response.QueryUpgradeCabinDetailInfo>>

    /** Trips that can take a gate upgrade. */
    @POST("/webservice/v2/common/gateUpgrade/queryUpgradeTrips")
    fun upgradeCabinTripDetail(@Body request: ApiRequest<com.melrefen.airlines.repo.request.QueryUpgradeCabinTripRequest>): Observable<ApiResponse<com.melrefen.airlines.repo.response.QueryUpgradeCabinTripInfo>>

    /** Past (used) journeys. */
    @POST("/webservice/v1/user/order/usedJourney")
    fun historyTrips(@Body request: ApiRequest<com.melrefen.airlines.repo.request.HistoryTripRequest>): Observable<ApiResponse<com.melrefen.airlines.repo.response.HistoryTripResponse>>

    /** Transfer hotel offer for a passenger. */
    @POST("/webservice/v1/user/transferHotel/checkByPassenger")
    fun checkByPassenger(@Body request: ApiRequest<com.melrefen.airlines.repo.request.CheckByPassengerRequest>): Observable<ApiResponse<com.melrefen.airlines.repo.response.CheckByPassengerInfo>>

    /** Books a multi-trip itinerary (same path as FlightApiService.bookFlightForMultiTrip). */
    @POST("/webservice/v1/user/shopping/bookDm")
    fun bookMultiTrip(@Body request: ApiRequest<com.melrefen.airlines.repo.request.BookMultiTripRequest>): Observable<ApiResponse<com.melrefen.airlines.api.model.order.BookTicketInfo>>

    /** Creates an order (same path as FlightApiService.bookFlight). */
    @POST("/webservice/v2/user/shopping/book")
    fun createOrder(@Body request: ApiRequest<com.melrefen.airlines.repo.request.BookTicketRequest2>): Observable<ApiResponse<com.melrefen.airlines.api.model.order.BookTicketInfo>>

    /** Insurance prices (same path as MoreApiService.insurancePrice). */
    @POST("/webservice/v1/user/insure/calcPrice")
    fun insurancePrice(@Body request: ApiRequest<com.melrefen.airlines.repo.request.InsurancePriceRequest>): Observable<ApiResponse<com.melrefen.airlines.repo.response.InsurancesPriceInfo>>

    /** Insurance list (same path as MoreApiService.insurances). */
    @POST("/webservice/v2/user/insure/list")
    fun insurances(@Body request: ApiRequest<com.melrefen.airlines.repo.request.InsuranceRequest>): Observable<ApiResponse<com.melrefen.airlines.repo.response.InsurancesInfo>>

    /** Insurance list for mile (point) bookings. */
    @POST("/webservice/v1/user/tmsExchange/mileInsureList")
    fun pointInsurances(@Body request: ApiRequest<com.melrefen.airlines.repo.request.InsuranceRequest>): Observable<ApiResponse<com.melrefen.airlines.repo.response.InsurancesInfo>>

    /** Removes a stored (favourite) itinerary. */
    @POST("/webservice/v1/user/airItinerarie/cancel")
    fun discollectFlight(@Body request: ApiRequest<com.melrefen.airlines.repo.request.CancelStoreRequest>): Observable<ApiResponse<Any>>

    /** Whether an itinerary is stored as favourite. */
    @POST("/webservice/v1/user/airItinerarie/isStored")
    fun isCollectFlight(@Body request: ApiRequest<com.melrefen.airlines.repo.request.CheckStoreRequest>): Observable<ApiResponse<com.melrefen.airlines.repo.response.CheckStoreInfo>>

    /** Stores an itinerary as favourite. */
    @POST("/webservice/v1/user/airItinerarie/store")
    fun collectFlight(@Body request: ApiRequest<com.melrefen.airlines.repo.request.StoreRequest>): Observable<ApiResponse<Any>>

    /** Suggested flights (same path as TripsApiService.queryRecommendFlights). */
    @POST("/webservice/v1/common/flight/recommendedList")
    fun querySuggestFlight(@Body request: ApiRequest<Any>): Observable<ApiResponse<com.melrefen.airlines.repo.response.SuggestFlightResponse>>

    /** Cancels an unpaid order (same path as OrderApiService.cancelOrder). */
    @POST("/webservice/v1/user/order/cancel")
    fun cancelOrder(@Body request: ApiRequest<com.melrefen.airlines.repo.request.CancelOrderRequest>): Observable<ApiResponse<com.melrefen.airlines.repo.response.CancelOrderInfo>>

    /** Checks an id number and name before the face scan. */
    @POST("/webservice/v1/common/face/preCheckOfficial")
    fun verifyIdNumber(@Body request: ApiRequest<com.melrefen.airlines.repo.request.FaceScanSecurityRequest>): Observable<ApiResponse<com.melrefen.airlines.repo.response.FaceScanSecurityResult>>

    /** Orders waiting for payment; a non-null source is tagged on the request. */
    @POST("/webservice/v1/user/order/pending")
    fun orderPending(
        @Body request: ApiRequest<com.melrefen.airlines.repo.request.TBPayRequest>,
        @Tag source: Source? = null,
    ): Observable<ApiResponse<com.melrefen.airlines.api.model.order.QueryTBPayInfo>>

    /** Household (family) members who can use the account's miles (same path as MoreApiService.familyMembers). */
    @POST("/webservice/v1/user/tmsExchange/queryHouseholdMember")
    fun familyMembers(@Body request: ApiRequest<Any> = ApiRequestWrap.emptyData()): Observable<ApiResponse<com.melrefen.airlines.repo.response.JifenQueryFavoritePassengerInfo>>

    /** Beneficiary passengers for mile bookings. */
    @POST("/webservice/v1/user/tmsExchange/queryPassenger")
    fun beneficiaryPassengers(@Body request: ApiRequest<com.melrefen.airlines.repo.request.JifenQueryPassengerRequest>): Observable<ApiResponse<com.melrefen.airlines.repo.response.JifenQueryFavoritePassengerInfo>>

    /** The state of a WeChat third-party login. */
    @POST("/webservice/v1/common/auth/wechatAuthCode")
    fun wechatAuthCode(@Body request: ApiRequest<com.melrefen.airlines.repo.request.GetStateRequest>): Observable<ApiResponse<com.melrefen.airlines.repo.response.GetStateInfo>>

    /** Checks the password in the quick login flow. */
    @POST("/webservice/v1/common/auth/quickLoginCheckPassword")
    fun quickLoginCheckPassword(@Body request: ApiRequest<com.melrefen.airlines.repo.request.QuickCheckPwdRequest>): Observable<ApiResponse<com.melrefen.airlines.repo.response.UserQuickCheckPwdResp>>

    /** Sends the quick-login verify code. */
    @POST("/webservice/v1/common/auth/getQuickLoginVerifyCode")
    fun loginVerifyCode(@Body request: ApiRequest<com.melrefen.airlines.repo.request.QuickVerifyCodeRequest>): Observable<ApiResponse<com.melrefen.airlines.repo.response.GetCaptchaInfo>>

    /** Sends the quick-login verify code after an identity check. */
    @POST("/webservice/v1/common/auth/getQuickLoginVerifyCodeByAuth")
    fun loginVerifyCodeByAuth(@Body request: ApiRequest<com.melrefen.airlines.repo.request.QuickVerifyCodeByAuthRequest>): Observable<ApiResponse<Any>>

    /** The user's tags (same path as UserApiService.queryUserTag). */
    @BasePath("/appum")
    @POST("/user/state/queryUserTag")
    fun queryUserTag(@Body request: ApiRequest<com.melrefen.airlines.repo.request.UserTagRequest>): Observable<ApiResponse<com.melrefen.airlines.repo.response.UserTagsResponse>>

    /** Member tier and point account (same path as UserApiService.queryMemberPointLevel). */
    @BasePath("/appum")
    @POST("/user/state/queryMemberTierAndAccount")
    fun queryMemberPointLevel(@Tag source: Source? = null): Observable<ApiResponse<com.melrefen.airlines.repo.user.model.MemberPointResponse>>

    /** Price points of a flight (same path as FlightApiService.pricePoints, older models). */
    @POST("/webservice/v6/common/flight/pricePointsList")
    fun pricePoints(@Body request: ApiRequest<com.melrefen.airlines.repo.request.FlightPricePointRequest>): Observable<ApiResponse<com.melrefen.airlines.repo.response.flight.FlightPricePointResult>>

    /** More cabins of a price point (same path as FlightApiService.morePrice). */
    @POST("/webservice/v1/common/flight/moreCabinQuery")
    fun morePrice(@Body request: ApiRequest<com.melrefen.airlines.repo.shopping.model.MorePriceRequest>): Observable<ApiResponse<com.melrefen.airlines.repo.shopping.model.MorePriceResult>>

    /** Passengers travelling along on the same flight (same path as TripsApiService.queryTripPassengers). */
    @POST("/webservice/v1/common/checkin/queryAlongPsr")
    fun queryAlongPassenger(@Body request: ApiRequest<com.melrefen.airlines.repo.request.FlightAlongPsrRequest>): Observable<ApiResponse<com.melrefen.airlines.repo.response.FlightAlongPsrResp>>

    /** Checks a booking before the order is made (same path as FlightApiService.bookCheck, older models). */
    @POST("/webservice/v1/user/shopping/bookCheck")
    fun bookCheck(@Body request: ApiRequest<com.melrefen.airlines.repo.request.BookCheckRequest>): Observable<ApiResponse<com.melrefen.airlines.repo.response.bookcheck.BookCheckResult>>

    /** Flights from nearby airports, older response model (same path as nearFlights). */
    @POST("/webservice/v1/common/flight/nearByShopping")
    fun nearbyFlights(@Body request: ApiRequest<com.melrefen.airlines.repo.request.QueryAirItineraryRequest>): Observable<ApiResponse<com.melrefen.airlines.repo.response.NearAirItineraryInfo>>
}
