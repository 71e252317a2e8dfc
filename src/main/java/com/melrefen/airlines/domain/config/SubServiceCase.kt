/*
 * Passes the "subType" CMS service list through unchanged, and saves a JSON copy of each emitted
 * list in the "common_config" preferences before it reaches the collector. Both the upstream work
 * and the write run on the io dispatcher.
 */
package com.melrefen.airlines.domain.config

import android.content.Context
import androidx.compose.runtime.internal.StabilityInferred
import com.melrefen.airlines.base.coroutines.CoroutinesDispatcherProvider
import com.melrefen.airlines.repo.config.CmsManager
import com.melrefen.airlines.repo.response.CmsInfo
import com.zalnolia.hnairlib.util.SharedPreferencesUtil
import com.zalnolia.hnairlib.wrap.GsonWrap
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onEach
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

@StabilityInferred(parameters = 0)
class SubServiceCase @Inject constructor(
    @ApplicationContext private val context: Context,
    private val cmsManager: CmsManager,
    private val dispatcherProvider: CoroutinesDispatcherProvider,
) {
    operator fun invoke(): Flow<List<CmsInfo>> {
        return cmsManager.config("subType")
            .onEach {
                // Every emission overwrites the same key, so the stored JSON always reflects the
                // most recent list.
                SharedPreferencesUtil.putString(
                    context,
                    "common_config",
                    "hna_cms_service_sub_type",
                    GsonWrap.toJson(it)
                )
            }
            .flowOn(dispatcherProvider.io)
    }
}
