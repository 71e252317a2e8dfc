/*
 * Delivers customer-service updates to a listener while a lifecycle owner is at least started. The
 * CustomerServiceCase comes from the singleton Hilt graph through an entry point and is invoked
 * for a flow. Each value the flow emits, null included, is passed to OnUpdateListener.
 */
package com.melrefen.airlines.common

import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.melrefen.airlines.domain.config.CustomerServiceCase
import com.melrefen.airlines.ui.user.UiCustomerService
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.components.SingletonComponent
import kotlinx.coroutines.launch

object BaseTitleNavigationCustomerService {
    interface OnUpdateListener {
        fun onUpdate(customerService: UiCustomerService?)
    }

    @JvmStatic
    fun observe(
        lifecycleOwner: LifecycleOwner,
        context: Context,
        onUpdateListener: OnUpdateListener
    ) {
        // Looked up from the application context, so callers need no field injection of their own.
        val customerServiceCase =
            EntryPointAccessors.fromApplication(
                context.applicationContext,
                CustomerServiceEntryPoint::class.java
            ).customerServiceCase()
        lifecycleOwner.lifecycleScope.launch {
            // Collection is cancelled when the owner drops below STARTED, and a fresh flow is
            // requested on each return to STARTED, so the listener may get a value again after
            // every start.
            lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                customerServiceCase().collect {
                    onUpdateListener.onUpdate(it)
                }
            }
        }
    }

    @JvmStatic
    fun observeActivity(
        activity: BaseTitleNavigationActivity,
        onUpdateListener: OnUpdateListener
    ) {
        observe(activity, activity, onUpdateListener)
    }

    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface CustomerServiceEntryPoint {

        fun customerServiceCase(): CustomerServiceCase
    }
}
