/*
 * Collects a user's surname, given name and ID number plus an SMS code sent to their phone, then
 * submits them for verification. On success it passes the returned check token to
 * FaceDetectManager and closes. onCreate reads the launch extras, binds views, runs initView and
 * then initDataObserver. Clicks run handleSendCode or handleVerifyInfo, which check the fields,
 * show loading and call the ViewModel. The LiveData observers hide loading and then start the
 * countdown, show an error toast or hand off to face detection. channelToken, phone and
 * activityParam are read once in onCreate and shared by both requests and the hand-off.
 */
package com.melrefen.airlines.ui.liteuser

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.InputType
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import butterknife.BindView
import butterknife.ButterKnife
import com.melrefen.airlines.base.Result
import com.melrefen.airlines.common.ConfirmPopup
import com.melrefen.airlines.common.DeepLinkUtil
import com.melrefen.airlines.data.model.user.UserInfoScope
import com.melrefen.airlines.di.AppInjector
import com.melrefen.airlines.face.FaceDetectManager
import com.melrefen.airlines.h5.H5Router
import com.melrefen.airlines.model.liteuser.LiteUserSendCodeRequest
import com.melrefen.airlines.model.liteuser.LiteUserSendCodeResponse
import com.melrefen.airlines.model.liteuser.LiteUserVerifyRequest
import com.melrefen.airlines.model.liteuser.LiteUserVerifyResponse
import com.melrefen.airlines.repo.common.ApiUtil
import com.melrefen.airlines.ui.face.constant.FaceChannelType
import com.melrefen.airlines.ui.face.constant.FaceSourceType
import com.melrefen.airlines.ui.liteuser.utils.CountDownTimerUtils
import com.zalnolia.melrefen.R
import com.zalnolia.hnairlib.util.ToastUtil
import com.zalnolia.hnairlib.utils.Html
import com.zalnolia.hnairlib.utils.IntentUtils
import com.zalnolia.hnairlib.view.HrefTextView
import dagger.hilt.android.AndroidEntryPoint
import org.json.JSONObject

@AndroidEntryPoint
class LiteUserRealNameInfoActivity : Hilt_LiteUserRealNameInfoActivity(), View.OnClickListener {
    @BindView(R.id.btn_auth_code)
    lateinit var authCodeTv: TextView

    @BindView(R.id.btn_next)
    lateinit var nextBtn: Button

    @BindView(R.id.rootView)
    lateinit var rootView: View

    @BindView(R.id.iv_help)
    lateinit var help: ImageView

    @BindView(R.id.attestationTipView)
    lateinit var hrefTextView: HrefTextView

    @BindView(R.id.cb_register_private_text)
    lateinit var privateCheckBox: CheckBox

    @BindView(R.id.edt_first_name)
    lateinit var firstNameEdt: EditText

    @BindView(R.id.edt_last_name)
    lateinit var lastNameEdt: EditText

    @BindView(R.id.edt_idNo)
    lateinit var idNoEdt: EditText

    @BindView(R.id.tv_register_private_sub_text)
    lateinit var privateTxt: HrefTextView

    @BindView(R.id.tv_mobile)
    lateinit var mobileTv: TextView

    @BindView(R.id.et_auth_code)
    lateinit var authCodeEdt: EditText
    /**
     * Phone number used by both requests; it comes from the launch extra or, if that is empty,
     * from the user manager, and once initView completes it is non-blank or the screen has
     * finished.
     */
    private var phone: String? = null

    /**
     * Null until the first successful code send; each success stores a new timer here, and
     * onDestroy cancels whatever instance this field holds.
     */
    private var countDownTimerUtils: CountDownTimerUtils? = null
    /**
     * Set only by startFromJson; when non-empty it is attached to the send-code request and
     * switches the face channel to HNAWebSite.
     */
    private var channelToken: String? = null

    /**
     * Optional extra forwarded unchanged (empty if absent) to FaceDetectManager after
     * verification.
     */
    private var activityParam: String? = null

    private val liteUserSecurityInfoViewModel: LiteUseRealNameInfoViewModel by viewModels()

    companion object {

        // JSONObject throws on malformed input; optString returns an empty string for a missing
        // key, which the activity treats the same as an absent token or phone because it checks
        // with isEmpty.
        fun startFromJson(context: Context, json: String) {
            val jsonObject = JSONObject(json)
            val intent = Intent()
            intent.setClass(context, LiteUserRealNameInfoActivity()::class.java)
            intent.putExtra("channelToken", jsonObject.optString("token"))
            intent.putExtra("phone", jsonObject.optString("phone"))
            context.startActivity(intent)
        }

        // Adds the extra only when activityParam is non-null; no channel token is set, so
        // verification uses the app channel.
        fun startWithActivityParam(context: Context, activityParam: String?) {
            val intent = Intent()
            intent.setClass(context, LiteUserRealNameInfoActivity()::class.java)
            activityParam?.let {
                intent.putExtra("activityParam", activityParam)
            }
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_easy_user_real_name_info)
        super.onCreate(savedInstanceState)
        setStatusBarTransparent()
        // Views must be bound before initView touches them and before the extras drive the UI.
        ButterKnife.bind(this)
        channelToken = intent.getStringExtra("channelToken")
        phone = intent.getStringExtra("phone")
        activityParam = intent.getStringExtra("activityParam")
        // initView may call finish and return early, but that return exits only initView, so the
        // observers below are still registered.
        initView()
        initDataObserver()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the countdown so it no longer updates authCodeTv after the screen is gone.
        if (isCountDownTimerInitialized()) {
            countDownTimerUtils?.cancel()
        }
    }

    fun isCountDownTimerInitialized(): Boolean {
        return countDownTimerUtils != null
    }

    /**
     * Opens a bottom-anchored popup for any privacy-clause link other than the manual path; the
     * popup is created fresh, so isShowing is false on this path.
     */
    private fun handlePrivacyDialog(url: String) {
        val confirmPopup = ConfirmPopup(this, "入会隐私条款", url)
        confirmPopup.setSizeFactor(3f)
        if (!confirmPopup.isShowing) {
            confirmPopup.showAtLocation(
                rootView,
                Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, 0, 0
            )
        }
    }

    override fun onClick(view: View?) {
        // Ids other than the two below fall through and do nothing.
        when (view?.id) {
            R.id.btn_auth_code -> {
                handleSendCode()
            }
            R.id.btn_next -> {
                handleVerifyInfo()
            }
        }
    }

    /**
     * Checks last name, first name, ID number and mobile in that order; the first blank one shows
     * its hint toast and returns before loading starts. The names are checked but not put into
     * this request.
     */
    private fun handleSendCode() {
        val requesLiteUserSecurityRequest = LiteUserSendCodeRequest()
        requesLiteUserSecurityRequest.idCardNum = idNoEdt.text.toString()
        requesLiteUserSecurityRequest.mobile = phone
        if (lastNameEdt.text.toString().isNullOrBlank()) {
            ToastUtil.showRes(this, R.string.easy_user_last_name_hint)
            return
        }
        if (firstNameEdt.text.toString().isNullOrBlank()) {
            ToastUtil.showRes(this, R.string.easy_user_first_name_hint)
            return
        }
        if (requesLiteUserSecurityRequest.idCardNum.isNullOrBlank()) {
            ToastUtil.showRes(this, R.string.easy_user_id_check_hint)
            return
        }
        if (requesLiteUserSecurityRequest.mobile.isNullOrBlank()) {
            ToastUtil.showRes(this, R.string.easy_user_mobile_check_hint)
            return
        }
        // Type is set to 1 only after all checks pass.
        requesLiteUserSecurityRequest.type = 1
        // Empty or null tokens are left off the request.
        if (!TextUtils.isEmpty(channelToken)) {
            requesLiteUserSecurityRequest.channelToken = channelToken
        }
        // This loading indicator is hidden by the send-code observer on its next emission.
        loadingManager.showLoading(false, getString(R.string.common_loading))
        liteUserSecurityInfoViewModel.sendCode(requesLiteUserSecurityRequest)
    }

    /**
     * Runs the same checks as handleSendCode plus a non-blank code, then requires the privacy
     * checkbox; if it is unchecked, only a toast is shown and no request is sent.
     */
    private fun handleVerifyInfo() {
        val liteUserVerifyRequest = LiteUserVerifyRequest()
        liteUserVerifyRequest.idCardNum = idNoEdt.text.toString()
        liteUserVerifyRequest.firstName = firstNameEdt.text.toString()
        liteUserVerifyRequest.lastName = lastNameEdt.text.toString()
        liteUserVerifyRequest.verifyCode = authCodeEdt.text.toString()
        liteUserVerifyRequest.mobile = phone
        if (liteUserVerifyRequest.lastName.isNullOrBlank()) {
            ToastUtil.showRes(this, R.string.easy_user_last_name_hint)
            return
        }
        if (liteUserVerifyRequest.firstName.isNullOrBlank()) {
            ToastUtil.showRes(this, R.string.easy_user_first_name_hint)
            return
        }
        if (liteUserVerifyRequest.idCardNum.isNullOrBlank()) {
            ToastUtil.showRes(this, R.string.easy_user_id_check_hint)
            return
        }
        if (liteUserVerifyRequest.mobile.isNullOrBlank()) {
            ToastUtil.showRes(this, R.string.easy_user_mobile_check_hint)
            return
        }
        if (liteUserVerifyRequest.verifyCode.isNullOrBlank()) {
            ToastUtil.showRes(this, R.string.easy_user_code_check_hint)
            return
        }
        if (privateCheckBox.isChecked) {
            loadingManager.showLoading(false, getString(R.string.common_loading))
            liteUserSecurityInfoViewModel.verify(liteUserVerifyRequest)
        } else {
            ToastUtil.showRes(this, R.string.easy_user_private_check_hint)
        }
    }

    private fun initDataObserver() {
        // 观察发送验证码接口
        val sendCodeResultObserver = Observer<Result<LiteUserSendCodeResponse>> {
            // Runs before the branch, so every emission hides the loading indicator, including
            // Loading.
            loadingManager.hideLoading()
            when (it) {
                is Result.Success -> {

                    // 启动倒计时
                    countDownTimerUtils =
                        CountDownTimerUtils(this, authCodeTv, 60000, 1000)
                    // 60000 ms total with 1000 ms ticks gives 60 ticks on authCodeTv.
                    countDownTimerUtils?.start()
                    ToastUtil.showRes(this, R.string.user_center__register__send_captcha_succeed_text)
                }
                is Result.Loading -> {}
                is Result.Error -> {
                    it.run {
                        // The failure is turned into display text by ApiUtil.getThrowableMsg and
                        // shown as a toast; no countdown starts, so the user can tap again.
                        ToastUtil.showText(this@LiteUserRealNameInfoActivity, ApiUtil.getThrowableMsg(throwable))
                    }
                }
            }
        }
        // 观察提交三要素接口
        val verifyResultObserver = Observer<Result<LiteUserVerifyResponse>> {
            loadingManager.hideLoading()
            when (it) {
                is Result.Success -> {
                    // With no token the app channel is kept; for example, a launch through
                    // startFromJson with token "abc" selects HNAWebSite.
                    var bizChannel = FaceChannelType.HNAAPP
                    if (!TextUtils.isEmpty(channelToken)) {
                        bizChannel = FaceChannelType.HNAWebSite
                    }
                    // A null check token, channel token or activity parameter is sent as an empty
                    // string; 112 and the applyCard source are passed as given.
                    FaceDetectManager.notifyUnsupported(
                        this,
                        112, it.data.checkToken.orEmpty(),
                        channelToken.orEmpty(),
                        activityParam.orEmpty(),
                        bizChannel,
                        FaceSourceType.applyCard
                    )
                    // The form closes after the hand-off, so going back does not return to it.
                    finish()
                }
                is Result.Loading -> {}
                is Result.Error -> {
                    it.run {
                        ToastUtil.showText(this@LiteUserRealNameInfoActivity, ApiUtil.getThrowableMsg(throwable))
                    }
                }
            }
        }

        // 监听liveData
        liteUserSecurityInfoViewModel.sendCodeResultLiveData.observe(this, sendCodeResultObserver)
        liteUserSecurityInfoViewModel.verifyResultLiveData.observe(this, verifyResultObserver)
        // The attestation tip arrives as HTML and is rendered with line breaks; its link taps go
        // to the listener set in initView.
        liteUserSecurityInfoViewModel.getAttestationTip().observe(this, Observer<String?> {
            hrefTextView.setText(Html.fromHtmlWithBreaks(it), hrefTextView.rootView)
        })
    }

    private fun initView() {
        setTitleNavigationMiddleTitle(R.string.easy_user_face)
        setTitleNavigationRightTextToHelpIcon()
        help.visibility = View.VISIBLE
        // The help icon opens a bottom-anchored info popup over the window's decor view.
        help.setOnClickListener {
            val confirmPopup = ConfirmPopup(this, "温馨提示", "https://m.airline.example/cms/hy/zhaqyz/face/")
            confirmPopup.setSizeFactor(3f)
            if (!confirmPopup.isShowing) {
                confirmPopup.showAtLocation(
                    window.decorView,
                    Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, 0, 0
                )
            }
        }

        authCodeTv.setOnClickListener(this)
        nextBtn.setOnClickListener(this)
        privateTxt.setOnClickListener(this)

        // Falls back to the account's mobile only when the extra is null or empty.
        if (TextUtils.isEmpty(this.phone)) {
            this.phone = AppInjector.userManager.mobile
        }
        // Without any phone the screen cannot send a code, so it shows a toast, asks for a
        // profile-only refresh of user info and finishes; the return skips the rest of the view
        // setup.
        if (this.phone.isNullOrBlank()) {
            showToast(getString(R.string.user_center__query_phone_failed))
            AppInjector.userManager.refreshUserInfo(scope = UserInfoScope.PROFILE_ONLY)
            finish()
            return
        }
        // Masks indices 3 to 6, for example 13812345678 becomes 138****5678.
        mobileTv.text = this.phone?.let {
            StringBuilder(it).replace(3, 7, "****")
        }.toString()
        // 文本输入类型, 键盘显示为数字键盘
        idNoEdt.inputType = InputType.TYPE_CLASS_TEXT
        // The raw type asks the keyboard for a number pad, while the text input type set above
        // stays in effect, so input is not limited to digits.
        idNoEdt.setRawInputType(InputType.TYPE_CLASS_NUMBER)
        // 提示文本中的链接点击处理
        hrefTextView.setHrefOnClickListener { view, span ->
            val url = span.url
            // Empty URLs are ignored; app deep links open in the app, and all other URLs open in
            // the browser.
            if (!TextUtils.isEmpty(url)) {
                if (DeepLinkUtil.isHnaAppLink(url)) {
                    DeepLinkUtil.openHnaDeepLink(view.context, Uri.parse(url))
                } else {
                    IntentUtils.openUrlInBrowser(view.context, url)
                }
            }
        }

        // The clause string is formatted with the manual path as its argument, so one of its links
        // points to that path.
        val privateTxtHtml =
            Html.fromHtmlWithBreaks(
                getString(
                    R.string.easy_user_private_clause_text,
                    "/user/manual"
                )
            )
        privateTxt.setHrefOnClickListener { _, href ->
            if (href.url == "/user/manual") {
                H5Router.createNav(this, href.url).start()
            } else {
                handlePrivacyDialog(href.url)
            }
        }
        // Sets the text together with a root view so that HrefTextView can handle its link spans.
        privateTxt.setText(privateTxtHtml, privateTxt.rootView)
    }

}
