/*
 * Drives a third-party authorization screen for the app id read from saved state. Construction
 * starts loadAuthorizeInfo, which leads to one of three outcomes: a Success UI state carrying the
 * title, description and permission strings, an Error state, or a success event when no
 * authorization is needed. submitAuthorize sends the authorization while the submitting flag is
 * raised. It reports the result either through the replayed submitSuccess flow or through the
 * toast flow. A submit failure whose API error code, found anywhere along the cause chain, equals
 * ERROR_CODE_ALREADY_DONE is reported as success.
 */
package com.melrefen.airlines.ui.authorize

import android.content.Context
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.melrefen.airlines.data.exception.messageOrDefault
import com.melrefen.airlines.domain.auth.GetThirdPartyAuthorizeInfoCase
import com.melrefen.airlines.domain.auth.SubmitThirdPartyAuthorizeCase
import com.zalnolia.melrefen.R
import com.zalnolia.hnairlib.data_repo.server_api.ApiThrowable
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * Auth 齐套第三方授权弹窗页 ViewModel。
 */
@HiltViewModel
class AuthAuthorizeViewModel @Inject constructor(
    handle: SavedStateHandle,
    @ApplicationContext
    private val context: Context,
    private val authorizeInfoCase: GetThirdPartyAuthorizeInfoCase,
    private val submitCase: SubmitThirdPartyAuthorizeCase,
) : ViewModel() {

    /**
     * A missing extra yields an empty id, and both loadAuthorizeInfo and submitAuthorize check for
     * a blank id before calling a use case.
     */
    val appId = handle.get<String>("extra_app_id").orEmpty()
    /**
     * A missing or unrecognised style string resolves to FLOAT.
     */
    val uiStyle: AuthorizeUiStyle =
        AuthorizeUiStyle.fromValue(handle.get<String>("extra_ui_style").orEmpty())


    private val uiStateFlow = MutableStateFlow<AuthAuthorizeUiState>(AuthAuthorizeUiState.Loading)
    val uiState: StateFlow<AuthAuthorizeUiState> = uiStateFlow.asStateFlow()

    private val submittingFlow = MutableStateFlow(false)
    /**
     * This is true only while a submit coroutine runs, and submitAuthorize also uses it to ignore
     * repeated calls.
     */
    val submitting: StateFlow<Boolean> = submittingFlow.asStateFlow()

    //保留最近一次成功事件，主流程稍后开始收集时仍能拿到；
    private val submitSuccessFlow = MutableSharedFlow<AuthAuthorizeSubmitSuccess>(replay = 1)
    val submitSuccess: SharedFlow<AuthAuthorizeSubmitSuccess> = submitSuccessFlow.asSharedFlow()

    /**
     * With no replay and no buffer, a toast emitted while nothing is collecting is dropped.
     */
    private val toastFlow = MutableSharedFlow<String>()
    val toast: SharedFlow<String> = toastFlow.asSharedFlow()



    /**
     * The load runs once here, and because loadAuthorizeInfo is public the screen can call it
     * again to retry.
     */
    init {
        loadAuthorizeInfo()
    }

    private suspend fun emitSubmitSuccess(message: String?) {
        submitSuccessFlow.emit(
            AuthAuthorizeSubmitSuccess(
                data = AuthAuthorizeSuccessData(appId = appId),
                toastMessage = message
            )
        )
    }

    // 沿 cause 链查找接口错误码
    private fun extractErrorCode(throwable: Throwable): String? {
        // The search stops at the first ApiThrowable even if its errorCode is null, so deeper
        // causes are not examined.
        if (throwable is ApiThrowable) {
            return throwable.errorCode
        }
        throwable.cause?.let { cause ->
            return extractErrorCode(cause)
        }
        return null
    }

    private fun isAlreadyAuthorized(throwable: Throwable): Boolean {
        return extractErrorCode(throwable) == ERROR_CODE_ALREADY_DONE
    }

    /**
     * Returns true when the failure is treated as success, so the caller skips the failure toast.
     */
    private suspend fun handleAlreadyAuthorizedIfNeeded(
        throwable: Throwable,
        failedMessage: String,
    ): Boolean {
        if (!isAlreadyAuthorized(throwable)) {
            return false
        }
        // The error's own message becomes the success toast text, with the submit-failed string as
        // the fallback.
        val message = throwable.messageOrDefault(failedMessage)
        emitSubmitSuccess(message)
        return true
    }

    fun loadAuthorizeInfo() {
        // A blank id sets Error synchronously without launching any work.
        if (appId.isBlank()) {
            uiStateFlow.value = AuthAuthorizeUiState.Error(
                message = context.getString(R.string.h5_auth_authorize_load_failed)
            )
            return
        }

        viewModelScope.launch {
            // Resetting to Loading lets a retry after an Error show progress again.
            uiStateFlow.value = AuthAuthorizeUiState.Loading

            try {
                val data = authorizeInfoCase.executeSync(GetThirdPartyAuthorizeInfoCase.Params(appId))
                // When no authorization is needed, the state stays Loading and only a success
                // event is sent. It is replayed to a screen that starts collecting later.
                if (data.needAuth) {
                    uiStateFlow.value = AuthAuthorizeUiState.Success(
                        title = data.title,
                        desc = data.richText,
                        permissions = data.items.map { it.toString() }
                    )
                } else {
                    // 无需授权时直接按授权成功返回。
                    emitSubmitSuccess(message = null)
                }
            } catch (cause: Throwable) {
                uiStateFlow.value = AuthAuthorizeUiState.Error(
                    message = cause.messageOrDefault(context.getString(R.string.h5_auth_authorize_load_failed))
                )
            }
        }
    }

    private fun showSubmitFailedToast(message: String) {
        // Emitting in a separate coroutine means callers never suspend while the emit waits for
        // collectors.
        viewModelScope.launch {
            toastFlow.emit(message)
        }
    }

    fun submitAuthorize() {
        if (appId.isBlank()) {
            showSubmitFailedToast(context.getString(R.string.h5_auth_authorize_submit_failed))
            return
        }
        // The flag is checked before launching, so a tap during an in-flight submit does nothing.
        if (submitting.value) return

        viewModelScope.launch {
            submittingFlow.value = true
            try {
                try {
                    submitCase.executeSync(SubmitThirdPartyAuthorizeCase.Params(appId))
                    // A normal success carries no toastMessage, unlike the already-authorized
                    // path, which passes the error's message.
                    submitSuccessFlow.emit(AuthAuthorizeSubmitSuccess(
                        data = AuthAuthorizeSuccessData(appId = appId)
                    ))
                } catch (cause: Throwable) {
                    val failedMessage = context.getString(R.string.h5_auth_authorize_submit_failed)
                    val handled = handleAlreadyAuthorizedIfNeeded(
                        throwable = cause,
                        failedMessage = failedMessage
                    )
                    if (!handled) {
                        showSubmitFailedToast(cause.messageOrDefault(failedMessage))
                    }
                }
            } finally {
                // The flag clears on success, on failure and on cancellation, so later submits are
                // not blocked.
                submittingFlow.value = false
            }
        }
    }

    companion object {
        private const val ERROR_CODE_ALREADY_DONE = "UE0015"
    }
}
