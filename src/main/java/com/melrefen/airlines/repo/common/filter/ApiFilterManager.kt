/*
 * Checks requests against the rules held by SuggestRepo, matching on a URL substring and the
 * request's Source. applyRule works on the outgoing request: it takes the first rule whose api
 * appears in the URL and filters it by source, then sleeps for the rule's delay and rolls 1..100
 * against its chance to decide whether to throw. rewriteResponseIfHttpError works on the response:
 * for a failed HTTP status it looks up a tip from the first URL-matching rule that has a tip map
 * and throws it.
 */
package com.melrefen.airlines.repo.common.filter

import android.os.SystemClock
import com.google.gson.Gson
import com.melrefen.airlines.repo.suggest.SuggestRepo
import com.melrefen.airlines.repo.suggest.model.Rule
import com.zalnolia.hnairlib.data_repo.server_api.ApiFilterException
import com.zalnolia.hnairlib.data_repo.server_api.NetThrowable
import com.zalnolia.hnairlib.data_repo.server_api.Source
import javax.inject.Inject
import okhttp3.Request
import okhttp3.Response
import okhttp3.internal.toLongOrDefault

class ApiFilterManager @Inject constructor(
    private val suggestRepo: SuggestRepo,
    private val gson: Gson
) {

    /**
     * Read on every call, so rule changes in SuggestRepo apply to the next request.
     */
    private val rules: List<Rule> get() = suggestRepo.rules

    private fun chance(rule: Rule): Int = rule.parsedChance()
    /**
     * An unparseable delay, or one that is 0 or less, means no delay. Otherwise the result is a
     * random value from the configured delay, capped at DELAY_MS_MAX, up to DELAY_MS_MAX: "500"
     * gives 500..3000 and "5000" gives exactly 3000.
     */
    private fun delayMs(rule: Rule): Long {
        val delayStr = rule.delay
        val configDelay = if (delayStr != null) {
            delayStr.trim().toLongOrDefault(0)
        } else 0L
        if (configDelay <= 0) return 0
        val minDelay = configDelay.coerceAtMost(DELAY_MS_MAX)
        return (minDelay..DELAY_MS_MAX).random()
    }

    /**
     * okhttp3.tag
     */
    private fun findCodeRule(request: Request): Rule? {
        val url = request.url.toString()

        val rule = findCodeRule(url)

        return rule
    }

    private fun findCodeTip(request: Request, code: Int): String? {
        val tipMap: Map<String, String>? = findCodeRule(request)?.httpCodeTipMap
        // An exact status-code key wins over the "*" wildcard: for 503 with {"404": a, "*": b} the
        // result is b.
        tipMap?.get(code.toString())?.let { return it }
        tipMap?.get("*")?.let { return it }
        return null
    }

    /**
     * okhttp3.tag
     */
    private fun findMatchedRule(request: Request): Rule? {
        val url = request.url.toString()
        val source = requestSource(request)

        // Only the first URL match is considered; if its source list excludes this request, no
        // later rule is tried.
        val rule = findRule(url)?.let { findRuleBySource(it, source) }

        return rule
    }

    private fun findRule(url: String): Rule? = rules.find { rule ->
        val ruleApi = rule.api
        ruleApi != null && !ruleApi.isBlank() && url.contains(ruleApi)
    }

    /**
     * Unlike findRule, this skips rules without a tip map, so the rule that supplies tips can
     * differ from the one that filters requests.
     */
    private fun findCodeRule(url: String): Rule? = rules.find { rule ->
        val ruleApi = rule.api
        ruleApi != null && !ruleApi.isBlank() &&
                url.contains(ruleApi) &&
                !rule.httpCodeTipMap.isNullOrEmpty()
    }

    /**
     * source过滤
     */
    private fun findRuleBySource(rule: Rule, source: Source?): Rule? {
        val sourceStr = rule.source
        // A missing or blank list applies the rule to every source. Otherwise the Source value
        // must equal one untrimmed comma-separated entry: "A,B" matches B.
        val cs = sourceStr?.split(",")?.filter { it.isNotBlank() }
        if (cs.isNullOrEmpty())
            return rule
        return if (cs.any { it == source?.value }) {
            rule
        } else null
    }

    /**
     * 机会-控制是否走下去
     */
    private fun hasChance(rule: Rule): Boolean {
        val chance = chance(rule)
        // Chance 0 always fails, 100 or more always passes, and 30 passes about 30% of the time.
        val ran = (1..100).random()
        return ran <= chance
    }

    private fun requestSource(request: Request): Source {
        // Requests with no Source tag are treated as Source.OTHER.
        return (request.tag(Source::class.java)) ?: Source.OTHER
    }

    @Throws(ApiFilterException::class)
    fun applyRule(request: Request): Request {
        findMatchedRule(request)?.let { rule ->
            //是否中断请求
            val delayMs = delayMs(rule)
            // Blocks the calling thread; from the interceptor that is the thread running the
            // OkHttp call.
            if (delayMs > 0) SystemClock.sleep(delayMs)
            if (!hasChance(rule)) {
                throw rule.toApiFilterException()
            }
        }
        return request
    }

    @Throws(NetThrowable::class)
    fun rewriteResponseIfHttpError(response: Response): Response {
        // Successful responses get a null tip and are returned unchanged.
        val tip = if (!response.isSuccessful) findCodeTip(response.request, response.code) else null
        return response.rewriteResponseIfHttpError(tip)
    }
}
