/*
 * Runs two independent lite-user requests, one to send a code and one to verify, and each exposes
 * its outcome through its own LiveData. Each request method subscribes to its repository call,
 * moves delivery to the main thread, and wraps the response data or the error in a Result for
 * observers.
 */
package com.zalnolia.melrefen.main.face_detect.lite_user.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.melrefen.airlines.common.BaseViewModel
import com.melrefen.airlines.data.common.CommonHandleSubscriber
import com.melrefen.airlines.base.Result
import com.melrefen.airlines.repo.remote.LiteUserSendCodeRepo
import com.melrefen.airlines.repo.remote.LiteUserVerifyRepo
import com.melrefen.airlines.model.liteuser.LiteUserSendCodeResponse as CaptchaResult
import com.melrefen.airlines.model.liteuser.LiteUserSendCodeRequest as LiteUserRegisterRequest
import com.melrefen.airlines.model.liteuser.LiteUserVerifyResponse as LiteUserVerifyInfo
import com.melrefen.airlines.model.liteuser.LiteUserVerifyRequest
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse
import rx.android.schedulers.AndroidSchedulers

class LiteUseRealNameInfoViewModel(
    private val verifyRepo: LiteUserVerifyRepo,
    private val sendCodeRepo: LiteUserSendCodeRepo
) : BaseViewModel() {
    /**
     * Only this class writes it; observers get the read-only LiveData view below.
     */
    private val sendCodeResult = MutableLiveData<Result<CaptchaResult>>()
    val sendCodeLiveData: LiveData<Result<CaptchaResult>> get() = sendCodeResult

    private val verifyResult = MutableLiveData<Result<LiteUserVerifyInfo>>()
    val verifyLiveData: LiveData<Result<LiteUserVerifyInfo>> get() = verifyResult

    /**
     * The request type is the send-code request under its import alias. Results are observed on
     * the main thread because setting a MutableLiveData value off the main thread throws.
     */
    fun requestSendCode(request: LiteUserRegisterRequest) {
        sendCodeRepo.requestSend(request)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : CommonHandleSubscriber<ApiResponse<CaptchaResult>>(this) {
                override fun onHandledNext(response: ApiResponse<CaptchaResult>) {
                    // A response whose data is null posts nothing, so the observer keeps its
                    // previous value and no Success arrives.
                    response.data?.let {
                        sendCodeResult.value = Result.Success(it)
                    }
                }

                override fun onHandledError(error: Throwable?): Boolean {
                    // The error may be null and is stored as it is.
                    sendCodeResult.value = Result.Error(throwable = error)
                    return true
                }
            })
    }

    fun requestVerify(request: LiteUserVerifyRequest) {
        verifyRepo.requestVerify(request)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : CommonHandleSubscriber<ApiResponse<LiteUserVerifyInfo>>(this) {
                // Handled the same way as the send-code request: only non-null data becomes a
                // Success.
                override fun onHandledNext(response: ApiResponse<LiteUserVerifyInfo>) {
                    response.data?.let {
                        verifyResult.value = Result.Success(it)
                    }
                }

                override fun onHandledError(error: Throwable?): Boolean {
                    verifyResult.value = Result.Error(throwable = error)
                    return true
                }
            })
    }
}
