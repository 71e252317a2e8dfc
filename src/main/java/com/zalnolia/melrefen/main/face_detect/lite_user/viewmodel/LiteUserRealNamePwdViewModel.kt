/*
 * Sends the lite user's password authentication request and publishes its outcome as a Result in
 * LiveData for the password screen to observe.
 */
package com.zalnolia.melrefen.main.face_detect.lite_user.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.melrefen.airlines.common.BaseViewModel
import com.melrefen.airlines.data.common.CommonHandleSubscriber
import com.melrefen.airlines.base.Result
import com.melrefen.airlines.repo.remote.LiteUserFaceRealNameAuthRepo
import com.zalnolia.melrefen.main.face_detect.lite_user.model.LiteUserAuthRequest
import com.zalnolia.melrefen.main.face_detect.lite_user.model.LiteUserAuthResult
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse
import rx.android.schedulers.AndroidSchedulers

class LiteUserRealNamePwdViewModel(private val authRepo: LiteUserFaceRealNameAuthRepo) :
    BaseViewModel() {
    /**
     * Only this class writes it; readers use authLiveData.
     */
    private val authResult = MutableLiveData<Result<LiteUserAuthResult>>()
    val authLiveData: LiveData<Result<LiteUserAuthResult>> get() = authResult

    fun requestAuth(request: LiteUserAuthRequest) {
        // Delivery moves to the main thread because the callbacks set the LiveData value directly.
        authRepo.liteUserFaceRealNameAuth(request).observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : CommonHandleSubscriber<ApiResponse<LiteUserAuthResult>>(this) {

                override fun onHandledNext(response: ApiResponse<LiteUserAuthResult>) {
                    // Null response data posts nothing, so the password screen's loading indicator
                    // stays up with no result.
                    response.data?.let {
                        authResult.value = Result.Success(it)
                    }
                }

                override fun onHandledError(error: Throwable?): Boolean {
                    // Errors, including a null throwable, become Result.Error.
                    authResult.value = Result.Error(throwable = error)
                    return true
                }
            })
    }

}
