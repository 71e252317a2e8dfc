/*
 * Keeps the current ad list from GetAdCase in a state flow and picks which ad to show. Each time
 * the list refreshes, every ad keeps the shown flag of the entry with the same id in the previous
 * list. onAppBackground records a timestamp. A later onAppForeground shows the first unshown ad
 * only if more than ten minutes have passed since then. startAd opens WelcomeAdActivity when the
 * ad's local image file exists and otherwise removes the ad's record.
 */
package com.melrefen.airlines.ui.main

import android.app.Activity
import android.content.Intent
import com.melrefen.airlines.api.ApplicationScope
import com.melrefen.airlines.domain.activities.ad.GetAdCase
import com.melrefen.airlines.domain.activities.ad.removeAdRecord
import com.melrefen.airlines.repo.response.CmsInfo
import java.io.File
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

@Singleton
class HnaAdUIController @Inject constructor(val getAdCase: GetAdCase, @ApplicationScope val scope: CoroutineScope) {

    val adListFlow = MutableStateFlow<List<AdSource>?>(null)

    init {
        scope.launch {
            getAdCase.getAd().collect { adInfoList ->
                adInfoList.apply {
                    forEach {
                        // Without copying the old flag, every refresh would make ads shown earlier
                        // eligible to show again.
                        val source = adListFlow.value?.findSource(it)
                        if (source != null) {
                            it.isShow = source.isShow
                        }
                    }
                }
                adListFlow.value = adInfoList
            }
        }
    }

    private var inBackground = false
    private var foregroundTime: Long = 0L
    private var backgroundTime: Long = 0L

    /**
     * 广告频率 10分钟
     */
    private val AD_SPAN = 10L * 60L * 1000L

    /**
     * 应用置后台
     */
    fun onAppBackground() {
        inBackground = true
        backgroundTime = System.currentTimeMillis()
    }

    /**
     * 应用切回前台
     */
    fun onAppForeground(activity: Activity) {
        // Does nothing unless onAppBackground ran first.
        if (inBackground) {
            foregroundTime = System.currentTimeMillis()
            inBackground = false
            // Background at 0 ms and foreground at 600001 ms gives 600001 > 600000, so an ad
            // shows. Exactly 600000 ms does not.
            if (foregroundTime - backgroundTime > AD_SPAN) {
                showAd(activity)
            }
        }
    }

    /**
     * 展示第一条尚未展示过的广告，并标记为已展示
     */
    fun showAd(activity: Activity) {
        val needShowPosition = adListFlow.value?.indexOfFirst { !it.isShow }
        // Null means no list has arrived yet. -1 means every ad has already been shown.
        if (needShowPosition == null || needShowPosition == -1) {
            return
        }
        // The ad is marked shown before startAd runs, so it stays marked even if its image turns
        // out to be missing.
        adListFlow.value?.get(needShowPosition)?.let { adInfo ->
            adListFlow.value?.let { adList ->
                adList.markShown(adInfo)
            }
        }
        adListFlow.value?.get(needShowPosition)?.cmsInfo?.let { adInfo ->
            startAd(activity, adInfo)
        }

    }

    fun startAd(activity: Activity, adInfo: CmsInfo) {
        val image = adInfo.localFilePath?.let { File(it) }
        if (image != null && image.exists()) {
            val intent = Intent()
            intent.setClass(activity, WelcomeAdActivity::class.java)
            intent.putExtra("extra_adinfo", adInfo)
            activity.startActivity(intent)
            // Passing 0 and 0 turns off the enter and exit animations.
            activity.overridePendingTransition(0, 0)
            return
        }
        // Reached only when there is no local path or the file does not exist.
        activity.removeAdRecord(adInfo)
    }

}
