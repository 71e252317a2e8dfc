/*
 * Gathers the Rx subscriptions of a ViewModel into one lazily created RxManager, and unsubscribes
 * all of them when the ViewModel is cleared.
 */
package com.melrefen.airlines.common

import androidx.lifecycle.ViewModel

import com.zalnolia.hnairlib.mvp.IViewSubscription
import com.zalnolia.hnairlib.rx.RxManager

import rx.Subscription

abstract class BaseViewModel : ViewModel(), IViewSubscription {
    val mRxManager by lazy { RxManager() }
    override fun addSubscription(subscription: Subscription) {
        mRxManager.addSubscription(subscription)
    }

    override fun onCleared() {
        super.onCleared()
        mRxManager.unsubscribeAll()
    }
}
