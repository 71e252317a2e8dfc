package com.melrefen.airlines.base.utils

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import com.zalnolia.hnairlib.common.AppHelper

object AppStoreUtils {

    @JvmStatic
    fun getStoreIntent(isFollowSystem: Boolean): Intent? {
        val packageName = AppHelper.getApplication().packageName
        return buildMarketIntent(packageName, isFollowSystem)
    }

    private fun buildMarketIntent(packageName: String, isFollowSystem: Boolean): Intent? {
        val uri = Uri.parse("market://details?id=$packageName")
        val marketIntent = Intent()
        marketIntent.data = uri
        marketIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        val packageManager = AppHelper.getApplication().packageManager
        val marketPackages =
            packageManager.queryIntentActivities(marketIntent, PackageManager.MATCH_DEFAULT_ONLY)
        // With no store installed, isFollowSystem falls back to the Play web page; otherwise the
        // caller gets null.
        if (marketPackages.isEmpty()) {
            return if (isFollowSystem) {
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=$packageName")
                )
            } else {
                null
            }
        }
        var googleIntent: Intent? = null
        for (info in marketPackages) {
            val applicationPackage = info.activityInfo.packageName
            if ("com.android.vending" == applicationPackage) {
                marketIntent.setPackage(applicationPackage)
                // Play is remembered, not returned, so a pre-installed store found later in the
                // list still takes priority.
                googleIntent = marketIntent
            } else if (AppUtils.isSystemApp(applicationPackage)) {
                marketIntent.setPackage(applicationPackage)
                return marketIntent
            }
        }
        if (isFollowSystem && googleIntent != null) {
            return googleIntent
        }
        // Example: resolved [third-party store, Play] with isFollowSystem false targets the
        // third-party store.
        marketIntent.setPackage(marketPackages[0].activityInfo.packageName)
        return marketIntent
    }
}
