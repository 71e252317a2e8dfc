/*
 * Lets a user who signed in through a third-party platform attach a mobile number to that login:
 * it requests an SMS code, submits the number with the code, and turns the server's answer into
 * either a saved login or a follow-up dialog. The launcher passes errorType and authLoginToken as
 * intent extras, which onCreate stores and which submit and the companion helpers depend on. Three
 * LiveData results from the view model drive the screen, and each observer first hides the loading
 * overlay that the click handlers showed. Bind errors with known errorType strings open dialogs
 * that resubmit, clear the form, or hand off to an H5 security page through verifySecurity, whose
 * success, like a direct successful bind, ends in saveLoginAndFinish.
 */
package com.zalnolia.melrefen.business.user_center.login

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.activity.viewModels
import butterknife.BindView
import butterknife.ButterKnife
import com.google.gson.reflect.TypeToken
import com.melrefen.airlines.di.AppComponent
import com.melrefen.airlines.h5.H5Navigator
import com.melrefen.airlines.repo.common.ApiUtil
import com.melrefen.airlines.base.Result
import com.melrefen.airlines.repo.request.GetCaptchaRequest
import com.melrefen.airlines.repo.response.UserLoginInfo
import com.hwangjr.rxbus.RxBus
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.zalnolia.melrefen.R
import com.zalnolia.melrefen.business.home.order.event.OrderEvents
import com.zalnolia.melrefen.business.ticket_book.popup.TicketBookPopup
import com.zalnolia.melrefen.business.ticket_book.select_airport.SelectAirportEditText
import com.zalnolia.melrefen.business.user_center.login.model.LoginParams
import com.zalnolia.melrefen.business.user_center.login.viewmodel.LoginThirdBindViewModel
import com.zalnolia.melrefen.common.CommonDialog
import com.zalnolia.melrefen.main.face_detect.lite_user.widget.LiteUserCountDownTimer
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse
import com.zalnolia.hnairlib.data_repo.server_api.ApiThrowable
import com.zalnolia.hnairlib.util.ToastUtil
import com.zalnolia.hnairlib.wrap.GsonWrap
import java.net.URLEncoder

/**
 * The activity is its own click listener, so one onClick dispatches by view id for the failure
 * hint, the code button and the bind button.
 */
class LoginThirdBindMobileActivity : LoginBaseActivity(), View.OnClickListener {
    /**
     * All view fields are lateinit and filled by ButterKnife.bind in onCreate; reading any of them
     * before that call throws.
     */
    @BindView(R.id.tv_login_verify_code_failed)
    lateinit var failedHintBtn: TextView

    @BindView(R.id.btn_bind_mobile)
    lateinit var bindBtn: Button

    /**
     * The typed number is read by the code request, submit, verifySecurity (as account) and
     * createLiteUser, and is cleared by the bindConfirm dialog's cancel button.
     */
    @BindView(R.id.et_mobile)
    lateinit var mobileEdt: SelectAirportEditText

    @BindView(R.id.rootView)
    lateinit var rootView: View

    /**
     * Only checked for being non-blank before submit sends it as the phone code.
     */
    @BindView(R.id.et_auth_code)
    lateinit var authCodeEdt: SelectAirportEditText

    /**
     * Besides requesting a code, this view is handed to the countdown timer after each successful
     * code request.
     */
    @BindView(R.id.btn_auth_code)
    lateinit var authCodeBtn: TextView

    private var code: String? = null
    /**
     * Selects which bind call submit makes; submit asserts it is non-null, so the screen must be
     * opened with this extra.
     */
    private var errorType: String? = null
    /**
     * Passed to every bind request, to the H5 verification params and to lite-user creation; each
     * of those reads it with !!, which throws if the extra was missing.
     */
    private var authLoginToken: String? = null

    /**
     * Created lazily on first access and scoped to this activity, so the observers registered in
     * onCreate survive configuration changes.
     */
    private val viewModel: LoginThirdBindViewModel by viewModels()

    /**
     * Holds the countdown from the most recent successful code request so onDestroy can cancel it.
     */
    private var liteUserTimer: LiteUserCountDownTimer? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        NBSTraceEngine.startTracing(javaClass.name)
        setContentView(R.layout.activity_login_other_quick_bind)
        super.onCreate(savedInstanceState)

        // Binding has to run after setContentView and before the listeners below, because they
        // touch the bound views.
        ButterKnife.bind(this)
        setToolbarTitle(R.string.user_center__login_quick_bind)
        failedHintBtn.setOnClickListener(this)
        authCodeBtn.setOnClickListener(this)
        bindBtn.setOnClickListener(this)
        // Handles the SMS code request: a non-empty server tipMsg is preferred over the default
        // success text, and the countdown on authCodeBtn starts only after a successful response.
        viewModel.captchaResult.observe(this) {
            loadingManager.hide()
            if (it is Result.Success) {
                if (it.data.tipMsg.isNullOrEmpty().not()) {
                    ToastUtil.showText(this, it.data.tipMsg)
                } else {
                    ToastUtil.showRes(this, R.string.user_center__register__send_captcha_succeed_text)
                }
                liteUserTimer = LiteUserCountDownTimer(this, authCodeBtn)
                liteUserTimer?.start()
            } else if (it is Result.Loading) {
            } else if (it is Result.Error) {
                // Errors from this request are expected to carry an ApiThrowable whose
                // errorMessage is shown directly.
                val throwable = it.throwable as ApiThrowable
                ToastUtil.showText(this, throwable.errorMessage)
            }
        }
        // Handles the bind attempt made by submit; a success saves the login, while an error is
        // routed by its errorType string to a dialog, and any unlisted type only shows a toast.
        viewModel.loginResult.observe(this) {
            loadingManager.hide()
            if (it is Result.Success) {
                saveLoginAndFinish(it.data)
            } else if (it is Result.Loading) {
            } else if (it is Result.Error) {
                val throwable = it.throwable as ApiThrowable
                when (throwable.errorType) {
                    "ET_thirdPlatform_bindPhone_bindConfirm" -> {
                        // bindConfirm: confirm opens the quick-check H5 verification; cancel
                        // empties both fields and refocuses the number so the user can bind a
                        // different phone from scratch.
                        val dialog = CommonDialog(this)
                        dialog.setCancelText(getString(R.string.user_center__third_bind_other_phone))
                        dialog.setConfirmText(getString(R.string.user_center__third_is_verify_registered))
                        dialog.message = ApiUtil.getThrowableMsg(throwable,
                            resources.getString(R.string.user_center__quick__login_is_it_self_exception))
                        dialog.setListener(object : CommonDialog.ConfirmDialogListener {
                            override fun onConfirmBtnClick(): Boolean {
                                verifySecurity(
                                    this@LoginThirdBindMobileActivity,
                                    throwable,
                                    "/login/quickCheck/verify"
                                )
                                dialog.dismiss()
                                return true
                            }

                            override fun onCancelBtnClick(): Boolean {
                                dialog.dismiss()
                                mobileEdt.setText("")
                                authCodeEdt.setText("")
                                mobileEdt.requestFocus()
                                return true
                            }
                        })
                        dialog.show()
                    }
                    "ET_thirdPlatform_bindPhone_safetyVerification" -> {
                        // safetyVerification: the confirm button is hidden, so the cancel button,
                        // labelled as going to verification, is the only action and opens the
                        // quick-check page.
                        val dialog = CommonDialog(this)
                        dialog.setCancelText(this.getString(R.string.user_center__quick__login_go_to_verification))
                        dialog.message = ApiUtil.getThrowableMsg(throwable,
                            this.resources.getString(R.string.user_center__quick__login_security_verification))
                        dialog.setConfirmVisible(false)
                        dialog.setListener(object : CommonDialog.ConfirmDialogListener {
                            override fun onConfirmBtnClick(): Boolean {
                                dialog.dismiss()
                                return true
                            }

                            override fun onCancelBtnClick(): Boolean {
                                verifySecurity(
                                    this@LoginThirdBindMobileActivity,
                                    throwable,
                                    "/login/quickCheck/verify"
                                )
                                dialog.dismiss()
                                return true
                            }
                        })
                        dialog.show()
                    }
                    "ET_thirdPlatform_bindPhone_isItSelf-2" -> {
                        // isItSelf-2: confirm opens the quick-check verification; cancel leads to
                        // the member dialog, which offers verification again or creating a lite
                        // user.
                        val dialog = CommonDialog(this)
                        dialog.setCancelText(this.getString(R.string.user_center__quick__login_not_register_btn))
                        dialog.setConfirmText(this.getString(R.string.user_center__quick__login_yes_go_to_verification_btn))
                        dialog.message = ApiUtil.getThrowableMsg(throwable,
                            this.resources.getString(R.string.user_center__quick__login_is_it_self_exception))
                        dialog.setListener(object : CommonDialog.ConfirmDialogListener {
                            override fun onConfirmBtnClick(): Boolean {
                                dialog.dismiss()
                                verifySecurity(
                                    this@LoginThirdBindMobileActivity,
                                    throwable,
                                    "/login/quickCheck/verify"
                                )
                                return true
                            }

                            override fun onCancelBtnClick(): Boolean {
                                dialog.dismiss()
                                showMemberConfirm(this@LoginThirdBindMobileActivity, throwable)
                                return true
                            }
                        })
                        dialog.show()
                    }
                    "ET_thirdPlatform_bindPhone_isItSelf-1" -> {
                        // isItSelf-1 differs from isItSelf-2 only in its targets: confirm opens
                        // the lite-user verification path and cancel leads to the lite-user dialog
                        // instead of the member one.
                        val dialog = CommonDialog(this)
                        dialog.setCancelText(this.getString(R.string.user_center__quick__login_not_register_btn))
                        dialog.setConfirmText(this.getString(R.string.user_center__quick__login_yes_go_to_verification_btn))
                        dialog.message = ApiUtil.getThrowableMsg(throwable,
                            this.resources.getString(R.string.user_center__quick__login_is_it_self_exception))
                        dialog.setListener(object : CommonDialog.ConfirmDialogListener {
                            override fun onConfirmBtnClick(): Boolean {
                                dialog.dismiss()
                                verifySecurity(
                                    this@LoginThirdBindMobileActivity,
                                    throwable,
                                    "/login/liteUserSecurityVerify"
                                )
                                return true
                            }

                            override fun onCancelBtnClick(): Boolean {
                                dialog.dismiss()
                                showLiteUserConfirm(this@LoginThirdBindMobileActivity, throwable)
                                return true
                            }
                        })
                        dialog.show()
                    }
                    "ET_thirdPlatform_bindPhone_verifyRegistered" -> {
                        // verifyRegistered: same actions as isItSelf-2, with the confirm label
                        // taken from the verify-registered string.
                        val dialog = CommonDialog(this)
                        dialog.setCancelText(this.getString(R.string.user_center__quick__login_not_register_btn))
                        dialog.setConfirmText(this.getString(R.string.user_center__third_is_verify_registered))
                        dialog.message = ApiUtil.getThrowableMsg(throwable,
                            this.resources.getString(R.string.user_center__quick__login_is_it_self_exception))
                        dialog.setListener(object : CommonDialog.ConfirmDialogListener {
                            override fun onConfirmBtnClick(): Boolean {
                                dialog.dismiss()
                                verifySecurity(
                                    this@LoginThirdBindMobileActivity,
                                    throwable,
                                    "/login/quickCheck/verify"
                                )
                                return true
                            }

                            override fun onCancelBtnClick(): Boolean {
                                dialog.dismiss()
                                showMemberConfirm(this@LoginThirdBindMobileActivity, throwable)
                                return true
                            }
                        })
                        dialog.show()
                    }
                    "ET_thirdPlatform_bindPhone_hasBeenRegistered" -> {
                        // hasBeenRegistered: the message has no fallback text; confirm closes the
                        // screen without setting a result, so the caller sees RESULT_CANCELED, and
                        // cancel resubmits the same fields with type 1.
                        val dialog = CommonDialog(this)
                        dialog.setCancelText(this.getString(R.string.user_center__quick__login_not_register_btn))
                        dialog.setConfirmText(this.getString(R.string.user_center__third_is_myself_login))
                        dialog.message = ApiUtil.getThrowableMsg(throwable)
                        dialog.setListener(object : CommonDialog.ConfirmDialogListener {
                            override fun onConfirmBtnClick(): Boolean {
                                dialog.dismiss()
                                finish()
                                return true
                            }

                            override fun onCancelBtnClick(): Boolean {
                                dialog.dismiss()
                                // submit re-reads and re-validates both fields, then sends type 1
                                // instead of the 0 used by the bind button; in bindB2C mode the
                                // type is not sent at all.
                                submit(1)
                                return true
                            }
                        })
                        dialog.show()
                    }
                    "ET_thirdPlatform_bindPhone_accountAbnormal" -> {
                        val dialog = CommonDialog(this)
                        dialog.setCancelText(this.getString(R.string.user_center__login_i_known))
                        dialog.setConfirmVisible(true)
                        dialog.setCancelVisible(false)
                        dialog.setBackCancelable(false)
                        dialog.message = ApiUtil.getThrowableMsg(throwable,
                            this.getString(R.string.user_center__third_platform_bind_phone_account_abnormal))
                        dialog.setListener(object : CommonDialog.ConfirmDialogListener {
                            override fun onConfirmBtnClick(): Boolean {
                                dialog.dismiss()
                                return true
                            }

                            override fun onCancelBtnClick(): Boolean {
                                dialog.dismiss()
                                return true
                            }
                        })
                        dialog.show()
                    }
                    else -> {
                        this.showToast(ApiUtil.getThrowableMsg(throwable))
                    }
                }
            }
        }
        // Handles the bindB2C path; success ends the same way as a normal bind, but errors only
        // show the server message and never open dialogs.
        viewModel.bindResult.observe(this) {
            loadingManager.hide()
            if (it is Result.Success) {
                saveLoginAndFinish(it.data)
            } else if (it is Result.Loading) {
            } else if (it is Result.Error) {
                val throwable = it.throwable as ApiThrowable
                ToastUtil.showText(this, throwable.errorMessage)
            }
        }
        // Extras are read after the observers are registered; their keys must match the ones
        // written by Launcher.start.
        code = intent.getStringExtra("code")
        errorType = intent.getStringExtra("errorType")
        authLoginToken = intent.getStringExtra("authLoginToken")
        NBSAppInstrumentation.activityCreateEndIns()
    }

    /**
     * Cancels the countdown started by the latest successful code request, if there was one.
     */
    override fun onDestroy() {
        super.onDestroy()
        liteUserTimer?.cancel()
    }

    /**
     * Shared success exit for direct binds and H5 verification: persist the login, notify
     * listeners over RxBus, then return RESULT_OK to the caller.
     */
    private fun saveLoginAndFinish(data: UserLoginInfo) {
        // The login data is wrapped in an ApiResponse before serialising, so the stored JSON has
        // the envelope shape rather than the bare UserLoginInfo.
        AppComponent.userManager().saveLoginInfo(GsonWrap.toJson(ApiResponse(data)))
        // Both events are posted after the login info is saved; the order event is marked
        // dismissed before it is sent.
        RxBus.get().post("LoginActivity.EVENT_TAG", LoginActivity.LoginSuccessEvent(data))
        RxBus.get().post("QueryTBPayPresenter.EVENT_TAG",
            OrderEvents.DismissOrderEvent().apply { markDismissed() })
        ToastUtil.showRes(this, R.string.user_center__register_bind_succeed_text)
        // The launching intent is returned as the result data with RESULT_OK, which the caller
        // receives for request code 1001.
        this.setResult(Activity.RESULT_OK, intent)
        this.finish()
    }

    override fun onClick(v: View?) {
        NBSActionInstrumentation.onClickEventEnter(v, this)
        when (v?.id) {
            R.id.tv_login_verify_code_failed -> {
                // Shows a help popup for users who did not receive the SMS code, anchored at the
                // bottom centre of rootView.
                val popup = TicketBookPopup(
                    this,
                    resources.getString(R.string.user_center__login_mobile_auth_code_failed),
                    "https://m.airline.example/cms/hy/zhaqyz/noSMSVerifyCode/")
                popup.prepare()
                // Guards against showing the popup a second time while it is already on screen.
                if (!popup.isShowing) {
                    popup.showAtLocation(rootView, Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, 0, 0)
                }
            }
            R.id.btn_auth_code -> {
                val mobile = mobileEdt.text.toString()
                // Only a blank number is rejected; any other text, including spaces inside it, is
                // sent as the number.
                if (mobile.isBlank()) {
                    ToastUtil.showRes(this, R.string.user_center__login_please_input_correct_phone)
                } else {
                    loadingManager.show(false, getString(R.string.loading))
                    val request = GetCaptchaRequest()
                    request.mob = mobile
                    // Every code sent from this screen uses the bindVerifyPhone type; the loading
                    // overlay stays up until the captcha observer hides it.
                    request.type = "bindVerifyPhone"
                    viewModel.requestCaptcha(request)
                }
            }
            R.id.btn_bind_mobile -> {
                submit(0)
            }
        }
        NBSActionInstrumentation.onClickEventExit()
    }

    /**
     * Validates both fields, shows the loading overlay and calls the view-model method that
     * matches errorType; type is forwarded only in the bindPhone case.
     */
    private fun submit(type: Int) {
        val mobile = mobileEdt.text.toString()
        if (mobile.isBlank()) {
            ToastUtil.showRes(this, R.string.user_center__login_please_input_correct_phone)
            return
        }
        val phoneCode = authCodeEdt.text.toString()
        if (phoneCode.isBlank()) {
            ToastUtil.showRes(this, R.string.user_center__login_please_input_correct_verify_code)
            return
        }

        loadingManager.show(false, getString(R.string.loading))
        // errorType is asserted non-null here; bindPhone calls bindMobile with type, while bindB2C
        // calls the other bind method without it.
        when (errorType!!) {
            "ET_thirdPlatformLogin_bindPhone" -> {
                viewModel.bindMobile(
                    type,
                    phoneCode,
                    mobile,
                    authLoginToken!!
                )
            }
            "ET_thirdPlatformLogin_bindB2C" -> {
                viewModel.bindWechatAccount(
                    phoneCode,
                    mobile,
                    authLoginToken!!
                )
            }
        }
    }

    /**
     * Records the key press for instrumentation and otherwise leaves handling to the base class.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        NBSActionInstrumentation.onKeyDownAction(keyCode, javaClass.name)
        return super.onKeyDown(keyCode, event)
    }

    /**
     * This and the following lifecycle overrides only wrap the base class call with tracing calls.
     */
    override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(javaClass.name)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(javaClass.name)
        super.onResume()
        NBSAppInstrumentation.activityResumeEndIns()
    }

    override fun onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(javaClass.name)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    override fun onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(javaClass.name)
        super.onStop()
    }

    /**
     * Launcher gathers the entry point and the dialog helpers; the helpers take the activity as a
     * parameter and reach its private fields and viewModel.
     */
    companion object Launcher {
        /**
         * Puts the three extras that onCreate reads and starts the screen for a result with
         * request code 1001, so the caller must be an Activity that handles onActivityResult.
         */
        fun start(activity: Activity, errorType: String, code: String, authLoginToken: String) {
            val intent = Intent()
            intent.setClass(activity, LoginThirdBindMobileActivity::class.java)
            intent.putExtra("code", code)
            intent.putExtra("errorType", errorType)
            intent.putExtra("authLoginToken", authLoginToken)
            activity.startActivityForResult(intent, 1001)
        }

        /**
         * 校验登录安全
         */
        private fun verifySecurity(
            activity: LoginThirdBindMobileActivity,
            throwable: ApiThrowable,
            path: String) {
            // Builds the H5 parameters: first every field of the error response's data, then four
            // fixed keys that overwrite same-named fields.
            val params = mutableMapOf<String, Any?>()
            // When the error carries no response or no data, params contains only the four fixed
            // keys below.
            if (throwable.getApiResponse<Any>() != null && throwable.getApiResponse<Any>()?.data != null) {
                val json = GsonWrap.toJsonWithOptions(throwable.getApiResponse<Any>()?.data, false)
                // The data is round-tripped through JSON into a string map so its fields can be
                // merged as flat key/value pairs.
                val objectMap = GsonWrap.fromJson(json, object : TypeToken<Map<String, String>>() {}.type, false) as Map<String, String>
                params.putAll(objectMap)
            }

            // Example: if the data holds riskToken=r and account=x and the form holds a number n,
            // params ends with riskToken=r, account=n, plus loginType, authLoginToken and
            // errorCode.
            val mobile = activity.mobileEdt.text.toString()
            params["loginType"] = "wechat"
            params["authLoginToken"] = activity.authLoginToken!!
            params["errorCode"] = throwable.errorCode
            params["account"] = mobile

            try {
                // The params are serialised to JSON and URL-encoded as UTF-8 before being passed
                // to the H5 page at the given path.
                H5Navigator.open(activity, path)
                    .withParams(URLEncoder.encode(GsonWrap.toJsonWithOptions(params, false), "utf-8"))
                    .addResultCallback(Activity.RESULT_OK, object : H5Navigator.H5ResultCallback {
                        override fun onH5Result(data: Bundle) {
                            // Only a result code of RESULT_OK together with the
                            // securityVerifySuccess event counts as success; anything else leaves
                            // the user on this screen.
                            val code = data.getInt("h5_result_code")
                            val event = data.getString("h5_result_event")
                            if (code == Activity.RESULT_OK
                                    && "securityVerifySuccess" == event) {
                                // The page returns a serialised ApiResponse; a null response or
                                // null data does nothing, otherwise the login is saved and the
                                // screen finishes.
                                val rsp = data.getSerializable("h5_result_data") as ApiResponse<UserLoginInfo>?
                                rsp?.data?.let { activity.saveLoginAndFinish(it) }
                            }
                        }
                    })
            } catch (e: Exception) {
                // A failure while opening the page is printed and otherwise ignored; the user
                // stays on the form without any message.
                e.printStackTrace()
            }
        }

        /**
         * Creates a lite user for the typed number, reusing the risk token from the failed bind's
         * response.
         */
        private fun createLiteUser(activity: LoginThirdBindMobileActivity, throwable: ApiThrowable) {
            val mobile = activity.mobileEdt.text.toString()
            if (mobile.isBlank()) {
                ToastUtil.showRes(activity, R.string.user_center__login_please_input_correct_phone)
                return
            }
            // The overlay is shown here before the request; the same blank check as submit
            // applies.
            activity.loadingManager.show(false, activity.getString(R.string.loading))
            val params = LoginParams()
            params.mobile = mobile
            params.authLoginToken = activity.authLoginToken!!
            // riskToken is null when the error has no response or no data.
            params.riskToken = (throwable.getApiResponse<Any>()?.data as UserLoginInfo?)?.riskToken
            activity.viewModel.requestLiteUserCreate(params)
        }

        /**
         * 弹出精简用户确认框
         */
        private fun showLiteUserConfirm(
            activity: LoginThirdBindMobileActivity,
            throwable: ApiThrowable,
        ) {
            // Offers the original account, through the lite-user verification page, or a new lite
            // account created from the current number; the confirm and cancel texts are set before
            // each reset call.
            val dialog = CommonDialog(activity).apply {
                setConfirmText(
                    activity.getString(R.string.user_center__quick__login_login_original_account))
                resetCancelButton()
                setCancelText(
                    activity.getString(R.string.user_center__quick__login_login_create_new_account))
                resetConfirmButton()
                message = activity.getString(R.string.user_center__quick__login_lite_user_confirm_text)
                setListener(object : CommonDialog.ConfirmDialogListener {
                    // Confirm verifies with the lite-user path; unlike showMemberConfirm, this is
                    // the only place besides isItSelf-1 that uses it.
                    override fun onConfirmBtnClick(): Boolean {
                        verifySecurity(
                            activity,
                            throwable,
                            "/login/liteUserSecurityVerify"
                        )
                        dismiss()
                        return true
                    }

                    override fun onCancelBtnClick(): Boolean {
                        dismiss()
                        // The dialog is dismissed before creating the lite user, so the loading
                        // overlay shown by createLiteUser is not behind it.
                        createLiteUser(activity, throwable)
                        return true
                    }
                })
            }
            dialog.show()
        }

        /**
         * 弹出会员确认框
         */
        private fun showMemberConfirm(
            activity: LoginThirdBindMobileActivity,
            throwable: ApiThrowable,
        ) {
            // Same layout and cancel action as showLiteUserConfirm, but shows the member text and
            // verifies through the quick-check path.
            val dialog = CommonDialog(activity).apply {
                setConfirmText(
                    activity.getString(R.string.user_center__quick__login_login_original_account))
                resetCancelButton()
                setCancelText(
                    activity.getString(R.string.user_center__quick__login_login_create_new_account))
                resetConfirmButton()
                message = activity.getString(R.string.user_center__quick__login_member_confirm_text)
                setListener(object : CommonDialog.ConfirmDialogListener {
                    override fun onConfirmBtnClick(): Boolean {
                        verifySecurity(
                            activity,
                            throwable,
                            "/login/quickCheck/verify"
                        )
                        dismiss()
                        return true
                    }

                    override fun onCancelBtnClick(): Boolean {
                        dismiss()
                        // Choosing a new account here also creates a lite user, using the same
                        // number and risk token as the lite-user dialog.
                        createLiteUser(activity, throwable)
                        return true
                    }
                })
            }
            dialog.show()
        }
    }
}
