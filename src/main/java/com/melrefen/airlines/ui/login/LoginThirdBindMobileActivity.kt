/*
 * Runs the screen that links a third-party login to a member account by phone number and SMS code.
 * startBindForResult packs the code, errorType, authLoginToken and loginType extras; onCreate
 * binds views, registers three LiveData observers, then copies the extras into fields. The
 * send-code button calls handleSendCode and the bind button calls handleBindMobile, which sends
 * one of two view-model requests depending on errorTypeExtra. A successful bind goes to
 * handleLoginSuccess, which posts on RxBus, sets RESULT_OK and finishes. Bind errors go through
 * handleErrorByType to dialogs that can open H5 verification or account-creation pages, whose
 * callbacks also end in handleLoginSuccess.
 */
package com.melrefen.airlines.ui.login

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import butterknife.BindView
import butterknife.ButterKnife
import com.google.gson.reflect.TypeToken
import com.melrefen.airlines.api.model.auth.GetCaptchaInfo
import com.melrefen.airlines.api.model.auth.UserLoginInfo
import com.melrefen.airlines.base.Result
import com.melrefen.airlines.common.AppDialog
import com.melrefen.airlines.common.ConfirmPopup
import com.melrefen.airlines.data.model.auth.LoginUser
import com.melrefen.airlines.h5.H5Router
import com.melrefen.airlines.repo.common.ApiUtil
import com.melrefen.airlines.repo.request.GetCaptchaRequest
import com.melrefen.airlines.ui.liteuser.utils.CountDownTimerUtils
import com.zalnolia.melrefen.business.ticket_book.select_airport.SelectAirportEditText // the class the shared layout activity_login_other_quick_bind inflates
import com.hwangjr.rxbus.RxBus
import com.zalnolia.melrefen.R
import com.zalnolia.hnairlib.data_repo.server_api.ApiThrowable
import com.zalnolia.hnairlib.util.ToastUtil
import com.zalnolia.hnairlib.wrap.GsonWrap
import dagger.hilt.android.AndroidEntryPoint
import java.net.URLEncoder
import java.util.HashMap
import java.util.LinkedHashMap

/**
 * Hilt injects this activity only because it extends the generated
 * Hilt_LoginThirdBindMobileActivity base class.
 */
@AndroidEntryPoint
class LoginThirdBindMobileActivity : Hilt_LoginThirdBindMobileActivity(), View.OnClickListener {

    @BindView(R.id.tv_login_verify_code_failed)
    lateinit var failedHintBtn: TextView

    /**
     * The phone number in this field is read again by send-code, bind, lite-user creation and
     * security verification, so those calls always use whatever is typed at that moment.
     */
    @BindView(R.id.et_mobile)
    lateinit var mobileEdt: SelectAirportEditText

    @BindView(R.id.et_auth_code)
    lateinit var authCodeEdt: SelectAirportEditText

    @BindView(R.id.btn_auth_code)
    lateinit var authCodeBtn: TextView

    @BindView(R.id.btn_bind_mobile)
    lateinit var bindBtn: Button

    /**
     * Only used as the anchor view when the "code not received" popup is shown at the bottom of
     * the screen.
     */
    @BindView(R.id.rootView)
    lateinit var rootView: View

    /**
     * The viewModels() delegate creates the view model on first access, scopes it to this activity
     * and keeps it across configuration changes.
     */
    private val loginThirdBindViewModel: LoginThirdBindViewModel by viewModels()

    /**
     * These start as empty strings and hold the intent extras once initIntent has run; every
     * request and H5 payload built below reads them.
     */
    private var authLoginTokenExtra = ""
    private var loginTypeExtra = ""
    private var codeExtra = ""
    /**
     * Chooses the request in handleBindMobile: "ET_thirdPlatformLogin_bindPhone" sends
     * requestBindMobile, "ET_thirdPlatformLogin_bindB2C" sends requestBindAccount, and any other
     * value sends no request.
     */
    private var errorTypeExtra = ""

    /**
     * Null until the first successful captcha response. Each later success replaces it with a new
     * instance, and onDestroy cancels whichever instance is current.
     */
    private var countDownTimerUtils: CountDownTimerUtils? = null

    /**
     * True once a captcha success has created a timer.
     */
    private val isCountDownTimerInitialized: Boolean
        get() = countDownTimerUtils != null

    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_login_other_quick_bind)
        super.onCreate(savedInstanceState)
        // Must run after setContentView and before initView, because initView sets click listeners
        // on the bound views.
        ButterKnife.bind(this)

        initView()
        initDataObserver()
        // The extras are read last; they are only used once the user taps a button, and by then
        // onCreate has finished.
        initIntent()
    }

    private fun initView() {
        setTitleNavigationMiddleTitle(R.string.user_center__login_quick_bind)
        failedHintBtn.setOnClickListener(this)
        authCodeBtn.setOnClickListener(this)
        bindBtn.setOnClickListener(this)
    }

    /**
     * Each observer hides the loading indicator first, for every state including Loading, because
     * showLoading is called just before each request is sent.
     */
    private fun initDataObserver() {
        val captchaLive = Observer<Result<GetCaptchaInfo>> {
            loadingManager.hideLoading()
            when (it) {
                is Result.Success -> {
                    val captcha = it.data
                    // A server tip message is shown if there is one; otherwise the default "code
                    // sent" text is shown.
                    if (!TextUtils.isEmpty(captcha.tipMsg)) {
                        ToastUtil.showMessage(this, captcha.tipMsg)
                    } else {
                        ToastUtil.showToast(this, R.string.user_center__register__send_captcha_succeed_text)
                    }
                    // The countdown starts only on a successful send, not when the button is
                    // tapped. It is built with authCodeBtn, 60000L and 1000.
                    countDownTimerUtils =
                            CountDownTimerUtils(
                                    this,
                                    authCodeBtn,
                                    60000L,
                                    1000
                            )
                    countDownTimerUtils?.start()
                }
                is Result.Loading -> {
                }
                is Result.Error -> {
                    ToastUtil.showMessage(this, ApiUtil.getThrowableMsg(it.throwable))
                }
            }
        }
        // Handles bind results from both requestBindMobile and requestBindAccount. Errors are
        // passed to handleErrorByType for dialog routing; an Error with a null throwable only
        // hides the loading indicator.
        val bindAccountLive = Observer<Result<UserLoginInfo>> {
            loadingManager.hideLoading()
            when (it) {
                is Result.Success -> {
                    val loginInfo = it.data
                    handleLoginSuccess(loginInfo)
                }
                is Result.Loading -> {
                }
                is Result.Error -> {
                    it.throwable?.let {
                        handleErrorByType(it)
                    }
                }
            }
        }
        // Success takes the same path as a bind. Errors here only show a toast and never open the
        // error-type dialogs.
        val liteUserLive = Observer<Result<UserLoginInfo>> {
            loadingManager.hideLoading()
            when (it) {
                is Result.Success -> {
                    val loginInfo = it.data
                    handleLoginSuccess(loginInfo)
                }
                is Result.Loading -> {
                }
                is Result.Error -> {
                    ToastUtil.showMessage(this, ApiUtil.getThrowableMsg(it.throwable))
                }
            }
        }
        // Passing the activity as LifecycleOwner means results arrive only while the activity is
        // at least started, and the observers are removed when it is destroyed.
        loginThirdBindViewModel.captchaLive.observe(this, captchaLive)
        loginThirdBindViewModel.bindAccountLive.observe(this, bindAccountLive)
        loginThirdBindViewModel.liteUserLive.observe(this, liteUserLive)
    }

    private fun initIntent() {
        // The code, errorType and authLoginToken extras are required: the !! operator throws
        // NullPointerException if one is missing. startBindForResult always sets all three.
        codeExtra = intent.getStringExtra(EXTRA_CODE)!!
        errorTypeExtra = intent.getStringExtra(EXTRA_ERROR_TYPE)!!
        authLoginTokenExtra = intent.getStringExtra(EXTRA_AUTH_LOGIN_TOKEN)!!
        // When the extra is absent, loginType falls back to LOGIN_TYPE_WECHAT.
        loginTypeExtra = intent.getStringExtra(EXTRA_LOGIN_TYPE) ?: LOGIN_TYPE_WECHAT
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.tv_login_verify_code_failed -> handleFailedHintBtn()
            // The bind button always sends bindAction 0. Only the has-been-registered dialog
            // resubmits with 1.
            R.id.btn_bind_mobile -> handleBindMobile(0)
            R.id.btn_auth_code -> handleSendCode()
            else -> {
            }
        }
    }

    /**
     * bindAction is forwarded only on the bindPhone route; requestBindAccount takes no such
     * argument.
     */
    private fun handleBindMobile(bindAction: Int) {
        // 手机号
        val mobileNo = mobileEdt.text.toString()
        // toString() never returns null, so this check only rejects blank input. For example, "
        // " is rejected while "123" passes, because the format is not checked here.
        if (mobileNo.isNullOrBlank()) {
            ToastUtil.showToast(this, com.zalnolia.melrefen.R.string.user_center__login_please_input_correct_phone)
            return
        }

        // 短信验证码
        val authCode = authCodeEdt.text.toString()
        if (authCode.isNullOrBlank()) {
            ToastUtil.showToast(
                    this,
                    com.zalnolia.melrefen.R.string.user_center__login_please_input_correct_verify_code
            )
            return
        }
        // The loading indicator is shown before the request is sent and is hidden by whichever
        // observer receives the result.
        loadingManager.showLoading(false, getString(R.string.common_loading))
        if (errorTypeExtra == "ET_thirdPlatformLogin_bindPhone") {
            // 绑定会员并登录
            loginThirdBindViewModel.requestBindMobile(
                    bindAction, authCode, mobileNo,
                    authLoginTokenExtra, loginTypeExtra
            )
        } else if (errorTypeExtra == "ET_thirdPlatformLogin_bindB2C") {
            // b2c 修改账号
            loginThirdBindViewModel.requestBindAccount(
                    authCode, mobileNo,
                    authLoginTokenExtra, loginTypeExtra
            )
        }
    }

    private fun handleSendCode() {
        val mobileNo = mobileEdt.text.toString()
        if (mobileNo.isNullOrBlank()) {
            ToastUtil.showToast(this, com.zalnolia.melrefen.R.string.user_center__login_please_input_correct_phone)
            return
        }

        // The captcha purpose is fixed to "bindVerifyPhone"; the only value taken from the screen
        // is the phone number.
        val request =
                GetCaptchaRequest()
                        .also { it.mob = mobileNo; it.type = "bindVerifyPhone" }
        // The button is not locked here, so repeated taps before the first response each send a
        // new request.
        loadingManager.showLoading(false, getString(R.string.common_loading))
        loginThirdBindViewModel.requestCaptcha(request)
    }

    private fun handleFailedHintBtn() {
        // A new popup is built on every tap. It shows the "code not received" text and a help page
        // address.
        ConfirmPopup(
                this,
                resources.getString(com.zalnolia.melrefen.R.string.user_center__login_mobile_auth_code_failed),
                "https://m.airline.example/cms/hy/zhaqyz/noSMSVerifyCode/"
        ).apply {
            setSizeFactor(3f)
            if (!isShowing) {
                showAtLocation(rootView, Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, 0, 0)
            }
        }
    }

    /**
     * Shared by the bind observer, the lite-user observer and both H5 callbacks. Listeners
     * registered on RxBus for the tag "LoginActivity.EVENT_TAG" receive a LoginSucceedInfo
     * wrapping the login info.
     */
    private fun handleLoginSuccess(loginInfo: UserLoginInfo) {
        RxBus.get().post("LoginActivity.EVENT_TAG", LoginActivity.LoginSucceedInfo(loginInfo))
        ToastUtil.showToast(this, R.string.user_center__register_bind_succeed_text)
        // Returns the starting intent with RESULT_OK to the caller that used request code 1001.
        setResult(Activity.RESULT_OK, this.intent)
        finish()
    }

    /**
     * 创建轻用户
     */
    private fun handleCreateLiteUser(e: ApiThrowable) {
        // 手机号
        val mobileNo = mobileEdt.text.toString()
        // The number is read again from the field, so a blank field stops the flow with a toast.
        // The riskToken comes from the error's response data when that data casts to
        // UserLoginInfo, and is an empty string otherwise.
        if (mobileNo.isNullOrBlank()) {
            ToastUtil.showToast(this, com.zalnolia.melrefen.R.string.user_center__login_please_input_correct_phone)
            return
        }

        // 从apiResponse中获取riskToken
        val riskToken = (e.getApiResponse<Any>()?.data as UserLoginInfo?)?.riskToken ?: ""

        // 通过H5页面创建轻用户
        openH5CreateUser(mobileNo, riskToken, authLoginTokenExtra)
    }

    /**
     * 打开H5页面创建轻用户
     *
     * @param account 用户账号
     * @param riskToken 风险控制令牌
     * @param authLoginToken 第三方登录验证令牌
     */
    private fun openH5CreateUser(account: String, riskToken: String, authLoginToken: String? = null) {
        // Building the parameters and creating the route run inside a try block; any exception is
        // caught and only produces an unused string, so the user sees nothing.
        try {
            // Example: account "555" with riskToken "r" becomes JSON like
            // {"account":"555","riskToken":"r","user":{"phoneNo":"555"}}. URLEncoder then escapes
            // it, so "{" becomes "%7B" and each quote becomes "%22". HashMap does not fix the key
            // order.
            val params = HashMap<String, Any>()
            params["account"] = account
            params["riskToken"] = riskToken
            // The key is added only when a token is passed. The single caller passes
            // authLoginTokenExtra, which is never null.
            authLoginToken?.let { params["authLoginToken"] = it }
            // 添加用户相关参数
            params["user"] = mapOf("phoneNo" to account)

            H5Router.createNav(this, "/login/createUser")
                .setUrlParams(URLEncoder.encode(GsonWrap.toJson(params), "utf-8"))
                .setResultCallback(object : H5Router.ResultCallback {
                    // The same result check is used in goToSecurityVerification: login goes ahead
                    // only on RESULT_OK together with the event "securityVerifySuccess".
                    override fun onH5Result(result: Bundle) {
                        // 从H5返回的结果中获取安全验证状态
                        val resultCode = result.getInt("h5_result_code")
                        val resultEvent = result.getString("h5_result_event")

                        // Any other code or event is ignored silently and the screen stays open.
                        if (resultCode == Activity.RESULT_OK && "securityVerifySuccess" == resultEvent) {
                            // The as? cast gives null when the data is missing or is not a
                            // LoginUser; that, or a null apiUserLoginInfo, makes the callback do
                            // nothing.
                            val user: LoginUser? =
                                result.getSerializable("h5_result_data") as? LoginUser

                            user?.let { loginUser ->
                                // 安全验证通过，直接调用统一的登录成功处理方法
                                loginUser.apiUserLoginInfo?.let { loginInfo ->
                                    handleLoginSuccess(loginInfo)
                                }
                            }
                        }
                    }
                })
        } catch (e: Exception) {
            "创建轻用户失败: $e"
        }
    }

    /**
     * A throwable that is not an ApiThrowable gives a null errorType and falls to the toast
     * branch. A branch that matches a string implies the cast succeeded, so the casts inside the
     * branches hold.
     */
    private fun handleErrorByType(e: Throwable) {
        when ((e as? ApiThrowable)?.errorType) {
            "ET_thirdPlatform_bindPhone_verifyRegistered" -> {
                // A verifyRegistered error skips any dialog and goes straight to verification.
                goToSecurityVerification(e as ApiThrowable, "/login/quickCheckNew")
            }
            "ET_thirdPlatform_bindPhone_bindConfirm" -> {
                showBindConfirmDialog(e as ApiThrowable)
            }
            "ET_thirdPlatform_bindPhone_hasBeenRegistered" -> {
                showHasBeenRegisteredDialog(e as ApiThrowable)
            }
            "ET_thirdPlatform_bindPhone_safetyVerification" -> {
                showSafetyVerificationDialog(e as ApiThrowable)
            }
            "ET_thirdPlatform_bindPhone_accountAbnormal" -> {
                showAccountAbnormalDialog(e as ApiThrowable)
            }
            "ET_thirdPlatform_bindPhone_isItSelf-1" -> {
                showLiteUserIsItSelfDialog(e as ApiThrowable) // 去认证
            }
            "ET_thirdPlatform_bindPhone_isItSelf-2" -> {
                showMemberIsItSelfDialog(e as ApiThrowable) // 去验证
            }
            else -> {
                // Unknown error types, and errors that are not ApiThrowable, end here as a plain
                // message.
                showToast(ApiUtil.getThrowableMsg(e))
            }
        }
    }

    /**
     * b2c，作用：绑定已注册手机号
     */
    private fun showBindConfirmDialog(throwable: ApiThrowable) {
        // The cancel handler clears both fields and focuses the phone field so another number can
        // be entered. The confirm handler opens verification before dismissing the dialog.
        val dialog = AppDialog(this@LoginThirdBindMobileActivity)
        dialog.setLeftText(getString(R.string.user_center__third_bind_other_phone))
        dialog.setRightText(getString(R.string.user_center__third_is_verify_registered))
        // The second argument is the text to use in place of the throwable's own message.
        dialog.setHtmlContent(
                ApiUtil.getThrowableMsg(
                        throwable,
                        resources.getString(R.string.user_center__quick__login_is_it_self_exception)
                )
        )
        dialog.setClickListener(
                object : AppDialog.OnClickListener {
                    override fun onCancelBtnClick(): Boolean {
                        dialog.dismiss()
                        mobileEdt.setText("")
                        authCodeEdt.setText("")
                        mobileEdt.requestFocus()
                        return true
                    }

                    override fun onConfirmBtnClick(): Boolean {
                        goToSecurityVerification(throwable, "/login/quickCheckNew")
                        dialog.dismiss()
                        return true
                    }
                })
        dialog.show()
    }

    /**
     * 2: B2C已经注册，作用：登录他
     */
    private fun showHasBeenRegisteredDialog(e: ApiThrowable) {
        // The cancel handler resubmits the bind with bindAction 1, reusing the phone and code
        // still in the fields. The confirm handler closes the screen without setResult, so the
        // caller receives RESULT_CANCELED.
        val dialog = AppDialog(this)
        dialog.setLeftText(getString(R.string.user_center__quick__login_not_register_btn))
        dialog.setRightText(getString(R.string.user_center__third_is_myself_login))
        dialog.setHtmlContent(ApiUtil.getThrowableMsg(e))
        dialog.setClickListener(
                object : AppDialog.OnClickListener {
                    override fun onCancelBtnClick(): Boolean {
                        dialog.dismiss()
                        handleBindMobile(1)
                        return true
                    }

                    override fun onConfirmBtnClick(): Boolean {
                        dialog.dismiss()
                        finish()
                        return true
                    }
                })
        dialog.show()
    }

    /**
     * 4, C轻用户安全验证待完善：作用和1一样，去中台认证
     */
    private fun showSafetyVerificationDialog(e: ApiThrowable) {
        // The right button is hidden. The cancel handler starts verification at
        // "/login/quickCheckNew"; the confirm handler only dismisses.
        val dialog = AppDialog(this)
        dialog.setLeftText(getString(R.string.user_center__quick__login_go_to_verification))
        dialog.setHtmlContent(
                ApiUtil.getThrowableMsg(
                        e,
                        resources.getString(R.string.user_center__quick__login_security_verification)
                )
        )
        dialog.setRightVisible(false)
        dialog.setClickListener(
                object : AppDialog.OnClickListener {
                    override fun onCancelBtnClick(): Boolean {
                        goToSecurityVerification(e, "/login/quickCheckNew")
                        dialog.dismiss()
                        return true
                    }

                    override fun onConfirmBtnClick(): Boolean {
                        dialog.dismiss()
                        return true
                    }
                })
        dialog.show()
    }

    /**
     * 6, C轻用户
     */
    private fun showAccountAbnormalDialog(e: ApiThrowable) {
        // Purely informational: only the left button shows, close is hidden, and both handlers
        // just dismiss the dialog, leaving the fields as they are.
        val dialog = AppDialog(this)
        dialog.setLeftText(getString(R.string.user_center__login_i_known))
        dialog.setLeftVisible(true)
        dialog.setRightVisible(false)
        dialog.setCloseVisible(false)
        dialog.setHtmlContent(
                ApiUtil.getThrowableMsg(
                        e,
                        getString(R.string.user_center__third_platform_bind_phone_account_abnormal)
                )
        )
        dialog.setClickListener(
                object : AppDialog.OnClickListener {
                    override fun onCancelBtnClick(): Boolean {
                        dialog.dismiss()
                        return true
                    }

                    override fun onConfirmBtnClick(): Boolean {
                        dialog.dismiss()
                        return true
                    }
                })
        dialog.show()
    }

    /**
     * 1, B2C未验证:MemberIsItSelfA去中台认证  去验证
     */
    private fun showMemberIsItSelfDialog(e: ApiThrowable) {
        // The cancel handler opens a second choice dialog, showIsItSelfConfirmDialog; the confirm
        // handler starts member verification at "/login/quickCheckNew".
        val dialog = AppDialog(this)
        dialog.setLeftText(getString(R.string.user_center__quick__login_not_register_btn))
        dialog.setRightText(getString(R.string.user_center__quick__login_yes_go_to_verification_btn))
        dialog.setHtmlContent(
                ApiUtil.getThrowableMsg(
                        e,
                        resources.getString(R.string.user_center__quick__login_is_it_self_exception)
                )
        )
        dialog.setClickListener(
                object : AppDialog.OnClickListener {
                    override fun onCancelBtnClick(): Boolean {
                        dialog.dismiss()
                        showIsItSelfConfirmDialog(e)
                        return true
                    }

                    override fun onConfirmBtnClick(): Boolean {
                        dialog.dismiss()
                        goToSecurityVerification(e, "/login/quickCheckNew")
                        return true
                    }
                })
        dialog.show()
    }

    /**
     * The same ApiThrowable is passed through, so handleCreateLiteUser can still read its
     * riskToken. Both buttons use 12sp text.
     */
    fun showIsItSelfConfirmDialog(e: ApiThrowable) {
        val dialog = AppDialog(this)
        dialog.setRightText(getString(R.string.user_center__quick__login_login_original_account))
        dialog.setRightTextSize(TypedValue.COMPLEX_UNIT_SP, 12F)
        dialog.setLeftText(getString(R.string.user_center__quick__login_login_create_new_account))
        dialog.setLeftTextSize(TypedValue.COMPLEX_UNIT_SP, 12F)
        dialog.setHtmlContent(getString(R.string.user_center__quick__login_member_confirm_text))
        dialog.setClickListener(
                object : AppDialog.OnClickListener {
                    override fun onCancelBtnClick(): Boolean {
                        dialog.dismiss()

                        handleCreateLiteUser(e)
                        return true
                    }

                    // Here the route opens before the dialog is dismissed; in the cancel handler
                    // the dialog is dismissed first.
                    override fun onConfirmBtnClick(): Boolean {
                        goToSecurityVerification(e, "/login/quickCheckNew")
                        dialog.dismiss()
                        return true
                    }
                })
        dialog.show()
    }

    /**
     * 3, C轻用户
     */
    private fun showLiteUserIsItSelfDialog(e: ApiThrowable) {
        // Same layout as the member dialog, but confirming opens "/login/liteUserSecurityVerify/"
        // instead of "/login/quickCheckNew".
        val dialog = AppDialog(this)
        dialog.setLeftText(getString(R.string.user_center__quick__login_not_register_btn))
        dialog.setRightText(getString(R.string.user_center__quick__login_yes_go_to_verification_btn))
        dialog.setHtmlContent(
                ApiUtil.getThrowableMsg(
                        e,
                        resources.getString(R.string.user_center__quick__login_is_it_self_exception)
                )
        )
        dialog.setClickListener(
                object : AppDialog.OnClickListener {
                    override fun onCancelBtnClick(): Boolean {
                        dialog.dismiss()
                        showLiteUserIsItSelfConfirmDialog(e)
                        return true
                    }

                    override fun onConfirmBtnClick(): Boolean {
                        dialog.dismiss()
                        goToSecurityVerification(
                                e,
                                "/login/liteUserSecurityVerify/"
                        )
                        return true
                    }
                })
        dialog.show()
    }

    /**
     * 3, C轻用户
     */
    fun showLiteUserIsItSelfConfirmDialog(e: ApiThrowable) {
        // Lite-user counterpart of showIsItSelfConfirmDialog: different text, and verification
        // goes to the lite-user route.
        val dialog = AppDialog(this)
        dialog.setRightText(getString(R.string.user_center__quick__login_login_original_account))
        dialog.setRightTextSize(TypedValue.COMPLEX_UNIT_SP, 12F)
        dialog.setLeftText(getString(R.string.user_center__quick__login_login_create_new_account))
        dialog.setLeftTextSize(TypedValue.COMPLEX_UNIT_SP, 12F)
        dialog.setHtmlContent(getString(R.string.user_center__quick__login_lite_user_confirm_text))
        dialog.setClickListener(
                object : AppDialog.OnClickListener {
                    override fun onCancelBtnClick(): Boolean {
                        dialog.dismiss()

                        handleCreateLiteUser(e)
                        return true
                    }

                    override fun onConfirmBtnClick(): Boolean {
                        goToSecurityVerification(
                                e,
                                "/login/liteUserSecurityVerify/"
                        )
                        dialog.dismiss()
                        return true
                    }
                })
        dialog.show()
    }

    /**
     * 5, B2C未验证 中台查不到
     */
    private fun showVerifyRegisteredDialog(e: ApiThrowable) {
        // Uses the same button handlers as showMemberIsItSelfDialog but a different right-button
        // label; no branch of handleErrorByType calls it.
        val dialog = AppDialog(this)
        dialog.setLeftText(getString(R.string.user_center__quick__login_not_register_btn))
        dialog.setRightText(getString(R.string.user_center__third_is_verify_registered))
        dialog.setHtmlContent(
                ApiUtil.getThrowableMsg(
                        e,
                        resources.getString(R.string.user_center__quick__login_is_it_self_exception)
                )
        )
        dialog.setClickListener(
                object : AppDialog.OnClickListener {
                    override fun onCancelBtnClick(): Boolean {
                        dialog.dismiss()
                        showIsItSelfConfirmDialog(e)
                        return true
                    }

                    override fun onConfirmBtnClick(): Boolean {
                        dialog.dismiss()
                        goToSecurityVerification(e, "/login/quickCheckNew")
                        return true
                    }
                })
        dialog.show()
    }

    /**
     * Builds the verification payload. The error's response data is turned into JSON and read back
     * as a string map; then four keys are set. In a LinkedHashMap, a key already present keeps its
     * position but gets the new value.
     */
    fun goToSecurityVerification(e: ApiThrowable, path: String) {
        val data: MutableMap<String, String> =
                LinkedHashMap()
        // getApiResponse is checked before its data is serialized. Without response data, the
        // payload holds only the four keys below.
        if (e.getApiResponse<Any>() != null && e.getApiResponse<Any>().data != null) {
            val rawData =
                    GsonWrap.fromJsonType<Map<String, String>>(
                            GsonWrap.toJson(e.getApiResponse<Any>().data),
                            object : TypeToken<Map<String, String>>() {}.type
                    )
            data.putAll(rawData)
        }
        val account = mobileEdt.text.toString()
        // Example: response data {"riskToken":"r"} with account "555" gives keys in order
        // riskToken, loginType, authLoginToken, errorCode, account, with account set to "555".
        data["loginType"] = loginTypeExtra
        data["authLoginToken"] = authLoginTokenExtra
        data["errorCode"] = e.errorCode
        data["account"] = account
        // Any exception while building the route is swallowed, so a failed navigation leaves the
        // dialog closed with no message.
        try {
            H5Router.createNav(this, path)
                    .setUrlParams(URLEncoder.encode(GsonWrap.toJson(data), "utf-8"))
                    .setResultCallback(object : H5Router.ResultCallback {
                        override fun onH5Result(result: Bundle) {
                            // 从H5返回的结果中获取安全验证状态
                            val resultCode = result.getInt("h5_result_code")
                            val resultEvent = result.getString("h5_result_event")

                            if (resultCode == Activity.RESULT_OK && "securityVerifySuccess" == resultEvent) {
                                val user: LoginUser? =
                                        result.getSerializable("h5_result_data") as? LoginUser

                                user?.let { loginUser ->
                                    // 安全验证通过，直接调用统一的登录成功处理方法
                                    loginUser.apiUserLoginInfo?.let { loginInfo ->
                                        handleLoginSuccess(loginInfo)
                                    }
                                }
                            }
                        }
                    })
        } catch (ignored: Exception) {
        }
    }

    /**
     * Cancelling stops the countdown so it does not outlive the activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (isCountDownTimerInitialized) {
            countDownTimerUtils?.cancel()
        }
    }

    /**
     * The four private keys are shared by startBindForResult, which writes them, and initIntent,
     * which reads them.
     */
    companion object {
        private const val EXTRA_CODE = "code"
        private const val EXTRA_ERROR_TYPE = "errorType"
        private const val EXTRA_AUTH_LOGIN_TOKEN = "authLoginToken"
        private const val EXTRA_LOGIN_TYPE = "loginType"

        /**
         * loginType values; LOGIN_TYPE_WECHAT is also the default when the extra is absent.
         */
        const val LOGIN_TYPE_WECHAT = "wechat"
        const val LOGIN_TYPE_NET_IDENTITY = "netIdentity"

        /**
         * Starts the screen with request code 1001. The caller gets RESULT_OK only through
         * handleLoginSuccess.
         */
        fun startBindForResult(activity: Activity, errorType: String, code: String, authLoginToken: String, loginType:String) {
            val intent = Intent().apply {
                setClass(activity, LoginThirdBindMobileActivity()::class.java)
                putExtra(EXTRA_CODE, code)
                putExtra(EXTRA_ERROR_TYPE, errorType)
                putExtra(EXTRA_AUTH_LOGIN_TOKEN, authLoginToken)
                putExtra(EXTRA_LOGIN_TYPE, loginType)
            }
            activity.startActivityForResult(intent, 1001)
        }
    }
}
