/*
 * Sends four account requests (captcha sending, lite-user creation, mobile binding and WeChat
 * account binding) and publishes each outcome as a Result in LiveData for the UI to observe. Each
 * method subscribes to a repository observable and moves delivery to the Android main thread. It
 * then hands the item to a CommonHandleSubscriber subclass, whose onHandledNext unwraps
 * ApiResponse.data into Result.Success and whose onHandledError posts Result.Error and returns
 * true. bindMobile and bindWechatAccount share loginResult, so one observer receives both
 * outcomes, while lite-user creation reports on bindResult.
 */
package com.zalnolia.melrefen.business.user_center.login.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.melrefen.airlines.common.BaseViewModel
import com.melrefen.airlines.data.common.CommonHandleSubscriber
import com.melrefen.airlines.base.Result
import com.melrefen.airlines.repo.remote.CreateLiteUserRepo
import com.melrefen.airlines.repo.remote.ThirdLoginBindRepo
import com.melrefen.airlines.repo.remote.VerifyCodeSendRepo
import com.melrefen.airlines.repo.remote.WechatBindAccountRepo
import com.melrefen.airlines.repo.request.GetCaptchaRequest
import com.melrefen.airlines.repo.response.GetCaptchaInfo
import com.melrefen.airlines.repo.response.UserLoginInfo
import com.zalnolia.melrefen.business.user_center.login.model.BindMobileRequest
import com.zalnolia.melrefen.business.user_center.login.model.LoginParams
import com.zalnolia.melrefen.business.user_center.login.request.ThirdBindAccountRequest
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse
import rx.android.schedulers.AndroidSchedulers

class LoginThirdBindViewModel(
        private val thirdLoginBindRepo: ThirdLoginBindRepo,
        private val verifyCodeSendRepo: VerifyCodeSendRepo,
        private val wechatBindAccountRepo : WechatBindAccountRepo,
        private val createLiteUserRepo: CreateLiteUserRepo
) : BaseViewModel() {

    /**
     * The mutable holders stay private and only read-only LiveData views are exposed, so values
     * are posted only from this class.
     */
    private val captchaResultMutable = MutableLiveData<Result<GetCaptchaInfo>>()
    val captchaResult: LiveData<Result<GetCaptchaInfo>> = captchaResultMutable

    private val loginResultMutable = MutableLiveData<Result<UserLoginInfo>>()
    val loginResult: LiveData<Result<UserLoginInfo>> = loginResultMutable

    /**
     * Written only by requestLiteUserCreate, even though it carries the same UserLoginInfo type as
     * loginResult.
     */
    private val bindResultMutable = MutableLiveData<Result<UserLoginInfo>>()
    val bindResult: LiveData<Result<UserLoginInfo>> = bindResultMutable

    /**
     * Sends the captcha request unchanged and posts the returned GetCaptchaInfo, or the error, to
     * captchaResult.
     */
    fun requestCaptcha(request: GetCaptchaRequest) {
        // setValue is only allowed on the main thread, which observeOn guarantees for both
        // callbacks.
        verifyCodeSendRepo.send(request)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : CommonHandleSubscriber<Any>(this) {
                    override fun onHandledNext(o: Any) {
                        // The cast throws ClassCastException if the emitted item is not an
                        // ApiResponse. A null data field posts nothing, so observers keep the
                        // previous value.
                        val response = o as ApiResponse<*>
                        (response.data as GetCaptchaInfo?)?.also {
                            captchaResultMutable.setValue(Result.Success(it))
                        }
                    }

                    override fun onHandledError(e: Throwable): Boolean {
                        captchaResultMutable.value = Result.Error(throwable = e)
                        return true
                    }
                })
    }

    /**
     * Creates a lite user from the login params and reports the resulting login info on bindResult
     * rather than loginResult.
     */
    fun requestLiteUserCreate(params: LoginParams) {
        createLiteUserRepo.requestCreate(params)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : CommonHandleSubscriber<Any>(this) {
                override fun onHandledNext(o: Any) {
                    val response = o as ApiResponse<*>
                    (response.data as UserLoginInfo?)?.also {
                        bindResultMutable.setValue(Result.Success(it))
                    }
                }

                override fun onHandledError(e: Throwable): Boolean {
                    bindResultMutable.value = Result.Error(throwable = e)
                    return true
                }
            })
    }

    /**
     * Copies the ticket, mobile, country code and captcha into a BindMobileRequest, then posts the
     * returned login info or error to loginResult.
     */
    fun bindMobile(countryCode: Int, ticket: String, mobile: String, captcha: String) {
        val request = BindMobileRequest()
        request.setTicket(ticket)
        request.setMobile(mobile)
        request.setCountryCode(countryCode)
        request.setCaptcha(captcha)
        thirdLoginBindRepo.requestBindMobile(request)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : CommonHandleSubscriber<Any>(this) {
                    override fun onHandledNext(o: Any) {
                        val response = o as ApiResponse<*>
                        (response.data as UserLoginInfo?)?.also {
                            loginResultMutable.setValue(Result.Success(it))
                        }
                    }

                    override fun onHandledError(e: Throwable): Boolean {
                        loginResultMutable.value = Result.Error(throwable = e)
                        return true
                    }
                })
    }

    /**
     * Builds a ThirdBindAccountRequest from the open id, access token and union id and reports on
     * loginResult, the same stream bindMobile uses.
     */
    fun bindWechatAccount(openId: String, accessToken: String, unionId: String) {
        val request = ThirdBindAccountRequest()
        request.setOpenId(openId)
        request.setAccessToken(accessToken)
        request.setUnionId(unionId)
        wechatBindAccountRepo.requestBind(request)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : CommonHandleSubscriber<Any>(this) {
                    override fun onHandledNext(o: Any) {
                        val response = o as ApiResponse<*>
                        (response.data as UserLoginInfo?)?.also {
                            loginResultMutable.setValue(Result.Success(it))
                        }
                    }

                    override fun onHandledError(e: Throwable): Boolean {
                        loginResultMutable.value = Result.Error(throwable = e)
                        return true
                    }
                })
    }
}
