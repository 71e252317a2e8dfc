/*
 * Stores app preferences in a Preferences DataStore and exposes them as StateFlows that start
 * collecting eagerly in the injected scope, so synchronous getters can read the latest cached
 * value. Writes go through suspend edit calls, except the WeChat Pay tip flag, which is written in
 * a launched coroutine. Per-suffix document flows are created on first request and cached in maps
 * guarded by synchronized blocks. recordAppVersion reads and rewrites three version records in one
 * edit transaction, plus a single-string version key.
 */
package com.melrefen.airlines.data.repo.preferences

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.emptyPreferences
import com.melrefen.airlines.api.ApplicationScope
import com.melrefen.airlines.base.coroutines.CoroutinesDispatcherProvider
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * App 首选项
 * @property dataStore DataStore<Preferences>
 * @property scope CoroutineScope
 * @property dispatcherProvider CoroutinesDispatcherProvider
 */
@Singleton
class AppPreferencesDataStore(
    private val dataStore: DataStore<Preferences>,
    private val scope: CoroutineScope,
    private val dispatcherProvider: CoroutinesDispatcherProvider
) {
    /**
     * Hilt uses this constructor and resolves the DataStore from the application context; the
     * primary constructor takes a DataStore directly.
     */
    @Inject constructor(
        @ApplicationContext context: Context,
        @ApplicationScope scope: CoroutineScope,
        dispatcherProvider: CoroutinesDispatcherProvider,
    ) : this(
        resolveAppPreferenceDataStore(context = context),
        scope,
        dispatcherProvider,
    )

    /**
     * Held in memory only and starts as null on each process start; saveLastUserId compares
     * against it to decide wechatPayTipShownState.
     */
    private var lastUserId: String? = null
    /**
     * Not persisted; it starts false and only saveLastUserId changes it, so it resets to false
     * whenever the class is recreated.
     */
    internal val wechatPayTipShownState = MutableStateFlow(value = false)
    /**
     * Each of the three maps caches one StateFlow per suffix, so repeated calls share a single
     * collector instead of starting a new one each time.
     */
    private val domesticFlows = HashMap<String, StateFlow<String>>()
    private val internationalDocumentFlows = HashMap<String, StateFlow<String>>()
    private val hKMacaoFlows = HashMap<String, StateFlow<String>>()

    /**
     * 是否第一次使用微信支付
     */
    private val hasShownWechatPayTipFlow: StateFlow<Boolean> =
        dataStore.data
            .catch { emit(emptyPreferences()) }
            .map { preferences ->
                preferences[firstUseWepayKey] ?: false
            }.stateIn(scope = scope, started = SharingStarted.Eagerly, initialValue = false)

    /**
     * 收藏服务 Keys
     */
    val favoriteServiceKeysFlow: StateFlow<List<String>> =
        dataStore.data
            .catch { emit(emptyPreferences()) }
            .map { preferences ->
                preferences[favoriteServiceKeysKey]
                    ?.split(",")
                    ?.filter { key -> key.isNotEmpty() }
                    ?: emptyList()
            }.stateIn(scope = scope, started = SharingStarted.Eagerly, initialValue = emptyList())

    /**
     * 最近使用服务 Keys
     */
    val recentServiceKeysFlow: StateFlow<List<String>> =
        dataStore.data
            .catch { emit(emptyPreferences()) }
            .map { preferences ->
                preferences[recentServiceKeysKey]
                    ?.split(",")
                    ?.filter { key -> key.isNotEmpty() }
                    ?: emptyList()
            }.stateIn(scope = scope, started = SharingStarted.Eagerly, initialValue = emptyList())

    /**
     * Stored as one comma-joined string that recentServiceKeysFlow splits back and filters for
     * empty entries. For example, ["a","","b"] is saved as "a,,b" and read back as ["a","b"], and
     * a key that itself contains a comma comes back as separate keys.
     */
    suspend fun saveRecentServiceKeys(keys: List<String>) {
        dataStore.edit { preferences ->
            preferences[recentServiceKeysKey] = keys.joinToString(",")
        }
    }

    /**
     * Uses the same comma-joined format as saveRecentServiceKeys; an empty list is saved as "" and
     * reads back as an empty list.
     */
    suspend fun saveFavoriteServiceKeys(keys: List<String>) {
        dataStore.edit { preferences ->
            preferences[favoriteServiceKeysKey] = keys.joinToString(",")
        }
    }

    /**
     * Non-suspending read of the cached flow value; it returns false until the first DataStore
     * read has emitted, and stays false after a read error.
     */
    fun hasShownWechatPayTip(): Boolean {
        return hasShownWechatPayTipFlow.value
    }

    /**
     * Returns before the write completes because the edit runs in a coroutine on the IO
     * dispatcher, so hasShownWechatPayTip may still return the old value right after this call.
     */
    fun saveShownWechatPayTip(isShow: Boolean) {
        scope.launch(dispatcherProvider.io) {
            dataStore.edit { preferences ->
                preferences[firstUseWepayKey] = isShow
            }
        }
    }

    /**
     * Reports the in-memory flag set by saveLastUserId, not the persisted key_first_use_wepay
     * value.
     */
    fun isWechatPayTipShown(): Boolean {
        return wechatPayTipShownState.value
    }

    /**
     * Updates only the in-memory id, without persisting it or touching wechatPayTipShownState. A
     * later saveLastUserId with the same id therefore sets the flag to false.
     */
    fun setLastUserId(userId: String) {
        this.lastUserId = userId
    }

    suspend fun saveLastUserId(userId: String) {
        // The old id is captured before overwriting so the comparison below sees the previous
        // value.
        val oldUserId = this.lastUserId
        this.lastUserId = userId
        dataStore.edit { preferences ->
            preferences[lastUserIdKey] = userId
            // Assigned inside the edit block. Starting from null, saving "A" sets true, saving "A"
            // again sets false, and then saving "B" sets true.
            wechatPayTipShownState.value = oldUserId != userId
        }
    }

    /**
     * Removes every stored key, including version records and document keys, but leaves lastUserId
     * and wechatPayTipShownState in memory unchanged.
     */
    suspend fun clear() {
        dataStore.edit { preferences ->
            preferences.clear()
        }
    }

    /**
     * The first call for a suffix starts an eagerly collected flow in scope that stays active for
     * the scope's lifetime; later calls with the same suffix return that flow. It holds "" until
     * the first read and after a read error. After an error, catch ends the upstream, so the flow
     * keeps that value.
     */
    fun domesticFlow(suffix: String): StateFlow<String> {
        // Locks on the map itself so two callers racing on a new suffix cannot both create and
        // cache a flow.
        return synchronized(domesticFlows) {
            domesticFlows.getOrPut(suffix) {
                // The key name is built from the suffix and must match the one written by
                // saveDomesticKeys.
                dataStore.data
                    .catch { emit(emptyPreferences()) }
                    .map { preferences ->
                        preferences[stringPreferencesKey(name = "key_domestic_documents_$suffix")] ?: ""
                    }.stateIn(
                        scope = scope,
                        started = SharingStarted.Eagerly,
                        initialValue = ""
                    )
            }
        }
    }

    /**
     * The value is stored as given and read back unchanged by domesticFlow for the same suffix.
     */
    suspend fun saveDomesticKeys(keys: String, suffix: String) {
        val prefKey = "key_domestic_documents_$suffix"
        dataStore.edit { preferences ->
            preferences[stringPreferencesKey(name = prefKey)] = keys
        }
    }

    /**
     * Works the same way as domesticFlow, using the key_international_documents_ prefix and its
     * own cache map.
     */
    fun internationalDocumentKeysFlow(suffix: String): StateFlow<String> {
        return synchronized(internationalDocumentFlows) {
            internationalDocumentFlows.getOrPut(suffix) {
                dataStore.data
                    .catch { emit(emptyPreferences()) }
                    .map { preferences ->
                        preferences[stringPreferencesKey(name = "key_international_documents_$suffix")] ?: ""
                    }.stateIn(
                        scope = scope,
                        started = SharingStarted.Eagerly,
                        initialValue = ""
                    )
            }
        }
    }

    /**
     * Writes the key that internationalDocumentKeysFlow reads for the same suffix.
     */
    suspend fun saveInternationalDocumentsKeys(keys: String, suffix: String) {
        val prefKey = "key_international_documents_$suffix"
        dataStore.edit { preferences ->
            preferences[stringPreferencesKey(name = prefKey)] = keys
        }
    }

    /**
     * Works the same way as domesticFlow, using the key_hk_macao_documents_ prefix and its own
     * cache map.
     */
    fun hKMacaoKeysFlow(suffix: String): StateFlow<String> {
        return synchronized(hKMacaoFlows) {
            hKMacaoFlows.getOrPut(suffix) {
                dataStore.data
                    .catch { emit(emptyPreferences()) }
                    .map { preferences ->
                        preferences[stringPreferencesKey(name = "key_hk_macao_documents_$suffix")] ?: ""
                    }.stateIn(
                        scope = scope,
                        started = SharingStarted.Eagerly,
                        initialValue = ""
                    )
            }
        }
    }

    /**
     * Writes the key that hKMacaoKeysFlow reads for the same suffix.
     */
    suspend fun saveHKMacaoKeys(keys: String, suffix: String) {
        val prefKey = "key_hk_macao_documents_$suffix"
        dataStore.edit { preferences ->
            preferences[stringPreferencesKey(name = prefKey)] = keys
        }
    }

    /**
     * All reads and writes happen inside one edit transaction, so the stored records and the
     * returned state come from the same snapshot.
     */
    suspend fun recordAppVersion(currentVersion: AppVersionInfo): AppVersionState {
        // Set from inside the edit block because edit cannot return a value from its transform.
        var currentState: AppVersionState? = null

        dataStore.edit { preferences ->
            val storedState = StoredAppVersionState(
                firstInstalledVersion = readAppVersionInfo(
                    preferences = preferences,
                    keys = firstInstalledVersionKeys,
                ),
                previousInstalledVersion = readAppVersionInfo(
                    preferences = preferences,
                    keys = previousInstalledVersionKeys,
                ),
                recordedVersion = readAppVersionInfo(
                    preferences = preferences,
                    keys = recordedVersionKeys,
                ),
            )

            // The single-string version from the previous call is parsed and passed as a fallback
            // alongside the three structured records.
            val recordedVersionKey = preferences[appVersionKey]
            val recordedVersionInfo = parseVersionInfo(value = recordedVersionKey)

            val resolution = resolveAppVersion(
                currentVersion = currentVersion,
                state = storedState,
                fallbackVersion = recordedVersionInfo,
            )

            putAppVersionInfo(
                preferences = preferences,
                keys = firstInstalledVersionKeys,
                info = resolution.state.firstInstalledVersion,
            )
            // The current version is stored under the previous-installed keys, so the next call
            // reads it back as previousInstalledVersion.
            putAppVersionInfo(
                preferences = preferences,
                keys = previousInstalledVersionKeys,
                info = resolution.state.currentVersion,
            )
            putAppVersionInfo(
                preferences = preferences,
                keys = recordedVersionKeys,
                info = resolution.recordedVersion,
            )
            // Overwritten on every call, so the next call's fallback is always this call's
            // version.
            preferences[appVersionKey] = currentVersion.toStorageValue()

            currentState = resolution.state
        }

        // Edit returns normally only after the transform has run, so the value is set.
        // checkNotNull turns any null into an IllegalStateException.
        return checkNotNull(currentState)
    }

    /**
     * Removes the key instead of storing a value when value is null, so a null never leaves an old
     * string behind.
     */
    private fun putOrRemoveString(
        preferences: MutablePreferences,
        key: Preferences.Key<String>,
        value: String?,
    ) {
        if (value == null) {
            preferences.remove(key = key)
        } else {
            preferences[key] = value
        }
    }

    /**
     * Returns null unless both name and code are present, so a record with a name but no code is
     * treated as absent. Area and environment may each be null.
     */
    private fun readAppVersionInfo(
        preferences: Preferences,
        keys: AppVersionPreferenceKeys,
    ): AppVersionInfo? {
        val versionName = preferences[keys.versionNameKey] ?: return null
        val versionCode = preferences[keys.versionCodeKey] ?: return null

        return AppVersionInfo(
            versionName = versionName,
            versionCode = versionCode,
            area = preferences[keys.areaKey],
            environment = preferences[keys.environmentKey],
        )
    }

    /**
     * A null info clears all four keys. Otherwise name and code are always written, and
     * environment and area are removed when null so stale values from an earlier version do not
     * persist.
     */
    private fun putAppVersionInfo(
        preferences: MutablePreferences,
        keys: AppVersionPreferenceKeys,
        info: AppVersionInfo?,
    ) {
        if (info == null) {
            preferences.remove(key = keys.versionNameKey)
            preferences.remove(key = keys.versionCodeKey)
            preferences.remove(key = keys.environmentKey)
            preferences.remove(key = keys.areaKey)
            return
        }

        preferences[keys.versionNameKey] = info.versionName
        preferences[keys.versionCodeKey] = info.versionCode
        putOrRemoveString(
            preferences = preferences,
            key = keys.environmentKey,
            value = info.environment,
        )
        putOrRemoveString(
            preferences = preferences,
            key = keys.areaKey,
            value = info.area,
        )
    }

    /**
     * Key names are fixed strings, so renaming one orphans previously stored data.
     */
    companion object {
        /**
         * Written by saveLastUserId; clear removes it together with every other key.
         */
        val lastUserIdKey = stringPreferencesKey(name = "keyLastUserId")

        // 第一次使用微信支付
        val firstUseWepayKey = booleanPreferencesKey(name = "key_first_use_wepay")

        // 收藏服务
        val favoriteServiceKeysKey =
            stringPreferencesKey(name = "key_favorite_services")
        val recentServiceKeysKey = stringPreferencesKey(name = "key_recent_services")

        /**
         * Holds the version as one string produced by toStorageValue and parsed back with
         * parseVersionInfo.
         */
        val appVersionKey = stringPreferencesKey(name = "key_app_version")
        /**
         * Each of the three groups holds four keys under its own prefix, one group per version
         * record.
         */
        private val firstInstalledVersionKeys =
            createVersionKeys(prefix = "first_installed_version")
        private val previousInstalledVersionKeys =
            createVersionKeys(prefix = "previous_installed_version")
        private val recordedVersionKeys = createVersionKeys(prefix = "recorded_version")

        /**
         * For example, the prefix "recorded_version" yields "recorded_version_name",
         * "recorded_version_code" (a Long key), "recorded_version_environment" and
         * "recorded_version_area".
         */
        private fun createVersionKeys(prefix: String): AppVersionPreferenceKeys {
            return AppVersionPreferenceKeys(
                versionNameKey = stringPreferencesKey(name = "${prefix}_name"),
                versionCodeKey = longPreferencesKey(name = "${prefix}_code"),
                environmentKey = stringPreferencesKey(name = "${prefix}_environment"),
                areaKey = stringPreferencesKey(name = "${prefix}_area"),
            )
        }
    }
}
