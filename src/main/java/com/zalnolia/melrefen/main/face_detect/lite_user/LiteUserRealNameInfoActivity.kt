/*
 * Collects a user's surname, given name, ID number and SMS code before starting face verification.
 * onClick validates the fields, shows a loading indicator and sends a request through the view
 * model; its two LiveData streams deliver results to handleCaptchaResult and handleVerifyResult,
 * which hide the indicator first. A successful code request starts a countdown on the code button,
 * and a successful verification launches face detection with the returned check token and closes
 * this screen. The phone number and channel token come from the launching intent and are reused
 * for both requests.
 */
package com.zalnolia.melrefen.main.face_detect.lite_user

import android.os.Bundle
import android.text.InputType
import android.text.TextUtils
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.viewModels
import butterknife.BindView
import butterknife.ButterKnife
import com.melrefen.airlines.di.AppComponent
import com.melrefen.airlines.base.Result
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.zalnolia.melrefen.R
import com.zalnolia.melrefen.business.ticket_book.popup.TicketBookPopup
import com.zalnolia.melrefen.main.face_detect.launcher.FaceDetectLauncher
import com.zalnolia.melrefen.main.face_detect.constant.FaceChannelType
import com.zalnolia.melrefen.main.face_detect.constant.FaceSourceType
import com.melrefen.airlines.model.liteuser.LiteUserSendCodeResponse as CaptchaResult
import com.melrefen.airlines.model.liteuser.LiteUserSendCodeRequest as LiteUserRegisterRequest
import com.melrefen.airlines.model.liteuser.LiteUserVerifyResponse as LiteUserVerifyInfo
import com.melrefen.airlines.model.liteuser.LiteUserVerifyRequest
import com.zalnolia.melrefen.main.face_detect.lite_user.timer.LiteUserCountDownTimer
import com.zalnolia.melrefen.main.face_detect.lite_user.viewmodel.LiteUseRealNameInfoViewModel
import com.zalnolia.hnairlib.data_repo.server_api.ApiThrowable
import com.zalnolia.hnairlib.util.ToastUtil

/*
* 活体用户 实名 提示页
* */
class LiteUserRealNameInfoActivity : LiteUserBaseActivity(), View.OnClickListener {

    /**
     * Obtained through viewModels(), so it is kept across configuration changes and the observers
     * in onCreate re-attach to the same LiveData.
     */
    private val viewModel: LiteUseRealNameInfoViewModel by viewModels()

    /**
     * Anchor for the privacy terms popup; the help popup uses the window decor view instead.
     */
    @BindView(R.id.rootView)
    lateinit var rootView: View

    @BindView(R.id.edt_last_name)
    lateinit var lastNameEdt: EditText

    @BindView(R.id.edt_first_name)
    lateinit var firstNameEdt: EditText

    @BindView(R.id.edt_idNo)
    lateinit var idNoEdt: EditText

    @BindView(R.id.et_auth_code)
    lateinit var authCodeEdt: EditText

    @BindView(R.id.btn_auth_code)
    lateinit var authCodeTv: TextView

    @BindView(R.id.tv_mobile)
    lateinit var mobileTv: TextView

    @BindView(R.id.btn_next)
    lateinit var nextBtn: Button

    @BindView(R.id.iv_help)
    lateinit var help: ImageView

    @BindView(R.id.cb_register_private_text)
    lateinit var privateCheckBox: CheckBox

    @BindView(R.id.tv_register_private_sub_text)
    lateinit var privateTxt: TextView

    /**
     * Null until a code request succeeds; each success assigns a new timer, and onDestroy cancels
     * the current one.
     */
    private var captchaTimer: LiteUserCountDownTimer? = null

    /**
     * Optional intent extra; when non-empty it is added to the code request and makes verification
     * launch face detection as the website channel.
     */
    private var channelToken: String? = null
    /**
     * Taken from the intent, or from the signed-in user's mobile when the extra is empty; sent
     * with both requests and shown masked.
     */
    private var phone: String? = null
    private var activityParam: String? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        NBSTraceEngine.startTracing(javaClass.name)
        // The layout is set before ButterKnife.bind, which needs the views to exist.
        setContentView(R.layout.activity_easy_user_real_name_info)
        super.onCreate(savedInstanceState)

        ButterKnife.bind(this@LiteUserRealNameInfoActivity)
        channelToken = intent.getStringExtra("channelToken")
        phone = intent.getStringExtra("phone")
        activityParam = intent.getStringExtra("activityParam")
        setTitleText(R.string.easy_user_face)

        initTitleBar()
        help.visibility = View.VISIBLE
        help.setOnClickListener { showHelpDialog(this, it) }

        authCodeTv.setOnClickListener(this)
        nextBtn.setOnClickListener(this)
        privateTxt.setOnClickListener(this)

        if (TextUtils.isEmpty(phone)) {
            phone = AppComponent.userInfo().mobile
        }
        // Characters 3 to 6 are masked: "13812345678" becomes "138****5678", and "12345" becomes
        // "123****". The number must have at least 3 characters, and a null phone shows empty
        // text.
        mobileTv.text = phone?.let { StringBuilder(it).replace(3, 7, "****").toString() } ?: ""

        // The text class is applied first so the field's key listener accepts letters.
        // setRawInputType then only asks the keyboard for a numeric layout, without narrowing what
        // can be typed.
        val inputType = InputType.TYPE_CLASS_TEXT
        idNoEdt.inputType = inputType
        idNoEdt.setRawInputType(InputType.TYPE_CLASS_NUMBER)

        // Both observers follow this activity's lifecycle, so results arriving while it is stopped
        // are delivered once it is visible again.
        viewModel.sendCodeLiveData.observe(this) {
            handleCaptchaResult(this, it)
        }
        viewModel.verifyLiveData.observe(this) {
            handleVerifyResult(this, it)
        }
        NBSAppInstrumentation.activityCreateEndIns()
    }

    companion object {

        /**
         * Opens the face-verification help page in a popup anchored at the bottom centre of the
         * window.
         */
        private fun showHelpDialog(activity: LiteUserRealNameInfoActivity, view: View) {
            val liteUserRealNameTipPopupView = TicketBookPopup(
                    activity,
                    "温馨提示",
                    "https://m.airline.example/cms/hy/zhaqyz/face/"
            )
            liteUserRealNameTipPopupView.setHeightRatio(3f)
            if (!liteUserRealNameTipPopupView.isShowing) {
                liteUserRealNameTipPopupView.showAtLocation(activity.window.decorView, Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, 0, 0)
            }
        }

        /**
         * Hides the indicator for every state, including Loading. On success it starts a fresh
         * countdown on the code button and shows a confirmation toast; on error it shows the
         * message carried by the ApiThrowable.
         */
        private fun handleCaptchaResult(activity: LiteUserRealNameInfoActivity, result: Result<CaptchaResult>) {
            activity.loadingManager.hide()
            when (result) {
                is Result.Loading -> {
                }
                is Result.Success -> {
                    activity.captchaTimer = LiteUserCountDownTimer(
                            activity,
                            activity.authCodeTv
                    )
                    activity.captchaTimer?.start()
                    ToastUtil.show(activity, R.string.user_center__register__send_captcha_succeed_text)
                }
                is Result.Error -> {
                    ToastUtil.showText(activity, (result.throwable as ApiThrowable).getErrorMessage())
                }
            }
        }

        /**
         * On success the channel is HNAAPP, or HNAWebSite when a channel token was passed in. Face
         * detection starts with request code 112, the response's check token, the channel token,
         * the activity parameter and the applyCard source, and this screen finishes. An error only
         * shows the server message and leaves the form open.
         */
        private fun handleVerifyResult(activity: LiteUserRealNameInfoActivity, result: Result<LiteUserVerifyInfo>) {
            activity.loadingManager.hide()
            when (result) {
                is Result.Loading -> {
                }
                is Result.Success -> {
                    var channelType = FaceChannelType.HNAAPP
                    if (!TextUtils.isEmpty(activity.channelToken)) {
                        channelType = FaceChannelType.HNAWebSite
                    }
                    FaceDetectLauncher.start(activity, 112, result.data.checkToken, activity.channelToken, activity.activityParam, channelType, FaceSourceType.applyCard)
                    activity.finish()
                }
                is Result.Error -> {
                    ToastUtil.showText(activity, (result.throwable as ApiThrowable).getErrorMessage())
                }
            }
        }
    }

    /**
     * Each early return below calls onClickEventExit first, so this enter call is always paired
     * with an exit.
     */
    override fun onClick(v: View?) {
        NBSActionInstrumentation.onClickEventEnter(v, this@LiteUserRealNameInfoActivity)
        when (v?.id) {
            // Both names are required here, although the code request carries only the ID number,
            // mobile, type 1 and the optional channel token. Checks run surname, given name, ID,
            // then mobile, and only the first failure is shown.
            R.id.btn_auth_code -> {
                val request = LiteUserRegisterRequest()
                request.idCardNum = idNoEdt.text.toString()
                request.mobile = phone
                if (lastNameEdt.text.toString().isBlank()) {
                    ToastUtil.show(this@LiteUserRealNameInfoActivity, R.string.easy_user_last_name_hint)
                    NBSActionInstrumentation.onClickEventExit()
                    return
                }
                if (firstNameEdt.text.toString().isBlank()) {
                    ToastUtil.show(this@LiteUserRealNameInfoActivity, R.string.easy_user_first_name_hint)
                    NBSActionInstrumentation.onClickEventExit()
                    return
                }
                if (request.idCardNum.isNullOrBlank()) {
                    ToastUtil.show(this@LiteUserRealNameInfoActivity, R.string.easy_user_id_check_hint)
                    NBSActionInstrumentation.onClickEventExit()
                    return
                }
                if (request.mobile.isNullOrBlank()) {
                    ToastUtil.show(this@LiteUserRealNameInfoActivity, R.string.easy_user_mobile_check_hint)
                    NBSActionInstrumentation.onClickEventExit()
                    return
                }
                request.type = 1
                if (!TextUtils.isEmpty(channelToken)) {
                    request.channelToken = channelToken
                }
                loadingManager.show(false, getString(R.string.loading))
                viewModel.requestSendCode(request)
            }
            // Checks run surname, given name, ID, mobile, code, then the privacy box, so the box
            // is reported only once every field is filled.
            R.id.btn_next -> {
                val request = LiteUserVerifyRequest()
                request.idCardNum = idNoEdt.text.toString()
                request.firstName = firstNameEdt.text.toString()
                request.lastName = lastNameEdt.text.toString()
                request.verifyCode = authCodeEdt.text.toString()
                request.mobile = phone
                if (request.lastName.isNullOrBlank()) {
                    ToastUtil.show(this@LiteUserRealNameInfoActivity, R.string.easy_user_last_name_hint)
                    NBSActionInstrumentation.onClickEventExit()
                    return
                }
                if (request.firstName.isNullOrBlank()) {
                    ToastUtil.show(this@LiteUserRealNameInfoActivity, R.string.easy_user_first_name_hint)
                    NBSActionInstrumentation.onClickEventExit()
                    return
                }
                if (request.idCardNum.isNullOrBlank()) {
                    ToastUtil.show(this@LiteUserRealNameInfoActivity, R.string.easy_user_id_check_hint)
                    NBSActionInstrumentation.onClickEventExit()
                    return
                }
                if (request.mobile.isNullOrBlank()) {
                    ToastUtil.show(this@LiteUserRealNameInfoActivity, R.string.easy_user_mobile_check_hint)
                    NBSActionInstrumentation.onClickEventExit()
                    return
                }
                if (request.verifyCode.isNullOrBlank()) {
                    ToastUtil.show(this@LiteUserRealNameInfoActivity, R.string.easy_user_code_check_hint)
                    NBSActionInstrumentation.onClickEventExit()
                    return
                }
                if (!privateCheckBox.isChecked) {
                    ToastUtil.show(this@LiteUserRealNameInfoActivity, R.string.easy_user_private_check_hint)
                    NBSActionInstrumentation.onClickEventExit()
                    return
                }
                loadingManager.show(false, getString(R.string.loading))
                viewModel.requestVerify(request)
            }
            // Shows the membership privacy terms in a popup anchored to the root view.
            R.id.tv_register_private_sub_text -> {
                val sectionData = "入会隐私条款"
                val registerPrivateView = TicketBookPopup(
                        this@LiteUserRealNameInfoActivity,
                        sectionData,
                        "https://m.airline.example/cms/hy/memberRegisterConfirm/"
                )
                registerPrivateView.setHeightRatio(3F)
                if (!registerPrivateView.isShowing) {
                    registerPrivateView.showAtLocation(rootView, Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, 0, 0)
                }
            }
        }
        NBSActionInstrumentation.onClickEventExit()
    }

    /**
     * Cancels the countdown started by the last successful code request so it stops with the
     * screen.
     */
    public override fun onDestroy() {
        super.onDestroy()
        captchaTimer?.cancel()
    }

    /**
     * This and the lifecycle overrides below only wrap the super calls with the same tracing and
     * app-state calls that SplashActivity uses.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        NBSActionInstrumentation.onKeyDownAction(keyCode, javaClass.name)
        return super.onKeyDown(keyCode, event)
    }

    public override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(javaClass.name)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    public override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(javaClass.name)
        super.onResume()
        NBSAppInstrumentation.activityResumeEndIns()
    }

    public override fun onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(javaClass.name)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    public override fun onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(javaClass.name)
        super.onStop()
    }
}
