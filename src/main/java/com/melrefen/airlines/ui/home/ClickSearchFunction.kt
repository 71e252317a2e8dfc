/*
 * Handles a click on a CMS entry as a (CmsInfo) -> Unit callback. An entry with a non-blank link
 * goes to DeepLinkUtil. Otherwise the plus search runs, and the user is first asked to log in if
 * needed.
 */
package com.melrefen.airlines.ui.home

import android.content.Context
import com.melrefen.airlines.common.DeepLinkUtil
import com.melrefen.airlines.di.AppInjector
import com.melrefen.airlines.repo.response.CmsInfo
import com.melrefen.airlines.ui.flight.search.SearchFlightViewModel
import com.melrefen.airlines.ui.login.LoginActivity
import com.zalnolia.hnairlib.utils.findActivity

private class ClickSearchFunction(
    private val context: Context,
    private val searchFlightViewModel: SearchFlightViewModel,
) : (CmsInfo) -> Unit {
    override fun invoke(cmsInfo: CmsInfo) {
        if (!cmsInfo.link.isNullOrBlank()) {
            DeepLinkUtil.handleCmsClick(cmsInfo, context)
        } else {
            // Without a link, the plus search needs a logged-in user.
            if (AppInjector.userManager.isLogin()) {
                searchFlightViewModel.clickPlusSearch()
            } else {
                // The login screen is launched from the Activity found behind this Context.
                LoginActivity.startLoginWithCallback(
                    context.findActivity(),
                    object : LoginActivity.LoginCallback {
                        override fun onResult(isLoggedIn: Boolean) {
                            // A false result does nothing, so the plus search only runs after a
                            // successful login.
                            if (isLoggedIn) {
                                searchFlightViewModel.clickPlusSearch()
                            }
                        }
                    },
                )
            }
        }
    }
}
