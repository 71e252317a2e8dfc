/*
 * Finds the "_shoppingStrategy" rule, reads its tip as URL query parameters, and either installs a
 * one-way API cache config in ApiGlobalCache or clears it. The work is launched in the application
 * scope on the computation dispatcher, so invoke returns before the config changes.
 */
package com.melrefen.airlines.domain.config

import android.content.Context
import android.net.Uri
import com.melrefen.airlines.api.ApplicationScope
import com.melrefen.airlines.base.coroutines.CoroutinesDispatcherProvider
import com.melrefen.airlines.data.common.ApiCacheConfig
import com.melrefen.airlines.data.common.ApiGlobalCache
import com.melrefen.airlines.repo.suggest.model.Rule
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.util.concurrent.TimeUnit

class UpdateApiCacheConfigCase @Inject constructor(
    @ApplicationContext private val context: Context,
    @ApplicationScope private val scope: CoroutineScope,
    private val dispatcherProvider: CoroutinesDispatcherProvider,
    private val apiGlobalCache: ApiGlobalCache,
) {
    operator fun invoke(rules: List<Rule>) {
        scope.launch(dispatcherProvider.computation) {
            // Only the first rule with this api is used, and any later duplicates are ignored.
            val rule = rules.firstOrNull { it.api == "_shoppingStrategy" }
            // The rule's tip carries the cache settings as a query string
            val tip = rule?.tip?.let { Uri.parse("?$it") }
            // Adding the "?" prefix lets a bare tip such as "cacheSize=5&cacheTime=60" parse as a
            // query, so that getQueryParameter("cacheSize") returns "5".
            if (tip != null) {
                tip.getQueryParameter("cacheTime")
                tip.getQueryParameter("cacheSize")
                // A missing or non-numeric value becomes 0. The time values are given in seconds
                // and converted to milliseconds, so cacheTime=60 becomes 60000.
                val cacheSize = tip.getQueryParameter("cacheSize")?.toIntOrNull() ?: 0
                val cacheTime =
                    TimeUnit.SECONDS.toMillis(tip.getQueryParameter("cacheTime")?.toLongOrNull() ?: 0L)
                // A flag is on only for exactly "1". Values such as "true" or "01" count as off.
                val defaultRequest = tip.getQueryParameter("defaultRequest") == "1"
                val homeAction = tip.getQueryParameter("homeAction") == "1"
                val homeActionLimitTime =
                    TimeUnit.SECONDS.toMillis(tip.getQueryParameter("homeActionLimitTime")?.toLongOrNull() ?: 0L)
                val dateChangeAction = tip.getQueryParameter("dateChangeAction") == "1"
                val dateChangeActionLimitTime =
                    TimeUnit.SECONDS.toMillis(tip.getQueryParameter("dateChangeActionLimitTime")?.toLongOrNull() ?: 0L)
                // Both values must be positive to enable the cache. For example, cacheSize=5 with
                // no cacheTime gives a cacheTime of 0, which clears the config.
                if (cacheSize > 0 && cacheTime > 0) {
                    val config = ApiCacheConfig(
                        apis = listOf(ApiCacheConfig.CacheApi.ONE_WAY),
                        cacheSize = cacheSize,
                        cacheTime = cacheTime,
                        userRequest = defaultRequest,
                        homeAction = homeAction,
                        homeActionLimitTime = homeActionLimitTime,
                        dateChangeAction = dateChangeAction,
                        dateChangeActionLimitTime = dateChangeActionLimitTime
                    )
                    apiGlobalCache.setConfig(config)
                } else {
                    apiGlobalCache.setConfig(null)
                }
            } else {
                // A missing rule, or a rule with a null tip, also clears the config.
                apiGlobalCache.setConfig(null)
            }
        }
    }
}
