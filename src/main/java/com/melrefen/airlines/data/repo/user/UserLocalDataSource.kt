/*
 * Keeps the signed-in user's profile, member points, tags, show tags and login type as strings in
 * a Preferences DataStore and exposes each as a StateFlow that the application scope keeps alive.
 * Each flow reads one key, skips repeats of the raw string, parses it on the IO dispatcher and
 * skips repeats of the parsed value, so other keys' writes cause no reparse. The save methods
 * write one key per edit transaction, and clear wipes the whole store. User tags kept in the older
 * "pref_user" SharedPreferences file are moved into the store once, before tags are read.
 */
package com.melrefen.airlines.data.repo.user

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.core.stringPreferencesKey
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.melrefen.airlines.base.coroutines.CoroutinesDispatcherProvider
import com.melrefen.airlines.data.model.user.MemberPoint
import com.melrefen.airlines.data.model.user.User
import com.melrefen.airlines.data.model.user.UserTag
import com.zalnolia.hnairlib.util.SharedPreferencesUtil
import com.melrefen.airlines.api.ApplicationScope
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.withContext
import timber.log.Timber

@Singleton
class UserLocalDataSource @Inject constructor(
    @ApplicationContext private val context: Context,
    internal val gson: Gson,
    @ApplicationScope private val scope: CoroutineScope,
    private val dispatcherProvider: CoroutinesDispatcherProvider,
) {

    /**
     * These key names are what is stored on disk, so renaming one leaves earlier saved values
     * unreadable under the new name.
     */
    companion object {
        val userJsonKey = stringPreferencesKey("key_user_json")

        val memberPointJsonKey = stringPreferencesKey("key_user_member_point_json")

        val userTagKey = stringPreferencesKey("key_user_tag")

        val showTagKey = stringPreferencesKey("key_user_show_tag")

        val loginTypeKey = stringPreferencesKey("key_user_login_type")
    }

    private val dataStore: DataStore<Preferences> = context.getUserInfoDataStore

    /**
     * A DataStore read error becomes empty preferences, so the key reads as null and the flow
     * shows null instead of failing. Eager start means the value is loaded before anyone collects.
     */
    val userState: StateFlow<User?> =
        dataStore.data.catch { emit(emptyPreferences()) }
            .map { it[userJsonKey] }.distinctUntilChanged()
            .map { mapUserFrom(it) }.distinctUntilChanged()
            .stateIn(scope, started = SharingStarted.Eagerly, null)

    /**
     * Unlike the other flows, this one starts only on first collection, so its value stays null
     * until then.
     */
    val memberPointState: StateFlow<MemberPoint?> = dataStore.data.catch { emit(emptyPreferences()) }
        .map { it[memberPointJsonKey] }.distinctUntilChanged()
        .map { mapUserMemberPointFrom(it) }.distinctUntilChanged()
        .stateIn(scope, started = SharingStarted.Lazily, null)

    val userTagsState: StateFlow<List<UserTag>?> = dataStore.data.catch { emit(emptyPreferences()) }
        .map { it[userTagKey] }.distinctUntilChanged()
        .map { mapUserTagFrom(it) }.distinctUntilChanged()
        .stateIn(scope, started = SharingStarted.Eagerly, null)

    /**
     * The initial value is an empty list, not null, so collectors can't tell "not loaded yet" from
     * "no show tags" at first.
     */
    val userShowTagsState: StateFlow<List<UserTag>?> = dataStore.data.catch { emit(emptyPreferences()) }
        .map { it[showTagKey] }.distinctUntilChanged()
        .map { mapUserShowTagFrom(it) }.distinctUntilChanged()
        .stateIn(scope, started = SharingStarted.Eagerly, emptyList())

    /**
     * Mirrors userState through its own eagerly started StateFlow, so it always carries the same
     * user value.
     */
    val userSummaryState: StateFlow<User?> = userState.map { it }.distinctUntilChanged()
        .stateIn(scope, started = SharingStarted.Eagerly, null)

    /**
     * A null point is passed on to the two-argument saveMemberPoint, which decides what ends up
     * under the key.
     */
    suspend fun saveMemberPoint(point: MemberPoint?) {
        dataStore.edit {
            saveMemberPoint(it, point)
        }
    }

    suspend fun saveUser(user: User?) {
        Timber.d("save user:${user != null}")

        dataStore.edit {
            saveUser(it, user)
        }
    }

    suspend fun saveUserShowTags(list: List<UserTag>?) {
        Timber.d("save userShowTags:${list?.size}")

        dataStore.edit {
            saveUserShowTags(it, list)
        }
    }

    suspend fun saveUserTags(list: List<UserTag>?) {
        Timber.d("save userTags:${list?.size}")

        dataStore.edit {
            saveUserTags(it, list)
        }
    }

    /**
     * The old key is removed with a synchronous commit before the DataStore write, so a later call
     * returns at the contains check. A blank or unparsable value is dropped without being saved.
     */
    suspend fun migrateSpUserTags() {
        withContext(dispatcherProvider.io()) {
            val sharedPreferences = context.getSharedPreferences("pref_user", Context.MODE_PRIVATE)
            if (!sharedPreferences.contains("key_user_tag")) {
                return@withContext
            }
            val list = userTagsFromPrefs()
            Timber.d("migrate user tags from sp: ${list}")
            sharedPreferences.edit().remove("key_user_tag").commit()
            if (list == null) {
                return@withContext
            }
            saveUserTags(list)
        }
    }

    /**
     * Reads the legacy tag JSON and returns null when it is missing, blank or fails to parse.
     */
    private suspend fun userTagsFromPrefs(): List<UserTag>? {
        return withContext(dispatcherProvider.io()) {
            val tagsJson = SharedPreferencesUtil.getString(
                context,
                "pref_user",
                "key_user_tag",
                true
            )

            if (tagsJson.isNullOrBlank()) {
                return@withContext null
            }

            // A null parse result fails on size and is treated like a parse error
            runCatching {
                val tags = gson.fromJson<List<UserTag>>(tagsJson, object : TypeToken<List<UserTag>>() {}.type)
                Timber.d("userTagsFromPrefs: ${tags.size}")
                tags
            }.getOrNull()
        }
    }

    /**
     * Removes every key in this store, login type included, so all state flows then emit their
     * empty values.
     */
    suspend fun clear() {
        dataStore.edit {
            it.clear()
        }
    }

    /**
     * Reads one snapshot without the catch used by the state flows, so a DataStore read error
     * reaches the caller.
     */
    suspend fun getLoginType(): String? {
        return dataStore.data.first()[loginTypeKey]
    }

    suspend fun getUser(): User? {
        return mapUserFrom(dataStore.data.first()[userJsonKey])
    }

    /**
     * Migration runs first so that tags still held in SharedPreferences are already in the
     * snapshot read next.
     */
    suspend fun getUserTags(): List<UserTag>? {
        migrateSpUserTags()
        return mapUserTagFrom(dataStore.data.first()[userTagKey])
    }

    /**
     * A null key gives null, and malformed JSON also gives null because runCatching absorbs the
     * Gson exception.
     */
    private suspend fun mapUserFrom(userJson: String?): User? {
        return withContext(dispatcherProvider.io()) {
            if (userJson == null) {
                return@withContext null
            }
            runCatching {
                gson.fromJson(userJson, User::class.java)
            }.getOrNull()
        }
    }

    private suspend fun mapUserMemberPointFrom(json: String?): MemberPoint? {
        return withContext(dispatcherProvider.io()) {
            parseMemberPoint(json)
        }
    }

    private suspend fun mapUserShowTagFrom(json: String?): List<UserTag>? {
        return withContext(dispatcherProvider.io()) {
            parseUserShowTags(json)
        }
    }

    private suspend fun mapUserTagFrom(json: String?): List<UserTag>? {
        return withContext(dispatcherProvider.io()) {
            parseUserTags(json)
        }
    }

    suspend fun saveLoginType(loginType: String?) {
        dataStore.edit {
            saveLoginType(it, loginType)
        }
    }
}
