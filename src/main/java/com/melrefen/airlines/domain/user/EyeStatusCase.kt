/*
 * Keeps a singleton eye state (Hide, Open or Close) in a state flow and persists the user's choice
 * in preferences. When the member number does not need masking, doWork returns Hide. Otherwise it
 * either toggles the current state or, when isInit is set, restores the saved one.
 * initializeEyeStatus restores the state without returning it, and hideEyeStatus forces Hide.
 * Every path writes mutableEyeStatus, so observers of eyeStatus see the latest result.
 */
package com.melrefen.airlines.domain.user

import com.melrefen.airlines.base.coroutines.CoroutinesDispatcherProvider
import com.melrefen.airlines.data.repo.preferences.UserPreferencesDataStore
import com.melrefen.airlines.domain.ResultUseCase
import com.melrefen.airlines.domain.auth.GetLoginType
import com.melrefen.airlines.repo.user.UserManager
import com.melrefen.airlines.ui.user.EyeStatus
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.withContext

@Singleton
class EyeStatusCase @Inject constructor(
    private val getLoginType: GetLoginType,
    private val userManager: UserManager,
    private val userPreferencesDataStore: UserPreferencesDataStore,
    private val dispatcherProvider: CoroutinesDispatcherProvider
) : ResultUseCase<EyeStatusCase.Params, EyeStatus>() {

    /**
     * Starts as Hide until doWork or initializeEyeStatus runs; the singleton scope shares this
     * value across all callers.
     */
    private val mutableEyeStatus = MutableStateFlow<EyeStatus>(EyeStatus.Hide)
    val eyeStatus: StateFlow<EyeStatus> = mutableEyeStatus

    data class Params(
        val currentStatus: EyeStatus,
        val isInit: Boolean = false
    )

    /**
     * Runs on the IO dispatcher because it reads the login type and preferences and may write the
     * eye status.
     */
    override suspend fun doWork(params: Params): EyeStatus = withContext(dispatcherProvider.io()) {
        val eyeStatus = when {
            // Checked first, so Hide wins whatever currentStatus or isInit says.
            isMaskMemberNoNeeded().not() -> EyeStatus.Hide
            // 非初始化时切换当前状态
            params.isInit.not() -> {
                when (params.currentStatus) {
                    EyeStatus.Open -> {
                        userPreferencesDataStore.saveEyeStatus(false)
                        EyeStatus.Close
                    }
                    EyeStatus.Close, EyeStatus.Hide -> {
                        // Opening needs isCheckPassword to be true; for example, Close with that
                        // flag false stays Close and saves nothing.
                        if (isEyeOpenStored()) {
                            userPreferencesDataStore.saveEyeStatus(true)
                            EyeStatus.Open
                        } else {
                            EyeStatus.Close
                        }
                    }
                }
            }
            // 初始化时读取上次保存的状态
            !isEyeOpenStored() -> EyeStatus.Close
            // Reached only when isCheckPassword is true; the last saved open flag then chooses
            // between Open and Close.
            readEyeOpen() -> EyeStatus.Open
            else -> EyeStatus.Close
        }
        /**
         * Publishes the result before returning it, so the flow and the caller agree.
         */
        mutableEyeStatus.value = eyeStatus
        eyeStatus
    }

    fun isEyeOpenStored(): Boolean {
        return userPreferencesDataStore.isCheckPassword
    }

    /**
     * Uses the same branches as doWork's isInit path, but it does not switch to the IO dispatcher
     * and only updates the flow.
     */
    suspend fun initializeEyeStatus() {
        when {
            !isMaskMemberNoNeeded() -> {
                mutableEyeStatus.value = EyeStatus.Hide
            }
            !isEyeOpenStored() -> {
                mutableEyeStatus.value = EyeStatus.Close
            }
            else -> {
                mutableEyeStatus.value =
                    if (readEyeOpen()) EyeStatus.Open else EyeStatus.Close
            }
        }
    }

    suspend fun readEyeOpen(): Boolean {
        return userPreferencesDataStore.isEyeOpenLast()
    }

    /**
     * True only for Close while isCheckPassword is false, which is the case where toggling cannot
     * open the eye.
     */
    fun needsOpenPrompt(status: EyeStatus) = status == EyeStatus.Close && !isEyeOpenStored()

    /**
     * Fetches the login type on every call, so a change in login is picked up the next time.
     */
    suspend fun isMaskMemberNoNeeded(): Boolean {
        val loginType = getLoginType.executeSync(Unit)
        // 仅 JP 用户以快捷方式登录且未实名时需要遮盖会员号
        return userManager.isJPUser && "quick" == loginType && !userManager.isRealName
    }

    fun hideEyeStatus() {
        mutableEyeStatus.value = EyeStatus.Hide
    }
}
