/*
 * Runs the member sign-in screen, which offers a password form, an SMS-code form and entry points
 * for WeChat, a network identity app and carrier one-tap login, all feeding one activity-scoped
 * LoginViewModel. A user action validates input, requires the privacy box, then calls the view
 * model. Its result flows and RxBus events come back to handlers that show a loader, call
 * OnLoginListener on success or route ApiThrowable error types to a dialog. mLoginType and the
 * pending account and password fields are shared state that the privacy dialogs, error routing and
 * tracking read later. RxBus registration and the WeChat receiver are set up in onFirstCreateView
 * and released in onDestroyView, so the two must stay paired.
 */
package com.melrefen.airlines.ui.login

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.viewpager.widget.PagerAdapter
import cn.fly.verify.FlyVerify
import cn.fly.verify.VerifyCallback
import cn.fly.verify.common.callback.OperationCallback
import cn.fly.verify.common.exception.VerifyException
import cn.fly.verify.pure.entity.PreVerifyResult
import cn.wh.auth.OnCallBack
import cn.wh.auth.WAuthService
import cn.wh.auth.bean.AuthData
import cn.wh.auth.bean.WParams
import com.bumptech.glide.Glide
import com.google.android.material.imageview.ShapeableImageView
import com.melrefen.airlines.api.model.auth.GetCaptchaInfo
import com.melrefen.airlines.api.model.auth.GetStateInfo
import com.melrefen.airlines.api.model.auth.NetIdentityAuthInfo
import com.melrefen.airlines.api.model.auth.NetIdentityRequest
import com.melrefen.airlines.api.model.auth.UserLoginInfo
import com.melrefen.airlines.base.Result
import com.melrefen.airlines.common.AppDialog
import com.melrefen.airlines.common.ConfirmPopup
import com.melrefen.airlines.common.DeepLinkUtil
import com.melrefen.airlines.common.utils.PhoneNumberUtil
import com.melrefen.airlines.config.auto.TableConfigData
import com.melrefen.airlines.config.auto.TableFactory
import com.melrefen.airlines.customerservice.CustomerServiceManager
import com.melrefen.airlines.customerservice.CustomerServiceTarget
import com.melrefen.airlines.data.exception.isNetworkOrLimit
import com.melrefen.airlines.data.exception.messageOrDefault
import com.melrefen.airlines.data.model.auth.LoginUser
import com.melrefen.airlines.data.repo.agreement.AgreementGroupType
import com.melrefen.airlines.data.repo.agreement.AgreementManager
import com.melrefen.airlines.data.repo.agreement.AgreementScene
import com.melrefen.airlines.data.repo.agreement.LoginStep
import com.melrefen.airlines.domain.user.SearchUserMsgView
import com.melrefen.airlines.h5.H5Router
import com.melrefen.airlines.ksp.annotation.SingleClick
import com.melrefen.airlines.repo.common.ApiUtil
import com.melrefen.airlines.repo.response.CmsInfo
import com.melrefen.airlines.tracker.TrackerUtils
import com.melrefen.airlines.ui.login.constant.PasswordCode
import com.melrefen.airlines.view.AgreementUtils
import com.melrefen.airlines.view.SelectAirportEditText
import com.hwangjr.rxbus.RxBus
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.annotation.Tag
import com.zalnolia.melrefen.R
import com.zalnolia.melrefen.wxapi.WXShareUtil
import com.zalnolia.hnairlib.bean.BeanEntity
import com.zalnolia.hnairlib.common.PromptMessage
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse
import com.zalnolia.hnairlib.data_repo.server_api.ApiThrowable
import com.zalnolia.hnairlib.util.EditTextUtil
import com.zalnolia.hnairlib.util.MarketUtil
import com.zalnolia.hnairlib.util.NetIdentityUtils
import com.zalnolia.hnairlib.util.SharedPreferencesUtil
import com.zalnolia.hnairlib.util.SoftInputUtil
import com.zalnolia.hnairlib.utils.IntentUtils
import com.zalnolia.hnairlib.utils.Utils
import com.zalnolia.hnairlib.wrap.GsonWrap
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import dagger.hilt.android.AndroidEntryPoint
import java.net.URLEncoder
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.launch
import link.anzai.gdklib.EventUtils

/**
 * 登录
 */
@AndroidEntryPoint
class LoginFragment :
    Hilt_LoginFragment(),
    SearchUserMsgView,
    View.OnClickListener {

    /**
     * Extra keys are the fully qualified class name, an underscore and a suffix, so they are
     * unlikely to clash with other entries in a shared Bundle or Intent. Callers reach these
     * private keys through the getters below.
     */
    companion object {
        private val EXTRA_KEY_IS_ALLOW_VISITOR: String =
            LoginFragment::class.java.name + "_" + "EXTRA_KEY_IS_ALLOW_VISITOR"
        private val EXTRA_KEY_LOGIN_INFO: String =
            LoginFragment::class.java.name + "_" + "EXTRA_KEY_LOGIN_INFO"
        private val EXTRA_KEY_IS_AUTO_LOGIN: String =
            LoginFragment::class.java.name + "_" + "EXTRA_KEY_IS_AUTO_LOGIN"

        /**
         * Preference file name and key for the last account typed; both are the class name with a
         * suffix appended directly, with no separator. The account is saved before each password
         * or SMS login request and read back in onFirstCreateView to prefill the fields.
         */
        @JvmField
        val LOGIN_USERNAME_FLIENAME: String = LoginFragment::class.java.name + "LOGIN_USERNAME_FLIENAME"

        @JvmField
        val LOGIN_USERNAME_KEY: String = LoginFragment::class.java.name + "LOGIN_USERNAME_KEY"

        /**
         * Stored in the common_config preferences. While it has no value, showing the SMS view
         * starts one-tap login automatically; handleOneLoginClicked removes it again.
         */
        const val KEY_ONELOGIN_OTHER_CLICKED = "LoginFragment.PREF_KEY_ONELOGIN_OTHER_CLICKED"

        /**
         * Values for mLoginType. They select the tracking label, the channel name passed to the
         * bind page and which handler the privacy dialog reruns. Only equality is ever checked, so
         * the numbers just need to stay distinct.
         */
        private const val LOGIN_TYPE_WECHAT = 100
        private const val LOGIN_TYPE_ACCOUNT = 101
        private const val LOGIN_TYPE_MOBILE = 102
        private const val LOGIN_TYPE_NET_IDENTITY = 103

        const val SHARE_LOGIN_TYPE_THIRD = "third"
        const val SHARE_LOGIN_TYPE_KEY = "hna_login_type"
        const val SHARE_LOGIN_TYPE_PWD = "password"
        const val SHARE_LOGIN_TYPE_QUICK = "quick"

        /**
         * RxBus tags. The WeChat tag carries the auth code to onWechatGetCodeResult, and the
         * one-login tags carry a UserLoginInfo or a Throwable to the two onOneLoginSuccessResult
         * overloads. Each subscriber takes one payload type, so a poster must send the matching
         * type.
         */
        const val EVENT_WECHAT_SUCCESS = "EVENT_WECHAT_SUCCESS"
        const val EVENT_ONE_LOGIN_RESULT_SUCCESS = "EVENT_ONE_LOGIN_RESULT_SUCCESS"
        const val EVENT_ONE_LOGIN_RESULT_FAILED = "EVENT_ONE_LOGIN_RESULT_FAILED"

        /**
         * Any post on this tag shows the pay-password success toast and finishes the host
         * activity; the payload string is not read.
         */
        const val PASSWORD_LOGIN_RESULT_SUCCESS = "PASSWORD_LOGIN_RESULT_SUCCESS"

        /**
         * Public getters expose the private extra keys so callers can build the same Bundle or
         * Intent entries.
         */
        fun getExtraKeyIsAllowVisitor(): String {
            return EXTRA_KEY_IS_ALLOW_VISITOR
        }

        fun getExtraKeyIsAutoLogin(): String {
            return EXTRA_KEY_IS_AUTO_LOGIN
        }

        fun getExtraKeyLoginInfo(): String {
            return EXTRA_KEY_LOGIN_INFO
        }

        /**
         * Builds the fragment with its three arguments. loginInfo is a LoginInfo JSON string; null
         * or empty leaves the form to be prefilled from the saved username instead. isAutoLogin
         * together with loginInfo makes onFirstCreateView submit the password form at once.
         */
        fun newInstance(
            loginInfo: String?,
            isAutoLogin: Boolean,
            isAllowVisitor: Boolean,
        ): LoginFragment {
            val result = LoginFragment()
            val args = Bundle()
            args.putString(getExtraKeyLoginInfo(), loginInfo)
            args.putBoolean(getExtraKeyIsAutoLogin(), isAutoLogin)
            args.putBoolean(getExtraKeyIsAllowVisitor(), isAllowVisitor)
            result.arguments = args
            return result
        }
    }

    /**
     * Injected through the generated Hilt_LoginFragment base. It is used only to bind the two
     * forms' agreement texts in onFirstCreateView, which runs after injection.
     */
    @Inject
    lateinit var agreementManager: AgreementManager

    /**
     * Scoped to the host activity, so the same instance outlives this fragment's view and is
     * shared with anything else in that activity. Lazy creation means first use has to come after
     * the fragment is attached.
     */
    internal val loginViewModel by lazy {
        ViewModelProvider(requireActivity())[LoginViewModel::class.java]
    }

    private val useCustomLoading = true

    /**
     * Pages are the prebuilt views themselves: instantiateItem adds the view and returns it as the
     * page key, so isViewFromObject can compare by identity. views must be assigned before the
     * adapter is attached, because getCount reads it.
     */
    inner class LoginPagerAdapter : PagerAdapter() {
        lateinit var views: ArrayList<View>

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            container.addView(views[position])
            return views[position]
        }

        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            container.removeView(views[position])
        }

        override fun getCount(): Int {
            return views.size
        }

        override fun isViewFromObject(view: View, `object`: Any): Boolean {
            return view === `object`
        }
    }

    /**
     * Runs the resend countdown on the verify-code button. millisUntilFinished mirrors the last
     * tick so getVerifyCode can tell whether a countdown is still running.
     */
    inner class CountDownTimerUtils(
        private val textView: TextView?,
        millisInFuture: Long,
        countDownInterval: Long,
    ) : CountDownTimer(millisInFuture, countDownInterval) {
        var millisUntilFinished: Long = 0
        override fun onFinish() {
            // Ticks can arrive after the view is gone. This guard keeps the callbacks from
            // touching resources or views then, and onDestroyView also cancels the timer.
            if (!canDoUiOperation()) {
                return
            }
            // Resets the shared remaining time to 0 so getVerifyCode accepts a new request, then
            // re-enables the button with the resend text and normal colour.
            millisUntilFinished = 0
            textView?.setText(R.string.face_verify_code_resend)
            textView?.isClickable = true
            textView?.setTextColor(resources.getColor(R.color.face_detect__verify_code_btn_text))
        }

        override fun onTick(millisUntilFinished: Long) {
            if (!canDoUiOperation()) {
                return
            }
            // Stored so getVerifyCode can compare against it; the button stays unclickable until
            // onFinish runs.
            this.millisUntilFinished = millisUntilFinished
            textView?.isClickable = false
            // Integer division truncates: a tick at 59,400 ms shows 59s, and a tick at 800 ms
            // would show 0s.
            textView?.text = (millisUntilFinished / 1000).toString() + "s"
            textView?.setTextColor(resources.getColor(R.color.face_detect__verify_code_btn_disabled_text))
        }
    }

    private var mRootView: View? = null

    /**
     * View references are looked up once in onFirstCreateView and are not cleared in
     * onDestroyView. Handlers that may run late check canDoUiOperation before touching them.
     */
    private var mMobileEdt: SelectAirportEditText? = null
    private var mVerifyCodeEdt: SelectAirportEditText? = null
    private var mQuickBtn: Button? = null
    private var mBtnLogin: Button? = null
    internal var mPassword: SelectAirportEditText? = null
    internal var mUserName: SelectAirportEditText? = null
    private var mTvLoginForgetPass: TextView? = null
    private var mTvLoginForgetUsername: TextView? = null
    private var privacyCheckBox: CheckBox? = null
    private var privacyText: TextView? = null

    /**
     * Second privacy box and text, on the SMS form. Click listeners keep this box in step with
     * privacyCheckBox, and the login checks read only privacyCheckBox.
     */
    private var mobilePrivacyCheckBox: CheckBox? = null
    private var mobilePrivacyText: TextView? = null
    /**
     * Tracks the password visibility toggle; setPasswordShow flips it and picks the icon and
     * transformation to match.
     */
    private var isShowPassword = false
    private var ivPassword: ImageView? = null

    private var mVerifyCodeBtn: TextView? = null
    private var mVerifyCodeFailedBtn: TextView? = null
    /**
     * Member ad image and the CmsInfo last shown in it; the click handler reads cmsAd at tap time,
     * so a newer ad replaces the link target too.
     */
    private var memberAdView: ShapeableImageView? = null
    private var cmsAd: CmsInfo? = null
    internal var buttonElder: TextView? = null

    /**
     * Set from the arguments. When true and login info was passed, onFirstCreateView submits the
     * password form straight away.
     */
    private var mIsAutoLogin = false
    private var mLoginInfo: LoginInfo? = null

    /**
     * True only when login info was passed with a non-empty account; onFirstCreateView then skips
     * the saved-username prefill so the passed account wins.
     */
    private fun hasFilledAccount(): Boolean {
        return mLoginInfo != null && !TextUtils.isEmpty(mLoginInfo!!.account)
    }

    internal var mOnLoginListener: OnLoginListener? = null

    private var mCountDownTimerUtils: CountDownTimerUtils? = null
    /**
     * Flow state shared across callbacks. mThirdCode keeps the last WeChat code for the bind page,
     * and mState keeps the WeChat state that is sent back with the code. mLoginType holds the
     * method last started. mLoginAccount and mLoginPassword hold the form values while the privacy
     * dialog is open, and the netIdentity fields hold the values read when the identity app
     * returns.
     */
    private var mThirdCode = ""
    internal var mLoginType = 0
    private var mState: String? = null
    private var mLoginAccount: String? = null
    private var mLoginPassword: String? = null
    private var netIdentityState: String? = null
    private var netIdentityBizSeq: String? = null
    private var netIdentityMode: String? = null
    private var tvRegister: TextView? = null
    private var tvLoginTypeName: TextView? = null
    private var tvBack: TextView? = null
    private var rootView: View? = null
    private var tvLoginMobileType: TextView? = null
    private var tvLoginNormalType: TextView? = null
    private var viewNormal: View? = null
    private var viewMobile: View? = null
    /**
     * Mobile number of the last verify-code request, set in getVerifyCode just before the view
     * model call.
     */
    private var mAccount: String? = null
    /**
     * The one-tap, WeChat and identity buttons and their dividers are internal so other code in
     * the module can adjust them. oneLoginBtn follows isOneLoginAvailable, and wechatLoginBtn
     * follows the install and switch check in onFirstCreateView.
     */
    internal var oneLoginBtn: ImageView? = null
    internal var wechatLoginBtn: ImageView? = null
    internal var identityLoginBtn: ImageView? = null
    internal var otherLoginDivider: View? = null
    internal var otherLoginDivider1: View? = null
    internal var otherLoginLayout: View? = null

    /**
     * The listener gets onLoginSuccess from loginSuccess and onActivityResult, and onLoginFailed
     * from loginFailed and onSearchUserMsgFailed; null simply silences both.
     */
    fun setOnLoginListener(listener: OnLoginListener?) {
        mOnLoginListener = listener
    }

    @SingleClick
    override fun onClick(v: View) {
        // Clicks that Utils.isRepeatClick rejects for this view with a 2000 window are dropped
        // before dispatch, so a quick double tap does not send two login requests.
        if (Utils.isRepeatClick(v, 2000)) {
            return
        }
        when (v.id) {
            R.id.btn_login_mobile ->
                checkAndQuickLogin()

            R.id.btn_login ->
                checkAndLogin()

            R.id.tv_login_forget_pass ->
                jumpToForgetPassword()

            R.id.tv_login_forget_username ->
                jumpToForgetUserName()

            R.id.img_wechat_login ->
                handleWechatLogin()

            R.id.img_identity_login ->
                handleNetIdentityLogin()

            R.id.img_one_login ->
                handleOneLoginClicked()

            R.id.tv_register -> {
                jumpToRegisterPage()
            }

            R.id.tv_login_verify_code_failed -> {
                // Opens a bottom-anchored popup with a help page for codes that do not arrive,
                // using the same size factor as the privacy policy popup.
                val popup = ConfirmPopup(
                    activity,
                    resources.getString(R.string.user_center__login_mobile_auth_code_failed),
                    "https://m.airline.example/cms/hy/zhaqyz/noSMSVerifyCode/",
                )
                popup.setSizeFactor(3f)
                if (!popup.isShowing) {
                    popup.showAtLocation(mRootView, Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, 0, 0)
                }
            }

            // The mobile-type label switches to the password view and the normal-type label to the
            // SMS view; the flag passed to checkTypeLogin is true for the SMS view.
            R.id.tv_login_mobile_type -> {
                checkTypeLogin(false)
            }

            R.id.tv_login_normal_type -> {
                checkTypeLogin(true)
            }

            R.id.tv_back -> {
                activity?.onBackPressedDispatcher?.onBackPressed()
            }
        }
    }

    /**
     * Publishes the chosen tab to loginTabFlow first, then swaps the two form containers and the
     * heading. A true flag shows the SMS view (Quick tab), and false shows the password view. On
     * the SMS view, one-tap login starts at once when KEY_ONELOGIN_OTHER_CLICKED has no value and
     * one-tap login is available.
     */
    internal fun checkTypeLogin(flag: Boolean) {
        loginViewModel.loginTabFlow.value = if (flag) LoginTab.Quick else LoginTab.Password
        if (flag) {
            viewMobile?.setVisibility(View.VISIBLE)
            viewNormal?.setVisibility(View.GONE)
            tvLoginTypeName?.setText(getString(R.string.user_center__login_mobile))
            val value = SharedPreferencesUtil.getString(
                requireContext(),
                "common_config",
                KEY_ONELOGIN_OTHER_CLICKED,
            )
            // A missing value and an empty value both count as not set; any non-empty string stops
            // the automatic start.
            if (value == null || value.isEmpty()) {
                if (isOneLoginAvailable) {
                    startOneLoginActivity()
                }
            }
        } else {
            viewMobile?.setVisibility(View.GONE)
            viewNormal?.setVisibility(View.VISIBLE)
            tvLoginTypeName?.setText(getString(R.string.user_center__login_password))
        }
    }

    /**
     * Marks the WeChat method before the consent check, so showPrivacyCheckDialog, and later the
     * policy popup's dismiss, can rerun this handler. The pending account and password are cleared
     * because WeChat uses neither. With consent, the view model requests a server state, which
     * comes back through onWeChatResultReturn.
     */
    internal fun handleWechatLogin() {
        mLoginType = LOGIN_TYPE_WECHAT
        if (privacyCheckBox?.isChecked != true) {
            mLoginAccount = null
            mLoginPassword = null
            showPrivacyCheckDialog(LOGIN_TYPE_WECHAT, null, null)
            return
        }
        loginViewModel.wechatAuthCode("wechat")
    }

    /**
     * Same consent gate as WeChat. With consent and the identity app installed, the view model
     * requests an auth URL, and the result reaches onNetIdentityAuthResultReturn. Without the app,
     * a toast is shown and the install guide opens in the browser. Nothing happens when the
     * fragment is detached.
     */
    internal fun handleNetIdentityLogin() {
        val activity = activity ?: return
        mLoginType = LOGIN_TYPE_NET_IDENTITY
        if (privacyCheckBox?.isChecked != true) {
            mLoginAccount = null
            mLoginPassword = null
            showPrivacyCheckDialog(LOGIN_TYPE_NET_IDENTITY, null, null)
            return
        }
        val netIdentityUtils = NetIdentityUtils
        if (netIdentityUtils.isIdentityAppInstalled()) {
            loginViewModel.netIdentityAuth(NetIdentityRequest())
        } else {
            showToast(resources.getString(R.string.user_center__no_net_identity))
            IntentUtils.openUrlInBrowser(activity, netIdentityUtils.installGuideUrl)
        }
    }

    /**
     * Returns whether PhoneNumberUtil accepts the number, and shows the correct-phone toast on
     * failure only when asked to.
     */
    private fun checkMobile(account: String?, isSHowErrorMsg: Boolean): Boolean {
        if (!PhoneNumberUtil.isMobileNumber(account)) {
            if (isSHowErrorMsg) {
                showToast(getString(R.string.user_center__login_please_input_correct_phone))
            }
            return false
        }
        return true
    }

    /**
     * Validation runs in order: a mobile number first, then a 6-character code. Consent is read
     * from the password form's box, which mirrors the SMS form's box. Without consent the values
     * are parked in mLoginAccount and mLoginPassword, and the dialog's confirm sends them. With
     * consent the number is saved as the last username and the SMS login starts.
     */
    private fun checkAndQuickLogin() {
        val accountStr = mMobileEdt?.text.toString()
        val isCheckMobile = checkMobile(accountStr, true)
        if (!isCheckMobile) {
            return
        }
        val password = mVerifyCodeEdt?.text.toString()
        if (isCheckMobile && checkVerifyCode(password, true)) {
            mLoginType = LOGIN_TYPE_MOBILE
            if (!privacyCheckBox!!.isChecked) {
                mLoginAccount = accountStr
                mLoginPassword = password
                showPrivacyCheckDialog(
                    LOGIN_TYPE_MOBILE,
                    mLoginAccount,
                    mLoginPassword,
                )
                return
            }
            SharedPreferencesUtil.saveString(
                context,
                LOGIN_USERNAME_FLIENAME,
                LOGIN_USERNAME_KEY,
                accountStr,
            )
            quickLogin(accountStr, password)
        }
    }

    /**
     * Same flow as checkAndQuickLogin for the password form: a username of at least 5 characters
     * and a non-empty password, then consent, then the username is saved and login is called.
     * Auto-login from onFirstCreateView also enters here, so the same checks and the consent
     * dialog apply to it.
     */
    private fun checkAndLogin() {
        val account = mUserName?.text.toString()
        val isCheckAccount = checkUserName(account, true)
        if (!isCheckAccount) {
            return
        }
        val password = mPassword?.text.toString()
        if (isCheckAccount && checkPassword(password, true)) {
            mLoginType = LOGIN_TYPE_ACCOUNT
            if (!privacyCheckBox!!.isChecked) {
                mLoginAccount = account
                mLoginPassword = password
                showPrivacyCheckDialog(
                    LOGIN_TYPE_ACCOUNT,
                    mLoginAccount,
                    mLoginPassword,
                )
                return
            }
            SharedPreferencesUtil.saveString(
                context,
                LOGIN_USERNAME_FLIENAME,
                LOGIN_USERNAME_KEY,
                account,
            )
            login(account, password)
        }
    }

    /**
     * The view model calls return nothing here; the fragment reacts only through the flows
     * collected in initObserver.
     */
    private fun login(userName: String, password: String) {
        EventUtils.a(userName)
        loginViewModel.login(userName, password, null)
    }

    private fun quickLogin(userName: String, verifyCode: String) {
        loginViewModel.quickLogin(userName, verifyCode, "", "", null)
    }

    private fun handleSaveLoginTypeToSharePre() {
    }

    /**
     * 验证用户名非空
     *
     * @param userName   用户名
     * @param isShowToast 是否显示toast
     * @return 用户名是否合法
     */
    private fun checkUserName(userName: String?, isShowToast: Boolean): Boolean {
        // Empty or null input fails first with the empty-name toast, then a length under 5 fails:
        // "abcd" is rejected and "abcde" passes. No upper bound or character check is made here;
        // the field's input filters come from EditTextUtil.applyFilters.
        if (TextUtils.isEmpty(userName)) {
            if (isShowToast) {
                showToast(getString(R.string.user_center__register__username_is_empty_note_text))
            }
            return false
        }
        if (userName!!.length < 5) {
            if (isShowToast) {
                showToast(getString(R.string.user_center__register__username_is_too_short_text))
            }
            return false
        }
        return true
    }

    private fun checkVerifyCode(password: String?, isShowToast: Boolean): Boolean {
        // The code must be exactly 6 characters: "12345" and "1234567" both fail with the
        // six-digit toast, while empty input gets the general toast. The characters are not
        // checked to be digits.
        if (TextUtils.isEmpty(password)) {
            if (isShowToast) {
                showToast(getString(R.string.user_center__login_please_input_correct_verify_code))
            }
            return false
        }
        if (password!!.length != 6) {
            if (isShowToast) {
                showToast(getString(R.string.user_center__login_please_input_correct_verify_code_six))
            }
            return false
        }
        return true
    }

    /**
     * 验证密码的合法性
     *
     * @param password   密码
     * @param isShowToast 是否显示toast
     * @return 密码是否合法
     */
    private fun checkPassword(password: String?, isShowToast: Boolean): Boolean {
        // Only emptiness is checked here; strength rules are left to the server's responses, such
        // as the PW_E02 and tipType cases handled further down.
        if (TextUtils.isEmpty(password)) {
            if (isShowToast) {
                showToast(getString(R.string.user_center__register__password_length_illegal_text))
            }
            return false
        }
        return true
    }

    /**
     * Captures the caret position before switching. The text is then written back and the caret
     * restored to the saved index, which is always within range because the same text is written
     * back.
     */
    private fun setPasswordShow() {
        val index = mPassword?.selectionEnd ?: 0
        val input = mPassword?.text.toString()
        if (isShowPassword) {
            isShowPassword = false
            ivPassword!!.setBackgroundResource(wendu.dsbridge.R.drawable.ic_password_hide)
            mPassword!!.setTransformationMethod(PasswordTransformationMethod.getInstance())
        } else {
            isShowPassword = true
            ivPassword!!.setBackgroundResource(wendu.dsbridge.R.drawable.ic_password_show)
            mPassword!!.setTransformationMethod(HideReturnsTransformationMethod.getInstance())
        }
        mPassword!!.setText(input)
        mPassword!!.setSelection(index)
    }

    /**
     * Releases what onFirstCreateView set up, namely the resend timer, the RxBus subscription and
     * the WeChat refresh receiver, so no callbacks reach a fragment without a view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        if (mCountDownTimerUtils != null) {
            mCountDownTimerUtils!!.cancel()
        }
        RxBus.get().unregister(this)
        unRegisterWeChatReceiver()
    }

    // 微信授权调用的api
    private var wxApi: IWXAPI? = null
    /**
     * Created at most once in regToWx and unregistered in onDestroyView.
     */
    private var weChatReceiver: BroadcastReceiver? = null

    /**
     * Acts only when WeChat is installed. It creates the API client, registers the app id, and
     * registers a receiver for WeChat's refresh broadcast that registers the id again. The null
     * check stops a second call from adding a second receiver. wxApi otherwise stays null, and the
     * WeChat button is hidden by the same install check, which is what the wxApi!! uses in the
     * state handlers rely on.
     */
    private fun regToWx() {
        // 判断是否安装微信
        if (WXShareUtil.isWeChatInstalled(activity)) {
            wxApi = WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID", true)
            // 将应用的appid注册到微信
            wxApi!!.registerApp("YOUR_WECHAT_APP_ID")
            if (weChatReceiver == null) {
                weChatReceiver = object : BroadcastReceiver() {
                    override fun onReceive(context: Context, intent: Intent) {
                        // 将该app注册到微信
                        wxApi!!.registerApp("YOUR_WECHAT_APP_ID")
                    }
                }
                val action = "com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"
                // From API 26 the exported flag is passed explicitly so the broadcast sent by the
                // WeChat app can be delivered; older versions use the plain overload.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    activity?.registerReceiver(weChatReceiver, IntentFilter(action), Context.RECEIVER_EXPORTED)
                } else {
                    activity?.registerReceiver(weChatReceiver, IntentFilter(action))
                }
            }
        }
    }

    private fun unRegisterWeChatReceiver() {
        // Throwables are swallowed so that unregistering a receiver that is not registered, or
        // with no activity left, cannot break view teardown.
        try {
            if (weChatReceiver != null) {
                activity?.unregisterReceiver(weChatReceiver)
            }
        } catch (e: Throwable) {
            /* ignored */
        }
    }

    /**
     * Maps one-tap SDK error codes, matched by exact value, to three toasts: the mobile-data
     * prompt, the no-operator message and the timeout message. Any other code, including a null
     * exception, gets the generic failure toast. The work is posted to the UI thread, so this can
     * be called from any SDK callback thread, and it hides the loader shown by
     * startOneLoginActivity.
     */
    internal fun verifyFailure(e: VerifyException?) {
        activity?.runOnUiThread {
            if (!canDoUiOperation()) {
                return@runOnUiThread
            }
            getLoadingManager().hide()

            when (e?.code) {
                6119004, 6119102, 6119122, 6119142, 6119162, 200027, -8004 ->
                    showToast(getString(R.string.user_center__login_open_net_data))

                6119000 ->
                    showToast(getString(R.string.user_center__login_one_login_failed_no_internal_operator))

                102507, 103109, 200023, 6119104, 6119124, 6119144, 6119164, -8003, 101005 ->
                    showToast(getString(R.string.user_center__login_one_login_failed_timeout))

                else ->
                    showToast(getString(R.string.user_center__login_one_login_failed))
            }
        }
    }

    /**
     * Wraps a PromptMessage in an ApiThrowable so it goes through the same handleErrorType
     * routing. By constructor position, the title lands in the errorCode slot and the subtitle in
     * the errorType slot (compare the rebuild in onWeChatResultReturn), so the subtitle must carry
     * an ET_ type to reach a specific dialog.
     */
    fun onGetVerifyCodeFailed(promptMessage: PromptMessage) {
        if (!canDoUiOperation()) {
            return
        }
        getLoadingManager().hide()

        val throwable = ApiThrowable(
            promptMessage.title,
            promptMessage.subtitle,
            promptMessage.messageText,
        )
        throwable.setApiResponse(promptMessage.response)
        handleErrorType(throwable)
    }

    /**
     * Starts a fresh 60-second countdown that ticks each second, then shows the server message, or
     * the default sent text when that message is empty.
     */
    fun onGetVerifyCodeSuccess(message: String) {
        if (!canDoUiOperation()) {
            return
        }
        getLoadingManager().hide()

        mCountDownTimerUtils = CountDownTimerUtils(mVerifyCodeBtn, 60000L, 1000L)
        mCountDownTimerUtils!!.start()
        if (!TextUtils.isEmpty(message)) {
            showToast(message)
        } else {
            showToast(resources.getString(R.string.user_center__login_send_verify_code_success))
        }
    }

    /**
     * A new request is skipped while a countdown still has more than 1 second left: at 30,000 ms
     * the code field is cleared and focused instead. Once the timer has finished (0), or a tick
     * has reported 1,000 ms or less, a new request goes out.
     */
    private fun getVerifyCode() {
        val mobileNo = mMobileEdt?.text.toString()
        if (!checkMobile(mobileNo, true)) {
            return
        }

        if (null != mCountDownTimerUtils &&
            mCountDownTimerUtils!!.millisUntilFinished > 1000
        ) {
            mVerifyCodeEdt?.setText("")
            mVerifyCodeEdt?.requestFocus()
            return
        }
        mAccount = mobileNo
        loginViewModel.getQuickLoginVerifyCode(mobileNo)
    }

    /**
     * Always returns true. An ApiThrowable goes to the error-type dialogs, and anything else goes
     * to showOtherExceptionDialog.
     */
    private fun getVerifyCodeFailed(e: Throwable): Boolean {
        getLoadingManager().hide()
        if (e is ApiThrowable) {
            handleErrorType(e)
        } else {
            showOtherExceptionDialog(e)
        }
        return true
    }

    /**
     * Each success stores a new 60-second timer in mCountDownTimerUtils, and getVerifyCode and
     * onDestroyView then use that timer. A non-empty tipMsg replaces the default sent toast.
     */
    private fun getVerifyCodeSuccess(response: ApiResponse<GetCaptchaInfo>) {
        val tipMsg = response.data?.tipMsg
        getLoadingManager().hide()
        mCountDownTimerUtils = CountDownTimerUtils(mVerifyCodeBtn, 60000L, 1000L)
        mCountDownTimerUtils!!.start()
        if (!TextUtils.isEmpty(tipMsg)) {
            showToast(tipMsg)
            return
        }
        showToast(resources.getString(R.string.user_center__login_send_verify_code_success))
    }

    /**
     * Dispatches verifyFlow states. Loading shows the common loader, Success starts the countdown,
     * and an Error with a throwable goes to getVerifyCodeFailed.
     */
    internal fun onVerifyCodeReturn(result: Result<ApiResponse<GetCaptchaInfo>>) {
        when (result) {
            is Result.Success -> {
                getVerifyCodeSuccess(result.data)
            }

            is Result.Error -> {
                val e = result.throwable
                if (e != null) {
                    getVerifyCodeFailed(e)
                }
            }

            is Result.Loading -> {
                getLoadingManager().show(true, getString(R.string.common_loading))
            }
        }
    }

    /**
     * Both overloads share one name; RxBus tells them apart by tag, so failed events go to
     * loginFailed and successes go to loginSuccess.
     */
    @Subscribe(tags = [Tag(EVENT_ONE_LOGIN_RESULT_FAILED)])
    fun onOneLoginSuccessResult(throwable: Throwable) {
        loginFailed(throwable)
    }

    @Subscribe(tags = [Tag(EVENT_ONE_LOGIN_RESULT_SUCCESS)])
    fun onOneLoginSuccessResult(loginInfo: UserLoginInfo?) {
        loginSuccess(loginInfo)
    }

    /**
     * Same conversion as onGetVerifyCodeFailed, applied to a failed WeChat state request.
     */
    fun onGetThirdStateFailed(promptMessage: PromptMessage) {
        if (!canDoUiOperation()) {
            return
        }
        getLoadingManager().hide()

        val throwable = ApiThrowable(
            promptMessage.title,
            promptMessage.subtitle,
            promptMessage.messageText,
        )
        throwable.setApiResponse(promptMessage.response)
        handleErrorType(throwable)
    }

    /**
     * Builds the WeChat auth request from a server-issued state and keeps that state in mState for
     * onWechatGetCodeResult. A null data body only hides the loader.
     */
    fun onGetThirdStateSuccess(response: ApiResponse<GetStateInfo>) {
        getLoadingManager().hide()
        if (response.data != null) {
            val req = SendAuth.Req()
            req.scope = "snsapi_userinfo"
            // WeChat returns this state with the auth code, and both are then sent back through
            // loginThird.
            val state = response.data?.state
            mState = state
            req.state = state
            wxApi!!.sendReq(req)
        }
    }

    /**
     * Flow-based handler for wechatAuth. Loading calls loginStart, and Success sends the SendAuth
     * request as onGetThirdStateSuccess does. Error rebuilds an ApiThrowable with the same code,
     * type, message and response before routing it, then hides the loader.
     */
    internal fun onWeChatResultReturn(result: Result<ApiResponse<GetStateInfo>>) {
        when (result) {
            is Result.Success -> {
                getLoadingManager().hide()
                if (result.data.data != null) {
                    val req = SendAuth.Req()
                    req.scope = "snsapi_userinfo"
                    val state = result.data.data?.state
                    mState = state
                    req.state = state
                    wxApi!!.sendReq(req)
                }
            }

            is Result.Error -> {
                val e = result.throwable
                if (e != null) {
                    if (e is ApiThrowable) {
                        val apiThrowable = ApiThrowable(e.errorCode, e.errorType, e.message)
                        apiThrowable.setApiResponse(e.getApiResponse<Any>())
                        handleErrorType(apiThrowable)
                    } else {
                        showOtherExceptionDialog(e)
                    }
                    getLoadingManager().hide()
                }
            }

            is Result.Loading -> {
                loginStart()
            }
        }
    }

    /**
     * Works in two stages. First the server returns a state and an auth URL, then the identity app
     * is launched with parameters read from that URL. After the app reports the success result
     * code, the state, the generated bizSeq and the mode are sent to loginNetIdentity together
     * with the returned certificate and ID-card data; any other result code only hides the loader.
     */
    internal fun onNetIdentityAuthResultReturn(result: Result<ApiResponse<NetIdentityAuthInfo>>) {
        when (result) {
            is Result.Success -> {
                getLoadingManager().hide()
                val data = result.data.data
                netIdentityState = data?.state
                val url = data?.url
                // Blank counts as missing, so a URL of "  " shows the generic error toast and
                // nothing is launched.
                if (url == null || url.isBlank()) {
                    showToast(getString(R.string.user_center__login_error_other))
                    return
                }
                val uri = Uri.parse(url)
                // Each parameter falls back to a fixed value when the URL lacks it, and mode falls
                // back to an empty string.
                val orgId = uri.getQueryParameter("orgId") ?: "00000001"
                val mode = uri.getQueryParameter("mode") ?: ""
                val appId = uri.getQueryParameter("appid") ?: "0001"
                // A random UUID with its four dashes removed gives a 32-character hex sequence,
                // new for each attempt. It is passed to the app and sent to the server again.
                val bizSeq = UUID.randomUUID().toString().replace("-", "")
                netIdentityMode = mode
                netIdentityBizSeq = bizSeq
                try {
                    val params = WParams(orgId, appId, bizSeq, 1)
                    val activity = activity
                    if (activity != null) {
                        WAuthService(activity, params).getAuthResult(object : OnCallBack {
                            override fun onResult(authResult: cn.wh.auth.bean.Result) {
                                // Only this exact result code continues to the server login;
                                // loginStart brings back the loader that was hidden at the start
                                // of this branch.
                                if ("C0000000" == authResult.resultCode) {
                                    loginStart()
                                    val resultData: AuthData? = authResult.resultData
                                    val idCardAuthData = resultData?.idCardAuthData
                                    val certPwdData = resultData?.certPwdData
                                    resultData?.extrasData
                                    // The request reads the fields, not the locals above, so it
                                    // carries whatever the latest auth response stored if another
                                    // one arrived while the app was open.
                                    val request = NetIdentityRequest(
                                        netIdentityState,
                                        netIdentityBizSeq,
                                        netIdentityMode,
                                        "",
                                        certPwdData,
                                        idCardAuthData,
                                    )
                                    loginViewModel.loginNetIdentity(request)
                                    return
                                }
                                getLoadingManager().hide()
                            }
                        })
                        return
                    }
                } catch (e: Throwable) {
                    showOtherExceptionDialog(e)
                }
            }

            is Result.Error -> {
                val e = result.throwable
                if (e != null) {
                    if (e is ApiThrowable) {
                        val apiThrowable = ApiThrowable(e.errorCode, e.errorType, e.message)
                        apiThrowable.setApiResponse(e.getApiResponse<Any>())
                        handleErrorType(apiThrowable)
                    } else {
                        showOtherExceptionDialog(e)
                    }
                    getLoadingManager().hide()
                }
            }

            is Result.Loading -> {
                loginStart()
            }
        }
    }

    /**
     * The code arrives on RxBus under EVENT_WECHAT_SUCCESS. It is kept in mThirdCode for a
     * possible bind page and sent with the stored state, or with an empty string when no state was
     * stored.
     */
    @Subscribe(tags = [Tag(EVENT_WECHAT_SUCCESS)])
    fun onWechatGetCodeResult(code: String) {
        mThirdCode = code
        loginViewModel.loginThird("wechat", code, mState.orEmpty())
    }

    /**
     * Tracking runs before the UI guard, so the success is tracked even when the view is gone. A
     * non-blank tipMsg shows the password tip dialog in place of calling the listener. Otherwise a
     * non-null loginInfo goes straight to onLoginSuccess, and a null one is ignored.
     */
    internal fun loginSuccess(loginInfo: UserLoginInfo?) {
        // 登陆成功
        trackLoginEvent(null)
        if (!canDoUiOperation()) {
            return
        }

        handleSaveLoginTypeToSharePre()
        if (loginInfo?.tipMsg?.isNotBlank() == true) {
            showPasswordTransitionDialog(loginInfo)
        } else {
            if (loginInfo != null) {
                mOnLoginListener?.onLoginSuccess(loginInfo)
            }
        }
    }

    /**
     * Handles loginFlow. Loading shows the loader through loginStart, Success passes the user info
     * inside LoginUser to loginSuccess, and an Error with a throwable goes to loginFailed.
     */
    internal fun onLoginResultReturn(loginResource: Result<LoginUser>) {
        when (loginResource) {
            is Result.Success -> {
                loginSuccess(loginResource.data.apiUserLoginInfo)
            }

            is Result.Error -> {
                val e = loginResource.throwable
                if (e != null) {
                    loginFailed(e)
                }
            }

            is Result.Loading -> {
                loginStart()
            }
        }
    }

    @Subscribe(tags = [Tag(PASSWORD_LOGIN_RESULT_SUCCESS)])
    fun payPasswordResult(payResult: String) {
        showToast(resources.getString(R.string.set_pay_password_success))
        activity?.finish()
    }

    /**
     * Each collector runs only while the view is at least STARTED and restarts on every start, so
     * a result emitted while stopped is handled on return only if its flow replays it. All four
     * handlers touch views, which stay valid within this window.
     */
    private fun initObserver() {
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                loginViewModel.loginFlow.collect { onLoginResultReturn(it) }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                loginViewModel.verifyFlow.collect { onVerifyCodeReturn(it) }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                loginViewModel.wechatAuth.collect { onWeChatResultReturn(it) }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                loginViewModel.neteaseAuth.collect { onNetIdentityAuthResultReturn(it) }
            }
        }
    }

    /**
     * The click reads the current config at tap time, so a link that arrives later is used without
     * rebinding, and the H5 page opens without a title bar. The button stays hidden until a config
     * with a non-blank link arrives, and hides again if a later value has none.
     */
    private fun observeElderModeConfig() {
        buttonElder!!.setOnClickListener {
            val link = loginViewModel.elderModeConfig.value?.link
            if (link != null && link.isNotBlank()) {
                H5Router.createNav(requireContext(), link).withBoolean("KEY_NO_TITLE", true).start()
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                loginViewModel.elderModeConfig.collect { config ->
                    buttonElder?.visibility = if (config?.link.isNullOrBlank()) View.GONE else View.VISIBLE
                }
            }
        }
    }

    /**
     * Inflates the layout, wires every control, then applies the arguments. RxBus registration and
     * the WeChat client come first, so events and the refresh receiver are in place before any
     * login can start. The privacy boxes are bound before auto-login reads them, and initObserver
     * runs last.
     */
    override fun onFirstCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        mRootView = inflater.inflate(
            R.layout.user_center__login_index__fragment, container, false,
        )
        RxBus.get().register(this)
        regToWx()
        val configData = TableFactory.getsInstance().getTable(TableConfigData::class.java) as TableConfigData
        // Defaults to 1.0. The config value is parsed as a double: "1" or "1.0" keeps the SMS
        // entry visible, "0" makes it INVISIBLE, and text that does not parse falls back to 1.0.
        var openQuickLoginEntrance = 1.0
        // 验证码入口按钮远程控制
        val model = configData.getModel("openQuickLoginEntrance")
        if (model != null && !TextUtils.isEmpty(model.value)) {
            openQuickLoginEntrance = try {
                model.value.toDouble()
            } catch (e: NumberFormatException) {
                1.0
            }
        }

        mQuickBtn = mRootView?.findViewById(R.id.btn_login_mobile) as Button
        // 获取验证码
        mVerifyCodeBtn = mRootView!!.findViewById(R.id.btn_auth_code)

        // The get-code button has its own listener rather than going through onClick, so the
        // repeat-click filter does not apply to it; getVerifyCode's countdown check limits repeat
        // requests instead.
        mVerifyCodeBtn!!.setOnClickListener { getVerifyCode() }

        mVerifyCodeEdt = mRootView!!.findViewById(R.id.et_auth_code)
        mMobileEdt = mRootView!!.findViewById(R.id.et_mobile)
        viewNormal = mRootView?.findViewById(R.id.view_normal)
        viewMobile = mRootView?.findViewById(R.id.view_mobile)
        mobilePrivacyCheckBox = viewMobile?.findViewById(R.id.cb_privacy)
        mobilePrivacyText = viewMobile?.findViewById(R.id.tv_confirm_privacy)
        mobilePrivacyText?.setOnClickListener {
            showPrivacyPolicyDialog(false)
        }
        mQuickBtn?.setOnClickListener(this)
        mVerifyCodeFailedBtn = mRootView?.findViewById(R.id.tv_login_verify_code_failed)
        mVerifyCodeFailedBtn?.setOnClickListener(this)
        mMobileEdt?.setSingleLine(true)
        mVerifyCodeEdt?.setSingleLine(true)
        mobilePrivacyText?.setOnClickListener {
            showPrivacyPolicyDialog(false)
        }
        mUserName = mRootView?.findViewById(R.id.et_username)
        mTvLoginForgetPass = mRootView?.findViewById(R.id.tv_login_forget_pass)
        mTvLoginForgetUsername = mRootView?.findViewById(R.id.tv_login_forget_username)
        privacyCheckBox = viewNormal?.findViewById(R.id.cb_privacy)
        // The two forms' privacy boxes copy each other's state on click, so consent given in one
        // form counts in the other, and the login checks can read only privacyCheckBox.
        privacyCheckBox?.setOnClickListener {
            mobilePrivacyCheckBox?.isChecked = privacyCheckBox?.isChecked == true
        }
        mobilePrivacyCheckBox?.setOnClickListener {
            privacyCheckBox?.isChecked = mobilePrivacyCheckBox?.isChecked == true
        }
        privacyText = viewNormal?.findViewById(R.id.tv_confirm_privacy)
        mBtnLogin = mRootView?.findViewById(R.id.btn_login)
        mPassword = mRootView?.findViewById(R.id.et_password)
        ivPassword = mRootView?.findViewById(R.id.iv_password)
        wechatLoginBtn = mRootView?.findViewById(R.id.img_wechat_login)
        identityLoginBtn = mRootView?.findViewById(R.id.img_identity_login)
        oneLoginBtn = mRootView?.findViewById(R.id.img_one_login)
        otherLoginDivider = mRootView?.findViewById(R.id.other_login_divider)
        otherLoginDivider1 = mRootView?.findViewById(R.id.other_login_divider1)
        otherLoginLayout = mRootView?.findViewById(R.id.other_login_layout)
        // Hidden until observeElderModeConfig sees a config with a non-blank link.
        buttonElder = mRootView?.findViewById(R.id.button_elder)!!
        buttonElder!!.visibility = View.GONE
        wechatLoginBtn?.setOnClickListener(this)
        identityLoginBtn?.setOnClickListener(this)
        oneLoginBtn?.setOnClickListener(this)
        memberAdView = mRootView?.findViewById(R.id.memberAdView)
        ivPassword?.setOnClickListener {
            setPasswordShow()
        }
        privacyText?.setOnClickListener { showPrivacyPolicyDialog(false) }
        // Each form's box and text are bound to their own agreement group, the SMS group for the
        // mobile form and the account group for the password form, within the same login scene and
        // step.
        val loginScene = AgreementScene.LOGIN
        val loginStep = LoginStep.Login
        AgreementUtils.bindAgreement(
                agreementManager, loginScene, loginStep,
                AgreementGroupType.LOGIN_SMS, mobilePrivacyCheckBox, mobilePrivacyText,
        )
        tvLoginMobileType = mRootView?.findViewById(R.id.tv_login_mobile_type)
        tvLoginNormalType = mRootView?.findViewById(R.id.tv_login_normal_type)
        tvLoginMobileType?.setOnClickListener(this)
        tvLoginNormalType?.setOnClickListener(this)
        tvRegister = mRootView?.findViewById(R.id.tv_register)
        tvRegister?.setOnClickListener(this)
        tvLoginTypeName = mRootView?.findViewById(R.id.tv_login_type_name)
        tvBack = mRootView?.findViewById(R.id.tv_back)
        tvBack?.setOnClickListener(this)
        // Compared exactly with 1.0, so a configured value such as 2 also hides the entry.
        if (openQuickLoginEntrance == 1.0) {
            tvLoginNormalType?.setVisibility(View.VISIBLE)
        } else {
            tvLoginNormalType?.setVisibility(View.INVISIBLE)
        }
        AgreementUtils.bindAgreement(
                agreementManager, loginScene, loginStep,
                AgreementGroupType.LOGIN_ACCOUNT, privacyCheckBox, privacyText,
        )

        // Shown only when WeChat is installed and the view model reports WeChat login as open.
        // regToWx uses the same install check, so a visible button implies that wxApi exists.
        wechatLoginBtn?.visibility =
            if (WXShareUtil.isWeChatInstalled(activity) && loginViewModel.isWechatLoginOpen()) {
                View.VISIBLE
            } else {
                View.GONE
            }

        mUserName?.setSingleLine(true)
        mPassword?.setSingleLine(true)
        // Filters are applied to the username field only; the password and mobile fields keep
        // their default input.
        EditTextUtil.applyFilters(mUserName)
        mTvLoginForgetPass?.setOnClickListener(this)
        mTvLoginForgetUsername?.setOnClickListener(this)
        // Text class with the password variation, so the field starts masked; setPasswordShow
        // later swaps only the transformation, not this input type.
        mPassword?.setInputType(EditorInfo.TYPE_CLASS_TEXT or EditorInfo.TYPE_TEXT_VARIATION_PASSWORD)
        // An empty or missing JSON string leaves mLoginInfo null. When it is present, its account
        // fills both the username and mobile fields and its password fills the password field.
        val str = requireArguments().getString(EXTRA_KEY_LOGIN_INFO, null)
        mIsAutoLogin = requireArguments().getBoolean(EXTRA_KEY_IS_AUTO_LOGIN, mIsAutoLogin)
        if (!TextUtils.isEmpty(str)) {
            mLoginInfo = GsonWrap.fromJson(str, LoginInfo::class.java)
        }
        if (mLoginInfo != null) {
            mUserName?.setText(mLoginInfo!!.account)
            mPassword?.setText(mLoginInfo!!.password)
            mMobileEdt?.setText(mLoginInfo!!.account)
        }
        // Without auto-login or a passed account, the password is cleared and the last saved
        // username is restored. The mobile field gets it as well only when PhoneNumberUtil accepts
        // it as a mobile number, so any other username fills only the username field.
        if (!mIsAutoLogin && !hasFilledAccount()) {
            mPassword?.setText("")
            val userName = SharedPreferencesUtil.getString(
                context,
                LOGIN_USERNAME_FLIENAME,
                LOGIN_USERNAME_KEY,
            )
            if (!TextUtils.isEmpty(userName)) {
                mUserName?.setText(userName)
                if (PhoneNumberUtil.isMobileNumber(userName)) {
                    mMobileEdt?.setText(userName)
                }
            }
        }
        mBtnLogin?.setOnClickListener(this)
        // Auto-login submits through checkAndLogin, so the validation toasts and the consent
        // dialog still apply.
        if (mIsAutoLogin && mLoginInfo != null) {
            checkAndLogin()
        }
        initObserver()
        return mRootView!!
    }

    /**
     * The register URL is obtained inside a view-lifecycle coroutine, and a failure there shows
     * the exception dialog only while the UI is usable. A page result counts only with RESULT_OK,
     * the loginSuccess event and a LoginUser carrying user info, which then goes through
     * loginSuccess. The tracking call runs right away, before the coroutine completes.
     */
    internal fun jumpToRegisterPage() {
        viewLifecycleOwner.lifecycleScope.launch {
            try {
                H5Router.createFragmentNav(this@LoginFragment, loginViewModel.getRegisterPageUrl())
                    .setResultCallback(object : H5Router.ResultCallback {
                        override fun onH5Result(result: Bundle) {
                            val resultCode = result.getInt("h5_result_code")
                            val eventType = result.getString("h5_result_event")
                            if (Activity.RESULT_OK == resultCode && "loginSuccess" == eventType) {
                                // The result data must be a LoginUser; any other type casts to
                                // null and is ignored.
                                val model = result.getSerializable("h5_result_data") as? LoginUser
                                if (model?.apiUserLoginInfo != null) {
                                    loginSuccess(model.apiUserLoginInfo)
                                }
                            }
                        }
                    })
            } catch (e: Exception) {
                StringBuilder().append("注册失败: ").append(e)
                if (canDoUiOperation()) {
                    showOtherExceptionDialog(e)
                }
            }
        }
        TrackerUtils.trackEventCodeOnly3("300104")
    }

    /**
     * Reached from the forget-password link and from several error dialogs' callbacks.
     */
    internal fun jumpToForgetPassword() {
        H5Router.createFragmentNav(this, "/user/pwdback1").start()
    }

    private fun jumpToForgetUserName() {
        H5Router.createFragmentNav(this, "/user/findmembercard").start()
    }

    /**
     * Shows the server's error text as HTML, with a title and close icon. Confirm dismisses and
     * returns false, while the cancel path is the one that leaves for another page.
     */
    private fun showForgetPwdDialog(throwable: ApiThrowable) {
        val dialog = AppDialog(context)
        dialog.setRightText(getString(R.string.user_center__login_forget_pass__text))
        dialog.setHtmlContent(throwable.errorMessage)
        dialog.setLeftVisible(true)
        dialog.setCloseVisible(true)
        dialog.setTitle(Utils.getString(R.string.user_center__dialog_share_title))
        dialog.setClickListener(
            object : AppDialog.OnClickListener {
                override fun onCancelBtnClick(): Boolean {
                    // 取消按钮：跳转至忘记密码页
                    jumpToForgetPassword()
                    dialog.dismiss()
                    return true
                }

                override fun onConfirmBtnClick(): Boolean {
                    dialog.dismiss()
                    return false
                }
            },
        )
        dialog.show()
    }

    /**
     * The customer-service entry is looked up once. When it is null, the left button is disabled
     * and neither callback does more than dismiss. The body is the server's error text as HTML.
     */
    private fun showCardMergedDialog(throwable: ApiThrowable) {
        // ET_cardLogin_cardMerged
        val customerServiceMenuInfo = CustomerServiceManager.getEntry(
            CustomerServiceTarget.MEMBER,
        )
        val dialog = AppDialog(context)
        dialog.setRightText(getString(R.string.user_center__login_change_username))
        dialog.setLeftText(getString(wendu.dsbridge.R.string.customer_service_online))
        dialog.setLeftEnabled(customerServiceMenuInfo != null)
        val input = if (throwable.getApiResponse<Any>().data != null) {
            (throwable.getApiResponse<Any>().data as UserLoginInfo?)?.errorMessage
        } else {
            null
        }
        dialog.setHtmlContent(throwable.errorMessage)
        dialog.setClickListener(
            object : AppDialog.OnClickListener {
                override fun onCancelBtnClick(): Boolean {
                    // 在线客服
                    customerServiceMenuInfo?.let { CustomerServiceManager.openCustomerService(activity, it) }
                    dialog.dismiss()
                    return true
                }

                override fun onConfirmBtnClick(): Boolean {
                    dialog.dismiss()
                    return true
                }
            },
        )
        dialog.show()
    }

    /**
     * Used for ET_cardLogin_other when the code is not PW_E02. The body comes from
     * ApiUtil.getThrowableMsg with the account-error string as the default. A missing service
     * entry disables the left button, and confirm leaves for the forgot-password page.
     */
    private fun showCardLoginOtherDailog(throwable: ApiThrowable) {
        val customerServiceMenuInfo = CustomerServiceManager.getEntry(
            CustomerServiceTarget.MEMBER,
        )
        val dialog = AppDialog(context)
        dialog.setRightText(getString(R.string.user_center__login_forget_pass__text))
        dialog.setLeftText(getString(wendu.dsbridge.R.string.customer_service_online))
        dialog.setLeftEnabled(customerServiceMenuInfo != null)
        dialog.setHtmlContent(
            ApiUtil.getThrowableMsg(
                throwable,
                getString(R.string.user_center__account_error_text),
            ),
        )
        dialog.setClickListener(
            object : AppDialog.OnClickListener {
                override fun onCancelBtnClick(): Boolean {
                    // 在线客服
                    customerServiceMenuInfo?.let { CustomerServiceManager.openCustomerService(activity, it) }
                    dialog.dismiss()
                    return true
                }

                override fun onConfirmBtnClick(): Boolean {
                    // 跳转至忘记密码页
                    jumpToForgetPassword()
                    dialog.dismiss()
                    return true
                }
            },
        )
        dialog.show()
    }

    /**
     * Used for ET_quickLogin_phoneNotRecognized. Cancel opens the register page, whose result can
     * still complete the login through loginSuccess; confirm only dismisses.
     */
    private fun showErrorRegisterDialog(throwable: ApiThrowable) {
        val dialog = AppDialog(context)
        dialog.setRightText(getString(R.string.user_center__login_by_pwd))
        dialog.setLeftText(getString(R.string.user_center__login_register_vip))
        dialog.setHtmlContent(
            ApiUtil.getThrowableMsg(
                throwable,
                getString(R.string.user_center__login_error_not_register),
            ),
        )
        dialog.setClickListener(
            object : AppDialog.OnClickListener {
                override fun onCancelBtnClick(): Boolean {
                    jumpToRegisterPage()
                    dialog.dismiss()
                    return true
                }

                override fun onConfirmBtnClick(): Boolean {
                    dialog.dismiss()
                    return true
                }
            },
        )
        dialog.show()
    }

    /**
     * Used for ET_quickLogin_other. Both callbacks only dismiss, leaving the user on the form to
     * retry or switch method.
     */
    private fun showErrorOtherDialog(throwable: ApiThrowable) {
        val dialog = AppDialog(context)
        dialog.setRightText(getString(R.string.user_center__login_retry))
        dialog.setLeftText(getString(R.string.user_center__login_by_pwd))
        dialog.setHtmlContent(
            ApiUtil.getThrowableMsg(
                throwable,
                getString(R.string.user_center__login_error_other),
            ),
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
            },
        )
        dialog.show()
    }

    /**
     * Used for ET_thirdPlatformLogin_other, with the same buttons and behaviour as
     * showErrorOtherDialog.
     */
    private fun showThirdErrorOtherDialog(throwable: ApiThrowable) {
        val dialog = AppDialog(context)
        dialog.setRightText(getString(R.string.user_center__login_retry))
        dialog.setLeftText(resources.getString(R.string.user_center__login_by_pwd))
        dialog.setHtmlContent(
            ApiUtil.getThrowableMsg(
                throwable,
                getString(R.string.user_center__login_error_other),
            ),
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
            },
        )
        dialog.show()
    }

    private fun showErrorServerErrorMessage(serverPromptMessage: PromptMessage) {
        val dialog = AppDialog(context)
        dialog.setRightText(getString(R.string.user_center__login_i_known))
        dialog.setHtmlContent(serverPromptMessage.messageText)
        dialog.setClickListener(
            object : AppDialog.OnClickListener {
                override fun onCancelBtnClick() = false

                override fun onConfirmBtnClick(): Boolean {
                    dialog.dismiss()
                    return true
                }
            },
        )
        dialog.show()
    }

    /**
     * Does nothing once the view is gone, not even the listener call. Otherwise it tracks the
     * error type (ApiThrowable only), shows the routed or generic dialog, tells the listener and
     * hides the loader, in that order. Always returns true.
     */
    private fun loginFailed(e: Throwable): Boolean {
        if (!canDoUiOperation()) {
            return true
        }

        // 登录失败或异常
        if (e is ApiThrowable) {
            trackLoginEvent(e.errorType)
            handleErrorType(e)
        } else {
            showOtherExceptionDialog(e)
        }
        mOnLoginListener?.onLoginFailed(e)
        getLoadingManager().hide()

        return true
    }

    /**
     * 根据不同的错误类型分别弹不同的框
     */
    private fun handleErrorType(throwable: ApiThrowable) {
        // Matches errorType case-insensitively, and the first match wins. The ET_cardLogin_other
        // case with PW_E02 must stay above plain ET_cardLogin_other, or the compulsion dialog is
        // never reached. A null or unknown type falls through to showOtherExceptionDialog.
        // Example: type "et_cardlogin_other" with code "pw_e02" shows the compulsion dialog, while
        // the same type with code "X" shows showCardLoginOtherDailog.
        when {
            "ET_cardLogin_wrongInput".equals(throwable.errorType, true) -> {
                showWrongInputDialog(throwable)
            }

            "ET_cardLogin_forgetPassword".equals(throwable.errorType, true) -> {
                showForgetPwdDialog(throwable)
            }

            "ET_cardLogin_mutiActiveMember".equals(throwable.errorType, true) -> {
                showMutiActiveMemberDailog(throwable)
            }

            "ET_cardLogin_securityRisk".equals(throwable.errorType, true) -> {
                showSecurityRiskDialog(throwable)
            }

            "ET_cardLogin_accountLock".equals(throwable.errorType, true) -> {
                showAccountLockDialog(throwable)
            }

            "ET_cardLogin_accountAbnormal".equals(throwable.errorType, true) -> {
                showAccountAbnormalDialog(throwable)
            }

            "ET_quickLogin_IKnow".equals(throwable.errorType, true) -> {
                showIKnow(throwable)
            }

            "ET_cardLogin_loginFailed".equals(throwable.errorType, true) -> {
                showLoginFailedDialog(throwable)
            }

            "ET_cardLogin_cardMerged".equals(throwable.errorType, true) -> {
                showCardMergedDialog(throwable)
            }

            "ET_cardLogin_other".equals(throwable.errorType, true) &&
                "PW_E02".equals(throwable.errorCode, true) -> {
                showPasswordCompulsionDialog(throwable.errorMessage)
            }

            "ET_cardLogin_other".equals(throwable.errorType, true) -> {
                showCardLoginOtherDailog(throwable)
            }

            "ET_quickLogin_cardMerged".equals(throwable.errorType, true) -> {
                showCardMergedDialog2(throwable)
            }

            "ET_quickLogin_toast".equals(throwable.errorType, true) -> {
                showToast(throwable.errorMessage)
            }

            "ET_quickLogin_isItSelf".equals(throwable.errorType, true) -> {
                showLiteUserIsItSelfDialog(throwable)
            }

            "ET_user_first_login_verify".equals(throwable.errorType, true) -> {
                goToSecurityVerificationWithCheckToken(throwable)
            }

            "ET_quickLogin_safetyVerification".equals(throwable.errorType, true) -> {
                showSafetyVerificationDialog(throwable)
            }

            "ET_quickLogin_hasBeenRegistered".equals(throwable.errorType, true) -> {
                goToSecurityVerification(throwable, "/login/quickValidationCheck")
            }

            "ET_quickLogin_hasFFPBeenRegistered".equals(throwable.errorType, true) -> {
                goToSecurityVerification(throwable, "/login/quickCheckNew")
            }

            "ET_quickLogin_accountAbnormal".equals(throwable.errorType, true) -> {
                showAccountAbnormalDialog(throwable)
            }

            "ET_quickLogin_phoneNotRecognized".equals(throwable.errorType, true) -> {
                showErrorRegisterDialog(throwable)
            }

            "ET_quickLogin_securityRisk".equals(throwable.errorType, true) -> {
                showSecurityRiskDialog(throwable)
            }

            "ET_quickLogin_accountLock".equals(throwable.errorType, true) -> {
                showAccountLockDialog(throwable)
            }

            "ET_quickLogin_loginFailed".equals(throwable.errorType, true) -> {
                showLoginFailedDialog(throwable)
            }

            "ET_quickLogin_other".equals(throwable.errorType, true) -> {
                showErrorOtherDialog(throwable)
            }

            "ET_thirdPlatformLogin_bindPhone".equals(throwable.errorType, true) ||
                    "ET_thirdPlatformLogin_bindB2C".equals(throwable.errorType, true) -> {
                // The bind page opens only when the error carries a response body. It gets the
                // error type, the last WeChat code, the authLoginToken from that body (or an empty
                // string) and a channel name chosen from mLoginType. Without a body nothing is
                // shown.
                if (throwable.getApiResponse<Any>() != null && throwable.getApiResponse<Any>().data != null) {
                    LoginThirdBindMobileActivity.startBindForResult(
                        requireActivity(),
                        throwable.errorType,
                        mThirdCode,
                        (throwable.getApiResponse<Any>().data as UserLoginInfo?)?.authLoginToken ?: "",
                        if (mLoginType == LOGIN_TYPE_NET_IDENTITY) "netIdentity" else "wechat",
                    )
                }
            }

            "ET_thirdPlatformLogin_other".equals(throwable.errorType, true) -> {
                showThirdErrorOtherDialog(throwable)
            }

            "ET_login_notSafe".equals(throwable.errorType, true) -> {
                showSecurityDialog(throwable)
            }

            else -> {
                showOtherExceptionDialog(throwable)
            }
        }
    }

    /**
     * 展示密码兼容性弹窗
     *
     * @param message 对应的message
     */
    private fun showPasswordCompulsionDialog(message: String?) {
        // Hides the loader before showing, as showPasswordTransitionDialog does. The remind row
        // and close icon are hidden, and both callbacks only dismiss.
        getLoadingManager().hide()
        val dialog = AppDialog(context)
        dialog.setRightText(getString(R.string.user_login_password_error_e02_right))
        dialog.setRemindVisible(false)
        dialog.setCloseVisible(false)
        val leftText = getString(R.string.user_login_password_error_cancel)
        dialog.setLeftText(leftText)
        dialog.setHtmlContent(message)
        dialog.setClickListener(
            object : AppDialog.OnClickListener {
                override fun onConfirmBtnClick(): Boolean {
                    dialog.dismiss()
                    return true
                }

                override fun onCancelBtnClick(): Boolean {
                    dialog.dismiss()
                    return false
                }
            },
        )
        dialog.show()
    }

    /**
     * 展示当前登录卡号不匹配弹窗
     */
    private fun showMutiActiveMemberDailog(throwable: ApiThrowable) {
        // An empty server message falls back to the user-name error string; only the acknowledge
        // button is visible.
        val dialog = AppDialog(context)
        dialog.setRightText(getString(R.string.user_center__login_i_known))
        dialog.setHtmlContent(
            if (TextUtils.isEmpty(
                    throwable.errorMessage,
                )
            ) {
                getString(R.string.user_center__login_user_name_error)
            } else {
                throwable.errorMessage
            },
        )
        dialog.setLeftVisible(false)
        dialog.setClickListener(
            object : AppDialog.OnClickListener {
                override fun onCancelBtnClick() = false

                override fun onConfirmBtnClick(): Boolean {
                    dialog.dismiss()
                    return true
                }
            },
        )
        dialog.show()
    }

    /**
     * 安全提示框
     */
    private fun showSecurityRiskDialog(throwable: ApiThrowable) {
        // A single-button dialog: only the left customer-service button is shown, and the close
        // icon appears only when no service entry exists, so the user still has a way out when
        // that button is disabled.
        val customerService = CustomerServiceManager.getEntry(CustomerServiceTarget.MEMBER)
        val dialog = AppDialog(context)
        dialog.setLeftText(getString(wendu.dsbridge.R.string.customer_service_online))
        dialog.setLeftEnabled(customerService != null)
        dialog.setLeftVisible(true)
        dialog.setRightVisible(false)
        dialog.setCloseVisible(customerService == null)
        dialog.setHtmlContent(
            ApiUtil.getThrowableMsg(
                throwable,
                getString(R.string.user_center__account_exception),
            ),
        )
        dialog.setClickListener(
            object : AppDialog.OnClickListener {
                override fun onCancelBtnClick(): Boolean {
                    // 在线客服
                    customerService?.let { CustomerServiceManager.openCustomerService(activity, it) }
                    dialog.dismiss()
                    return true
                }

                override fun onConfirmBtnClick(): Boolean {
                    dialog.dismiss()
                    return true
                }
            },
        )
        dialog.show()
    }

    /**
     * 帐号锁定
     */
    private fun showAccountLockDialog(throwable: ApiThrowable) {
        // The locked-account string is the fallback text. A missing MEMBER service entry disables
        // the left button, while the right button still leads to forgot-password.
        val customerService = CustomerServiceManager.getEntry(CustomerServiceTarget.MEMBER)
        val dialog = AppDialog(context)
        dialog.setRightText(getString(R.string.user_center__login_forget_pass__text))
        dialog.setLeftText(getString(wendu.dsbridge.R.string.customer_service_online))
        dialog.setLeftEnabled(customerService != null)
        dialog.setHtmlContent(
            ApiUtil.getThrowableMsg(
                throwable,
                getString(R.string.account_locked_text),
            ),
        )
        dialog.setClickListener(
            object : AppDialog.OnClickListener {
                override fun onCancelBtnClick(): Boolean {
                    // 在线客服
                    customerService?.let { CustomerServiceManager.openCustomerService(activity, it) }
                    dialog.dismiss()
                    return true
                }

                override fun onConfirmBtnClick(): Boolean {
                    // 跳转忘记密码页
                    jumpToForgetPassword()
                    dialog.dismiss()
                    return true
                }
            },
        )
        dialog.show()
    }

    /**
     * 您的账户出现异常
     */
    private fun showAccountAbnormalDialog(throwable: ApiThrowable) {
        // Uses the AIRLINE customer-service target, unlike the MEMBER target of the lock and risk
        // dialogs. Both the card and quick-login abnormal types share this dialog, and it hides
        // the right button.
        val customerService = CustomerServiceManager.getEntry(CustomerServiceTarget.AIRLINE)
        val dialog = AppDialog(context)
        dialog.setLeftText(getString(wendu.dsbridge.R.string.customer_service_online))
        dialog.setLeftEnabled(customerService != null)
        dialog.setLeftVisible(true)
        dialog.setRightVisible(false)
        dialog.setHtmlContent(
            ApiUtil.getThrowableMsg(
                throwable,
                getString(R.string.user_center__verify_code__account_exception),
            ),
        )
        dialog.setClickListener(
            object : AppDialog.OnClickListener {
                override fun onCancelBtnClick(): Boolean {
                    // 在线客服
                    customerService?.let { CustomerServiceManager.openCustomerService(activity, it) }
                    dialog.dismiss()
                    return true
                }

                override fun onConfirmBtnClick(): Boolean {
                    dialog.dismiss()
                    return true
                }
            },
        )
        dialog.show()
    }

    /**
     * Shared by ET_cardLogin_loginFailed and ET_quickLogin_loginFailed. Both buttons are visible,
     * with the AIRLINE service entry on cancel and forgot-password on confirm.
     */
    private fun showLoginFailedDialog(throwable: ApiThrowable) {
        val customerService = CustomerServiceManager.getEntry(CustomerServiceTarget.AIRLINE)
        val dialog = AppDialog(context)
        dialog.setRightText(getString(R.string.user_center__login_forget_pass__text))
        dialog.setLeftText(getString(wendu.dsbridge.R.string.customer_service_online))
        dialog.setLeftEnabled(customerService != null)
        dialog.setLeftVisible(true)
        dialog.setRightVisible(true)
        dialog.setHtmlContent(
            ApiUtil.getThrowableMsg(
                throwable,
                getString(R.string.user_center__verify_code__login_exception),
            ),
        )
        dialog.setClickListener(
            object : AppDialog.OnClickListener {
                override fun onCancelBtnClick(): Boolean {
                    // 在线客服
                    customerService?.let { CustomerServiceManager.openCustomerService(activity, it) }
                    dialog.dismiss()
                    return true
                }

                override fun onConfirmBtnClick(): Boolean {
                    // 跳转忘记密码页
                    jumpToForgetPassword()
                    dialog.dismiss()
                    return true
                }
            },
        )
        dialog.show()
    }

    /**
     * Only the left acknowledge button is shown and the close icon is hidden, leaving that button
     * as the only visible control; the verify-code locked string is the fallback text.
     */
    private fun showIKnow(throwable: ApiThrowable) {
        val dialog = AppDialog(context)
        dialog.setLeftText(getString(R.string.user_center__login_i_known))
        dialog.setLeftVisible(true)
        dialog.setRightVisible(false)
        dialog.setCloseVisible(false)
        dialog.setHtmlContent(
            ApiUtil.getThrowableMsg(
                throwable,
                getString(R.string.verify_code_locked_text),
            ),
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
            },
        )
        dialog.show()
    }

    /**
     * Used for ET_cardLogin_wrongInput. The two callbacks lead to the forgot-member-number page
     * and the forgot-password page, and the dialog carries a title and close icon.
     */
    private fun showWrongInputDialog(throwable: ApiThrowable) {
        val dialog = AppDialog(context)
        dialog.setLeftVisible(true)
        dialog.setTitle(Utils.getString(R.string.user_center__dialog_share_title))
        dialog.setCloseVisible(true)
        dialog.setRightText(getString(R.string.user_center__login_forget_pass__text))
        dialog.setLeftText(getString(R.string.user_center__login_jinpeng__text))
        dialog.setHtmlContent(
            ApiUtil.getThrowableMsg(
                throwable,
                getString(R.string.user_center__account_error_text),
            ),
        )
        dialog.setClickListener(
            object : AppDialog.OnClickListener {
                override fun onCancelBtnClick(): Boolean {
                    // 跳转至忘记会员号页
                    jumpToForgetUserName()
                    dialog.dismiss()
                    return true
                }

                override fun onConfirmBtnClick(): Boolean {
                    // 跳转忘记密码页
                    jumpToForgetPassword()
                    dialog.dismiss()
                    return true
                }
            },
        )
        dialog.show()
    }

    /**
     * Confirm switches the screen to the password form through checkTypeLogin(false). Cancel opens
     * MEMBER customer service when an entry exists.
     */
    private fun showCardMergedDialog2(throwable: ApiThrowable) {
        // ET_quickLogin_cardMerged
        val customerService = CustomerServiceManager.getEntry(CustomerServiceTarget.MEMBER)
        val dialog = AppDialog(context)
        dialog.setRightText(getString(R.string.user_center__login_by_pwd))
        dialog.setLeftText(getString(wendu.dsbridge.R.string.customer_service_online))
        dialog.setLeftEnabled(customerService != null)
        dialog.setHtmlContent(throwable.errorMessage)
        dialog.setClickListener(
            object : AppDialog.OnClickListener {
                override fun onCancelBtnClick(): Boolean {
                    customerService?.let { CustomerServiceManager.openCustomerService(activity, it) }
                    dialog.dismiss()
                    return true
                }

                override fun onConfirmBtnClick(): Boolean {
                    checkTypeLogin(false)
                    dialog.dismiss()
                    return true
                }
            },
        )
        dialog.show()
    }

    /**
     * Used for ET_quickLogin_safetyVerification. The only visible button, through cancel, opens
     * the quickCheckNew verification page with the error's data.
     */
    private fun showSafetyVerificationDialog(throwable: ApiThrowable) {
        val dialog = AppDialog(context)
        dialog.setLeftText(getString(R.string.user_center__quick__login_go_to_verification))
        dialog.setHtmlContent(
            ApiUtil.getThrowableMsg(
                throwable,
                resources.getString(R.string.user_center__quick__login_security_verification),
            ),
        )
        dialog.setRightVisible(false)
        dialog.setClickListener(
            object : AppDialog.OnClickListener {
                override fun onCancelBtnClick(): Boolean {
                    goToSecurityVerification(throwable, "/login/quickCheckNew")
                    dialog.dismiss()
                    return true
                }

                override fun onConfirmBtnClick(): Boolean {
                    dialog.dismiss()
                    return true
                }
            },
        )
        dialog.show()
    }

    /**
     * Both buttons and the close icon are visible. Only cancel leads anywhere, to MEMBER customer
     * service, while confirm just dismisses.
     */
    private fun showSecurityDialog(throwable: ApiThrowable) {
        // ET_login_notSafe
        val customerService = CustomerServiceManager.getEntry(CustomerServiceTarget.MEMBER)
        val dialog = AppDialog(context)
        dialog.setLeftText(getString(wendu.dsbridge.R.string.customer_service_online))
        dialog.setLeftEnabled(customerService != null)
        dialog.setLeftVisible(true)
        dialog.setRightVisible(true)
        dialog.setCloseVisible(true)
        dialog.setHtmlContent(
            ApiUtil.getThrowableMsg(
                throwable,
                getString(R.string.user_center__account_security_exception),
            ),
        )
        dialog.setClickListener(
            object : AppDialog.OnClickListener {
                override fun onCancelBtnClick(): Boolean {
                    customerService?.let { CustomerServiceManager.openCustomerService(activity, it) }
                    dialog.dismiss()
                    return true
                }

                override fun onConfirmBtnClick(): Boolean {
                    dialog.dismiss()
                    return true
                }
            },
        )
        dialog.show()
    }

    /**
     * Network and rate-limit failures get a short toast with the throwable's message or a default.
     * Anything else gets the full dialog with AIRLINE customer service and forgot-password
     * options.
     */
    private fun showOtherExceptionDialog(e: Throwable) {
        if (e.isNetworkOrLimit()) {
            showToast(e.messageOrDefault())
        } else {
            val customerService = CustomerServiceManager.getEntry(CustomerServiceTarget.AIRLINE)
            val dialog = AppDialog(context)
            dialog.setRightText(getString(R.string.user_center__login_forget_pass__text))
            dialog.setLeftText(getString(wendu.dsbridge.R.string.customer_service_online))
            dialog.setLeftEnabled(customerService != null)
            dialog.setHtmlContent(
                ApiUtil.getThrowableMsg(
                    e,
                    resources.getString(R.string.user_center__login_alert_default),
                ),
            )
            dialog.setClickListener(
                object : AppDialog.OnClickListener {
                    override fun onCancelBtnClick(): Boolean {
                        customerService?.let { CustomerServiceManager.openCustomerService(activity, it) }
                        dialog.dismiss()
                        return true
                    }

                    override fun onConfirmBtnClick(): Boolean {
                        // 跳转忘记密码
                        jumpToForgetPassword()
                        dialog.dismiss()
                        return true
                    }
                },
            )
            dialog.show()
        }
    }

    /**
     * Chooses the buttons from tipType. SimplePwd gives both buttons with the E01 texts and the
     * remind row. PayPwdNoSet gives both buttons with the E03 right text and a cancel text on the
     * left. Any other value, including null, shows only the left acknowledge button.
     * PasswordTransitionDialogListener receives the dialog, this fragment and the login info.
     */
    private fun showPasswordTransitionDialog(loginInfo: UserLoginInfo?) {
        var rightText: String? = null
        var remind = false
        var leftText: String

        val errorMessage = loginInfo?.tipMsg
        val tipType = loginInfo?.tipType
        var rightVisible = tipType == PasswordCode.SimplePwd.toString()
        if (rightVisible) {
            rightText = getString(R.string.user_login_password_error_e01_right)
            leftText = getString(R.string.user_login_password_error_e01_left)
            remind = true
        } else {
            if (tipType == PasswordCode.PayPwdNoSet.toString()) {
                rightText = getString(R.string.user_login_password_error_e03_right)
                leftText = getString(R.string.user_login_password_error_cancel)
                rightVisible = true
            } else {
                rightVisible = false
                leftText = getString(R.string.user_center__login_i_known)
            }
        }

        getLoadingManager().hide()
        val dialog = AppDialog(context)
        dialog.setRightText(rightText)
        dialog.setRightVisible(rightVisible)
        dialog.setRemindVisible(remind)
        dialog.setCloseVisible(false)
        dialog.setLeftText(leftText)
        dialog.setHtmlContent(errorMessage)
        dialog.setClickListener(PasswordTransitionDialogListener(dialog, this, loginInfo))
        dialog.show()
    }

    /**
     * Opens the change-password H5 page; like jumpToEditPayPassword, it is internal so code
     * outside this class in the module can call it.
     */
    internal fun jumpToEditPassword() {
        H5Router.createFragmentNav(this, "/common/authentication/modifypw").start()
    }

    internal fun jumpToEditPayPassword() {
        H5Router.createFragmentNav(this, "/common/authentication/setspendpw").start()
    }

    /**
     * Used for ET_quickLogin_isItSelf. Cancel opens the quickCheckNew verification page with the
     * error's data, and confirm dismisses; both buttons use 12sp text.
     */
    private fun showLiteUserIsItSelfDialog(throwable: ApiThrowable) {
        val dialog = AppDialog(context)
        dialog.setRightText(getString(R.string.user_center__quick__login_login_after_verify))
        dialog.setRightTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
        dialog.setLeftText(getString(R.string.user_center__quick__login_not_login_btn))
        dialog.setLeftTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
        dialog.setHtmlContent(
            ApiUtil.getThrowableMsg(
                throwable,
                resources.getString(R.string.user_center__quick__login_is_it_self_exception),
            ),
        )
        dialog.setClickListener(
            object : AppDialog.OnClickListener {
                override fun onCancelBtnClick(): Boolean {
                    goToSecurityVerification(throwable, "/login/quickCheckNew")
                    dialog.dismiss()
                    return true
                }

                override fun onConfirmBtnClick(): Boolean {
                    dialog.dismiss()
                    return true
                }
            },
        )
        dialog.show()
    }

    /**
     * Cancel creates a light user from the error's account and risk token through
     * handleCreateLiteUser; confirm only dismisses.
     */
    internal fun showLiteUserIsItSelfConfirmDialog(throwable: ApiThrowable) {
        val dialog = AppDialog(context)
        dialog.setRightText(getString(R.string.user_center__quick__login_login_original_account))
        dialog.setRightTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
        dialog.setLeftText(getString(R.string.user_center__quick__login_login_create_new_account))
        dialog.setLeftTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
        dialog.setHtmlContent(getString(R.string.user_center__quick__login_lite_user_confirm_text))
        dialog.setClickListener(
            object : AppDialog.OnClickListener {
                override fun onCancelBtnClick(): Boolean {
                    handleCreateLiteUser(throwable)
                    dialog.dismiss()
                    return true
                }

                override fun onConfirmBtnClick(): Boolean {
                    dialog.dismiss()
                    return true
                }
            },
        )
        dialog.show()
    }

    private fun showIsItSelfConfirmDialog(throwable: ApiThrowable) {
        val dialog = AppDialog(context)
        dialog.setRightText(getString(R.string.user_center__quick__login_login_original_account))
        dialog.setRightTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
        dialog.setLeftText(getString(R.string.user_center__quick__login_login_create_new_account))
        dialog.setLeftTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
        dialog.setHtmlContent(getString(R.string.user_center__quick__login_member_confirm_text))
        dialog.setClickListener(
            object : AppDialog.OnClickListener {
                override fun onCancelBtnClick(): Boolean {
                    handleCreateLiteUser(throwable)
                    dialog.dismiss()
                    return true
                }

                override fun onConfirmBtnClick(): Boolean {
                    dialog.dismiss()
                    return true
                }
            },
        )
        dialog.show()
    }

    /**
     * The checkToken from the error body is appended to the verification path. A page result
     * counts only with RESULT_OK, the securityVerifySuccess event and a LoginUser carrying user
     * info; anything else is ignored.
     */
    private fun goToSecurityVerificationWithCheckToken(throwable: ApiThrowable) {
        val checkToken = (throwable.getApiResponse<Any>()?.data as UserLoginInfo?)?.checkToken
        try {
            H5Router.createFragmentNav(
                this,
                "/login/mobileVerificationLogin/" + checkToken,
            ).setResultCallback(object : H5Router.ResultCallback {
                override fun onH5Result(result: Bundle) {
                    val resultCode = result.getInt("h5_result_code")
                    val eventType = result.getString("h5_result_event")
                    if (Activity.RESULT_OK == resultCode &&
                        "securityVerifySuccess" == eventType
                    ) {
                        val model = result.getSerializable("h5_result_data") as? LoginUser
                        val loginInfo = model?.apiUserLoginInfo ?: return
                        loginSuccess(loginInfo)
                    }
                }
            })
        } catch (e: Exception) {
        }
    }

    /**
     * The error body is typed Any, so it is serialized and parsed again to get a UserLoginInfo
     * whatever concrete type it holds. A missing account is filled from the mobile field, the
     * error code is copied in, and the whole object is sent as URL-encoded UTF-8 JSON. Several
     * quick-login routes share this method with different paths.
     */
    internal fun goToSecurityVerification(throwable: ApiThrowable?, url: String) {
        var information: UserLoginInfo? = null
        if (throwable != null) {
            if (throwable.getApiResponse<Any>() != null && throwable.getApiResponse<Any>().data != null) {
                information = GsonWrap.fromJson(
                    GsonWrap.toJson(throwable.getApiResponse<Any>().data),
                    UserLoginInfo::class.java,
                )
            }
        }
        if (information != null) {
            if (information.account == null) {
                information.account = mMobileEdt?.text.toString()
            }
        }
        information?.errorCode = throwable?.errorCode
        try {
            H5Router.createFragmentNav(
                this,
                url,
            ).setUrlParams(URLEncoder.encode(GsonWrap.toJson(information), "utf-8"))
                .setResultCallback(object : H5Router.ResultCallback {
                    override fun onH5Result(result: Bundle) {
                        val resultCode = result.getInt("h5_result_code")
                        val eventType = result.getString("h5_result_event")
                        if (Activity.RESULT_OK == resultCode &&
                            "securityVerifySuccess" == eventType
                        ) {
                            val model = result.getSerializable("h5_result_data") as? LoginUser
                            val loginInfo = model?.apiUserLoginInfo
                                ?: return
                            loginSuccess(loginInfo)
                        }
                    }
                })
        } catch (e: Exception) {
        }
    }

    /**
     * Skipped once the view is gone. The keyboard is hidden at once, and the loader is posted to
     * the main handler so it is shown on the main thread whichever thread reached loginStart,
     * including SDK callbacks.
     */
    private fun loginStart() {
        if (!canDoUiOperation()) {
            return
        }
        SoftInputUtil.hideSoftInput(activity)
        Utils.getMainHandler().post {
            getLoadingManager().show(true, getString(R.string.user_center__loging_note_text))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setTitleNavigationMiddleTitle(resources.getString(R.string.user_center__login_title__text))
        setTitleNavigationRightLayoutVisible(false)
        // Pads the top layout by the status bar height on each insets pass, so a 24px status bar
        // gives 24px of top padding. The insets are returned unchanged for further dispatch.
        ViewCompat.setOnApplyWindowInsetsListener(mRootView!!.findViewById(R.id.top_login_layout)) { v, insets ->
            v.setPadding(
                0, insets.getInsets(WindowInsetsCompat.Type.statusBars()).top, 0, 0,
            )
            insets
        }
        observeElderModeConfig()
        // A CMS item counts only when its type is non-blank. Its image then loads with a
        // placeholder, the view is shown, and a click hands the stored cmsAd to DeepLinkUtil.
        // Otherwise the ad is INVISIBLE, which keeps its space in the layout.
        loginViewModel.memberAd.observe(viewLifecycleOwner, object : Observer<CmsInfo?> {
            override fun onChanged(cmsInfo: CmsInfo?) {
                if (cmsInfo != null && !cmsInfo.type.isNullOrBlank()) {
                    cmsAd = cmsInfo
                    Glide.with(requireContext())
                        .load(cmsInfo.img)
                        .placeholder(wendu.dsbridge.R.drawable.placeholder_loading_big)
                        .into(memberAdView!!)
                    memberAdView?.visibility = View.VISIBLE
                    memberAdView?.setOnClickListener {
                        DeepLinkUtil.handleCmsClick(cmsAd, activity)
                    }
                } else {
                    memberAdView?.visibility = View.INVISIBLE
                }
            }
        })
        // 一键登录
        loginViewModel.checkOneLoginTypeFunOpen()
        // carButtonList is collected only as a signal: each emission recomputes the one-tap
        // button's visibility from isOneLoginAvailable after the check started just above.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                loginViewModel.carButtonList.collect {
                    oneLoginBtn?.visibility = if (isOneLoginAvailable) View.VISIBLE else View.GONE
                }
            }
        }
    }

    /**
     * One-tap login needs the view model's switch on and a non-overseas channel; requireContext
     * means this can only be read while attached.
     */
    internal val isOneLoginAvailable: Boolean
        get() = loginViewModel.isMiaoyanLoginOpen() && !MarketUtil.isOverseasChannel(requireContext())

    /**
     * One-login runs in two steps, preVerify then verify. OneKeyLoginCallback takes the verify
     * result to OnekeyLoginActivity on the UI thread. A preVerify failure goes to verifyFailure,
     * which hides the loader.
     */
    private fun startOneLoginActivity() {
        getLoadingManager().show(true, "一键登录取号中")
        FlyVerify.preVerify(
            object : OperationCallback<PreVerifyResult>() {
                override fun onComplete(data: PreVerifyResult) {
                    // The result opens OnekeyLoginActivity, whose login posts EVENT_ONE_LOGIN_RESULT_* back here.
                    FlyVerify.verify(OneKeyLoginCallback(this@LoginFragment))
                }

                override fun onFailure(e: VerifyException?) {
                    verifyFailure(e)
                }
            },
        )
    }

    /**
     * Starts one-tap login when it is available and otherwise shows the mobile-data toast. The
     * preference key is removed either way, so showing the SMS view later starts one-tap login
     * automatically again.
     */
    private fun handleOneLoginClicked() {
        if (isOneLoginAvailable) {
            startOneLoginActivity()
        } else {
            showToast(getString(R.string.user_center__login_open_net_data))
        }
        SharedPreferencesUtil.remove(context, "common_config", KEY_ONELOGIN_OTHER_CLICKED)
    }

    /**
     * Accepts a result only with RESULT_OK, non-null data and a listener set. The user info is
     * read under EXTRA_KEY_LOGIN_INFO and cast to UserLoginInfo before being passed on.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (Activity.RESULT_OK != resultCode ||
            data == null ||
            mOnLoginListener == null
        ) {
            return
        }
        val loginInfo = data.getSerializableExtra(EXTRA_KEY_LOGIN_INFO)
        if (loginInfo != null) {
            mOnLoginListener!!.onLoginSuccess(loginInfo as UserLoginInfo)
        }
    }

    /**
     * The account comes from the error body and falls back to the mobile field; a missing
     * riskToken becomes an empty string.
     */
    internal fun handleCreateLiteUser(throwable: ApiThrowable) {
        val liteInfo = throwable.getApiResponse<Any>().data as? UserLoginInfo
        var phoneNo = liteInfo?.account
        if (phoneNo == null) {
            phoneNo = mMobileEdt?.text.toString()
        }
        val riskToken = (throwable.getApiResponse<Any>().data as UserLoginInfo?)?.riskToken ?: ""
        openH5CreateUser(phoneNo, riskToken)
    }

    /**
     * 打开h5创建轻用户页面
     */
    private fun openH5CreateUser(
        phoneNo: String?,
        riskToken: String,
        authLoginToken: String? = null,
    ) {
        // Builds keys account, riskToken and user, where user nests phoneNo. For phone p and token
        // t this is account=p, riskToken=t, user={phoneNo=p}, plus authLoginToken only when one is
        // given. The map is JSON-encoded, then URL-encoded as UTF-8 for the page.
        val para = hashMapOf<String, Any?>(
            "account" to phoneNo,
            "riskToken" to riskToken
        )
        if (authLoginToken != null) {
            para["authLoginToken"] = authLoginToken
        }
        para["user"] = mapOf(
            "phoneNo" to phoneNo,
        )
        try {
            H5Router.createFragmentNav(this, "/login/createUser")
                .setUrlParams(URLEncoder.encode(GsonWrap.toJson(para), "utf-8"))
                .setResultCallback(object : H5Router.ResultCallback {
                    override fun onH5Result(result: Bundle) {
                        val resultCode = result.getInt("h5_result_code")
                        val eventType = result.getString("h5_result_event")
                        if (Activity.RESULT_OK == resultCode &&
                            "securityVerifySuccess" == eventType
                        ) {
                            val model = result.getSerializable("h5_result_data") as? LoginUser
                            val loginInfo = model?.apiUserLoginInfo ?: return
                            loginSuccess(loginInfo)
                        }
                    }
                })
        } catch (e: Exception) {
            StringBuilder().append("创建轻用户失败: ").append(e)
        }
    }

    /**
     * 显示密码隐私弹窗
     */
    private fun showPrivacyCheckDialog(loginType: Int, account: String?, password: String?) {
        // The clickable span covers characters 27 to 32 of the hint string (end index 33 is
        // exclusive), so a reworded or translated hint must keep the text that opens the policy at
        // those positions.
        val dialog = AppDialog(context)
        dialog.setTitle(getString(R.string.user_center__privacy_check_title))
        dialog.setRightText(getString(R.string.user_center__privacy_ok))
        dialog.setLeftText(getString(R.string.user_center__privacy_cancel))
        val content = getString(R.string.user_center__privacy_check_hint)
        val span = SpannableString(content)
        val spanColor = ForegroundColorSpan(
            resources.getColor(wendu.dsbridge.R.color.color_app_red),
        )
        span.setSpan(
            object : ClickableSpan() {
                override fun onClick(widget: View) {
                    dialog.dismiss()
                    // Opening the policy with isLogin true makes its dismissal show this dialog
                    // again with the pending values in mLoginType, mLoginAccount and
                    // mLoginPassword.
                    showPrivacyPolicyDialog(true)
                }
            },
            27,
            33,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
        )
        dialog.setContentText(span)
        dialog.setClickListener(object : AppDialog.OnClickListener {
            // Confirm checks both boxes first, so rerunning the WeChat or identity handler passes
            // its consent gate instead of showing this dialog again. Account and SMS logins save
            // the username and send the parked values directly, and null values send nothing.
            // Cancel only closes.
            override fun onConfirmBtnClick(): Boolean {
                privacyCheckBox?.isChecked = true
                mobilePrivacyCheckBox?.isChecked = true
                when (loginType) {
                    LOGIN_TYPE_NET_IDENTITY -> {
                        handleNetIdentityLogin()
                    }
                    LOGIN_TYPE_WECHAT -> {
                        handleWechatLogin()
                    }
                    LOGIN_TYPE_ACCOUNT -> {
                        // 点击确认，直接自动登录
                        SharedPreferencesUtil.saveString(
                            context,
                            LOGIN_USERNAME_FLIENAME,
                            LOGIN_USERNAME_KEY,
                            account,
                        )
                        if (account != null && password != null) {
                            login(account, password)
                        }
                    }
                    LOGIN_TYPE_MOBILE -> {
                        // 点击确认，直接自动登录
                        SharedPreferencesUtil.saveString(
                            context,
                            LOGIN_USERNAME_FLIENAME,
                            LOGIN_USERNAME_KEY,
                            account,
                        )
                        if (account != null && password != null) {
                            quickLogin(account, password)
                        }
                    }
                    else -> {}
                }
                return true
            }

            override fun onCancelBtnClick(): Boolean {
                return true
            }
        })
        dialog.show()
    }

    internal fun showPrivacyPolicyDialog(isLogin: Boolean) {
        // The policy URL comes from the privacyPolicy config row, or is an empty string when the
        // row is absent.
        val configData = TableFactory.getsInstance().getTable(TableConfigData::class.java)
        val model = (configData as TableConfigData).getModel("privacyPolicy")
        val url = if (model != null) model.value else ""
        val confirmPopup = ConfirmPopup(
            context,
            "",
            url,
        )
        confirmPopup.setSizeFactor(3f)
        // With isLogin true, closing the policy returns to the consent dialog using the pending
        // login fields. The popup is anchored to the bottom of the root view.
        confirmPopup.setOnDismissListener {
            if (isLogin) {
                // 弹出确认框
                showPrivacyCheckDialog(
                    mLoginType,
                    mLoginAccount,
                    mLoginPassword,
                )
            }
        }
        if (!confirmPopup.isShowing) {
            confirmPopup.showAtLocation(this.mRootView, Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, 0, 0)
        }
    }

    /**
     * Counts a user-search success as a login success for tracking, under the current mLoginType.
     */
    override fun onSearchUserMsgDataSucceed(userBean: UserLoginInfo) {
        trackLoginEvent(null)
        canDoUiOperation()
    }

    /**
     * Only password, SMS and WeChat logins are tracked; identity logins and an unset type produce
     * no event. A null errorType records success.
     */
    private fun trackLoginEvent(errorType: String?) {
        if (mLoginType == LOGIN_TYPE_ACCOUNT) {
            TrackerUtils.trackErrorEvent("pwd", errorType)
        } else if (mLoginType == LOGIN_TYPE_MOBILE) {
            TrackerUtils.trackErrorEvent("smg", errorType)
        } else if (mLoginType == LOGIN_TYPE_WECHAT) {
            TrackerUtils.trackErrorEvent("wechat", errorType)
        }
    }

    /**
     * Tracks before the UI guard, as loginSuccess does. Unlike loginFailed, the listener is told
     * before the dialog is shown.
     */
    override fun onSearchUserMsgFailed(throwable: Throwable) {
        val isApiThrowable = throwable is ApiThrowable
        trackLoginEvent(if (isApiThrowable) (throwable as ApiThrowable).errorType else null)
        if (!canDoUiOperation()) {
            return
        }

        mOnLoginListener?.onLoginFailed(throwable)
        if (isApiThrowable) {
            handleErrorType(throwable as ApiThrowable)
        } else {
            showOtherExceptionDialog(throwable)
        }
        getLoadingManager().hide()
    }

    override fun onSearchUserMsgCompleted() {
        canDoUiOperation()
    }

    /**
     * Matches loginStart except that the loader is shown directly rather than posted to the main
     * handler.
     */
    override fun onSearchUserMsgStart() {
        if (!canDoUiOperation()) {
            return
        }
        SoftInputUtil.hideSoftInput(activity)
        getLoadingManager().show(true, getString(R.string.user_center__loging_note_text))
    }

    override fun onSearchUserMsgCanceled() {
        canDoUiOperation()
    }

    /**
     * 登陆成功的回调
     */
    interface OnLoginListener {
        /**
         * Implemented by the host. onLoginSuccess receives user info from this form, from an H5
         * page result or from onActivityResult, and onLoginFailed receives the throwable that was
         * shown.
         */
        fun onLoginSuccess(loginInfo: UserLoginInfo?)
        fun onLoginFailed(throwable: Throwable?)
    }

    class LoginInfo() : BeanEntity() {
        @JvmField
        var account: String? = null
        @JvmField
        var password: String? = null
        private var type: String? = null

        @JvmField
        var redirectUrl: String? = null

        @JvmField
        var jumpAction: JumpAction? = null

        companion object {
            const val QUICK: String = "quick"
        }

        constructor(account: String?, password: String?) : this() {
            this.account = account
            this.password = password
        }

        fun getType(): String? {
            return type
        }

        fun setType(type: String?) {
            this.type = type
        }
    }

    /**
     * A bean whose setters return this so values can be chained, for example
     * JumpAction().setTitle(t).setLink(l); the getters return null until set.
     */
    class JumpAction : BeanEntity() {
        private var title: String? = null
        private var clickAction: String? = null
        private var link: String? = null

        fun getTitle(): String? {
            return title
        }

        fun getClickAction(): String? {
            return clickAction
        }

        fun getLink(): String? {
            return link
        }

        fun setTitle(title: String?): JumpAction {
            this.title = title
            return this
        }

        fun setClickAction(clickAction: String?): JumpAction {
            this.clickAction = clickAction
            return this
        }

        fun setLink(link: String?): JumpAction {
            this.link = link
            return this
        }
    }
}
