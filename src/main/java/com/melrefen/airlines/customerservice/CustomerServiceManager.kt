package com.melrefen.airlines.customerservice

import android.content.Context
import androidx.core.os.bundleOf
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.melrefen.airlines.common.DeepLinkUtil
import com.melrefen.airlines.di.AppInjector
import com.melrefen.airlines.repo.response.CmsInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

/**
 * The online customer-service entries. Each [CustomerServiceTarget] is a CMS list (its cmsValue);
 * an entry is a record of that list with a link. Opening one follows the record's link as any
 * CMS click does, and logs where it was opened from.
 */
object CustomerServiceManager {

    private const val EVENT_OPEN = "customer_service_open"

    fun interface EntryCallback {
        fun onEntry(entry: CustomerServiceEntry?)
    }

    /** Every usable entry of the target, again whenever the CMS list or the user changes. */
    @JvmStatic
    fun getEntryFlow(target: CustomerServiceTarget): Flow<List<CustomerServiceEntry>> {
        return AppInjector.cmsManager.config(target.cmsValue)
            .map { list -> list.mapNotNull { toEntry(target, it) } }
            .distinctUntilChanged()
    }

    /** The first usable entry of the target from what is cached now, or null. */
    @JvmStatic
    fun getEntry(target: CustomerServiceTarget): CustomerServiceEntry? {
        return AppInjector.cmsManager.currentConfig(target.cmsValue)
            .firstNotNullOfOrNull { toEntry(target, it) }
    }

    /**
     * Calls [callback] with the target's first entry (null when there is none) each time it
     * changes, while [owner] is at least STARTED.
     */
    @JvmStatic
    fun observeEntry(owner: LifecycleOwner, target: CustomerServiceTarget, callback: EntryCallback) {
        owner.lifecycleScope.launch {
            owner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                getEntryFlow(target).map { it.firstOrNull() }.distinctUntilChanged().collect {
                    callback.onEntry(it)
                }
            }
        }
    }

    @JvmStatic
    @JvmOverloads
    fun openCustomerService(
        context: Context?,
        entry: CustomerServiceEntry,
        source: CustomerServiceSource? = null,
    ) {
        if (context == null) {
            return
        }
        if (source != null) {
            AppInjector.hnaAnalytics.logEventWithParams(
                EVENT_OPEN,
                bundleOf("source" to source.analyticsValue, "target" to entry.target.name),
            )
        }
        DeepLinkUtil.handleCmsClick(entry.cmsConfig, context)
    }

    /** Whether [url] is the page of one of the target's entries (query and fragment ignored). */
    @JvmStatic
    fun isCustomerServiceUrl(url: String?, target: CustomerServiceTarget): Boolean {
        val page = url?.let(::pageOf)?.takeIf { it.isNotEmpty() } ?: return false
        return AppInjector.cmsManager.currentConfig(target.cmsValue)
            .any { cms -> cms.link?.let(::pageOf) == page }
    }

    private fun pageOf(url: String): String = url.trim().substringBefore('#').substringBefore('?')

    private fun toEntry(target: CustomerServiceTarget, cms: CmsInfo): CustomerServiceEntry? {
        if (cms.link.isNullOrBlank()) {
            return null
        }
        return CustomerServiceEntry(
            target = target,
            title = cms.title.orEmpty(),
            iconUrl = cms.img?.takeIf { it.isNotBlank() },
            cmsConfig = cms,
        )
    }
}
