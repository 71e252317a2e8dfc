/*
 * Decides which app icon should be active by watching the CMS "icon" config and comparing its
 * choice with the icon stored in shared preferences. createObservable takes each config emission,
 * and selectActiveCmsInfo picks the entry whose time window contains the current moment.
 * getIconSwitch reads the stored icon, and an AppIcon is emitted only when the two differ. The
 * work runs on the IO dispatcher.
 */
package com.melrefen.airlines.domain.config

import android.content.Context
import com.melrefen.airlines.base.coroutines.CoroutinesDispatcherProvider
import com.melrefen.airlines.domain.ObserveUseCase
import com.melrefen.airlines.repo.config.CmsManager
import com.melrefen.airlines.repo.response.CmsInfo
import com.melrefen.airlines.ui.main.SplashActivity
import com.zalnolia.hnairlib.util.DateUtil
import com.zalnolia.hnairlib.util.SharedPreferencesUtil
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.transform

/**
 * 获取当前应生效的App图标
 */
class GetAppIconCase @Inject constructor(
    @ApplicationContext private val context: Context,
    private val cmsManager: CmsManager,
    private val dispatcherProvider: CoroutinesDispatcherProvider
) : ObserveUseCase<Unit, AppIcon>() {

    companion object {
        /**
         * 默认图标key
         */
        private val defaultIconName = SplashActivity::class.java.name
    }

    override fun createObservable(params: Unit): Flow<AppIcon> {

        // <指定生效时间, 图标文件名key>
        val iconConfigF = cmsManager.configFlow("icon")
        return iconConfigF.transform { iconConfig ->

            if (iconConfig.isEmpty()) return@transform

            // Falls back to the default icon name when no entry is inside its window or the chosen
            // entry has no valValue.
            val currentIcon = selectActiveCmsInfo(iconConfig)
                ?.valValue.run { this ?: defaultIconName }

            val currentIconSwitch = getIconSwitch()

            // Nothing is emitted when the active icon already matches the stored one, so
            // collectors only see changes. An empty config list also emits nothing.
            if (currentIcon != currentIconSwitch) {
                emit(AppIcon(currentIcon, currentIconSwitch))
            }
        }
            .flowOn(dispatcherProvider.io)
    }

    private fun getIconSwitch(): String {
        return SharedPreferencesUtil.getString(
            context,
            "ICON_SWITCH_FILE",
            "ICON_SWITCH_KEY"
        )
        // 获取已经生效的图标
            ?: defaultIconName
    }

    /**
     * Because findLast is used, the entry later in the list wins when several windows overlap.
     */
    private fun selectActiveCmsInfo(iconConfig: List<CmsInfo>): CmsInfo? =
        iconConfig.findLast { info: CmsInfo ->
            val startS = info.begin
            val endS = info.end
            val now = System.currentTimeMillis()
            val start = startS?.let { DateUtil.parseDateWithFormat(it, "yyyy-MM-dd HH:mm:ss") }
            val end = endS?.let { DateUtil.parseDateWithFormat(it, "yyyy-MM-dd HH:mm:ss") }
            // Both bounds are exclusive: now must be strictly after begin and strictly before end.
            // An entry running from 10:00:00 to 12:00:00 is inactive at exactly either instant. An
            // entry with a missing begin or end is never chosen.
            start != null && end != null && (now in (start.time + 1) until end.time)
        }
}
