/*
 * Exposes third-party account binding, lightweight user creation and SMS captcha requests to the
 * UI as LiveData of Result values. The bind and lite-user methods run use cases synchronously
 * inside viewModelScope coroutines. When loginType equals "netIdentity" they pick the netIdentity
 * use case, and otherwise the other one. Both bind methods write into the same bindAccount
 * LiveData, so an observer of bindAccountLive cannot tell which call produced a value. The captcha
 * request instead goes through an Rx stream observed on the Android main thread. Failures become
 * Result.Error, while a success whose apiUserLoginInfo is null posts nothing at all.
 */
package com.melrefen.airlines.ui.login

import android.annotation.SuppressLint
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.melrefen.airlines.api.model.auth.BindAccountRequest
import com.melrefen.airlines.api.model.auth.BindMobileRequest
import com.melrefen.airlines.api.model.auth.GetCaptchaInfo
import com.melrefen.airlines.api.model.auth.UserLoginInfo
import com.melrefen.airlines.base.Result
import com.melrefen.airlines.common.BaseViewModel
import com.melrefen.airlines.data.common.CommonHandleSubscriber
import com.melrefen.airlines.domain.auth.LoginCreateLiteUserCase
import com.melrefen.airlines.domain.auth.LoginNetIdentityBindAccountAccountCase
import com.melrefen.airlines.domain.auth.LoginNetIdentityBindMobileCase
import com.melrefen.airlines.domain.auth.LoginThirdBindMobileCase
import com.melrefen.airlines.domain.auth.LoginWechatBindAccountCase
import com.melrefen.airlines.repo.request.GetCaptchaRequest
import com.melrefen.airlines.repo.smscode.VerifyCodeSendRepo
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch
import rx.android.schedulers.AndroidSchedulers

@HiltViewModel
class LoginThirdBindViewModel @Inject constructor(
    private val verifyCodeSendRepo: VerifyCodeSendRepo,
    private val wechatBindAccountCase: LoginWechatBindAccountCase,
    private val thirdBindMobileCase: LoginThirdBindMobileCase,
    private val netIdentityBindAccountCase: LoginNetIdentityBindAccountAccountCase,
    private val netIdentityBindMobileCase: LoginNetIdentityBindMobileCase,
    private val createLiteUserCase: LoginCreateLiteUserCase
) : BaseViewModel() {
    /**
     * Holds the latest captcha outcome, read by the UI through captchaLive.
     */
    private val captcha: MutableLiveData<Result<GetCaptchaInfo>> = MutableLiveData()
    /**
     * Shared by requestBindAccount and requestBindMobile, so whichever call finishes last sets the
     * value.
     */
    private val bindAccount: MutableLiveData<Result<UserLoginInfo>> = MutableLiveData()
    val bindAccountLive: LiveData<Result<UserLoginInfo>> = bindAccount
    private val liteUser: MutableLiveData<Result<UserLoginInfo>> = MutableLiveData()
    val liteUserLive: LiveData<Result<UserLoginInfo>> = liteUser
    val captchaLive: LiveData<Result<GetCaptchaInfo>> = captcha

    /**
     * 绑定账号
     * */
    @SuppressLint("CheckResult")
    fun requestBindAccount(smscode: String?, phone: String?, authLoginToken: String?, loginType: String?) {
        // viewModelScope runs on the main dispatcher, so setValue below is called on the main
        // thread, and the job is cancelled when the ViewModel is cleared.
        viewModelScope.launch {
            val request = BindAccountRequest(smscode, phone, authLoginToken)
            try {
                // Exact string match: null or any other value such as "wechat" goes to
                // wechatBindAccountCase.
                val baseResult = if (loginType == "netIdentity") {
                    netIdentityBindAccountCase.executeSync(request)
                } else {
                    wechatBindAccountCase.executeSync(request)
                }
                // If apiUserLoginInfo is null, no value is posted and the observer receives
                // neither success nor error.
                baseResult.apiUserLoginInfo?.let {
                    val userLoginInfoResult = Result.Success(it)
                    bindAccount.setValue(userLoginInfoResult)
                }

            } catch (throwable: Throwable) {
                val errorRsp = Result.Error(throwable = throwable)
                bindAccount.setValue(errorRsp)

            }
        }
    }

    /**
     * 绑定手机号
     * */
    @SuppressLint("CheckResult")
    fun requestBindMobile(event: Int, smscode: String?, phone: String?, authLoginToken: String?,loginType: String?) {
        viewModelScope.launch {
            // event is passed positionally as the third argument, while authLoginToken is passed
            // by name.
            val request = BindMobileRequest(smscode, phone, event, authLoginToken = authLoginToken)
            try {
                // Same dispatch rule as requestBindAccount, with thirdBindMobileCase as the
                // non-netIdentity branch.
                val baseResult = if (loginType == "netIdentity") {
                    netIdentityBindMobileCase.executeSync(request)
                } else {
                    thirdBindMobileCase.executeSync(request)
                }
                baseResult.apiUserLoginInfo?.let {
                    val userLoginInfoResult = Result.Success(it)
                    // Mobile binding reports into bindAccount and has no LiveData of its own.
                    bindAccount.setValue(userLoginInfoResult)
                }
            } catch (throwable: Throwable) {
                val errorRsp = Result.Error(throwable = throwable)
                bindAccount.setValue(errorRsp)
            }
        }

    }

    /**
     * 创建轻量用户
     * */
    @SuppressLint("CheckResult")
    fun createLiteUser(account: String?, riskToken: String?, authLoginToken: String?) {
        viewModelScope.launch {
            try {
                // A null account becomes "" through orEmpty, while riskToken and authLoginToken
                // may stay null. The request is built inside try, so a failure while building it
                // also ends up as Result.Error.
                val request = LoginCreateLiteUserCase.Params(account.orEmpty(), riskToken, authLoginToken)
                val userLoginInfo = createLiteUserCase.executeSync(request)

                // Only liteUser receives this result, and a null apiUserLoginInfo posts nothing.
                userLoginInfo.apiUserLoginInfo?.let {
                    val userLoginInfoResult = Result.Success(it)
                    liteUser.setValue(userLoginInfoResult)
                }
            } catch (throwable: Throwable) {
                val errorRsp = Result.Error(throwable = throwable)
                liteUser.setValue(errorRsp)
            }
        }

    }

    /**
     * 获取验证码
     * */
    fun requestCaptcha(request: GetCaptchaRequest) {
        // Emissions are observed on the main thread, which lets the handlers below call setValue
        // directly.
        verifyCodeSendRepo.send(request)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object :
                CommonHandleSubscriber<ApiResponse<GetCaptchaInfo>>(this) {
                override fun onHandledError(e: Throwable): Boolean {
                    val errorRsp = Result.Error(throwable = e)
                    // Any error that reaches this handler is reported to captcha observers as
                    // Result.Error.
                    captcha.setValue(errorRsp)
                    return true
                }

                // A response with null data still yields Success, carrying a default
                // GetCaptchaInfo(), so every delivered response ends as a success value.
                override fun onHandledNext(response: ApiResponse<GetCaptchaInfo>) {
                    (response.data?.let {
                        captcha.setValue(
                            Result.Success(
                                it
                            )
                        )

                    } ?: run { captcha.setValue(
                        Result.Success(
                            GetCaptchaInfo()
                        )
                    )

                    })
                }
            })
    }


}
