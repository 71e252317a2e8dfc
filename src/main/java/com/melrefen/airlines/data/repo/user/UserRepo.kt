/*
 * Keeps the signed-in user and their tags in memory, backed by a local data source and
 * preferences, and refreshes both from a remote data source. On construction, two coroutines on
 * the main dispatcher copy the stored user and tags into memory without writing them back. Every
 * user write runs under one Mutex. Remote fetches pass through a ControlledRunner2 keyed by the
 * requested scope, then take the mutex, run the fetch for that scope and store the result.
 * Observers read flows that come straight from the local data source.
 */
package com.melrefen.airlines.data.repo.user

import com.melrefen.airlines.api.ApplicationScope
import com.melrefen.airlines.base.coroutines.ControlledRunner2
import com.melrefen.airlines.base.coroutines.CoroutinesDispatcherProvider
import com.melrefen.airlines.data.model.user.MemberPoint
import com.melrefen.airlines.data.model.user.User
import com.melrefen.airlines.data.model.user.UserInfoScope
import com.melrefen.airlines.data.model.user.UserTag
import com.melrefen.airlines.data.model.user.mergeUser
import com.melrefen.airlines.data.repo.preferences.UserPreferencesDataStore
import com.zalnolia.hnairlib.data_repo.server_api.ApiThrowable
import com.zalnolia.hnairlib.data_repo.server_api.Source
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

@Singleton
class UserRepo @Inject constructor(
    private val remoteDataSource: UserRemoteDataSource,
    private val localDataSource: UserLocalDataSource,
    private val preferencesDataStore: UserPreferencesDataStore,
    @ApplicationScope private val scope: CoroutineScope,
    private val dispatcherProvider: CoroutinesDispatcherProvider
) {

    val userStateFlow = localDataSource.userShowTagsState

    val profileStateFlow = localDataSource.userSummaryState


    val observeUser get() = localDataSource.memberPointState

    val observeChanges get() = localDataSource.userState

    /**
     * This is the same flow as userStateFlow, read again through a getter on each access.
     */
    val observeLoginState get() = localDataSource.userShowTagsState

    private val userRunner = ControlledRunner2<User?>()

    @Volatile
    var user: User? = null

    private val tagsRunner = ControlledRunner2<List<UserTag>>()

    /**
     * A null value means the tags are not loaded yet, and fetchUserTags will then read local
     * storage.
     */
    var userTags: List<UserTag>? = null

    private val memberPointRunner = ControlledRunner2<MemberPoint?>()

    /**
     * Guards every change to the user. fetchRemoteUser holds it across both the network fetch and
     * the store, so logout or updateUser waits for an unfinished fetch to store its result.
     */
    private val mutex = Mutex()

    init {
        // skipSave is true because the data was just read from storage. The loaded user has the
        // same tip fields as itself, so the tip logic changes nothing.
        scope.launch(dispatcherProvider.main) {
            val data = loadUser()
            updateUser(data, true)

        }
        scope.launch(dispatcherProvider.main) {
            val data = fetchUserTags()
            "初始化用户信息: userTags:$data"
            updateUserTags(data, true)
        }
    }

    suspend fun logout(): Unit = mutex.withLock {
        user = null
        // skipSave is false, so a null tag list is written to storage as well as memory before the
        // stores are cleared.
        updateUserTags(null, false)
        localDataSource.clear()
        preferencesDataStore.clear()
    }

    suspend fun refreshUserTags(source: Source?): List<UserTag> {
        // A failure is passed on to the caller, and the stored tags are left as they are.
        val tags = tagsRunner.runKeyed("userTags") {
            remoteDataSource.getUserTags(source = source)
        }
        updateUserTags(tags)
        return tags
    }

    /**
     * With keepTip false or null, the tip fields come from the previously stored user. For
     * example, if the old user has tipType A and the new user has tipType B, A is kept. A null
     * user clears memory and saves null.
     */
    suspend fun updateUser(user: User?, skipSave: Boolean = false, keepTip: Boolean? = false) {
        mutex.withLock {
            updateUserLocked(user, skipSave, keepTip)
        }
    }

    private suspend fun updateUserLocked(
        user: User?,
        skipSave: Boolean = false,
        keepTip: Boolean? = false,
    ) {
        // This works while the lock is held because loadUser does not take the mutex.
        val oldUser = loadUser()
        val newUser = user?.copy(
            tipType = if (keepTip == true) user.tipType else oldUser?.tipType,
            tipMsg = if (keepTip == true) user.tipMsg else oldUser?.tipMsg,
        )
        this.user = newUser
        "初始化用户信息: tipType:${newUser?.tipType}"
        "初始化用户信息: tipMsg:${newUser?.tipMsg}"
        // Memory is updated but storage is not.
        if (skipSave) {
            return
        }
        withContext(dispatcherProvider.io) {
            localDataSource.saveUser(newUser)
            newUser?.let {
                preferencesDataStore.saveOpenRecommend(it.openRecommend)
                // For a user that is not a JP user, any stored member point is cleared.
                if (!it.isJPUser()) {
                    localDataSource.saveMemberPoint(null)
                }
            }
        }
    }

    /**
     * Runs without the mutex, so concurrent calls may overwrite each other; the last call wins.
     */
    private suspend fun updateUserTags(
        tags: List<UserTag>?,
        skipSave: Boolean = false,
    ) {
        userTags = tags
        if (!skipSave) {
            withContext(dispatcherProvider.io) {
                localDataSource.saveUserTags(tags)
            }
        }
    }

    /**
     * 加载 FFP 信息
     */
    private suspend fun fetchFfpOnlyUserLocked(
        forceRefresh: Boolean,
        source: Source?,
    ): User? {
        val cachedUser = loadUser()
        // A lite user is returned from the cache with no network call.
        if (cachedUser?.isLiteUser() == true) {
            return cachedUser
        }
        // Also true when there is no cached user, so in that case the profile is fetched.
        val needUserProfile = cachedUser?.userType.isNullOrBlank()
        val profile = when {
            needUserProfile -> remoteDataSource.getUserProfile(
                forceRefresh = forceRefresh,
                source = source
            )

            else -> null
        }

        // A LIGHT profile has no FFP data to fetch, so the merge uses the profile alone.
        if (profile?.userType == "LIGHT") {
            return mergeUser(cachedUser, profile)
        }

        // 获取ffp信息
        val ffp = remoteDataSource.getUserFfp(
            forceRefresh = forceRefresh,
            source = source
        )
        return mergeUser(cachedUser, profile, ffp)
    }

    /**
     * 加载全量信息
     */
    private suspend fun fetchFullUserLocked(
        forceRefresh: Boolean,
        source: Source?,
    ): User? {
        val cachedUser = loadUser()
        val profile = remoteDataSource.getUserProfile(
            forceRefresh = forceRefresh,
            source = source
        )

        // Unlike the FFP-only path, the profile is fetched every time.
        if (profile.userType == "LIGHT") {
            return mergeUser(cachedUser, profile)
        }

        // 获取ffp信息
        val ffp = remoteDataSource.getUserFfp(
            forceRefresh = forceRefresh,
            source = source
        )
        return mergeUser(cachedUser, profile, ffp)
    }

    private suspend fun fetchProfileOnlyUserLocked(
        forceRefresh: Boolean,
        source: Source?,
    ): User? {
        val cachedUser = loadUser()
        val profile = remoteDataSource.getUserProfile(
            forceRefresh = forceRefresh,
            source = source
        )
        // The FFP data is never fetched here, so the merge uses only the cached user and the
        // profile.
        return mergeUser(cachedUser, profile)
    }

    private suspend fun fetchRemoteUser(
        forceRefresh: Boolean,
        source: Source?,
        scope: UserInfoScope,
    ) = userRunner.runKeyed(scope) {
        mutex.withLock {
            fetchUserByScope(forceRefresh, source, scope).also { user ->
                updateUserLocked(user)
            }
        }
    }

    private suspend fun fetchUserByScope(
        forceRefresh: Boolean,
        source: Source?,
        scope: UserInfoScope,
    ): User? = when (scope) {
        UserInfoScope.FULL -> fetchFullUserLocked(forceRefresh, source)
        UserInfoScope.PROFILE_ONLY -> fetchProfileOnlyUserLocked(forceRefresh, source)
        UserInfoScope.FFP_ONLY -> fetchFfpOnlyUserLocked(forceRefresh, source)
    }

    /** Fetches the user from the server (all of it unless [scope] says otherwise) and stores it. */
    suspend fun fetchUser(
        forceRefresh: Boolean,
        source: Source?,
        scope: UserInfoScope = UserInfoScope.FULL,
    ): User? = fetchRemoteUser(forceRefresh, source, scope)

    suspend fun getMemberPoint(source: Source?): MemberPoint? {
        // Reads only the in-memory user, so before any loadUser a JP user is treated as absent and
        // gets null.
        val memberPoint = if (user?.isJPUser() == true) {
            memberPointRunner.runKeyed("memberPoint") {
                try {
                    remoteDataSource.getMemberPoint(source)
                } catch (e: ApiThrowable) {
                    // An API failure gives null, and that null is saved, which clears the stored
                    // member point.
                    null
                }
            }
        } else {
            null
        }
        // Saved on the calling dispatcher rather than on the io dispatcher.
        localDataSource.saveMemberPoint(memberPoint)
        return memberPoint
    }

    suspend fun loadUser(): User? {
        val localUser = user
        if (localUser != null) {
            return localUser
        }
        // A null result from storage is not cached, so later calls read storage again.
        val loadUser = withContext(dispatcherProvider.io) {
            localDataSource.getUser()
        }
        if (loadUser != null) {
            user = loadUser
            return loadUser
        }
        return null
    }


    /**
     * 加载用户信息
     *
     * @param forceRefresh 是否强制刷新
     * @param useCache 是否使用缓存数据
     * @param scope 用户信息范围：FULL=全接口；PROFILE_ONLY=仅用户中心接口，不补齐 FFP；FFP_ONLY=仅刷新 FFP 并合并已有用户信息
     */
    suspend fun obtainUser(
        forceRefresh: Boolean = false,
        useCache: Boolean = true,
        source: Source? = null,
        scope: UserInfoScope = UserInfoScope.FULL
    ): User? {
        "getUser: forceRefresh=$forceRefresh, useCache=$useCache, source=$source, scope=$scope"

        // 越过缓存判断
        if (forceRefresh || !useCache) return fetchRemoteUser(
            forceRefresh = forceRefresh,
            source = source,
            scope = scope,
        )

        // An FFP_ONLY request always goes to the network, even when useCache is true.
        if (scope == UserInfoScope.FFP_ONLY) {
            return fetchRemoteUser(
                forceRefresh = forceRefresh,
                source = source,
                scope = scope,
            )
        }

        // A cached user whose fromLogin flag is set is not trusted as is, so a remote fetch runs
        // instead.
        return loadUser()?.takeIf { !it.fromLogin } ?: fetchRemoteUser(
            forceRefresh = forceRefresh,
            source = source,
            scope = scope,
        )
    }


    suspend fun getUserShowTags(source: Source?): List<UserTag> {
        // This uses the same runner as refreshUserTags but a different key. A failure gives an
        // empty list, and that empty list is saved.
        val tags = tagsRunner.runKeyed("occupation") {
            try {
                remoteDataSource.getUserTags("occupation", source)
            } catch (e: ApiThrowable) {
                emptyList()
            }
        }
        localDataSource.saveUserShowTags(tags)
        return tags
    }

    /**
     * Works like loadUser: memory first, then local storage read on io. A null result is not
     * cached.
     */
    suspend fun fetchUserTags(): List<UserTag>? {
        val local = userTags
        if (local != null) {
            return local
        }
        val fetchUserTags = withContext(dispatcherProvider.io) {
            localDataSource.getUserTags()
        }
        if (fetchUserTags != null) {
            userTags = fetchUserTags
            return fetchUserTags
        }
        return null
    }

}
