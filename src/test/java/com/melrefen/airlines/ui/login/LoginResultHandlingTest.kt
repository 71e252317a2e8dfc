package com.melrefen.airlines.ui.login

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.melrefen.airlines.base.Result
import com.zalnolia.hnairlib.data_repo.server_api.ApiThrowable
import com.zalnolia.melrefen.AppTestServers
import com.zalnolia.melrefen.MelrefenApplication
import com.zalnolia.melrefen.R
import org.junit.AfterClass
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.io.IOException

/** LoginFragment's handling of a failed login: the dialog each error type (and error code) picks, and a failure that
 *  is no server answer; none of them closes the login screen. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MelrefenApplication::class, shadows = [AppTestServers.Signed::class])
class LoginResultHandlingTest {
    companion object {
        @BeforeClass @JvmStatic fun start() = AppTestServers.start()
        @AfterClass @JvmStatic fun stop() = AppTestServers.stop()
    }

    private fun texts(v: View): List<String> = when (v) {
        is TextView -> listOf(v.text.toString())
        is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    /** The texts of the dialog LoginFragment shows for a failed login with [error]. */
    private fun dialogFor(activity: Activity, error: Throwable): List<String> {
        val fragment = (activity as FragmentActivity).supportFragmentManager.fragments.filterIsInstance<LoginFragment>().first()
        fragment.onLoginResultReturn(Result.Error(throwable = error))
        AppTestServers.idle()
        assertFalse(activity.isFinishing)
        return texts(ShadowDialog.getLatestDialog().window!!.decorView)
    }

    @Test
    fun failedLoginPicksTheDialogOfItsErrorType() {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        AppTestServers.idle()
        val s = { id: Int -> login.getString(id) }
        val locked = dialogFor(login, ApiThrowable("E1", "ET_cardLogin_accountLock", "账号已锁定"))
        assertTrue(locked.toString(), locked.any { "账号已锁定" in it || s(R.string.account_locked_text) in it })
        // ET_cardLogin_other with code PW_E02 asks for a new password; without it, the plain account-error dialog.
        val compulsion = dialogFor(login, ApiThrowable("PW_E02", "et_cardlogin_OTHER", "密码过于简单"))
        assertTrue(compulsion.toString(), s(R.string.user_login_password_error_e02_right) in compulsion)
        val other = dialogFor(login, ApiThrowable("X9", "ET_cardLogin_other", "其他错误"))
        assertFalse(other.toString(), s(R.string.user_login_password_error_e02_right) in other)
        assertTrue(other.toString(), s(R.string.user_center__login_forget_pass__text) in other)
        // A failure that is no server answer (the network) gets the default alert.
        val network = dialogFor(login, IOException("offline"))
        assertTrue(network.toString(), network.any { s(R.string.user_center__login_alert_default) in it || "offline" in it })
    }
}
