/*
 * Keeps an in-memory copy of the rules from the CMS config named CONFIG_NAME and pushes each
 * loaded set into dependent settings. Reading rules or customCommonEntries calls
 * ensureRulesLoaded, which asks the rate limiter whether a fetch is due and, if so, subscribes to
 * the CMS observable. The getter then returns whatever the fields hold at that moment. A
 * successful load replaces _rules, recomputes _customCommonEntries, and updates API cache, risk
 * and memory-monitor settings. Encryption settings are updated from the raw CMS entries before
 * they become rules.
 */
package com.melrefen.airlines.repo.suggest

import com.melrefen.airlines.repo.common.RateLimiter
import com.melrefen.airlines.common.diagnostics.MemoryLeakDiagnostics
import com.melrefen.airlines.common.diagnostics.MemoryMonitorRemoteConfig
import com.melrefen.airlines.common.risk.RiskWrapper
import com.melrefen.airlines.common.utils.getTimestampByUnit
import com.melrefen.airlines.data.common.CommonHandleSubscriber
import com.melrefen.airlines.domain.config.UpdateApiCacheConfigCase
import com.melrefen.airlines.repo.config.CmsManager
import com.melrefen.airlines.repo.request.ConfigRequest
import com.melrefen.airlines.repo.suggest.model.Rule
import com.zalnolia.hnairlib.common.AppHelper
import com.zalnolia.hnairlib.utils.NetworkUtil
import dagger.Lazy
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import javax.inject.Inject
import javax.inject.Singleton
import rx.Observable

@Singleton
class SuggestRepo @Inject constructor(
        private val cmsManager: Lazy<CmsManager>,
        private val updateApiCacheConfigCase: Lazy<UpdateApiCacheConfigCase>,
        private val riskWrapper: Lazy<RiskWrapper>,
        private val memoryMonitorRemoteConfig: MemoryMonitorRemoteConfig,
        private val memoryLeakDiagnostics: Lazy<MemoryLeakDiagnostics>
) {
    /**
     * Keyed only by CONFIG_NAME, so shouldFetch and reset on that one key decide how often
     * loadRules reaches the CMS.
     */
    private val repoListRateLimit: RateLimiter<String> = RateLimiter(DELAY_MS, TimeUnit.MILLISECONDS)

    private val _rules: CopyOnWriteArrayList<Rule> = CopyOnWriteArrayList()
    val rules: List<Rule>
        get() = ensureRulesLoaded().run {
            _rules
        }
    private val hasLoad = AtomicBoolean(false)

    @Volatile
    private var _customCommonEntries: Map<String, String> = emptyMap()

    val customCommonEntries: Map<String, String>
        get() = ensureRulesLoaded().run { _customCommonEntries }

    /**
     * Both branches end in loadRules, so every property read goes through the rate-limit check and
     * hasLoad does not change the work done.
     */
    private fun ensureRulesLoaded() {
        if (hasLoad.get()) {
            loadRules()
        } else {
            syncLoadRules()
        }
    }

    private fun loadRules() {
        if (shouldFetchSuggest()) {
            cmsManager.get().cmsCdnObservable(ConfigRequest.Config(CONFIG_NAME, version = getTimestampByUnit(DELAY_MS)))
                    .flatMap { map ->
                        val suggest = map[CONFIG_NAME].orEmpty()
                        // Runs on the raw CMS entries before mapping, so encryption settings
                        // follow every response, including one with no entries.
                        updateEncryptionConfig(suggest)
                        Observable.from(suggest)
                    }
                    .map { it.toRule() }
                    .toList()
                    .subscribe(object : CommonHandleSubscriber<List<Rule>>() {
                        override fun onHandledError(e: Throwable?): Boolean {
                            if (!NetworkUtil.isNetworkAvailable(AppHelper.getApplication())) {
                                // No network, so fail fast , than spend 3 minutes
                                repoListRateLimit.reset(CONFIG_NAME)
                            }
                            return true
                        }

                        override fun onHandledNext(rules: List<Rule>) {
                            hasLoad.set(true)
                            _rules.clear()
                            _rules.addAll(rules)
                            // Takes the first rule whose api is _customCommon, and an empty map
                            // when none matches or its entries are null. The field is volatile so
                            // other threads reading customCommonEntries see the new map.
                            _customCommonEntries = rules.firstOrNull { it.api == CUSTOM_COMMON_API }?.customCommonEntries.orEmpty()
                            updateApiCacheConfigCase.get().invoke(rules)
                            updateRiskConfig(rules)
                            updateMemoryMonitorConfig(rules)
                        }
                    })
        }
    }

    private fun shouldFetchSuggest(): Boolean {
        if (IGNORE_RATE_LIMIT_API) {
            return true
        }
        return repoListRateLimit.shouldFetch(CONFIG_NAME)
    }

    private fun syncLoadRules() {
        loadRules()
    }

    private fun updateMemoryMonitorConfig(rules: List<Rule>) {
        val config = rules.firstOrNull { it.api == API_MEMORY_MONITOR_CONFIG }
        // Called even when no rule matches, in which case null is passed, and updateMonitoring
        // runs after every successful load.
        memoryMonitorRemoteConfig.applyRemoteConfig(config?.cacheMap)
        memoryLeakDiagnostics.get().updateMonitoring()
    }

    private fun updateRiskConfig(rules: List<Rule>) {
        // Without a _riskConfig rule the risk wrapper is not reconfigured by this load and keeps
        // its previous settings.
        val config = rules.firstOrNull { it.api == API_RISK_CONFIG } ?: return
        val cacheMap = config.cacheMap
        // A missing or non-positive limitCount becomes null. For example, limitCount 5 and
        // limitTime 60 give configure(60000, 5), and a null cacheMap passes null for both.
        val maxRequests = cacheMap?.optInt("limitCount", -1)?.takeIf { it > 0 }
        val windowMs = cacheMap?.let { TimeUnit.SECONDS.toMillis(it.optLong("limitTime", -1L)) }
        riskWrapper.get().configure(windowMs, maxRequests)
    }
}
