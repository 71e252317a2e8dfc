/*
 * Hosts the login screen and reports how it ends. The companion starters build an Intent with
 * extras (login info as JSON, auto-login, allow-visitor, has-result) and launch flags. onCreate or
 * onNewIntent reads those extras to rebuild the LoginFragment. A successful login sets RESULT_OK
 * with the UserLoginInfo, posts LoginSucceedInfo on RxBus under EVENT_TAG and finishes, while back
 * sets RESULT_CANCELED and posts LoginBackInfo. startLoginWithCallback turns the final result code
 * into a boolean for a LoginCallback.
 */
package com.melrefen.airlines.ui.login

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.melrefen.airlines.api.model.auth.UserLoginInfo
import com.melrefen.airlines.avoidonresult.AvoidOnResult
import com.melrefen.airlines.repo.user.UserManager
import com.melrefen.airlines.ui.main.MainActivity
import com.hwangjr.rxbus.RxBus
import com.zalnolia.melrefen.R
import com.zalnolia.hnairlib.util.SoftInputUtil
import com.zalnolia.hnairlib.wrap.GsonWrap
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlin.jvm.JvmOverloads
import kotlin.jvm.JvmStatic

@AndroidEntryPoint
class LoginActivity : Hilt_LoginActivity() {

    companion object {
        const val EVENT_TAG = "LoginActivity.EVENT_TAG"

        //需要跳转到快速绑定页面的requestCode
        const val REQUEST_LOGIN_QUICK_BIND = 1001

        /**
         * Extras key constants
         */
        private val EXTRA_KEY_LOGIN_INFO = LoginFragment.getExtraKeyLoginInfo()
        /**
         * Exposes the key under which onLoginSuccess stores the UserLoginInfo in the result
         * Intent; as a getter it reads EXTRA_LOGIN_INFO at call time, although that field is
         * declared below.
         */
        val extraLoginInfo get() = EXTRA_LOGIN_INFO
        /**
         * These keys come from LoginFragment, so the activity and the fragment use the same extra
         * names.
         */
        private val EXTRA_KEY_IS_AUTO_LOGIN = LoginFragment.getExtraKeyIsAutoLogin()
        private val EXTRA_KEY_IS_ALLOW_VISITOR = LoginFragment.getExtraKeyIsAllowVisitor()

        /**
         * Both keys are prefixed with the class name so they cannot clash with other extras on the
         * same Intent.
         */
        private val EXTRA_LOGIN_INFO = LoginActivity::class.java.name + "_EXTRA_LOGIN_INFO"
        /**
         * Only the for-result starters set this key; onCreate copies it into mHasResult, which
         * stops onLoginSuccess from jumping to the booking page.
         */
        private val EXTRA_KEY_HAS_RESULT =
            LoginActivity::class.java.name + "_EXTRA_KEY_HAS_RESULT"

        @JvmStatic
        @JvmOverloads

        fun startLoginActivitySingleTop(
            context: Context,
            info: LoginFragment.LoginInfo? = null,
            isAutoLogin: Boolean = false
        ) = startWithInfo(context, info, isAutoLogin)

        @JvmStatic
        @JvmOverloads
        fun startLoginActivityForResult(
            output: Fragment,
            requestCode: Int,
            isAllowVisitor: Boolean
        ) = startForResultFromFragment(output, requestCode, isAllowVisitor)

        @JvmStatic
        @JvmOverloads
        fun startLoginActivityForResult(
            activity: Activity,
            requestCode: Int,
            isAllowVisitor: Boolean
        ) = startForResult(activity, requestCode, isAllowVisitor)

        @JvmStatic
        fun startForResult(activity: Activity, requestCode: Int, isAllowVisitor: Boolean) {
            val intent = Intent(activity, LoginActivity::class.java)
            intent.putExtra(EXTRA_KEY_IS_ALLOW_VISITOR, isAllowVisitor)
            intent.putExtra(EXTRA_KEY_HAS_RESULT, true)
            // With CLEAR_TOP and SINGLE_TOP, an existing LoginActivity in the task has the
            // activities above it cleared and gets onNewIntent instead of a new instance being
            // created.
            intent.addFlags(
                Intent.FLAG_ACTIVITY_CLEAR_TOP
                        or Intent.FLAG_ACTIVITY_SINGLE_TOP
            )

            activity.startActivityForResult(intent, requestCode)
        }

        private fun startForResultFromFragment(
            output: Fragment,
            requestCode: Int,
            isAllowVisitor: Boolean
        ) {
            val intent = Intent(output.activity, LoginActivity::class.java)
            intent.putExtra(EXTRA_KEY_IS_ALLOW_VISITOR, isAllowVisitor)
            intent.putExtra(EXTRA_KEY_HAS_RESULT, true)
            // If the fragment's context is not an Activity, NEW_TASK is added as well, as
            // startActivity requires outside an Activity.
            if (output.context is Activity) {
                intent.addFlags(
                    Intent.FLAG_ACTIVITY_CLEAR_TOP
                            or Intent.FLAG_ACTIVITY_SINGLE_TOP
                )
            } else {
                intent.addFlags(
                    Intent.FLAG_ACTIVITY_CLEAR_TOP
                            or Intent.FLAG_ACTIVITY_SINGLE_TOP
                            or Intent.FLAG_ACTIVITY_NEW_TASK
                )
            }
            output.startActivityForResult(intent, requestCode)
        }

        @JvmStatic
        fun startWithInfo(
            context: Context,
            info: LoginFragment.LoginInfo? = null,
            isAutoLogin: Boolean = false
        ) {
            val intent = Intent(context, LoginActivity::class.java)
            // With null info none of these extras are written, so updateLoginFragment falls back
            // to null contents, auto-login false and allow-visitor false.
            info?.also {
                intent.putExtra(EXTRA_KEY_LOGIN_INFO, GsonWrap.toJson(it))
                intent.putExtra(EXTRA_KEY_IS_AUTO_LOGIN, isAutoLogin)
                intent.putExtra(EXTRA_KEY_IS_ALLOW_VISITOR, false)
            }
            if (context is Activity) {
                intent.addFlags(
                    Intent.FLAG_ACTIVITY_CLEAR_TOP
                            or Intent.FLAG_ACTIVITY_SINGLE_TOP
                )
            } else {
                intent.addFlags(
                    Intent.FLAG_ACTIVITY_CLEAR_TOP
                            or Intent.FLAG_ACTIVITY_SINGLE_TOP
                            or Intent.FLAG_ACTIVITY_NEW_TASK
                )
            }
            context.startActivity(intent)
        }

        @JvmStatic
        fun toLogin(activity: Activity?, callBack: LoginCallback) =
            startLoginWithCallback(activity, callBack)

        @JvmStatic
        fun startLoginWithCallback(activity: Activity?, callBack: LoginCallback) {
            // With a null activity nothing is started and the callback is never called.
            activity ?: return
            // Starts the login screen with request code 1 and receives the outcome in the
            // anonymous Callback instead of in the caller's onActivityResult.
            val avoidOnResult = AvoidOnResult(activity)
            avoidOnResult.startForResultClass(
                LoginActivity::class.java,
                object : AvoidOnResult.Callback {
                    override fun onResult(resultCode: Int, data: Intent?) {
                        onAvoidResult(callBack, resultCode, data)
                    }
                }, 1,
            )
        }

        private fun onAvoidResult(
            callback: LoginCallback,
            resultCode: Int,
            data: Intent?
        ) {
            // Only RESULT_OK counts as success; the RESULT_CANCELED set on back, or any other
            // code, reports false.
            val success = resultCode == Activity.RESULT_OK
            if (success) {
                callback.onResult(true)
            } else {
                callback.onResult(false)
            }
        }
    }

    @Inject
    lateinit var userManager: UserManager


    var onLoginListener: LoginFragment.OnLoginListener? = null

    private var mLoginFragment: LoginFragment? = null
    private var mHasResult = false
    /**
     * Returns true only when the login-info extra is non-empty and parses to a LoginInfo whose
     * jumpAction is non-null.
     */
    private fun needAutoJump(): Boolean {
        val fromJson = intent.getStringExtra(EXTRA_KEY_LOGIN_INFO)
        if (fromJson.isNullOrEmpty()) {
            return false
        }
        val info = GsonWrap.fromJson(fromJson, LoginFragment.LoginInfo::class.java)
        return !(info == null || info.jumpAction == null)
    }


    private fun onLoginSuccess(info: UserLoginInfo, autoJump: Boolean) {
        // putExtra returns the activity's own launch Intent, so that Intent, now carrying the
        // login info, becomes the result data.
        setResult(Activity.RESULT_OK, intent.putExtra(EXTRA_LOGIN_INFO, info))
        RxBus.get().post(EVENT_TAG, LoginSucceedInfo(info))
        // For example, a plain startWithInfo with isAutoLogin true and no jumpAction goes to the
        // booking page, while for-result launches and infos with a jumpAction do not.
        if (autoJump && mHasResult.not() && !needAutoJump()) {
            MainActivity.gotoBookTicketPage(context)
        }
        loadingManager.hide()
        finish()
    }

    /**
     * Runs on every create and new Intent; each call builds a fresh fragment from the current
     * extras and points mLoginFragment at it.
     */
    private fun updateLoginFragment() {
        val isAllowVisitor = intent.getBooleanExtra(EXTRA_KEY_IS_ALLOW_VISITOR, false)
        val loginContents = intent.getStringExtra(EXTRA_KEY_LOGIN_INFO)
        val isAutoLogin = intent.getBooleanExtra(EXTRA_KEY_IS_AUTO_LOGIN, false)
        val fragment = LoginFragment.newInstance(
            loginContents,
            isAutoLogin,
            isAllowVisitor,
        ).apply {
            mLoginFragment = this
        }

        if (fragment != null) {
            fragment.setOnLoginListener(object : LoginFragment.OnLoginListener {
                override fun onLoginSuccess(loginInfo: UserLoginInfo?) {
                    // A null loginInfo is ignored and the screen stays open.
                    loginInfo ?: return
                    this@LoginActivity.onLoginSuccess(loginInfo, isAutoLogin)
                }

                override fun onLoginFailed(throwable: Throwable?) {

                }
            })

            // replace rather than add, so a repeated onNewIntent swaps the fragment instead of
            // stacking another one.
            supportFragmentManager.beginTransaction()
                .replace(R.id.lnly_fragment_container, fragment)
                .commit()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        mLoginFragment?.onActivityResult(requestCode, resultCode, data)
        // A successful quick-bind result also closes the login screen once the fragment has
        // handled it.
        if (resultCode == RESULT_OK && requestCode == REQUEST_LOGIN_QUICK_BIND) {
            finish()
        }
    }

    override fun onBackPressed() {
        // The result is set before super.onBackPressed finishes the activity, so the caller sees
        // RESULT_CANCELED and a LoginCallback gets false.
        setResult(Activity.RESULT_CANCELED)
        SoftInputUtil.hideSoftInput(activity)
        RxBus.get().post(EVENT_TAG, LoginBackInfo())
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.user_center__login_index__activity)
        super.onCreate(savedInstanceState)
        // Defaults to false when the extra is absent.
        mHasResult = intent.getBooleanExtra(EXTRA_KEY_HAS_RESULT, mHasResult)

        setStatusBarTransparent()

        updateLoginFragment()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replacing the stored Intent makes updateLoginFragment and needAutoJump read the new
        // extras rather than the ones from the first launch.
        setIntent(intent)
        updateLoginFragment()
    }


    override fun onResume() {
        super.onResume()
        // If the user is already logged in when the screen resumes, it closes with RESULT_OK but
        // no result data, since setResult(int) carries no data Intent.
        if (!isFinishing) {
            if (userManager.isLogin()) {
                setResult(Activity.RESULT_OK)
                finish()
            }
        }
    }

    /**
     * Gets true only when the login screen finished with RESULT_OK.
     */
    interface LoginCallback {
        fun onResult(isSuccess: Boolean)
    }


    /**
     * An empty marker posted under EVENT_TAG when the user backs out of login.
     */
    class LoginBackInfo

    class LoginFailedInfo

    /**
     * Posted under EVENT_TAG after a successful login and carries that login's info.
     */
    class LoginSucceedInfo internal constructor(val userLoginInfo: UserLoginInfo)
}
