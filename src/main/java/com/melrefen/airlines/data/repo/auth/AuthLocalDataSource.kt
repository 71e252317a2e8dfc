/*
 * Keeps the signed-in user's auth data in a Preferences DataStore and exposes it both as state
 * flows and through suspend calls that read, save and clear it. authStateFlow maps each stored
 * snapshot to an AuthState, and loginStatus derives Guest or Logged from that state's token. Both
 * flows start eagerly in the injected scope, so they hold a value before anyone collects them.
 * getAuthState first moves any token still kept in the "pref_user" SharedPreferences file into the
 * DataStore, then reads one snapshot. save writes all four keys in a single edit, so readers see
 * them change together.
 */
package com.melrefen.airlines.data.repo.auth

import android.content.Context
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import com.melrefen.airlines.base.coroutines.CoroutinesDispatcherProvider
import com.melrefen.airlines.data.model.auth.AuthState
import com.melrefen.airlines.data.model.auth.LoginStatus
import com.zalnolia.hnairlib.util.SharedPreferencesUtil
import java.io.IOException
import com.melrefen.airlines.api.ApplicationScope
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.withContext

// Preferences DataStore backing the locally stored auth data
private val Context.authPreferenceDataStore by preferencesDataStore("auth_preferences")

@Singleton
class AuthLocalDataSource @Inject constructor(
  @ApplicationContext private val context: Context,
  @ApplicationScope private val scope: CoroutineScope,
  private val dispatcherProvider: CoroutinesDispatcherProvider,
) {

  private val dataStore = context.authPreferenceDataStore

  // If reading fails with an IOException, the error is replaced by empty preferences, which map to
  // null (no session); any other error is rethrown. The value stays null until the first read
  // completes.
  private val authStateFlow: StateFlow<AuthState?> =
    dataStore.data
      .catch { exception ->
        if (exception is IOException) {
          emit(emptyPreferences())
        } else {
          throw exception
        }
      }
      .map { it.toAuthState() }
      .distinctUntilChanged()
      .stateIn(
        scope,
        initialValue = null,
        started = SharingStarted.Eagerly,
      )

  // A null state and a blank token both give Guest; for example, "" or "  " gives Guest, while a
  // non-blank token t gives Logged(t). distinctUntilChanged drops repeats of an equal status, such
  // as when only the secret changes.
  val loginStatus =
    authStateFlow
      .mapLatest { it?.token }
      .map {
        if (it.isNullOrBlank()) {
          LoginStatus.Guest
        } else {
          LoginStatus.Logged(it)
        }
      }
      .distinctUntilChanged()
      .stateIn(
        scope,
        started = SharingStarted.Eagerly,
        initialValue = LoginStatus.Guest,
      )

  // Removes every key in this DataStore, so the missing token turns authStateFlow to null and
  // loginStatus to Guest.
  suspend fun clear() {
    dataStore.edit { it.clear() }
  }

  suspend fun getAuthState(): AuthState? = withContext(dispatcherProvider.io) {
    // 迁移数据后才允许读取登录态
    spMigrationAuthState()
    dataStore.data.first().toAuthState()
  }

  // Only the token is required, and without it the result is null. A missing secret, user code or
  // user id becomes an empty string.
  private fun Preferences.toAuthState(): AuthState? {
    val token = this[tokenKey] ?: return null
    val secret = this[secretKey] ?: ""
    val userCode = this[userCodeKey] ?: ""
    val userId = this[userIdKey] ?: ""
    return AuthState(
      token = token,
      secret = secret,
      userCode = userCode,
      userId = userId,
    )
  }

  suspend fun save(authState: AuthState) {
    dataStore.edit {
      it[tokenKey] = authState.token
      it[secretKey] = authState.secret
      it[userCodeKey] = authState.userCode
      it[userIdKey] = authState.userId
    }
  }

  // Does nothing unless "key_token" exists in the old file. The four reads run concurrently, and
  // if the token read returns null, nothing is removed or saved. commit removes the old keys
  // synchronously before the values are written to the DataStore.
  private suspend fun spMigrationAuthState() = withContext(dispatcherProvider.io) {
    val sp = context.getSharedPreferences(
      "pref_user",
      Context.MODE_PRIVATE,
    )
    if (!sp.contains("key_token")) {
      return@withContext
    }
    val tokenDeferred = async {
      tokenFromPrefs()
    }
    val secretDeferred = async {
      secretFromPrefs() ?: ""
    }
    val userCodeDeferred = async {
      userCodeFromPrefs() ?: ""
    }
    val userIdDeferred = async {
      userIdFromPrefs() ?: ""
    }

    val state = AuthState(
      token = tokenDeferred.await() ?: return@withContext,
      secret = secretDeferred.await(),
      userCode = userCodeDeferred.await(),
      userId = userIdDeferred.await(),
    )
    sp.edit()
      .remove("key_token")
      .remove("key_secret")
      .remove("key_user_code")
      .remove("key_user_id")
      .commit()
    save(state)
  }

  // The DataStore keys reuse the key names from the old SharedPreferences file.
  private companion object {
    val tokenKey = stringPreferencesKey("key_token")
    val secretKey = stringPreferencesKey("key_secret")
    val userCodeKey = stringPreferencesKey("key_user_code")
    val userIdKey = stringPreferencesKey("key_user_id")
  }

  // Reads through SharedPreferencesUtil from the "pref_user" file. The three readers below differ
  // from this one only in the key they read.
  private suspend fun tokenFromPrefs() = withContext(dispatcherProvider.io) {
    SharedPreferencesUtil.getString(
      context,
      "pref_user",
      "key_token",
      true,
    )
  }

  private suspend fun secretFromPrefs() = withContext(dispatcherProvider.io) {
    SharedPreferencesUtil.getString(
      context,
      "pref_user",
      "key_secret",
      true,
    )
  }

  private suspend fun userCodeFromPrefs() = withContext(dispatcherProvider.io) {
    SharedPreferencesUtil.getString(
      context,
      "pref_user",
      "key_user_code",
      true,
    )
  }

  private suspend fun userIdFromPrefs() = withContext(dispatcherProvider.io) {
    SharedPreferencesUtil.getString(
      context,
      "pref_user",
      "key_user_id",
      true,
    )
  }
}
