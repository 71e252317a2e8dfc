/*
 * Exposes login and profile state to the rest of the app by combining the auth and user
 * repositories, the preference stores and several use cases. Most getters read cached state
 * synchronously, while the refresh and save methods launch work in the application scope and
 * return at once. The init block keeps two collectors alive in that scope: one turns login-status
 * changes into RxBus events, and the other pushes each non-null user into analytics. queryUserInfo
 * wraps the suspending user lookup in an Rx Observable for callers that use RxJava.
 */
package com.melrefen.airlines.repo.user

import android.content.Context
import com.melrefen.airlines.api.ApplicationScope
import com.melrefen.airlines.data.model.auth.LoginStatus
import com.melrefen.airlines.data.model.auth.LoginUser
import com.melrefen.airlines.data.model.user.User
import com.melrefen.airlines.data.model.user.UserInfoScope
import com.melrefen.airlines.data.model.user.UserTag
import com.melrefen.airlines.data.repo.auth.AuthRepo
import com.melrefen.airlines.data.repo.preferences.AppPreferencesDataStore
import com.melrefen.airlines.data.repo.preferences.UserPreferencesDataStore
import com.melrefen.airlines.data.repo.user.UserRepo
import com.melrefen.airlines.domain.analytics.HnaAnalytics
import com.melrefen.airlines.domain.auth.LoginResultCase
import com.melrefen.airlines.domain.auth.LoginResultParser
import com.melrefen.airlines.domain.auth.LogoutCase
import com.melrefen.airlines.domain.user.GetUserCase
import com.hwangjr.rxbus.RxBus
import com.zalnolia.hnairlib.data_repo.server_api.Source
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.flow.StateFlow
import rx.Observable
import rx.schedulers.Schedulers

/**
 * Description: 用户资料
 */
@Singleton
class UserManager @Inject constructor(
    private val userRepo: UserRepo,
    private val authRepo: AuthRepo,
    private val userPreferencesDataStore: UserPreferencesDataStore,
    private val appPreferencesDataStore: AppPreferencesDataStore,
    private val logoutCase: LogoutCase,
    private val loginResultCase: LoginResultCase,
    private val loginResultParser: LoginResultParser,
    private val getUserCase: GetUserCase,
    private val hnaAnalytics: HnaAnalytics,
    @ApplicationContext private val context: Context,
    @ApplicationScope private val applicationScope: CoroutineScope,
) {

    /**
     * Derived from the cached user, so it is null whenever no user is held in the repository.
     */
    val cid: String?
        get() = user()?.memberNo
    val loginStatusFlow: StateFlow<LoginStatus> = authRepo.authStateFlow
    val mobile: String?
        get() = user()?.mobile
    /**
     * This getter and the next two read the cached auth state on each access. They do not call the
     * suspending getAuthState used by logoutAndAwait.
     */
    val secret: String?
        get() = authRepo.getCacheAuthState()?.secret
    val token: String?
        get() = authRepo.getCacheAuthState()?.token
    val userCode: String?
        get() = authRepo.getCacheAuthState()?.userCode

    val userTags: StateFlow<List<UserTag>?> = userRepo.userStateFlow

    /**
     * Returns the cached tags when present and otherwise suspends on a fetch.
     */
    suspend fun getUserTagsSnapshot(): List<UserTag>? = userRepo.userTags ?: userRepo.fetchUserTags()

    val userType: String?
        get() = user()?.userType

    init {
        applicationScope.launch {
            // A StateFlow hands its current value to each new collector, so one event is posted at
            // startup. It is "login" for Logged and "logout" for every other status.
            loginStatusFlow.collect {
                if (it is LoginStatus.Logged) {
                    RxBus.get().post("login", true);
                } else {
                    RxBus.get().post("logout", true);
                }
            }
        }
        applicationScope.launch {
            // Null users are skipped, so analytics only receives non-null updates.
            userRepo.observeChanges.collect { user ->
                user?.let {
                    hnaAnalytics.updateUser(it)
                }
            }
        }
    }

    /**
     * This flag and the others below are false when no user is cached, because null compared with
     * true gives false.
     */
    val isJPUser: Boolean
        get() = user()?.isJPUser() == true

    val isLiteUser: Boolean
        get() = user()?.isLiteUser() == true

    fun isLogin(): Boolean = authRepo.isLoggedIn()
    val isRealName: Boolean
        get() = user()?.isRealName() == true

    fun isSwitchingUser(): Boolean = appPreferencesDataStore.isWechatPayTipShown()

    /**
     * Suspends until logout finishes, then checks that both the auth state and the cached user are
     * cleared. Either check throws IllegalStateException if its state is still set.
     */
    suspend fun logoutAndAwait() {
        logoutCase.executeAndAwait(Unit)
        check(authRepo.getAuthState()?.isLoggedIn() != true) { "登录态清理失败" }
        check(userRepo.user == null) { "用户资料清理失败" }
    }

    /**
     * The caller does not wait for the logout to complete.
     */
    fun onLogout() {
        applicationScope.launch {
            logoutCase.executeAndAwait(Unit)
        }
    }

    /**
     * 获取会员信息
     *
     * @param forceRefresh   是否强制去服务器获取
     * @param source         请求来源
     * @param useCache       是否使用缓存
     */
    @JvmOverloads
    fun queryUserInfo(
        forceRefresh: Boolean = true,
        source: Source? = null,
        useCache: Boolean = true,
        userInfoScope: UserInfoScope = UserInfoScope.PROFILE_ONLY
    ): Observable<User> {
        // Because of defer, the use case runs again on each subscription. runBlocking bridges the
        // suspend call and blocks the io thread chosen by subscribeOn. Any throwable becomes
        // onError instead of escaping the lambda.
        return Observable
            .defer {
                runBlocking {
                    try {
                        Observable.just(
                            getUserCase.executeSync(
                                params = GetUserCase.Params(forceRefresh, useCache, source, userInfoScope)
                            )
                        )
                    } catch (e: Throwable) {
                        Observable.error<User>(e)
                    }
                }
            }
            .subscribeOn(Schedulers.io())
    }

    @JvmOverloads
    fun refreshUserInfo(source: Source? = null, scope: UserInfoScope = UserInfoScope.FULL) {
        applicationScope.launch {
            // Failures are swallowed. Unlike queryUserInfo, the default scope here is FULL.
            runCatching {
                getUserCase.executeSync(GetUserCase.Params(forceRefresh = true, source = source, scope = scope))
            }
        }
    }

    @JvmOverloads
    fun refreshUserTags(source: Source? = null) {
        applicationScope.launch {
            // A null source falls back to Source.OTHER.
            runCatching { userRepo.refreshUserTags(source ?: Source.OTHER) }
        }
    }

    /**
     * The login user is saved before the result case runs, so that case sees the new auth state.
     */
    suspend fun saveLoginInfo(user: LoginUser) {
        authRepo.saveLoginUser(user)
        loginResultCase.executeAndAwait(user)
    }

    fun saveLoginInfo(logJson: String) {
        applicationScope.launch {
            // A parse or save failure is dropped silently, and the caller gets no signal.
            runCatching {
                val user = loginResultParser(logJson)
                authRepo.saveLoginUser(user)
                loginResultCase.executeAndAwait(user)
            }
        }
    }

    /**
     * The older repositories' form: saves the login answer as it came from the server (the
     * ApiResponse envelope), through the same parsing as [saveLoginInfo] with JSON.
     */
    fun saveLoginInfo(response: com.zalnolia.hnairlib.data_repo.server_api.ApiResponse<*>) {
        saveLoginInfo(com.zalnolia.hnairlib.wrap.GsonWrap.toJson(response))
    }

    fun saveOpenRecommend(openRecommend: String?) {
        applicationScope.launch {
            userPreferencesDataStore.saveOpenRecommend(openRecommend)
        }
    }

    /**
     * Every user-derived getter above goes through this, reading the repository's current value
     * without fetching.
     */
    fun user(): User? = userRepo.user

    /** Cash account balance of the logged-in user as a number; 0.0 when unknown. */
    fun getAccountBalanceDouble(): Double = user()?.accountBalance?.toDoubleOrNull() ?: 0.0
}
