/*
 * Drives the login screen by running authentication use cases in viewModelScope and publishing
 * their outcomes as flows the UI collects. Login calls that end in a user all report on loginFlow
 * as Loading, then Success or Error; captcha, WeChat and identity-authorisation calls forward each
 * result of their use-case flow onto a dedicated shared flow. loginTabFlow is the one input the UI
 * writes, and a collector started in init turns it into ad requests. The login-type list stays
 * empty until checkOneLoginTypeFunOpen has received config, so the isXxxLoginOpen checks return
 * false before then.
 */
package com.melrefen.airlines.ui.login

import com.melrefen.airlines.api.model.auth.GetCaptchaInfo
import com.melrefen.airlines.api.model.auth.GetStateInfo
import com.melrefen.airlines.api.model.auth.NetIdentityAuthInfo
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.melrefen.airlines.api.model.auth.NetIdentityRequest
import com.melrefen.airlines.base.Result
import com.melrefen.airlines.common.BaseViewModel
import com.melrefen.airlines.data.model.auth.LoginUser
import com.melrefen.airlines.domain.auth.CloseLoginRemindCase
import com.melrefen.airlines.domain.auth.LoginCase
import com.melrefen.airlines.domain.auth.LoginConfigCase
import com.melrefen.airlines.domain.auth.LoginCreateLiteUserCase
import com.melrefen.airlines.domain.auth.LoginMobOneLoginCase
import com.melrefen.airlines.domain.auth.LoginNetIdentityAuthCase
import com.melrefen.airlines.domain.auth.LoginNetIdentityCase
import com.melrefen.airlines.domain.auth.LoginOneLoginCase
import com.melrefen.airlines.domain.auth.LoginQuickCase
import com.melrefen.airlines.domain.auth.LoginThirdCase
import com.melrefen.airlines.domain.auth.LoginVerifyCodeCase
import com.melrefen.airlines.domain.auth.LoginWechatAuthCase
import com.melrefen.airlines.domain.config.CmsHelper
import com.melrefen.airlines.domain.config.ConfigServiceCase
import com.melrefen.airlines.domain.config.GetRegisterPageUrlCase
import com.melrefen.airlines.domain.config.MemberAdCase
import com.melrefen.airlines.domain.config.ObserveElderModeConfigCase
import com.melrefen.airlines.repo.config.CmsManager
import com.melrefen.airlines.repo.response.CmsInfo
import com.zalnolia.hnairlib.data_repo.server_api.Source
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * memberAdCase and configServiceCase are plain constructor parameters rather than properties, so
 * they are reachable only from property initializers and the init block.
 */
@HiltViewModel
class LoginViewModel @Inject constructor(
    memberAdCase: MemberAdCase,
    configServiceCase: ConfigServiceCase,
    private val loginCase: LoginCase,
    private val loginQuickCase: LoginQuickCase,
    private val loginThirdCase: LoginThirdCase,
    private val loginOneLoginCase: LoginOneLoginCase,
    private val loginMobOneLoginCase: LoginMobOneLoginCase,
    private val loginWechatAuthCase: LoginWechatAuthCase,
    private val loginNetIdentityAuthCase: LoginNetIdentityAuthCase,
    private val loginNetIdentityCase: LoginNetIdentityCase,
    private val loginVerifyCodeCase: LoginVerifyCodeCase,
    private val loginCreateLiteUserCase: LoginCreateLiteUserCase,
    private val loginConfigCase: LoginConfigCase,
    private val closeLoginRemindCase: CloseLoginRemindCase,
    private val getRegisterPageUrlCase: GetRegisterPageUrlCase,
    private val cmsManager: CmsManager,
) : BaseViewModel() {

    companion object

    /**
     * Public and mutable so the UI can switch tabs directly; the collector in init reacts to every
     * distinct value.
     */
    val loginTabFlow: MutableStateFlow<LoginTab> = MutableStateFlow(LoginTab.Password)

    val memberAd = memberAdCase.observe().asLiveData()

    /**
     * Maps each config result to the elder-mode entry; holds null until the first result arrives,
     * and upstream runs only while at least one collector is subscribed.
     */
    val elderModeConfig: StateFlow<CmsInfo?> = configServiceCase.resultFlow.map { configResult ->
        ObserveElderModeConfigCase(configResult)
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(), null)

    /**
     * Created with no replay and no buffer, so emit suspends until current subscribers take the
     * value, and events sent while nobody collects are lost rather than replayed later.
     */
    private val _loginFlow = MutableSharedFlow<Result<LoginUser>>()
    val loginFlow = _loginFlow.asSharedFlow()

    private val _verifyFlow = MutableSharedFlow<Result<ApiResponse<GetCaptchaInfo>>>()
    val verifyFlow = _verifyFlow.asSharedFlow()

    // 微信授权监听
    private val _wechatAuth = MutableSharedFlow<Result<ApiResponse<GetStateInfo>>>()
    val wechatAuth = _wechatAuth.asSharedFlow()

    // 网络身份认证监听
    private val _neteaseAuth = MutableSharedFlow<Result<ApiResponse<NetIdentityAuthInfo>>>()
    val neteaseAuth = _neteaseAuth.asSharedFlow()

    // 已开启的登录方式
    private val _carButtonList = MutableStateFlow<List<String>>(emptyList())

    /**
     * Read-only view of the enabled login types; written only by checkOneLoginTypeFunOpen.
     */
    val carButtonList = _carButtonList.asStateFlow()

    init {
        // Requests the config whose results feed elderModeConfig.
        configServiceCase.submitParams(Unit)
        // 拉取 newMoreList 配置
        viewModelScope.launch {
            // The terminal collect() only drives the fetch; every emitted value is ignored here.
            cmsManager.fetchConfig("newMoreList", Source.OTHER).collect()
        }

        // 按登录方式切换广告
        viewModelScope.launch {
            // A StateFlow delivers its current value on collection, so the Password ad is
            // requested at start; equal consecutive tabs are not re-delivered, and tabs other than
            // Password and Quick leave the last ad in place.
            loginTabFlow.collect { tab ->
                when (tab) {
                    LoginTab.Password -> memberAdCase.submitParams(
                        MemberAdCase.Params(
                            MemberAdCase.Type.LOGIN_PASSWORD
                        )
                    )

                    LoginTab.Quick -> memberAdCase.submitParams(
                        MemberAdCase.Params(
                            MemberAdCase.Type.LOGIN_QUICK
                        )
                    )

                    else -> {}
                }
            }
        }
    }

    /**
     * Exact, case-sensitive match against the latest list, so it returns false before the list is
     * loaded.
     */
    fun isConditionButtonContain(type: String): Boolean {
        return _carButtonList.value.contains(type)
    }

    /**
     * 登录
     */
    fun login(number: String, pin: String, source: Source?) {
        // Each call starts an independent coroutine, so two quick taps run two logins whose
        // results interleave on loginFlow.
        viewModelScope.launch {
            try {
                // Loading goes out before the request so the UI can show progress; it must precede
                // the suspend call below.
                _loginFlow.emit(Result.Loading)
                // executeSync suspends until the use case finishes; any thrown error skips the
                // Success emit and becomes Result.Error.
                val user = loginCase.executeSync(LoginCase.Params(number, pin, source))
                _loginFlow.emit(Result.Success(user))
            } catch (e: Throwable) {
                _loginFlow.emit(Result.Error(throwable = e))
            }
        }
    }

    /**
     * 快速登录
     */
    fun quickLogin(
        account: String,
        verifyCode: String,
        toBind: String,
        openid: String,
        source: Source?
    ) {
        // Same Loading, Success or Error sequence on loginFlow as login, so a collector cannot
        // tell which method produced a result.
        viewModelScope.launch {
            try {
                _loginFlow.emit(Result.Loading)
                val user = loginQuickCase.executeSync(
                    LoginQuickCase.Params(
                        account, verifyCode, toBind, openid, source
                    )
                )
                _loginFlow.emit(Result.Success(user))
            } catch (e: Throwable) {
                _loginFlow.emit(Result.Error(throwable = e))
            }
        }
    }

    /**
     * Reports on loginFlow like the other login calls; riskToken is passed through unchanged to
     * the use case.
     */
    fun createLiteUser(account: String, riskToken: String) {
        viewModelScope.launch {
            try {
                _loginFlow.emit(Result.Loading)
                val user = loginCreateLiteUserCase.executeSync(
                    LoginCreateLiteUserCase.Params(account, riskToken)
                )
                _loginFlow.emit(Result.Success(user))
            } catch (e: Throwable) {
                _loginFlow.emit(Result.Error(throwable = e))
            }
        }
    }

    // 第三方登录
    fun loginThird(number: String, pin: String, state: String) {
        // state is forwarded as given; this method takes no Source, unlike login.
        viewModelScope.launch {
            try {
                _loginFlow.emit(Result.Loading)

                val user = loginThirdCase.executeSync(
                    LoginThirdCase.Params(
                        number, pin, state
                    )
                )
                _loginFlow.emit(Result.Success(user))
            } catch (e: Throwable) {
                _loginFlow.emit(Result.Error(throwable = e))
            }
        }
    }

    /**
     * 一键登录
     */
    fun oneLogin(
        processId: String,
        accessToken: String,
        telecomCode: String,
        operatorCompany: String,
        clientType: String,
        source: Source?
    ) {
        // All six values go to the use case in this order; a failure from it surfaces only as
        // Result.Error.
        viewModelScope.launch {
            try {
                _loginFlow.emit(Result.Loading)

                val user = loginOneLoginCase.executeSync(
                    LoginOneLoginCase.Params(
                        processId, accessToken, telecomCode, operatorCompany, clientType, source
                    )
                )
                _loginFlow.emit(Result.Success(user))
            } catch (e: Throwable) {
                _loginFlow.emit(Result.Error(throwable = e))
            }
        }
    }

    /**
     * 一键登录（Mob）
     */
    fun mobOneLogin(
        processId: String,
        accessToken: String,
        operatorCompany: String?,
        source: Source? = null
    ) {
        // operatorCompany may be null and source defaults to null, so callers may omit it.
        viewModelScope.launch {
            try {
                _loginFlow.emit(Result.Loading)

                val user = loginMobOneLoginCase.executeSync(
                    LoginMobOneLoginCase.Params(
                        processId, accessToken, operatorCompany, source
                    )
                )
                _loginFlow.emit(Result.Success(user))
            } catch (e: Throwable) {
                _loginFlow.emit(Result.Error(throwable = e))
            }
        }
    }

    /**
     * 微信授权
     */
    fun wechatAuthCode(platform: String) {
        viewModelScope.launch {
            // Every result the use case emits, including intermediate ones, is cast and
            // re-emitted; the cast is unchecked, so a mismatched payload type fails only where a
            // collector reads the data.
            loginWechatAuthCase.wechatAuth(platform).collect {
                @Suppress("UNCHECKED_CAST")
                _wechatAuth.emit(it as Result<ApiResponse<GetStateInfo>>)
            }
        }

    }

    /**
     * 发送验证码
     * @param account 账号
     */
    fun getQuickLoginVerifyCode(account: String) {
        viewModelScope.launch {
            // Forwards each captcha result to verifyFlow; a new collector is launched per call.
            loginVerifyCodeCase.verifyCode(account).collect {
                @Suppress("UNCHECKED_CAST")
                _verifyFlow.emit(it as Result<ApiResponse<GetCaptchaInfo>>)
            }
        }
    }

    /**
     * 网络身份认证授权
     */
    fun netIdentityAuth(request: NetIdentityRequest) {
        viewModelScope.launch {
            // Results go to neteaseAuth, separate from loginFlow; the actual login happens later
            // in loginNetIdentity.
            loginNetIdentityAuthCase.authenticate(request).collect {
                @Suppress("UNCHECKED_CAST")
                _neteaseAuth.emit(it as Result<ApiResponse<NetIdentityAuthInfo>>)
            }
        }
    }

    /**
     * 网络身份认证登录
     */
    fun loginNetIdentity(request: NetIdentityRequest) {
        viewModelScope.launch {
            try {
                _loginFlow.emit(Result.Loading)
                // The whole request object is wrapped in Params and passed on.
                val user = loginNetIdentityCase.executeSync(LoginNetIdentityCase.Params(request))
                _loginFlow.emit(Result.Success(user))
            } catch (e: Throwable) {
                _loginFlow.emit(Result.Error(throwable = e))
            }
        }
    }

    /**
     * 关闭登录提醒
     */
    fun closeLoginRemind() {
        viewModelScope.launch {
            // Fire-and-forget: no result or error is published for the UI.
            closeLoginRemindCase.execute(Unit)
        }
    }

    /**
     * 读取已开启的登录方式
     */
    fun checkOneLoginTypeFunOpen() {
        viewModelScope.launch {
            // Keeps collecting, so each new funcSwitch emission replaces the list. Example:
            // entries accepted by isLoginType with valValue "wechat", "sms" and null yield
            // ["wechat"]; null is dropped by mapNotNull and "sms" by the allow-list. Calling this
            // again adds another collector.
            cmsManager.config("funcSwitch").collect { value ->
                val filterList = value.filter { config ->
                    CmsHelper.isLoginType(
                        config,
                        "loginType"
                    )
                }.mapNotNull { it.valValue }.filter { it ->
                    when (it) {
                        "wechat", "miaoyan", "ctid" -> true
                        else -> false
                    }
                }
                // Replaces rather than merges, so the latest config alone decides which buttons
                // show.
                _carButtonList.value = filterList
            }
        }
    }

    /**
     * Suspending, so callers need a coroutine; errors from the use case propagate to the caller.
     */
    suspend fun getRegisterPageUrl() = getRegisterPageUrlCase.executeSync(Unit)

    /**
     * Relies on checkOneLoginTypeFunOpen having run; false otherwise.
     */
    fun isCtidLoginOpen(): Boolean {
        return isConditionButtonContain("ctid")
    }

    /**
     * Same lookup with the "miaoyan" key.
     */
    fun isMiaoyanLoginOpen(): Boolean {
        return isConditionButtonContain("miaoyan")
    }

    /**
     * Same lookup with the "wechat" key.
     */
    fun isWechatLoginOpen(): Boolean {
        return isConditionButtonContain("wechat")
    }
}
