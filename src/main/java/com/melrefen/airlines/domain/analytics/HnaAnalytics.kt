/*
 * Sends app analytics to the Umeng SDK and to an injected ApmAnalytics. initUmeng must run first;
 * it configures Umeng asynchronously. Later events go through logEventWithParams, which turns an
 * optional Bundle into a map and picks Umeng's plain or parameterised call. One reserved event
 * name is swapped for a device-info record, while APM events and the user id go straight to
 * ApmAnalytics.
 */
package com.melrefen.airlines.domain.analytics

import android.content.Context
import android.os.Build
import android.os.Bundle
import androidx.core.os.bundleOf
import com.melrefen.airlines.api.ApplicationScope
import com.melrefen.airlines.api.MarketChannel
import com.melrefen.airlines.base.coroutines.CoroutinesDispatcherProvider
import com.melrefen.airlines.common.UmengPageStatisticsUtil
import com.melrefen.airlines.data.model.user.User
import com.melrefen.apm.analytics.ApmAnalytics
import com.umeng.analytics.MobclickAgent
import com.umeng.commonsdk.UMConfigure
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.util.Locale

@Singleton
class HnaAnalytics @Inject constructor(
    @param:ApplicationContext private val context: Context,
    @ApplicationScope private val scope: CoroutineScope,
    @MarketChannel
    private val channel: String,
    private val apmAnalytics: ApmAnalytics,
    private val dispatchers: CoroutinesDispatcherProvider,
) {

    fun initUmeng() {
        // Launched on the main dispatcher in the application-wide scope, so the call returns at
        // once and callers are not told when setup completes.
        scope.launch(dispatchers.main()) {
            UMConfigure.init(
                context, null,
                channel,
                UMConfigure.DEVICE_TYPE_PHONE, null
            )
            MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.LEGACY_MANUAL)
        }
    }

    fun logEvent(eventName: String) {
        logEventWithParams(eventName)
    }
    fun logEventWithParams(eventName: String, bundle: Bundle? = null) {
        // This name never reaches Umeng as a normal event: the bundle is ignored and a fixed map
        // of the build fingerprint and OS release is recorded instead.
        if ("compare_with_firebase_info" == eventName) {
            sendCompareInfo()
            return
        }
        val map: Map<String, Any>? = bundle?.let { toMap(it) }
        // A null bundle, an empty one, or one whose values are all null falls back to the plain
        // call; e.g. bundleOf("a" to null) sends only the name.
        if (!map.isNullOrEmpty()) {
            MobclickAgent.onEventObject(context, eventName, map)
        } else {
            MobclickAgent.onEvent(context, eventName)
        }
    }

    private fun sendCompareInfo(){
        val brandMap = mapOf<String, Any>(
            "brand" to Build.FINGERPRINT,
            "sys_version" to Build.VERSION.RELEASE
        )
        UmengPageStatisticsUtil.getInstance(context)
            .recordEvent(brandMap, "compare_with_firebase_info")
    }

    fun recordApmEvent(eventName: String, params: String) {
        apmAnalytics.logJsonEvent(eventName, params)
    }

    /**
     * The event name is always Go_Pay; the argument only shapes the label, e.g. "Confirm" gives
     * BT_Pay_Confirm.
     */
    fun logGoPayClick(eventName: String) {
        val bundle = bundleOf(
            "category" to "Go_Pay",
            "action" to "Click",
            "label" to "BT_Pay_" + eventName
        )
        logEventWithParams("Go_Pay",bundle)
    }

    fun updateUser(user: User) {
        Locale.getDefault()
        apmAnalytics.setUserId(user.userId)
    }

    /**
     * Copies each non-null value and drops null ones; Booleans become "true" or "false", and other
     * types pass through unchanged.
     */
    private fun toMap(bundle: Bundle): Map<String, Any> {
        val map = mutableMapOf<String, Any>()
        for (key in bundle.keySet()) {
            bundle.get(key)?.let {
                when (it) {
                    is Boolean -> {
                        map[key] = it.toString()
                    }

                    else -> map[key] = it
                }
            }
        }
        return map
    }
}
