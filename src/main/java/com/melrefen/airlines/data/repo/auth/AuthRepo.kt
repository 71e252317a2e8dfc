/*
 * Tracks the signed-in state in memory and persists it through a local data source. Every method
 * that returns a LoginUser calls the remote data source first and then passes the result to
 * saveLoginUser. That method stores the login type, updates the cached and stored state, saves the
 * mapped user profile when one is present, and records the last user id. At construction, a
 * coroutine on the application scope loads the stored state into the cache without writing it
 * back. Reads check the in-memory cache first and fall back to local storage on the IO dispatcher.
 */
package com.melrefen.airlines.data.repo.auth

import android.content.Context

import com.melrefen.airlines.api.ApplicationScope
import com.melrefen.airlines.api.model.auth.BindAccountRequest
import com.melrefen.airlines.api.model.auth.BindMobileRequest
import com.melrefen.airlines.api.model.auth.CreateLiteUserRequest
import com.melrefen.airlines.api.model.auth.NetIdentityRequest
import com.melrefen.airlines.base.coroutines.CoroutinesDispatcherProvider
import com.melrefen.airlines.data.mappers.LoginUserToUserMapper
import com.melrefen.airlines.data.model.auth.AuthState
import com.melrefen.airlines.data.model.auth.LoginUser
import com.melrefen.airlines.data.model.auth.toAuthState
import com.melrefen.airlines.data.repo.preferences.AppPreferencesDataStore
import com.melrefen.airlines.data.repo.user.UserLocalDataSource
import com.melrefen.airlines.data.repo.user.UserRepo
import com.zalnolia.hnairlib.data_repo.server_api.ApiGuestException
import com.zalnolia.hnairlib.data_repo.server_api.Source

import dagger.Lazy

import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

import rx.Observable

@Singleton
class AuthRepo @Inject constructor(
    @ApplicationContext private val context: Context,
    private val userRepoLazy: Lazy<UserRepo>,
    private val remoteDataSource: AuthRemoteDataSource,
    private val localDataSource: AuthLocalDataSource,
    private val userLocalDataSourceLazy: Lazy<UserLocalDataSource>,
    private val preferencesDataStore: AppPreferencesDataStore,
    private val loginUserToUserMapper: LoginUserToUserMapper,
    @ApplicationScope private val scope: CoroutineScope,
    private val dispatcherProvider: CoroutinesDispatcherProvider
) {
    /**
     * Holds a state only if its isValid() was true when it was cached; null means there is no
     * valid session or nothing has been loaded yet.
     */
    private var cachedAuthState: AuthState? = null

    val authStateFlow = localDataSource.loginStatus

    fun isLoggedIn(): Boolean {
        // Reads only the in-memory cache, so it returns false until the init coroutine or some
        // other getAuthState call has loaded the stored state.
        return cachedAuthState?.isValid() == true
    }

    fun cacheAuthState(authState: AuthState?) {
        // An invalid state is replaced by null, so a stored but invalid state never counts as
        // logged in.
        cachedAuthState = authState?.takeIf { it.isValid() }
    }

    suspend fun getAuthState(): AuthState? {
        // On a cache miss the state is read on the IO dispatcher and then cached. The loaded value
        // is returned even when cacheAuthState discards it as invalid.
        return cachedAuthState ?: withContext(dispatcherProvider.io()) {
            localDataSource.getAuthState()
        }?.also {
            cacheAuthState(it)
        }
    }

    suspend fun clearAuthState() {
        updateStatus(null)
    }

    init {
        // Runs on the main dispatcher at startup. It records the stored userId as the last user id
        // and passes ignore = true, so the loaded state is cached but not saved again.
        scope.launch(dispatcherProvider.main()) {
            val authState = getAuthState()
            authState?.userId?.let { preferencesDataStore.setLastUserId(it) }
            updateStatus(authState, true)
        }
    }

    /**
     * With ignore set, only the cache changes. Otherwise a non-null state is saved and null clears
     * local storage, both on the IO dispatcher.
     */
    suspend fun updateStatus(authState: AuthState?, ignore: Boolean = false) {
        cacheAuthState(authState)
        if (ignore) return
        withContext(dispatcherProvider.io()) {
            if (authState != null) {
                localDataSource.save(authState)
            } else {
                localDataSource.clear()
            }
        }
    }

    fun ensureLoggedIn() {
        if (!isLoggedIn()) {
            // Fails with a guest exception instead of returning false, so callers that need a
            // session stop with the given message.
            throw ApiGuestException("登录已失效，请重试")
        }
    }

    suspend fun saveLoginUser(loginUser: LoginUser) {
        // The login type is saved before the status. The last user id is saved at the end whether
        // or not profile data came back.
        userLocalDataSourceLazy.get().saveLoginType(loginUser.loginType)
        updateStatus(loginUser.toAuthState())
        val apiUserLoginInfo = loginUser.apiUserLoginInfo
        if (apiUserLoginInfo != null) {
            // 保存到本地
            loginUserToUserMapper.map(apiUserLoginInfo)?.let {
                // Runs only when apiUserLoginInfo is present and the mapper returns a non-null
                // user.
                userRepoLazy.get().updateUser(it, keepTip = true)
            }
        }
        preferencesDataStore.saveLastUserId(loginUser.userId)
    }

    fun getCacheAuthState(): AuthState? {
        // Blocks the calling thread until getAuthState finishes, including the disk read on a
        // cache miss.
        return runBlocking { getAuthState() }
    }

    suspend fun login(account: String, password: String, source: Source?): LoginUser {
        // If the remote call throws, saveLoginUser never runs and no state changes; on success the
        // saved LoginUser is returned.
        return remoteDataSource.login(account, password, source)
            .also { saveLoginUser(it) }
    }

    suspend fun loginByThird(account: String, loginType: String, totalParams: String?): LoginUser {
        return remoteDataSource.loginByThird(account, loginType, totalParams)
            .also { saveLoginUser(it) }
    }

    suspend fun createLiteUser(mobile: String, code: String?, source: String?): LoginUser {
        // The mobile number is sent as the account, code as riskToken and source as
        // authLoginToken.
        return remoteDataSource.createLiteUser(
            CreateLiteUserRequest(
                account = mobile,
                riskToken = code,
                authLoginToken = source
            )
        ).also { saveLoginUser(it) }
    }

    fun observeSmsCode(openId: String): Observable<out Any> {
        return remoteDataSource.wechatAuthCode(openId)
    }

    suspend fun logoutRemote() {
        // Calls only the remote closeLoginRemind; local state is cleared separately through
        // clearAuthState.
        remoteDataSource.closeLoginRemind()
    }

    suspend fun oneLogin(
        haiId: String?,
        name: String?,
        cert: String?,
        profile: String?,
        tele: String?,
        source: Source?
    ): LoginUser {
        return remoteDataSource.oneLogin(haiId, name, cert, profile, tele, source)
            .also { saveLoginUser(it) }
    }

    suspend fun netIdentityBindAccount(request: BindAccountRequest): LoginUser {
        return remoteDataSource.netIdentityBindAccount(request)
            .also { saveLoginUser(it) }
    }

    suspend fun netIdentityBindMobile(request: BindMobileRequest): LoginUser {
        return remoteDataSource.netIdentityBindMobile(request)
            .also { saveLoginUser(it) }
    }

    suspend fun mobOneLogin(u: String?, p: String?, n: String?, source: Source?): LoginUser {
        return remoteDataSource.mobOneLogin(u, p, n, source)
            .also { saveLoginUser(it) }
    }

    suspend fun thirdLoginBindMobile(request: BindMobileRequest): LoginUser {
        return remoteDataSource.thirdLoginBindMobile(request).also {
            saveLoginUser(it)
        }
    }

    suspend fun loginNetIdentity(request: NetIdentityRequest): LoginUser {
        return remoteDataSource.loginNetIdentity(request)
            .also { saveLoginUser(it) }
    }

    /**
     * Returns the remote stream without saving anything, unlike the suspend login methods.
     */
    fun observeNetIdentity(request: NetIdentityRequest): Observable<*> {
        return remoteDataSource.netIdentityAuth(request)
    }

    /**
     * Only requests a verification code; the session is created later by quickLogin with the
     * received code.
     */
    fun observeVerifyCode(mobile: String): Observable<*> {
        return remoteDataSource.sendQuickLoginVerifyCode(mobile)
    }

    suspend fun quickLogin(
        mobile: String,
        vCode: String,
        cert: String?,
        openId: String?,
        source: Source?
    ): LoginUser {
        return remoteDataSource.quickLogin(mobile, vCode, cert, openId, source).also {
            saveLoginUser(it)
        }
    }

    suspend fun bindWechatAccount(request: BindAccountRequest): LoginUser {
        return remoteDataSource.wechatBindAccount(request)
            .also { saveLoginUser(it) }
    }

}
