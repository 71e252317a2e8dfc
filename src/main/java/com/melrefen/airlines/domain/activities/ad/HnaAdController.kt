package com.melrefen.airlines.domain.activities.ad

import android.app.Activity
import com.melrefen.airlines.ui.main.HnaAdUIController
import com.zalnolia.hnairlib.common.ForegroundDetector
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@Singleton
class HnaAdController @Inject constructor(
    private val uiController: HnaAdUIController,
    private val downloadController: HnaAdDownloadController
) : ForegroundDetector.Listener {

    /**
     * Registered once for the singleton's lifetime; nothing here removes the listener, so
     * foreground and background events reach the UI controller. The start ads' pictures are
     * fetched for the app's lifetime (on the main thread, where Glide starts its loads), so a later
     * start finds them cached.
     */
    init {
        ForegroundDetector.instance.addListener(this)
        uiController.scope.launch(Dispatchers.Main) { downloadAds() }
    }

    override fun onBackground() {
        uiController.onAppBackground()
    }

    override fun onForeground(activity: Activity) {
        uiController.onAppForeground(activity)
    }

    /**
     * Suspends for as long as the download controller keeps collecting config.
     */
    suspend fun downloadAds() {
        downloadController.loadAds()
    }

    fun refreshUi(activity: Activity) {
        uiController.showAd(activity)
    }
}
