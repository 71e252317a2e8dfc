/*
 * Drives a lightweight real-name verification screen: it sends a verification code and submits a
 * verification request through two repositories, and posts each outcome as a Result into LiveData
 * the UI observes. Both requests are RxJava observables moved to the Android main thread before
 * their callbacks write LiveData. Creating the view model submits the attestation tip key and
 * starts a CMS tips fetch.
 */
package com.melrefen.airlines.ui.liteuser

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.melrefen.airlines.base.Result
import com.melrefen.airlines.common.BaseViewModel
import com.melrefen.airlines.data.common.CommonHandleSubscriber
import com.melrefen.airlines.domain.live.GetAttestationTipCase
import com.melrefen.airlines.model.liteuser.LiteUserSendCodeRequest
import com.melrefen.airlines.model.liteuser.LiteUserSendCodeResponse
import com.melrefen.airlines.model.liteuser.LiteUserVerifyRequest
import com.melrefen.airlines.model.liteuser.LiteUserVerifyResponse
import com.melrefen.airlines.repo.config.CmsManager
import com.melrefen.airlines.repo.user.LiteUserSendCodeRepo
import com.melrefen.airlines.repo.user.LiteUserVerifyRepo
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import rx.android.schedulers.AndroidSchedulers

@HiltViewModel
class LiteUseRealNameInfoViewModel @Inject constructor(
    private val verifyRepo: LiteUserVerifyRepo,
    private val sendCodeRepo: LiteUserSendCodeRepo,
    private val attestationTipCase: GetAttestationTipCase,
    private val cmsManager: CmsManager
) : BaseViewModel() {


    /**
     * Written only by sendCode; observers read it through the read-only sendCodeResultLiveData.
     */
    private val sendCodeResult = MutableLiveData<Result<LiteUserSendCodeResponse>>()
    val sendCodeResultLiveData: LiveData<Result<LiteUserSendCodeResponse>> = sendCodeResult

    private val verifyResult = MutableLiveData<Result<LiteUserVerifyResponse>>()
    val verifyResultLiveData: LiveData<Result<LiteUserVerifyResponse>> = verifyResult

    /**
     * asLiveData collects this flow only while the LiveData returned by getAttestationTip has
     * active observers.
     */
    private val attestationTipFlow = attestationTipCase.resultFlow
    private val attestationTipLiveData = attestationTipFlow.asLiveData()

    init {
        // Running this in init submits the tip key before the screen first observes
        // getAttestationTip.
        initCmsTips()
    }

    fun getAttestationTip() = attestationTipLiveData

    /**
     * 获取CMS的文案内容
     */
    fun initCmsTips() {
        attestationTipCase.submitParams("LIGHT_REALNAME_FACIAL")
        // collect() with no action runs the fetch and discards each emitted value; viewModelScope
        // cancels it when the view model is cleared.
        viewModelScope.launch {
            cmsManager.fetchConfig("tips").collect()
        }
    }

    fun sendCode(request: LiteUserSendCodeRequest) {
        // The main-thread switch is needed because setting MutableLiveData.value from any other
        // thread throws.
        sendCodeRepo.requestSend(request).observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : CommonHandleSubscriber<ApiResponse<LiteUserSendCodeResponse>>(this) {
                override fun onHandledError(e: Throwable): Boolean {
                    // A failed request is delivered to observers as Result.Error wrapping the
                    // throwable.
                    sendCodeResult.value = Result.Error(throwable = e)
                    return true
                }

                override fun onHandledNext(t: ApiResponse<LiteUserSendCodeResponse>) {
                    // A response whose data is null sets nothing, so observers get no update for
                    // it.
                    t.data?.apply {
                        sendCodeResult.value = Result.Success(this)
                    }
                }
            })
    }

    fun verify(request: LiteUserVerifyRequest) {
        // Follows the same pattern as sendCode, writing to verifyResult instead.
        verifyRepo.requestVerify(request).observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : CommonHandleSubscriber<ApiResponse<LiteUserVerifyResponse>>(this) {
                override fun onHandledError(e: Throwable): Boolean {
                    verifyResult.value = Result.Error(throwable = e)
                    return true
                }

                override fun onHandledNext(t: ApiResponse<LiteUserVerifyResponse>) {
                    t.data?.apply {
                        verifyResult.value = Result.Success(this)
                    }
                }
            })
    }
}
