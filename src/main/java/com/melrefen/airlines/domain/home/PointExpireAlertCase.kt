package com.melrefen.airlines.domain.home

import android.content.Context
import android.widget.Toast
import com.melrefen.airlines.data.model.user.User
import dagger.hilt.android.qualifiers.ApplicationContext
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Tells the logged-in user once a day that points are about to expire: the user record carries the
 * tip (tipType/tipMsg) the member service sends with it. Written from its factory and its callers
 * (UserCollector, observeUserPoints).
 */
class PointExpireAlertCase @Inject constructor(
    @ApplicationContext private val context: Context,
) {
    suspend fun checkPointExpire(user: User?) {
        val message = user?.tipMsg
        if (user == null || user.tipType.isNullOrBlank() || message.isNullOrBlank()) return
        val prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        val today = SimpleDateFormat("yyyyMMdd", Locale.US).format(Date())
        val key = "${user.userId}_${user.tipType}"
        if (prefs.getString(key, null) == today) return
        prefs.edit().putString(key, today).apply()
        withContext(Dispatchers.Main) {
            Toast.makeText(context, message, Toast.LENGTH_LONG).show()
        }
    }

    private companion object {
        const val PREFS = "point_expire_alert"
    }
}
