package com.melrefen.airlines.common.risk

import android.app.Activity
import kotlin.contracts.ExperimentalContracts
import kotlin.contracts.contract

/** True when a risk dialog may be shown over the activity: it exists and is neither finishing nor destroyed. */
@OptIn(ExperimentalContracts::class)
fun isActivityAvailable(activity: Activity?): Boolean {
    contract { returns(true) implies (activity != null) }
    return activity != null && !activity.isFinishing && !activity.isDestroyed
}

/** True when the risk captcha may be shown over this activity (see [isActivityAvailable]). */
@OptIn(ExperimentalContracts::class)
fun Activity?.canShowCaptcha(): Boolean {
    contract { returns(true) implies (this@canShowCaptcha != null) }
    return isActivityAvailable(this)
}
