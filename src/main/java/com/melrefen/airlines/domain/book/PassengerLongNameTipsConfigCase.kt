/*
 * Finds a "tips2" CMS entry in two ways. createObservable maps each emitted list to its first
 * entry of the given type. findTip reads the cached list, and findMatchingTip also requires the
 * name unit count to fall in the entry's parsed detail range. findTipByNames joins the names,
 * counts them, and passes the count to findTip.
 */
package com.melrefen.airlines.domain.book

import com.melrefen.airlines.common.utils.NameUnitUtils
import com.melrefen.airlines.domain.ObserveUseCase
import com.melrefen.airlines.repo.config.CmsManager
import com.melrefen.airlines.repo.response.CmsInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import javax.inject.Inject

/**
 * 乘机人姓名长度过长时，从 CMS 配置 `tips2` 中按 type + detail 区间查找弹窗文案。
 *
 * detail 为逗号分隔的整数区间，例如 `"0,9"`，表示姓名长度在 [0, 9] 内（含两端）均匹配；
 * 姓名长度为「名字 + 姓氏」拼接后由 [NameUnitUtils.countNameUnits] 计量的结果。
 */
class PassengerLongNameTipsConfigCase @Inject constructor(
    private val cmsManager: CmsManager,
) : ObserveUseCase<Any, CmsInfo?>() {

    /**
     * params is compared by equality with info.type, so only a String equal to the type matches.
     * This flow ignores detail ranges and emits null when no entry has that type.
     */
    override fun createObservable(params: Any): Flow<CmsInfo?> {
        return cmsManager.configFlow("tips2").map { list ->
            list.firstOrNull { info ->
                info.type == params
            }
        }
    }

    /** Asks for the "tips2" config again and starts observing the entry of [type]. */
    fun loadConfig(type: String) {
        cmsManager.fetchCms("tips2")
        invoke(type)
    }

    fun findTip(type: String, nameLength: Int): CmsInfo? {
        val tips = cmsManager.getCmsCache("tips2")
        return findMatchingTip(tips, type, nameLength)
    }

    fun findTipByNames(type: String, firstNameText: String?, lastNameText: String?): CmsInfo? {
        return findTip(type, nameUnitCount(firstNameText, lastNameText))
    }

    companion object {

        /**
         * Null names count as empty, so first "Li" with last null counts the units of "Li".
         */
        fun nameUnitCount(firstNameText: String?, lastNameText: String?): Int {
            val first = firstNameText ?: ""
            val last = lastNameText ?: ""
            return NameUnitUtils.countNameUnits(first + last)
        }

        fun findMatchingTip(tips: List<CmsInfo>, type: String, nameUnitCount: Int): CmsInfo? {
            // The first entry in list order wins, so overlapping ranges for one type resolve to
            // the earlier entry. Entries whose detail does not parse are skipped.
            return tips.firstOrNull { info ->
                if (info.type != type) return@firstOrNull false
                val range = parseRange(info.detail) ?: return@firstOrNull false
                nameUnitCount in range
            }
        }

        fun parseRange(detail: String?): IntRange? {
            // Example: " 0, 9 " gives 0..9. "9,0", "5", "a,3" and "1,2,3" each give null.
            val detailString = detail?.trim().orEmpty()
            if (detailString.isEmpty()) return null
            val parts = detailString.split(",")
            if (parts.size != 2) return null
            val from = parts[0].trim().toIntOrNull() ?: return null
            val to = parts[1].trim().toIntOrNull() ?: return null
            if (from > to) return null
            return from..to
        }
    }
}
