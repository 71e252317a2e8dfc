/*
 * Declares Retrofit endpoints for SMS code verification and for checking uni-app package and app
 * version updates. Each method posts to a fixed server path and wraps its data in ApiResponse. The
 * optional Source argument is attached to the OkHttp request as a tag, and the default null
 * attaches none.
 */
package com.melrefen.airlines.api

import com.melrefen.airlines.api.model.basic.VerifyCaptchaRequest
import com.melrefen.airlines.api.model.basic.VerifyCaptchaResult
import com.melrefen.airlines.api.model.uniapp.UniAppCheckUpdateResult
import com.melrefen.airlines.api.model.version.AppVersionRequest
import com.melrefen.airlines.api.model.version.VersionUpdateInfo
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse
import com.zalnolia.hnairlib.data_repo.server_api.Source
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Tag
import rx.Observable

interface BasicApiService {

    @POST("/webservice/v2/common/commonesb/smscode/verifiy")
    suspend fun verifySmsCode(
        @Body request: VerifyCaptchaRequest,
        @Tag source: Source? = null
    ): Response<ApiResponse<VerifyCaptchaResult>>

    @POST("/webservice/v1/common/resource/showNewUniPackage")
    suspend fun checkUniAppVersion(
        @Tag source: Source? = null
    ): Response<ApiResponse<UniAppCheckUpdateResult>>

    /**
     * Unlike the two suspend methods, this returns an RxJava 1 Observable, so the Retrofit
     * instance needs an RxJava call adapter.
     */
    @POST("/webservice/v1/common/resource/download")
    fun checkAppVersion(
        @Body request: AppVersionRequest,
        @Tag source: Source? = null
    ): Observable<ApiResponse<VersionUpdateInfo>>

}
