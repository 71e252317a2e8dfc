/*
 * Interleaves a mixed list by type, following an ordered list of type-count rules.
 * parseConfigString and parseConfigs turn text such as "video-1,sale-1" into SortConfig rules.
 * sortItems groups items by typeKey and cycles through the rules, taking up to count items from
 * one type on each turn. hasAvailableGroup decides when the cycling stops, and leftover items are
 * appended at the end.
 */
package com.melrefen.airlines.ui.home.waterfall

/**
 * 检查是否还有可用项：存在未消费完的数据，且其类型有对应的配置
 */
fun hasAvailableGroup(
    unusedItems: MutableMap<String, Pair<List<Any>, Int>>,
    groupConfigs: Map<String, List<SortConfig>>
): Boolean {
    // sortItems removes each group once it is used up, so for that caller this is true exactly
    // when the map is non-empty.
    val hasUnusedItems = unusedItems.values.any { (list, usedCount) -> usedCount < list.size }
    return hasUnusedItems && unusedItems.keys.any { groupConfigs.containsKey(it) }
}


// 解析配置字符串的工具函数
fun parseConfigString(configString: String): List<SortConfig> {
    val configItems = configString.split(",")
    return parseConfigs(configItems)
}

fun parseConfigs(configItems: List<String>): List<SortConfig> {
    return configItems.mapNotNull { item ->
        val parts = item.split("-")

        // Entries without exactly one dash, such as "video" or "a-b-1", are dropped, and so is
        // "video-x", whose count is not an integer.
        if (parts.size != 2) {
            null
        } else {
            val type = parts[0]
            val count = parts[1].toIntOrNull() ?: return@mapNotNull null
            SortConfig(type, count)
        }
    }
}


fun sortItems(
    items: List<Any>,
    config: WaterFallConfig = WaterFallConfig.DEFAULT
): List<Any> {
    val sortConfigs = config.sortConfigs
    // Empty input or an empty rule list returns the same list instance.
    if (items.isEmpty() || sortConfigs.isEmpty()) return items

    // 按类型分组原始数据（带状态）
    // typeKey -> 原数据, 后记录原始数据消费位置
    val originGroups = items.groupBy { (it as? WaterFallType)?.typeKey ?: "unknown" }
        .mapValues { (_, groupItems) ->
            groupItems.toList() to 0
        }.toMutableMap()

    val resultList = mutableListOf<Any>()

    // 按类型分组配置（一个类型可能有多个配置）
    val groupConfigs = sortConfigs.filter { it.count > 0 }.groupBy { it.type }
        .toMutableMap()

    // 交替处理配置组
    var configIndex = 0
    // Example with the default rules and single lanes: items V1, V2, S1 come out as V1, S1,
    // nothing for flyer or ad, then V2 in the next round.
    while (hasAvailableGroup(originGroups, groupConfigs)) {
        val currentConfig = sortConfigs[configIndex % sortConfigs.size]
        val type = currentConfig.type
        val columnsConfig = currentConfig.columns
        // Columns widen a turn only while the number of remaining groups, including "unknown", is
        // at most the column count.
        val lanes = if (columnsConfig != null && originGroups.keys.size <= columnsConfig) {
            columnsConfig
        } else {
            1
        }
        val itemCount = currentConfig.count * lanes
        val group = originGroups[type]
        if (group != null) {
            val (sortedList, usedCount) = group
            val availableItems = sortedList.size - usedCount

            if (availableItems > 0) {
                // 最多取出 itemCount 个元素
                val itemsToTake = itemCount.coerceAtMost(availableItems)
                val nextUsedCount = usedCount + itemsToTake
                resultList.addAll(sortedList.subList(usedCount, nextUsedCount))
                if (nextUsedCount < sortedList.size) {
                    originGroups[type] = sortedList to nextUsedCount
                } else {
                    originGroups.remove(type)
                }
            }
        }
        configIndex++
    }

    // 如果还有剩余数据，插入列表末尾
    originGroups.forEach { (_, pair) ->
        val (sortItems, nextUsedCount) = pair
        // Leftovers follow the order in which each type first appeared, because groupBy keeps that
        // order.
        if (nextUsedCount < sortItems.size) {
            resultList.addAll(sortItems.subList(nextUsedCount, sortItems.size))
        }
    }
    return resultList
}
