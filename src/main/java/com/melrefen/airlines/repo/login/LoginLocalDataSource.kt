/*
 * Keeps the signed-in user's token, secret, code, id, type and tags in memory, loads them from
 * shared preferences at construction, and writes them back when a user is saved. Every token
 * change goes through updateToken, which publishes Logged or Guest on loginStatus and records a
 * login or logout analytics event. User type, tags and the password-check state are exposed as
 * state flows. save(LoginUser) updates memory at once and persists later on the IO dispatcher
 * inside the application scope. logout clears memory first, remembers the previous user code, then
 * removes the stored keys other than the username.
 */
package com.melrefen.airlines.repo.login

import android.content.Context
import com.google.gson.reflect.TypeToken
import com.melrefen.airlines.common.utils.LoginUtils
import com.melrefen.airlines.h5.internal.H5Analytics
import com.melrefen.airlines.repo.login.model.LoginStatus
import com.melrefen.airlines.repo.login.model.LoginUser
import com.melrefen.airlines.repo.response.Tag
import com.melrefen.airlines.repo.response.UserTagsResponse
import com.melrefen.airlines.repo.user.model.User
import com.melrefen.airlines.ui.login.LoginFragment
import com.zalnolia.hnairlib.wrap.GsonWrap
import prefs.SharedPrefs
import analytics.AnalyticsTracker
import cache.CacheConfig
import java.util.Objects
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * applicationScope hosts the coroutine that saveToPrefs launches, so preference writes continue
 * after the saving call returns.
 */
class LoginLocalDataSource(
    val context: Context,
    private val applicationScope: CoroutineScope,
) {

    companion object {
        /**
         * Preference file name under which this class stores every user key.
         */
        const val PREF_USER = "pref_user"

        /**
         * Fallback key read from the H5Analytics cache only when no value is stored under
         * KEY_TOKEN.
         */
        private const val KEY_TOKEN_OLD = "hna_cache_user_token"
        private const val KEY_TOKEN = "key_token"

        /**
         * Fallback key read from the H5Analytics cache only when no value is stored under
         * KEY_SECRET.
         */
        private const val KEY_SECRET_OLD = "hna_cache_user_secret"
        private const val KEY_SECRET = "key_secret"

        private const val KEY_USERNAME = "key_username"
        private const val KEY_USER_CODE = "key_user_code"
        private const val KEY_USER_ID = "key_user_id"
        private const val KEY_USER_TYPE = "key_user_type"
        private const val KEY_CHECK_PASSWORD = "CheckPassword"
        private const val KEY_EYE_STATUS = "EyeStatus"
        private const val KEY_USER_TAG = "key_user_tag"

        /**
         * Holds the openRecommend value written by saveOpenRecommend; logout removes it.
         */
        const val KEY_SPRE_SWITCH_ACCURATE_PROMOTION = "KEY_SPRE_SWITCH_ACCURATE_PROMOTION"
    }

    // 退出登录前的userCode
    var lastUserCode: String? = null
        private set

    /**
     * Changed only by updateToken; null means guest, and isLogin reads this field.
     */
    var token: String? = null
        private set
    /**
     * Holds the token read at construction, which init hands to updateToken.
     */
    private var _token: String? = null

    /**
     * These underscore values are assigned only in init; they seed the public fields and flows and
     * are not updated afterwards.
     */
    private var _secret: String? = null
    private var _userCode: String? = null
    private var _userId: String? = null
    private var _userType: String? = null

    private var _userTags: List<Tag>? = null

    /**
     * Never holds null: missing tags are represented as an empty list.
     */
    private val _userTagsFlow: MutableStateFlow<List<Tag>>
    val userTagsFlow: StateFlow<List<Tag>>

    /**
     * The only in-memory copy of the user type; getUserType reads it, and updateCache writes it.
     */
    private val _userTypeFlow: MutableStateFlow<String?>
    val userTypeFlow: StateFlow<String?>

    /**
     * Starts as Guest; init then calls updateToken, which switches it to Logged when a stored
     * token exists.
     */
    private val _loginStatus: MutableStateFlow<LoginStatus>
    val loginStatus: StateFlow<LoginStatus>

    /**
     * True once onCheckPassword has run or a stored flag was found; only logout resets it to
     * false.
     */
    private val _checkPassword: MutableStateFlow<Boolean>
    val checkPassword: StateFlow<Boolean>

    /**
     * 用户密钥
     */
    var secret: String? = null
        private set
    var userCode: String? = null
        private set
    var userId: String? = null
        private set
    var userTags: List<Tag>? = null
        private set
    /**
     * The current user as a whole: save(LoginUser) compares against it to skip unchanged saves,
     * and save(User) copies it, so save(User) does nothing while it is null.
     */
    private var loginUser: LoginUser? = null

    // 从持久化存储中读取用户信息
    init {
        // The reads come first because each flow below is created from these values.
        _token = tokenFromPrefs()
        _secret = secretFromPrefs()
        _userCode = userCodeFromPrefs()
        _userId = userIdFromPrefs()
        _userType = userTypeFromPrefs()
        _userTags = userTagsFromPrefs()

        _userTagsFlow = MutableStateFlow(_userTags ?: emptyList())
        userTagsFlow = _userTagsFlow.asStateFlow()
        _userTypeFlow = MutableStateFlow(_userType)
        userTypeFlow = _userTypeFlow.asStateFlow()
        _loginStatus = MutableStateFlow<LoginStatus>(LoginStatus.Guest)
        loginStatus = _loginStatus
        _checkPassword = MutableStateFlow(checkedPasswordFromPrefs())
        checkPassword = _checkPassword
        secret = _secret
        userCode = _userCode
        userId = _userId
        userTags = _userTags

        // Locals shadow the properties; missing fields become empty strings, while the token stays
        // nullable so a null or blank token leaves loginUser null.
        val token = _token
        val secret = _secret ?: ""
        val userCode = _userCode ?: ""
        val userId = _userId ?: ""
        // getUserType reads _userTypeFlow, so this works only because the flow was created above.
        val userType = getUserType() ?: ""
        if (!token.isNullOrBlank()) {
            loginUser = LoginUser(
                userCode,
                userId,
                userType,
                secret,
                token,
            )
        }
        // A stored token differs from the initial null and so sets Logged and tracks a login
        // event; with no stored token nothing changes.
        updateToken(token)
    }

    private fun checkedPasswordFromPrefs(): Boolean {
        // Any non-empty stored value counts as checked; onCheckPassword writes "true".
        val checkPassword =
            SharedPrefs.getString(context, PREF_USER, KEY_CHECK_PASSWORD, false)
        return checkPassword?.isNotEmpty() == true
    }

    /**
     * Keys written with putEncryptedString are read with true as the last argument, and keys
     * written with putString are read with false.
     */
    private fun secretFromPrefs(): String? {
        return SharedPrefs.getString(context, PREF_USER, KEY_SECRET, true)
            ?: run {
                // Throws NullPointerException if CacheConfig.getInstance() returns null, before
                // the fallback cache is read.
                Objects.requireNonNull(CacheConfig.getInstance())
                H5Analytics.readCache(KEY_SECRET_OLD)
            }
    }

    private fun tokenFromPrefs(): String? {
        // Same fallback pattern as secretFromPrefs, using the old token key.
        return SharedPrefs.getString(context, PREF_USER, KEY_TOKEN, true)
            ?: run {
                Objects.requireNonNull(CacheConfig.getInstance())
                H5Analytics.readCache(KEY_TOKEN_OLD)
            }
    }

    private fun userCodeFromPrefs(): String? {
        return SharedPrefs.getString(context, PREF_USER, KEY_USER_CODE, true)
    }

    private fun userIdFromPrefs(): String? {
        return SharedPrefs.getString(context, PREF_USER, KEY_USER_ID, true)
    }

    private fun userTagsFromPrefs(): List<Tag> {
        val tag = SharedPrefs.getString(context, PREF_USER, KEY_USER_TAG, true)
        // A null or empty string yields an empty list; otherwise the JSON written by saveUserTags
        // is parsed back with Gson.
        return if (tag.isNullOrEmpty()) {
            emptyList()
        } else {
            GsonWrap.fromJson(tag, object : TypeToken<List<Tag?>?>() {}.getType())
        }
    }

    private fun userTypeFromPrefs(): String? {
        return SharedPrefs.getString(context, PREF_USER, KEY_USER_TYPE, false)
    }

    /**
     * A null user means logout and also clears tags and the password-check flag, which a non-null
     * user leaves untouched; tags are never taken from a LoginUser. updateToken runs last, after
     * the fields and flows have been updated.
     */
    private fun updateCache(loginUser: LoginUser?) {
        if (loginUser != null) {
            this.loginUser = loginUser
            secret = loginUser.secret
            userCode = loginUser.userCode
            userId = loginUser.userId
            _userTypeFlow.value = loginUser.userType
        } else {
            this.loginUser = null
            secret = null
            userCode = null
            userId = null
            _userTypeFlow.value = null
            userTags = null
            _userTagsFlow.value = emptyList()
            _checkPassword.value = false
        }
        updateToken(loginUser?.token)
    }

    /**
     * Emits and tracks only on a real change. Example: null to "abc" gives Logged("abc") and
     * "login"; "abc" to "abc" does nothing; "abc" to "xyz" gives Logged("xyz") and another
     * "login"; "abc" to null gives Guest and "logout".
     */
    @Synchronized
    private fun updateToken(token: String?) {
        if (token != this.token) {
            this.token = token
            if (token != null) {
                _loginStatus.value = LoginStatus.Logged(token)
                AnalyticsTracker.getInstance().track("login", true)
            } else {
                _loginStatus.value = LoginStatus.Guest
                AnalyticsTracker.getInstance().track("logout", true)
            }
        }
    }

    /**
     * Falls back to the username in LoginFragment's preference file when this file has none;
     * logout removes neither entry.
     */
    fun getUsername(): String? = SharedPrefs
        .getString(context, PREF_USER, KEY_USERNAME, false)
        ?: SharedPrefs
            .getString(context, LoginFragment.PREF_FILE, LoginFragment.USERNAME_PREF_KEY, false)

    /**
     * Reads the flow, so it reflects updateCache at once and returns null after logout.
     */
    fun getUserType(): String? = userTypeFlow.value

    fun isEyeOpenLast(): Boolean {
        val carEye = SharedPrefs.getString(context, PREF_USER, KEY_EYE_STATUS, false)
        // Only the exact string "Open" written by saveEyeStatus counts; a missing or different
        // value gives false.
        return "Open" == carEye
    }

    fun hasCheckedPassword(): Boolean = checkPassword.value

    /**
     * 是否已登录
     */
    val isLogin: Boolean
        get() = token != null


    /**
     * lastUserCode must be captured before updateCache clears userCode; saveToPrefs later compares
     * the next user against it.
     */
    fun logout() {
        lastUserCode = userCode
        updateCache(null)
        // Memory is cleared before these removals, so loginStatus already reports Guest while
        // stored values are still being removed.
        SharedPrefs.remove(context, PREF_USER, KEY_TOKEN)
        SharedPrefs.remove(context, PREF_USER, KEY_SECRET)
        SharedPrefs.remove(context, PREF_USER, KEY_USER_CODE)
        SharedPrefs.remove(context, PREF_USER, KEY_USER_ID)
        SharedPrefs.remove(context, PREF_USER, KEY_USER_TYPE)
        SharedPrefs.remove(context, PREF_USER, KEY_CHECK_PASSWORD)
        SharedPrefs.remove(context, PREF_USER, KEY_EYE_STATUS)
        SharedPrefs.remove(context, PREF_USER, KEY_USER_TAG)
        SharedPrefs.remove(context, PREF_USER, KEY_SPRE_SWITCH_ACCURATE_PROMOTION)
    }

    fun onCheckPassword() {
        _checkPassword.value = true
        SharedPrefs.putString(context, PREF_USER, KEY_CHECK_PASSWORD, "true", false)
    }

    /**
     * Merges profile fields into the current LoginUser, turning a null code or type into an empty
     * string; with no current user nothing is saved, not even openRecommend.
     */
    fun save(user: User) {
        val newUser = loginUser?.copy(
            userCode = user.userCode ?: "",
            userId = user.userId,
            userType = user.userType ?: ""
        )
        newUser?.let {
            // Goes to save(LoginUser), which skips the write when the merged copy equals the
            // current user, while openRecommend is still saved.
            save(newUser)
            saveOpenRecommend(user.openRecommend)
        }
    }

    private fun saveOpenRecommend(openRecommed: String?) {
        // A null value is skipped, so the previously stored value stays.
        openRecommed?.let {
            SharedPrefs.putString(context, PREF_USER, KEY_SPRE_SWITCH_ACCURATE_PROMOTION, it)
        }
    }

    fun saveEyeStatus(isOpen: Boolean) {
        SharedPrefs.putString(
            context,
            PREF_USER,
            KEY_EYE_STATUS,
            if (isOpen) "Open" else "Close",
            false
        )
    }

    fun saveUsername(name: String?) {
        SharedPrefs.putString(context, PREF_USER, KEY_USERNAME, name)
    }

    fun saveUserTags(user: UserTagsResponse?) {
        // A null response or an empty tag list is ignored, so existing tags are kept; only logout
        // clears them.
        if (user != null && !user.tags.isEmpty()) {
            userTags = user.tags
            _userTagsFlow.value = user.tags
            SharedPrefs.putEncryptedString(
                context,
                PREF_USER,
                KEY_USER_TAG,
                GsonWrap.toJson(userTags),
                true
            )
        }
    }

    /**
     * The equality check keeps a repeat save of the same user from rewriting preferences or
     * calling updateCache again.
     */
    fun save(loginUser: LoginUser) {
        if (loginUser != this.loginUser) {
            val token = loginUser.token
            val secret = loginUser.secret
            val userCode = loginUser.userCode
            val userType = loginUser.userType
            updateCache(loginUser)
            saveToPrefs(loginUser)
        }
    }

    private fun saveToPrefs(user: LoginUser) {
        // Starts on Main and switches to IO, so the writes happen after save returns, while memory
        // was already updated synchronously.
        applicationScope.launch(Dispatchers.Main) {
            withContext(Dispatchers.IO) {
                // While lastUserCode is still null, before any logout, any non-null user code
                // triggers the reset.
                if (user.userCode != lastUserCode) {
                    // 与上次退出登录的用户不同
                    LoginUtils.resetState(false)
                }
                SharedPrefs.putEncryptedString(
                    context,
                    PREF_USER,
                    KEY_TOKEN,
                    user.token,
                    true
                )
                SharedPrefs.putEncryptedString(
                    context,
                    PREF_USER,
                    KEY_SECRET,
                    user.secret,
                    true
                )
                SharedPrefs.putEncryptedString(
                    context,
                    PREF_USER,
                    KEY_USER_CODE,
                    user.userCode,
                    true
                )
                SharedPrefs.putEncryptedString(
                    context,
                    PREF_USER,
                    KEY_USER_ID,
                    user.userId,
                    true
                )
                // The user type is written with putString, matching the false flag that
                // userTypeFromPrefs reads it with.
                SharedPrefs.putString(
                    context,
                    PREF_USER,
                    KEY_USER_TYPE,
                    user.userType
                )
            }
        }
    }
}
