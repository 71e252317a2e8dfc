/*
 * Shows an authorization screen built in Compose and reports the user's decision to the rest of
 * the app as an AuthAuthorizeResult posted on RxBus under EVENT_AUTHORIZE_RESULT. The theme is
 * chosen from the intent's style extra before the window is created. The screen collects the
 * ViewModel's toast and submit-success flows. Agreeing, rejecting, back presses and success all
 * converge on the private helpers, which share the handled flag so that only one result is posted
 * and finish runs once.
 */
package com.melrefen.airlines.ui.authorize

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.melrefen.airlines.ui.compose.theme.HNATheme
import com.hwangjr.rxbus.RxBus
import com.zalnolia.melrefen.R
import com.zalnolia.hnairlib.util.ToastUtil
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class AuthAuthorizeActivity : Hilt_AuthAuthorizeActivity() {
    companion object {
        const val EXTRA_APP_ID = "extra_app_id"
        const val EXTRA_UI_STYLE = "extra_ui_style"
        const val EVENT_AUTHORIZE_RESULT = "AuthAuthorizeActivity.EVENT_AUTHORIZE_RESULT"

        // 短时 Toast 时长（毫秒）
        private const val TOAST_DURATION_MS = 3000

        /**
         * The style is stored as its string value, and setAuthorizeTheme turns it back into a
         * style with fromValue.
         */
        fun createIntent(context: Context, appId: String, style: AuthorizeUiStyle): Intent {
            return Intent(context, AuthAuthorizeActivity::class.java)
                .putExtra(EXTRA_APP_ID, appId)
                .putExtra(EXTRA_UI_STYLE, style.value)
        }
    }

    private val viewModel: AuthAuthorizeViewModel by viewModels()

    /** 是否已发送回复，防止重复发送事件与 finish 多次 */
    private var handled = false

    override fun finish() {
        super.finish()
        // Every close path goes through here, so the page always exits with no transition
        // animation.
        overridePendingTransition(0, 0)
    }

    override fun onBackPressed() {
        // 授权提交中不响应返回
        if (!canReject()) return
        reject()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // 根据样式设置主题 - 必须在 super.onCreate 之前
        setAuthorizeTheme()
        super.onCreate(savedInstanceState)

        // 禁止点击非Activity区域关闭页面
        setFinishOnTouchOutside(false)

        setContent {
            HNATheme {
                val uiState by viewModel.uiState.collectAsStateWithLifecycle()
                val submitting by viewModel.submitting.collectAsStateWithLifecycle()

                // 收集 ViewModel 副作用事件：提示消息与提交成功
                LaunchedEffect(Unit) {
                    // A LaunchedEffect keyed on Unit starts once when the content enters
                    // composition and is not restarted on recomposition.
                    viewModel.toast.collect { message -> showSubmitFailedToast(message) }
                }
                LaunchedEffect(Unit) {
                    viewModel.submitSuccess.collect { event ->
                        finishWithSubmitSuccess(event.data, event.toastMessage)
                    }
                }

                // onReject goes through reject, so the reject button is ignored while submitting,
                // just like the back key.
                AuthAuthorizeContent(
                    uiStyle = viewModel.uiStyle,
                    uiState = uiState,
                    isSubmitting = submitting,
                    onReject = ::reject,
                    onAgree = viewModel::submitAuthorize,
                    onRetry = viewModel::loadAuthorizeInfo
                )
            }
        }
    }

    /** 提交中不允许取消 */
    private fun canReject(): Boolean = !viewModel.submitting.value

    /**
     * 提交成功：关闭页面并发送成功结果
     *
     * [toastMessage] 非空时先弹出 Toast 提示。
     */
    private fun finishWithSubmitSuccess(data: AuthAuthorizeSuccessData, toastMessage: String? = null) {
        // The handled flag is shared with reject, so whichever of success or cancel happens first
        // posts the only result.
        if (handled) return
        handled = true
        // A null or blank message skips the toast. A success message is shown by the same helper
        // used for failures.
        if (!toastMessage.isNullOrBlank()) showSubmitFailedToast(toastMessage)
        // The page is finished before the result is posted to subscribers.
        finish()
        postAuthorizeResult(AuthAuthorizeResult.Success(data))
    }

    /** 用户取消授权：关闭页面并发送取消结果。 */
    private fun reject() {
        // canReject is checked before handled is set, so a rejected attempt during submission
        // still lets the success path post its result.
        if (!canReject()) return
        if (handled) return
        handled = true
        finish()
        postAuthorizeResult(AuthAuthorizeResult.Cancel)
    }

    /**
     * 弹出提示消息
     */
    private fun showSubmitFailedToast(message: String) {
        ToastUtil.showText(this, message, TOAST_DURATION_MS)
    }

    /**
     * 通过 RxBus 发送授权结果
     */
    private fun postAuthorizeResult(result: AuthAuthorizeResult) {
        RxBus.get().post(EVENT_AUTHORIZE_RESULT, result)
    }

    /**
     * 根据样式设置对应主题
     */
    private fun setAuthorizeTheme() {
        val uiStyle = intent.getStringExtra(EXTRA_UI_STYLE)
        // A null extra becomes an empty string before lookup. Any style other than FLOAT or FULL
        // leaves the theme unchanged.
        when (AuthorizeUiStyle.fromValue(uiStyle.orEmpty())) {
            AuthorizeUiStyle.FLOAT -> setTheme(R.style.AuthAuthorizeFloatTheme)
            AuthorizeUiStyle.FULL -> setTheme(R.style.AuthAuthorizeFullTheme)
            else -> {}
        }
    }
}
