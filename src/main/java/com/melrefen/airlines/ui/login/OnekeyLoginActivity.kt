/*
 * Shows a one-tap login screen built from values in the launching Intent: a masked phone number, a
 * slogan, and a consent line whose policy names become links that open in an outside app. onCreate
 * sets up the login-result collector first, but it only runs once the activity reaches STARTED,
 * which is after the views are bound, filled and given click handlers. Login goes ahead only when
 * the consent checkbox is ticked. The submit passes the process id, access token and operator from
 * the Intent to the view model. Each Result from the view model's flow then drives the loading
 * indicator, and success, or a failure carrying a throwable, closes the screen and posts an RxBus
 * event.
 */
package com.melrefen.airlines.ui.login

import android.content.Context
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import android.widget.Toast

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle

import com.melrefen.airlines.base.Result
import com.melrefen.airlines.config.auto.TableConfigData
import com.melrefen.airlines.config.auto.TableFactory
import com.melrefen.airlines.data.model.auth.LoginUser
import com.hwangjr.rxbus.RxBus
import com.zalnolia.melrefen.R
import com.zalnolia.hnairlib.util.DensityUtil
import com.zalnolia.hnairlib.util.SharedPreferencesUtil
import com.zalnolia.hnairlib.util.SoftInputUtil
import com.zalnolia.hnairlib.utils.Utils

import dagger.hilt.android.AndroidEntryPoint

import kotlinx.coroutines.launch

@AndroidEntryPoint
class OnekeyLoginActivity : Hilt_OnekeyLoginActivity() {

    /**
     * Created lazily on first access, which happens inside the collector in initObserver and not
     * in onCreate itself.
     */
    private val loginViewModel: LoginViewModel by lazy {
        ViewModelProvider(this)[LoginViewModel::class.java]
    }

    /**
     * These stay null until initViews runs, and every use goes through a safe call. If an id is
     * missing from the layout, the step that uses that view silently does nothing.
     */
    private var tvOnekeyLoginMobile: TextView? = null
    private var tvOnekeyLoginServer: TextView? = null
    private var llOnekeyLoginPrivate: LinearLayout? = null
    private var cbOnekeyLoginPrivate: CheckBox? = null
    private var tvOnekeyLoginPrivate: TextView? = null
    private var tvBack: TextView? = null
    private var tvOnekeyLoginOther: TextView? = null
    private var btnLogin: Button? = null

    /**
     * initViews must run before fillDataFromArguments and setupClickListeners; otherwise their
     * safe calls on still-null views would skip all text and listener setup.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.user_center__login_onekey__fragment)
        initObserver()
        initViews()
        fillDataFromArguments()
        setupClickListeners()
    }

    private fun initViews() {
        tvOnekeyLoginMobile = findViewById(R.id.tv_onekey_login_mobile)
        tvOnekeyLoginServer = findViewById(R.id.tv_onekey_login_server)
        llOnekeyLoginPrivate = findViewById(R.id.ll_onekey_login_private)
        cbOnekeyLoginPrivate = findViewById(R.id.cb_onekey_login_private)
        tvOnekeyLoginPrivate = findViewById(R.id.tv_onekey_login_private)
        tvBack = findViewById(R.id.tv_back)
        tvOnekeyLoginOther = findViewById(R.id.tv_onekey_login_other)
        btnLogin = findViewById(R.id.btn_login)
    }

    /**
     * 从Intent参数中填充数据
     */
    private fun fillDataFromArguments() {
        val securityPhone = intent.getStringExtra(ONE_KEY_LOGIN_SECURITY_PHONE)
        val slogan = intent.getStringExtra(ONE_KEY_LOGIN_SLOGN)
        val privacyName = intent.getStringExtra(ONE_KEY_LOGIN_PRIVACY_NAME)
        val privacyUrl = intent.getStringExtra(ONE_KEY_LOGIN_PRIVACY_URL)

        // A missing extra shows as empty text rather than failing.
        tvOnekeyLoginMobile?.text = securityPhone ?: ""
        tvOnekeyLoginServer?.text = slogan ?: ""

        tvOnekeyLoginPrivate?.apply {
            text = buildPrivacyCheckboxText(privacyName ?: "", privacyUrl ?: "")
            // LinkMovementMethod is what routes taps on the ClickableSpans from
            // buildPrivacyCheckboxText to their onClick.
            movementMethod = LinkMovementMethod.getInstance()
        }
    }

    /**
     * Formats the consent sentence with displayName, then links up to two substrings: the first
     * "《隐私服务》" to the URL from the config table's "privacyPolicy" model, and the first
     * "《displayName》" to jumpUrl. For example, with displayName "X", the tag is "《X》"; if it
     * starts at index 10, the span covers 10 to 13. A link is skipped when its URL is blank or its
     * tag is not in the formatted text (indexOf returns -1).
     */
    private fun buildPrivacyCheckboxText(displayName: String, jumpUrl: String): CharSequence {
        val privacyData = TableFactory.getsInstance().getTable(TableConfigData::class.java)
            .getModel("privacyPolicy")?.value
        // A missing table model, a null value or a blank value all collapse to "", and an empty
        // URL disables the first link.
        val privacyPolicyUrl = privacyData?.takeIf { it.isNotBlank() } ?: ""
        val fullText = getString(R.string.user_center__login_onekey_privacy_format, displayName)
        val spannable = SpannableString(fullText)
        val linkColor = resources.getColor(wendu.dsbridge.R.color.color_app_red)
        // With an empty displayName, the tag becomes "《》". It is linked only if the format text
        // happens to contain that pair and jumpUrl is not blank.
        val displayNameTag = "《$displayName》"
        val privacyPlaceholder = "《隐私服务》"

        val privacyPlaceholderStart = fullText.indexOf(privacyPlaceholder, 0, false)
        if (privacyPolicyUrl.isNotBlank() && privacyPlaceholderStart >= 0) {
            spannable.setSpan(
                createLinkClickableSpan(
                    color = linkColor,
                    url = privacyPolicyUrl
                ),
                privacyPlaceholderStart,
                privacyPlaceholderStart + privacyPlaceholder.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }

        val displayNameStart = fullText.indexOf(displayNameTag, 0, false)
        if (jumpUrl.isNotBlank() && displayNameStart >= 0) {
            spannable.setSpan(
                createLinkClickableSpan(
                    color = linkColor,
                    url = jumpUrl
                ),
                displayNameStart,
                displayNameStart + displayNameTag.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }

        return spannable
    }

    /**
     * Both links share this span. It tints the text with the given color, removes the default
     * underline and clears any shadow, and a tap opens the captured URL.
     */
    private fun createLinkClickableSpan(
        color: Int,
        url: String,
    ): ClickableSpan = object : ClickableSpan() {
        override fun onClick(widget: View) {
            openUrlInBrowser(url)
        }

        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            ds.color = color
            ds.isUnderlineText = false
            ds.clearShadowLayer()
        }
    }

    /**
     * Blank URLs are ignored. Any exception from startActivity, for example when no app handles
     * the parsed URI, is swallowed, so a bad link does nothing on tap.
     */
    private fun openUrlInBrowser(url: String) {
        if (url.isBlank()) return
        try {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).apply {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            })
        } catch (_: Exception) {
            // ignore invalid URL or browser launch failure
        }
    }

    private fun setupClickListeners() {
        tvBack?.setOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }

        // Choosing another login method closes this screen and records the fixed value "clicked"
        // under the "common_config" preferences. finish() does not stop this block, so the write
        // still runs after it.
        tvOnekeyLoginOther?.setOnClickListener {
            loadingManager.hide()
            finish()
            // 记录用户选择了其他登录方式
            SharedPreferencesUtil.saveString(
                context,
                "common_config",
                "LoginFragment.PREF_KEY_ONELOGIN_OTHER_CLICKED",
                "clicked"
            )
        }

        btnLogin?.setOnClickListener {
            onLoginButtonClick()
        }

        // Both the row and the label toggle the checkbox, so the whole consent area acts as one
        // tap target.
        llOnekeyLoginPrivate?.setOnClickListener {
            cbOnekeyLoginPrivate?.apply {
                isChecked = !isChecked
            }
        }

        tvOnekeyLoginPrivate?.setOnClickListener {
            cbOnekeyLoginPrivate?.apply {
                isChecked = !isChecked
            }
        }
    }

    /**
     * Blocks login until consent is given. While unchecked, it shows a small popup just above the
     * checkbox, or a toast in multi-window mode, and returns without calling the view model.
     */
    fun onLoginButtonClick() {
        val context = context

        if (cbOnekeyLoginPrivate?.isChecked != true) {
            if (context != null) {
                // isInMultiWindowMode exists only from API 24 (N), so older versions go straight
                // to the popup.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                    val contentView = LayoutInflater.from(context).inflate(R.layout.one_login_layout_popup_toast, null)
                    val popupWindow = PopupWindow(contentView, WindowManager.LayoutParams.WRAP_CONTENT,
                        WindowManager.LayoutParams.WRAP_CONTENT)
                    // A background drawable is set so that outside touches can dismiss the popup
                    // on older platform versions.
                    popupWindow.setBackgroundDrawable(ColorDrawable())
                    popupWindow.isOutsideTouchable = true
                    // Measuring first gives measuredHeight before the popup is shown, so the popup
                    // can be lifted by its own height.
                    contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
                    // 处理显示在Checkbox上方的位置
                    val parentLocation = IntArray(2).also {
                        cbOnekeyLoginPrivate?.getLocationInWindow(it)
                    }
                    // Worked example: if the checkbox is at window position (100, 800), the popup
                    // measures 60 tall, and dpToPx returns 24, the popup's top-left lands at (124,
                    // 740).
                    val parentX = parentLocation[0]+DensityUtil.dpToPx(context,8f)
                    val parentY = parentLocation[1]
                    popupWindow.showAtLocation(cbOnekeyLoginPrivate, Gravity.TOP or Gravity.START, parentX, parentY-contentView.measuredHeight)
                } else {
                    if (isInMultiWindowMode) {
                        toastUnChecked(context)
                    } else {
                        val contentView = LayoutInflater.from(context).inflate(R.layout.one_login_layout_popup_toast, null)
                        val popupWindow = PopupWindow(contentView, WindowManager.LayoutParams.WRAP_CONTENT,
                            WindowManager.LayoutParams.WRAP_CONTENT)
                        popupWindow.setBackgroundDrawable(ColorDrawable())
                        popupWindow.isOutsideTouchable = true
                        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
                        // 处理显示在Checkbox上方的位置
                        val parentLocation = IntArray(2).also {
                            cbOnekeyLoginPrivate?.getLocationInWindow(it)
                        }
                        val parentX = parentLocation[0]+DensityUtil.dpToPx(context,8f)
                        val parentY = parentLocation[1]
                        popupWindow.showAtLocation(cbOnekeyLoginPrivate, Gravity.TOP or Gravity.START, parentX, parentY-contentView.measuredHeight)
                    }
                }
            }
            return
        }
        // All three extras must be present. If any is missing, a failure toast is shown and no
        // login request is made.
        val processId = intent?.getStringExtra(ONE_KEY_LOGIN_PROCESS_ID)
        val accessToken = intent?.getStringExtra(ONE_KEY_LOGIN_ACCESS_TOKEN)
        val operator = intent?.getStringExtra(ONE_KEY_LOGIN_OPERATOR_COMPANY)

        if (processId != null && accessToken != null && operator != null) {
            loginViewModel.mobOneLogin(processId, accessToken, operator)
        } else {
            showToast(getString(R.string.user_center__login_one_login_failed))
        }
    }

    private fun toastUnChecked(context: Context) {
        val checkTipStr = context.getString(R.string.user_center__login_agree_protol)
        Toast.makeText(context, checkTipStr, Toast.LENGTH_SHORT).show()
    }


    /**
     * repeatOnLifecycle cancels collection when the activity drops below STARTED and starts it
     * again on each return to STARTED.
     */
    private fun initObserver() {
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                loginViewModel.loginFlow.collect {
                    onLoginResultReturn(it)
                }
            }
        }
    }

    /**
     * On Success, the screen hides the loader, closes and posts the user's login info. An Error
     * with a null throwable does nothing, so the screen stays open with the loader still shown.
     * Loading starts the loading UI.
     */
    internal fun onLoginResultReturn(result: Result<LoginUser>) {
        when (result) {
            is Result.Success -> {
                loadingManager.hide()
                finish()
                RxBus.get()
                    .post("EVENT_ONE_LOGIN_RESULT_SUCCESS", result.data.apiUserLoginInfo)
            }
            is Result.Error -> {
                val msg = result.throwable
                if (msg != null) {
                    loadingManager.hide()
                    finish()
                    RxBus.get().post("EVENT_ONE_LOGIN_RESULT_FAILED", msg)
                }
            }
            is Result.Loading -> {
                loginStart()
            }
        }
    }

    /**
     * The UI-state guard runs first. Then the keyboard is hidden, and showing the loader is posted
     * to the main handler, so it runs after the work currently on the main thread.
     */
    private fun loginStart() {
        if (!canDoUiOperation()) {
            return
        }
        SoftInputUtil.hideSoftInput(activity)
        Utils.getMainHandler().post {
            loadingManager.show(
                true,
                getString(R.string.user_center__loging_note_text)
            )
        }
    }

    /**
     * Intent extra keys. Whatever launches this activity must use these exact strings, or the
     * matching values read back as null.
     */
    companion object {
        const val TAG = "OnekeyLoginActivity"

        /**
         * These three keys are read only when the login button is pressed.
         */
        const val ONE_KEY_LOGIN_PROCESS_ID = "processId"
        const val ONE_KEY_LOGIN_ACCESS_TOKEN = "accessToken"
        const val ONE_KEY_LOGIN_OPERATOR_COMPANY = "operatorCompany"

        /**
         * These keys feed only the displayed texts and links in fillDataFromArguments.
         */
        const val ONE_KEY_LOGIN_SECURITY_PHONE = "securityPhone"
        const val ONE_KEY_LOGIN_SLOGN = "slogn"
        const val ONE_KEY_LOGIN_PRIVACY_NAME = "privacyName"
        const val ONE_KEY_LOGIN_PRIVACY_URL = "privacyUrl"
        const val ONE_KEY_LOGIN_OPERATOR = "operator"
    }
}
