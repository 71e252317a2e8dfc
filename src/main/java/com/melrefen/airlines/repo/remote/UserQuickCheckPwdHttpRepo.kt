/*
 * Sends a user name and password to the quick-login password-check call of the shared API service.
 * It returns the result, passed through ApiObservables.wrap, as an Observable for the caller to
 * subscribe to.
 */
package com.melrefen.airlines.repo.remote

import com.melrefen.airlines.common.ApiObservables
import com.melrefen.airlines.di.AppComponent
import com.melrefen.airlines.repo.UserQuickCheckPwdRepo
import com.melrefen.airlines.repo.request.QuickCheckPwdRequest
import com.melrefen.airlines.repo.response.UserQuickCheckPwdResp
import com.zalnolia.hnairlib.data_repo.server_api.ApiRequest
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse
import rx.Observable

class UserQuickCheckPwdHttpRepo : UserQuickCheckPwdRepo {
    override fun quickCheckPassword(
        userName: String,
        password: String
    ): Observable<ApiResponse<UserQuickCheckPwdResp>> {
        // The credentials travel inside an ApiRequest envelope, and the repo keeps no state
        // between calls.
        return ApiObservables.wrap(
            AppComponent.apiService().quickLoginCheckPassword(
                ApiRequest(
                    QuickCheckPwdRequest(userName, password)
                )
            )
        )
    }
}
