/*
 * Attaches configured nearby-airport lists to an airport tree for a search query and adds
 * configured places that the tree lacks. Each tree node is matched to a config by city name for
 * city nodes or by code. Its nearby codes are then resolved against an uppercase code index of
 * non-city sites. Configs that match the query but fit no existing or newly added node become
 * synthetic nodes, which are appended after the updated tree.
 */
package com.melrefen.airlines.domain.airport

import com.melrefen.airlines.data.model.airport.Airport
import com.melrefen.airlines.data.model.airport.AirportNode
import com.melrefen.airlines.data.model.airport.AirportSiteType
import com.melrefen.airlines.data.model.airport.NearbyAirport
import javax.inject.Inject

/**
 * 附近机场构建
 *
 * 从附近机场配置中提取附近机场关系，合并到机场树中。
 */
class NearbyAirportCase @Inject constructor() {

    /**
     * 从附近机场配置构建机场树节点
     *
     * @param query 搜索关键词
     * @param nodes 现有机场树
     * @param airports 完整机场列表（用于按代码匹配附近机场）
     * @param configs 附近机场配置列表
     * @param excludeInternational 是否排除国际机场
     */
    fun buildNearbyAirportNodes(
        query: String,
        nodes: List<AirportNode>,
        airports: List<Airport>,
        configs: List<NearbyAirportConfig>,
        excludeInternational: Boolean,
    ): List<AirportNode> {
        // A blank query returns nothing, while an empty config list returns the tree unchanged
        // with no nearby data added.
        if (query.isBlank()) return emptyList()
        if (configs.isEmpty()) return nodes

        // City entries are never nearby candidates, and international sites are dropped only when
        // excludeInternational is set.
        val validAirports = airports.filter {
            it.siteType != AirportSiteType.City &&
                (!excludeInternational || !it.inter)
        }
        // 按代码映射机场（同码时依次优先机场、火车站、汽车站）
        val airportsByCode = validAirports
            .groupBy { it.code.uppercase() }
            .mapValues { (_, airports) ->
                airports.firstOrNull { it.siteType == AirportSiteType.Airport }
                    ?: airports.firstOrNull { it.siteType == AirportSiteType.Train }
                    ?: airports.firstOrNull { it.siteType == AirportSiteType.Bus }
                    ?: airports.first()
            }

        // 已有节点中的附近机场关系
        val updatedNodes = nodes.map { node ->
            val matchedConfig = configs.firstOrNull { config ->
                (node.node.siteType == AirportSiteType.City && config.city.isNotBlank() && config.city == node.node.city) ||
                    (node.node.code.isNotBlank() && config.code.isNotBlank() && config.code.equals(node.node.code, ignoreCase = true))
            }

            // 构建已添加节点代码集合（用于排除重复）
            val existingCodes = mutableSetOf<String>()
            // Excluding the node's own code and its children's codes stops a node from listing
            // itself or its members as nearby.
            existingCodes.add(node.node.code.uppercase())
            node.children.forEach { existingCodes.add(it.node.code.uppercase()) }

            val nearby = matchedConfig?.let {
                parseNearbyAirports(airportsByCode, it, existingCodes)
            } ?: emptyList()

            node.copy(nearbyAirports = nearby)
        }

        // 收集已存在的机场和关联的子机场，用于去重判断
        val existingAirports = mutableListOf<Airport>()
        updatedNodes.forEach { n ->
            existingAirports.add(n.node)
            n.children.forEach { existingAirports.add(it.node) }
        }

        // 配置中存在但当前机场树中未匹配到的，追加为新节点
        val newNodes = mutableListOf<AirportNode>()
        val queryMatch = configs.filter { matchesQuery(it, query) }

        // A config is skipped if it matches an airport already in the tree or a node created
        // earlier in this loop, so repeated configs add at most one node.
        outer@ for (config in queryMatch) {
            // 跳过已存在的（通过代码或城市名匹配）
            for (existing in existingAirports) {
                if (matchesConfig(existing, config)) continue@outer
            }
            for (newNode in newNodes) {
                if (matchesConfig(newNode.node, config)) continue@outer
            }

            // 构建新节点
            val code = config.code.uppercase()
            // A non-city config needs a code, while a city config may have a blank one.
            if (code.isBlank() && !config.isCity) continue

            val siteType = if (config.isCity) AirportSiteType.City else AirportSiteType.Airport
            // Synthetic entries use a fixed country code of CN, take the city text for every name
            // field and put the pinyin into cityEn.
            val airport = Airport(
                code = code,
                city = config.city,
                siteType = siteType,
                countryCode = "CN",
                nameEn = config.city,
                displayName = config.city,
                shortName = code,
                pinyin = config.pinyin,
                cityEn = config.pinyin,
                cityNickName = config.city,
            )

            val nearby = parseNearbyAirports(airportsByCode, config, setOf(code))
            newNodes.add(
                AirportNode(
                    node = airport,
                    nearbyAirports = nearby,
                    isMainSelectable = !config.isCity,
                ),
            )
        }

        return updatedNodes + newNodes
    }

    /**
     * 输入为汉字：搜索匹配城市名（contains）
     * 输入拼音/字母：搜索匹配拼音首字母（startsWith）
     * 输入三字码：匹配机场三字码（equals）
     */
    private fun matchesQuery(config: NearbyAirportConfig, query: String): Boolean {
        // Every character must fall in the CJK range, so a query that mixes letters and Chinese
        // characters follows the letter path.
        val isChineseInput = CHINESE_NAME_PATTERN.matches(query)
        if (isChineseInput) {
            return config.city.contains(query)
        }
        // 城市名匹配
        if (config.city.contains(query)) return true
        // 城市配置：按拼音首字母匹配
        if (config.isCity) {
            // For example, query "sh" matches pinyin "shanghai", case-insensitively.
            return config.pinyin.startsWith(query, ignoreCase = true)
        }
        // 机场配置：按三字码匹配
        return config.code.equals(query, ignoreCase = true)
    }

    /**
     * 判断机场是否匹配配置
     */
    private fun matchesConfig(airport: Airport, config: NearbyAirportConfig): Boolean {
        // Existing nodes of any other site type never count as a match for a config.
        return when (airport.siteType) {
            AirportSiteType.Airport -> {
                if (config.code.isNotBlank()) {
                    airport.code.equals(config.code, ignoreCase = true)
                } else {
                    // 无机场代码的城市配置，但城市下已存在同城机场
                    airport.hasSibling && airport.displayName == config.city
                }
            }
            AirportSiteType.City -> {
                config.city.isNotBlank() && airport.city == config.city
            }
            else -> false
        }
    }

    companion object {
        private val CHINESE_NAME_PATTERN = Regex("[\\u4e00-\\u9fa5]+")

        /**
         * 解析附近机场代码列表
         */
        private fun parseNearbyAirports(
            airportsByCode: Map<String, Airport>,
            config: NearbyAirportConfig,
            excludedCodes: Set<String>,
        ): List<NearbyAirport> {
            // nearbyCodes is a comma-separated list of "CODE:distance" items. An item is dropped
            // if its code is excluded or unknown, or if its distance is missing or not an integer.
            // For a repeated code the first item is kept, and the result is sorted by ascending
            // distance. Example: "AAA:80, BBB:30,CCC" with known codes yields BBB(30) then
            // AAA(80), and CCC is dropped.
            return config.nearbyCodes.split(",").mapNotNull { item ->
                val parts = item.split(":")
                val code = parts.first().trim().uppercase()
                if (code in excludedCodes) return@mapNotNull null
                val airport = airportsByCode[code] ?: return@mapNotNull null
                val distance = parts.getOrNull(1)?.trim()?.toIntOrNull() ?: return@mapNotNull null
                NearbyAirport(airport, distance)
            }.distinctBy { it.airport.code }
                .sortedBy { it.distance }
        }
    }
}
