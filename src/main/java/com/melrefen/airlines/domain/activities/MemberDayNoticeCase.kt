/*
 * Passes the CMS "memberDay" config flow through unchanged and, for each list, writes two derived
 * values into the native-to-H5 cache on the IO dispatcher.
 */
package com.melrefen.airlines.domain.activities

import android.content.Context
import com.google.gson.reflect.TypeToken
import com.melrefen.airlines.base.coroutines.CoroutinesDispatcherProvider
import com.melrefen.airlines.h5.bridge.NativeH5CacheSyncManager
import com.melrefen.airlines.repo.config.CmsManager
import com.melrefen.airlines.repo.response.CmsInfo
import com.melrefen.airlines.repo.response.HomeMemberNoticeInfo
import com.zalnolia.hnairlib.wrap.GsonWrap
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.withContext
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

class MemberDayNoticeCase @Inject constructor(
    @ApplicationContext val context: Context,
    private val cmsManager: CmsManager,
    private val dispatcherProvider: CoroutinesDispatcherProvider,
) {

    operator fun invoke(): Flow<List<CmsInfo>> {
        // onEach finishes the caching before each list reaches the collector, so the collector
        // waits on it.
        return cmsManager.config("memberDay").onEach {
            cmsMemberDayHandle(it)
        }
    }

    // Caches the member-day CMS data and the server/client time gap for the H5 pages.
    private suspend fun cmsMemberDayHandle(list: List<CmsInfo>) {
        withContext(dispatcherProvider.io()) {
            // An empty list writes nothing, leaving whatever was cached before in place.
            if (list.isNotEmpty()) {
                try {
                    // Only the first item's systemTime is used; with a local clock of 1,000,500
                    // and a systemTime of 1,000,000, the cached gap is "500".
                    val systemTime: Long = list.first().systemTime
                    NativeH5CacheSyncManager.getInstance().hasCacheValue(
                        "activity_gap_time",
                        (System.currentTimeMillis() - systemTime).toString(),
                    )
                    // The list is serialised to JSON and parsed back as a List<CmsInfo> before
                    // being wrapped.
                    val memberNotice = HomeMemberNoticeInfo.HomeMemberNotice(
                        GsonWrap.fromJson(
                            GsonWrap.toJson(list),
                            object : TypeToken<List<CmsInfo>>() {},
                        )
                    )
                    NativeH5CacheSyncManager.getInstance().hasCacheValue(
                        "member_day_info",
                        GsonWrap.toJson(HomeMemberNoticeInfo(memberNotice)),
                    )
                } catch (_: Exception) {
                }
            }
        }
    }
}
