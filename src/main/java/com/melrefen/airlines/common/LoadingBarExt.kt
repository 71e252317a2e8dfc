package com.melrefen.airlines.common

import android.app.Activity

/**
 * Shows the blocking loading popup of a screen built on [BaseAppActivity]. Other activities have
 * no loading manager and are left as they are.
 */
fun showLoadingBar(activity: Activity) {
    if (activity.isFinishing || activity.isDestroyed) return
    (activity as? BaseAppActivity)?.loadingManager?.showLoading()
}

/**
 * Hides the loading popup, doing nothing once the activity is finishing or destroyed, so it is
 * safe to call from late callbacks.
 */
fun hideLoadingSafely(activity: Activity) {
    if (activity.isFinishing || activity.isDestroyed) return
    (activity as? BaseAppActivity)?.loadingManager?.hideLoading()
}
