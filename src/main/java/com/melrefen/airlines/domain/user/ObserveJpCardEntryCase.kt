/*
 * Emits the first entry of the "tips2" CMS config whose valValue equals MY_JP_BOTTOM_RIGHT
 * ignoring case, or null if there is none. matchEntry then decides whether that entry is shown for
 * a given card type.
 */
package com.melrefen.airlines.domain.user

import com.melrefen.airlines.domain.ObserveUseCase
import com.melrefen.airlines.repo.config.CmsManager
import com.melrefen.airlines.repo.response.CmsInfo
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class ObserveJpCardEntryCase @Inject constructor(
    private val cmsManager: CmsManager
) : ObserveUseCase<Unit, CmsInfo?>() {

    override fun createObservable(unit: Unit): Flow<CmsInfo?> {
        return cmsManager.config("tips2").map { list ->
            list.find { info ->
                info.valValue.equals("MY_JP_BOTTOM_RIGHT", ignoreCase = true)
            }
        }
    }

    /**
     * 当 detail 中逗号分隔的类型包含 jpCardType 时返回该入口
     */
    fun matchEntry(
        entry: CmsInfo?,
        jpCardType: String?,
        isLeisureArchivesEnable:Boolean
    ): CmsInfo? {
        // When isLeisureArchivesEnable is true, this returns null whatever the other arguments
        // are.
        if (isLeisureArchivesEnable) return  null
        if (entry == null || jpCardType.isNullOrBlank() || entry.title.isNullOrBlank()) return null
        // A detail of "A, b" gives ["A","b"], so jpCardType "B" matches. A null detail gives [""],
        // which a non-blank jpCardType never matches.
        val allowedTypes = entry.detail.orEmpty()
            .split(",")
            .map { it.trim() }
        return if (allowedTypes.any { it.equals(jpCardType, ignoreCase = true) }) {
            entry
        } else {
            null
        }
    }
    companion object
}
