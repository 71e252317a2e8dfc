/*
 * Static helpers for passenger documents: a date check against a fixed policy window, and a lookup
 * that picks one identity card from a list of type priorities and a beneficiary preference.
 */
package com.melrefen.airlines.domain.passenger

import com.melrefen.airlines.base.utils.HnaDateTimeFormatter
import com.melrefen.airlines.data.model.IdType
import com.melrefen.airlines.data.model.passenger.PassengerIdCard
import org.threeten.bp.LocalDate

object PassengerUtils {

    /**
     * 判断日期是否满足政策要求
     *
     * @param issueDate 证件申请日期，须不早于 2020-01-01
     * @param depDate 出行日期，须不早于 2023-05-08
     * @param idLimitDate 证件有效期，须早于 2024-01-01；为 null 时以 [depDate] 代替
     * @return true 表示满足政策，false 表示不满足
     */
    @JvmStatic
    fun isWithinPolicyPeriod(issueDate: String, depDate: String, idLimitDate: String?): Boolean {
        val dateFormat = HnaDateTimeFormatter.compactDateFormat
        val issueDate = HnaDateTimeFormatter.parseLocalDate(issueDate, dateFormat)
        val depDate = HnaDateTimeFormatter.parseLocalDate(depDate, dateFormat)
        // 为空或解析失败时使用出行日期
        val limitDate = idLimitDate?.let { HnaDateTimeFormatter.parseLocalDate(it, dateFormat) } ?: depDate

        val startDate = LocalDate.of(2023, 5, 8)
        val endDate = LocalDate.of(2024, 1, 1)

        // 出行日期不早于2023.5.8，有效期早于2024.1.1，申请日期不早于2020.1.1
        return depDate >= startDate && limitDate < endDate && issueDate >= LocalDate.of(2020, 1, 1)
    }

    /** 按证件类型优先级从证件列表提取匹配证件。preferBeneficiary=true 时优先受益人证件，无受益人证件时仅在 allowFallback=true 时取该类型第一张 */
    @JvmStatic
    fun findMatchingIdCard(cards: List<PassengerIdCard>, priorities: List<IdType>, preferBeneficiary: Boolean, allowFallback: Boolean): PassengerIdCard? {
        // groupBy keeps input order within each type, so "first" below means the first card of
        // that type as listed.
        val cardsByType = cards.groupBy { it.idType }
        val idCard = if (preferBeneficiary) {  // 优先受益人，回退非受益人
            // Example: priorities [ID, PassPort], a non-beneficiary ID card and a beneficiary
            // passport. With allowFallback false the ID type is skipped and the passport is
            // returned; with allowFallback true the ID card is returned.
            priorities.firstNotNullOfOrNull { type ->
                val candidates = cardsByType[type] ?: return@firstNotNullOfOrNull null
                val beneficiary = candidates.find { card: PassengerIdCard -> card.isBeneficiary() }
                if (beneficiary != null) beneficiary
                else if (allowFallback) candidates.first() // 回退到非受益人证件
                else null // 跳过，尝试下一优先级
            }
        } else { // 优先非受益人证件
            priorities.firstNotNullOfOrNull { type ->
                val candidates = cardsByType[type] ?: return@firstNotNullOfOrNull null
                // In this branch any priority type present among the cards always yields a card,
                // so the first listed type that has a card decides the result. The result is null
                // only when no card's type appears in priorities.
                candidates.find { !it.isBeneficiary() } ?: candidates.firstOrNull() // 优先非受益人，回退到受益人
            }
        }
        return idCard
    }

}
