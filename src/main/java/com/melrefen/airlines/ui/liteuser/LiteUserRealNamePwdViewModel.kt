/*
 * Runs the lite-user real-name auth use case with a password and check token and publishes the
 * outcome as a Result through read-only LiveData. Each call launches a coroutine in
 * viewModelScope. A returned response becomes Success, and any thrown Throwable becomes Error.
 */
package com.melrefen.airlines.ui.liteuser

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.melrefen.airlines.base.Result
import com.melrefen.airlines.common.BaseViewModel
import com.melrefen.airlines.domain.auth.LiteUserFaceRealNameAuthCase
import com.melrefen.airlines.model.liteuser.LiteUserAuthInfoResponse
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
-- 密码确认 数据监听
 */
@HiltViewModel
class LiteUserRealNamePwdViewModel @Inject constructor(
    private val authCase: LiteUserFaceRealNameAuthCase
) : BaseViewModel() {

    private val mutableResult = MutableLiveData<Result<LiteUserAuthInfoResponse>>()

    /**
     * Read-only view of mutableResult, so only this class can emit values.
     */
    val result: LiveData<Result<LiteUserAuthInfoResponse>> = mutableResult

    fun requestSendCode(password: String?, checkToken: String?) {
        viewModelScope.launch {
            // A null token is replaced with an empty string before it reaches the use case, while
            // the password is passed as given.
            mutableResult.value = try {
                Result.Success(
                    authCase.executeSync(
                        LiteUserFaceRealNameAuthCase.Params(
                            password = password, checkToken = checkToken.orEmpty()
                        )
                    )
                )
            } catch (throwable: Throwable) {
                Result.Error(throwable = throwable)
            }
        }
    }
}
