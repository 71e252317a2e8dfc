/*
 * Shows a Compose small shop inside the activity's existing layout, driven by the delegate's
 * events flow. The show flag in that state both toggles the host view and animates the shop in or
 * out. Tapping an item opens its link through H5Router with request code 305. When the activity
 * forwards a result with that code, the delegate's state is reset.
 */
package com.melrefen.airlines.ui.flight.book

import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.core.view.isVisible
import com.melrefen.airlines.h5.H5Router
import com.melrefen.airlines.repo.response.CmsInfo
import com.zalnolia.melrefen.R

/**
 * 订单页配置的小商店
 */
class BookSmallShop(
    private val activity: AppCompatActivity,
    private val viewModelDelegate: BookFlightViewModelDelegate,
) {
    /**
     * Looked up at construction, so the activity's content view must already be set.
     */
    private val composeView: ComposeView = activity.findViewById(R.id.smallShopComposeView)

    init {
        composeView.setContent {
            // The default state is used until the flow first emits.
            val events by viewModelDelegate.events.collectAsState(SmallShopState.getDefault())
            // Keyed on show, so the host view's visibility is updated whenever the flag changes.
            LaunchedEffect(events.show) {
                composeView.isVisible = events.show
            }
            AnimatedVisibility(visible = events.show) {
                SmallShop(
                    modifier = Modifier.fillMaxWidth(),
                    smallShopState = events,
                    openSmallShop = this@BookSmallShop::openSmallShop
                )
            }
        }
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Matches the code set in openSmallShop, so only returns from the shop page reset the
        // state.
        if (requestCode == 305) {
            viewModelDelegate.resetState()
        }
    }

    private fun openSmallShop(it: CmsInfo) {
        // A null or blank link makes the tap do nothing.
        val link = it.link?.ifBlank { null } ?: return
        val nav = H5Router.createNav(activity, link)
        nav.setRequestCode(305)
    }
}
