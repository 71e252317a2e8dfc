package com.melrefen.airlines.common

import android.app.Activity
import android.content.Context
import android.net.Uri
import com.melrefen.airlines.customerservice.CustomerServiceManager
import com.melrefen.airlines.customerservice.CustomerServiceTarget
import com.melrefen.airlines.ui.main.MainActivity
import com.zalnolia.melrefen.common.PageRouter

/**
 * The native pages that links of the "localPage" kind name by path (see [PageRouter], which knows
 * the paths), and the main-menu entries ([MenuPopWindow]'s item types).
 */
object DeepLinkBuss {

    /** [MenuPopWindow] item types. */
    const val TYPE_BOOK = 100
    const val TYPE_FLIGHT = 101
    const val TYPE_USER = 104
    const val TYPE_SERVICE = 105
    const val TYPE_CUSTOMER_SERVICE = 106

    @JvmStatic
    fun canHandle(url: String?): Boolean = PageRouter.canRoute(url)

    @JvmStatic
    fun canHandle(uri: Uri?): Boolean = canHandle(uri?.toString())

    /** Opens the page [url] names; [params] (JSON, may be null) is what the link carried. */
    @JvmStatic
    fun handle(context: Context?, url: String?, params: String?): Boolean =
        PageRouter.route(context, url, params.orEmpty())

    @JvmStatic
    fun handle(context: Context?, uri: Uri?, params: String?): Boolean = handle(context, uri?.toString(), params)

    /** Opens the page of a main-menu entry; an unknown type opens nothing. */
    @JvmStatic
    fun openDeepLink(activity: Activity?, deepLinkType: Int) {
        if (activity == null) return
        when (deepLinkType) {
            TYPE_BOOK -> MainActivity.gotoBookTicketPage(activity)
            TYPE_FLIGHT -> MainActivity.gotoFlightPage(activity)
            TYPE_USER -> MainActivity.gotoUserCenterPage(activity)
            TYPE_SERVICE -> MainActivity.gotoServiceHallPage(activity)
            TYPE_CUSTOMER_SERVICE -> CustomerServiceManager.getEntry(CustomerServiceTarget.AIRLINE)
                ?.let { CustomerServiceManager.openCustomerService(activity, it) }
        }
    }
}
