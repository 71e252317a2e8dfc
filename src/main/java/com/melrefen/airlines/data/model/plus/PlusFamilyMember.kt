/*
 * Counts the family members that satisfy isCounted.
 */
package com.melrefen.airlines.data.model.plus

/**
 * 统计满足计数条件的成员数量，空列表或 null 计为 0。
 */
fun List<PlusFamilyMember>?.countMembers(): Int {
    // A null or empty list returns 0 before count is reached.
    if (isNullOrEmpty()) {
        return 0
    }
    return count { it.isCounted() }
}
