/*
 * Declares Retrofit endpoints for coupon and voucher lists and for member profile, tag, tier and
 * account data. Each is a suspend POST that returns the raw Response wrapping an ApiResponse
 * envelope and takes an optional Source tag, which is omitted from the OkHttp request when null.
 * The coupon and voucher lists sit under /ticket or /webservice paths, while the member queries
 * carry an /appum @BasePath.
 */
package com.melrefen.airlines.api

import com.melrefen.airlines.api.model.coupon.CouponSearchListInfo
import com.melrefen.airlines.api.model.coupon.CouponSearchRequest
import com.melrefen.airlines.api.model.coupon.CouponVoucherListInfo
import com.melrefen.airlines.api.model.coupon.CouponVoucherRequest
import com.melrefen.airlines.api.model.coupon.OJCouponListInfo
import com.melrefen.airlines.api.model.coupon.OJCouponRequest
import com.melrefen.airlines.api.model.user.MemberPointResponse
import com.melrefen.airlines.api.model.user.UserFfpResponse
import com.melrefen.airlines.api.model.user.UserProfileResponse
import com.melrefen.airlines.api.model.user.UserRequest
import com.melrefen.airlines.api.model.user.UserResponse
import com.melrefen.airlines.api.model.user.UserTagRequest
import com.melrefen.airlines.api.model.user.UserTagsResponse
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse
import com.zalnolia.hnairlib.data_repo.server_api.Source
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Tag

interface UserApiService {
    /**
     * Only call here under the /ticket base path. It uses the v2 coupon search, separate from the
     * two /webservice coupon and voucher lists below.
     */
    @BasePath("/ticket")
    @POST("/coupon/v2/mySearch")
    suspend fun queryCouponListSearch(
        @Body request: CouponSearchRequest,
        @Tag source: Source? = null,
    ): Response<ApiResponse<CouponSearchListInfo>>

    /**
     * Each list call takes its own request type and returns its own info type, so the three coupon
     * or voucher responses cannot be swapped.
     */
    @POST("/webservice/v1/user/voucher/list")
    suspend fun queryVoucherList(
        @Body request: CouponVoucherRequest,
        @Tag source: Source? = null,
    ): Response<ApiResponse<CouponVoucherListInfo>>

    @POST("/webservice/v1/user/coupon/list")
    suspend fun queryCouponListOJ(
        @Body request: OJCouponRequest,
        @Tag source: Source? = null,
    ): Response<ApiResponse<OJCouponListInfo>>

    /**
     * Shares the nullable UserRequest with queryUserInfo and queryUserFfp; the three differ only
     * in the state path and the response type, here the local member record.
     */
    @BasePath("/appum")
    @POST("/user/state/queryLocalMemberInf")
    suspend fun queryUserProfile(
        @Body request: UserRequest?,
        @Tag source: Source? = null,
    ): Response<ApiResponse<UserProfileResponse>>

    /**
     * Calls queryMemberInf and returns UserResponse, separate from the local profile call above.
     */
    @BasePath("/appum")
    @POST("/user/state/queryMemberInf")
    suspend fun queryUserInfo(
        @Body request: UserRequest?,
        @Tag source: Source? = null,
    ): Response<ApiResponse<UserResponse>>

    /**
     * 获取昵称标签
     */
    @BasePath("/appum")
    @POST("/user/state/queryUserTag")
    suspend fun queryUserTag(
        @Body request: UserTagRequest,
        @Tag source: Source? = null,
    ): Response<ApiResponse<UserTagsResponse>>

    @BasePath("/appum")
    @POST("/user/state/queryMemberTierAndAccount")
    suspend fun queryMemberPointLevel(@Tag source: Source? = null): Response<ApiResponse<MemberPointResponse>>

    /**
     * Calls the ffp variant of the member query and returns UserFfpResponse.
     */
    @BasePath("/appum")
    @POST("/user/state/queryffpMemberInf")
    suspend fun queryUserFfp(
        @Body request: UserRequest?,
        @Tag source: Source? = null,
    ): Response<ApiResponse<UserFfpResponse>>
}
