/*
 * Observes the CMS "tips2" configuration and emits the rich-text tip for entries of type YYBXPZSM,
 * with div and paragraph tags removed.
 */
package com.melrefen.airlines.domain.book

import com.melrefen.airlines.domain.ObserveUseCase
import com.melrefen.airlines.repo.config.CmsManager
import com.zalnolia.hnairlib.utils.removeDivAndParagraphTags
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import javax.inject.Inject

class GetPreBookReceiptHelpTipCase @Inject constructor(
    private val cmsManager: CmsManager,
) : ObserveUseCase<Unit, String?>() {
    override fun createObservable(params: Unit): Flow<String?> {
        // Emits null when no entry has that type or its richText is null; otherwise only the first
        // match is used.
        return cmsManager.configFlow("tips2").map { value ->
            value
                .firstOrNull { it.type == "YYBXPZSM" }
                ?.let { it.richText?.removeDivAndParagraphTags() }
        }
    }

    companion object
}
