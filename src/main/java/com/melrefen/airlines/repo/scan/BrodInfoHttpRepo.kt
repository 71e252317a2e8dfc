/*
 * Fetches board info for a board id from the API service taken from AppInjector. The id is wrapped
 * in a BordInfoRequest inside an ApiRequest, and the call is passed through handleResult.
 */
package com.melrefen.airlines.repo.scan

import com.melrefen.airlines.data.common.handleResult
import com.melrefen.airlines.di.AppInjector
import com.melrefen.airlines.repo.request.BordInfoRequest
import com.melrefen.airlines.repo.response.BordInfo
import com.zalnolia.hnairlib.data_repo.server_api.ApiRequest
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse
import rx.Observable

class BrodInfoHttpRepo {

    fun getBordInfo(boardId: String): Observable<ApiResponse<BordInfo>> =
            handleResult(AppInjector.hnaApiService.requestBordInfo(ApiRequest(BordInfoRequest(boardId))))
}
