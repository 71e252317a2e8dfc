/*
 * Keeps a few per-user string settings in a Preferences DataStore taken from the application
 * context. Each write is a suspend function that changes one key inside a DataStore edit
 * transaction. Reads work in one of two ways: some functions take a single current snapshot with
 * first(). Others come from StateFlows started eagerly in the application scope, so the
 * synchronous getters can return the latest cached value. Those flows turn an IOException into
 * empty preferences, so a failed read shows their initial false or null values.
 */
package com.melrefen.airlines.data.repo.preferences

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.core.stringPreferencesKey
import com.melrefen.airlines.api.ApplicationScope
import com.melrefen.airlines.base.coroutines.CoroutinesDispatcherProvider
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.IOException
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

@Singleton
class UserPreferencesDataStore @Inject constructor(
    @ApplicationContext private val context: Context,
    @ApplicationScope private val scope: CoroutineScope,
    private val dispatcherProvider: CoroutinesDispatcherProvider,
) {

    private val dataStore: DataStore<Preferences> = context.getUserPreferenceDataStore()

    suspend fun onCheckPassword() {
        dataStore.edit { preferences ->
            preferences[checkPasswordKey] = "true"
        }
    }

    /**
     * Any non-blank stored string counts as checked. For example, "true" gives true, while a
     * missing key or "" gives false.
     */
    private val checkPassword: StateFlow<Boolean> = dataStore.data
            .catch { exception ->
                if (exception is IOException) {
                    emit(emptyPreferences())
                } else {
                    throw exception
                }
            }
            .map { preferences ->
                preferences[checkPasswordKey]
            }.map {
                !it.isNullOrBlank()
            }
            .stateIn(
                scope = scope,
                started = SharingStarted.Eagerly,
                initialValue = false,
            )

    /**
     * Removes every key in this store, so each cached flow drops back to false or null once
     * DataStore emits the cleared snapshot.
     */
    suspend fun clear() {
        dataStore.edit {
            it.clear()
        }
    }

    /**
     * Never suspends. It returns the initial false until the eager collection has delivered the
     * stored value.
     */
    val isCheckPassword: Boolean
        get() = checkPassword.value

    suspend fun saveEyeStatus(open: Boolean) {
        dataStore.edit { preferences ->
            preferences[eyeStatusKey] = if (open) "Open" else "Close"
        }
    }

    /**
     * Reads one snapshot and bypasses the cached flows. A missing key and "Close" both give false.
     */
    suspend fun isEyeOpenLast(): Boolean {
        return dataStore.data.first()[eyeStatusKey] == "Open"
    }

    private val switchAccuratePromotionFlow = dataStore.data
            .catch { exception ->
                if (exception is IOException) {
                    emit(emptyPreferences())
                } else {
                    throw exception
                }
            }
            .map { preferences ->
                preferences[switchAccuratePromotionKey]
            }.stateIn(
                scope = scope,
                started = SharingStarted.Eagerly,
                initialValue = null,
            )
    val switchAccuratePromotion: String?
        get() {
            return switchAccuratePromotionFlow.value
        }


    /**
     * A non-null value is stored; null removes the key. The also block returns the non-null value,
     * which keeps the elvis branch from running after a store.
     */
    suspend fun saveOpenRecommend(openRecommend: String?) {
        dataStore.edit { preferences ->
            openRecommend?.also { preferences[switchAccuratePromotionKey] = it } ?: preferences.remove(switchAccuratePromotionKey)
        }
    }

    /**
     * Public flow so callers can collect changes. Null means nothing is saved or the read failed
     * with an IOException.
     */
    val showedPrizeKey: StateFlow<String?> = dataStore.data
            .catch { exception ->
                if (exception is IOException) {
                    emit(emptyPreferences())
                } else {
                    throw exception
                }
            }
            .map { preferences ->
                preferences[showedPrizeKeyName]
            }.stateIn(
                scope = scope,
                started = SharingStarted.Eagerly,
                initialValue = null,
            )

    suspend fun saveShowedPrizeKey(prizeKey: String) {
        dataStore.edit { preferences ->
            preferences[showedPrizeKeyName] = prizeKey
        }
    }

    suspend fun saveMembershipTab(tabName: String) {
        dataStore.edit { preferences ->
            preferences[membershipTabKey] = tabName
        }
    }

    /**
     * Returns null when no tab has been saved.
     */
    suspend fun getMembershipTab(): String? {
        return dataStore.data.first()[membershipTabKey]
    }

    /**
     * These strings are the keys written to disk. Renaming one leaves values already saved under
     * the old name unreadable through this class.
     */
    companion object {
        private val eyeStatusKey = stringPreferencesKey("EyeStatus")
        private val checkPasswordKey = stringPreferencesKey("CheckPassword")
        private val switchAccuratePromotionKey = stringPreferencesKey("KEY_SPRE_SWITCH_ACCURATE_PROMOTION")

        private val showedPrizeKeyName = stringPreferencesKey("KEY_USER_SHOWED_PRIZE_KEY")
        private val membershipTabKey = stringPreferencesKey("MembershipTab")
    }
}
