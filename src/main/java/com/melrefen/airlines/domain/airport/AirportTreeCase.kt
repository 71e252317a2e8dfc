/*
 * Turns a flat airport list into city nodes that hold their airports, plus standalone nodes, in a
 * single pass that allows children to arrive before their city. A sibling airport whose city has
 * not been seen yet goes into the main list and is also parked under its city code. When the city
 * arrives, the parked children are taken out of the main list and attached. The output lists city
 * nodes first, then the remaining airports.
 */
package com.melrefen.airlines.domain.airport

import com.melrefen.airlines.data.model.airport.Airport
import com.melrefen.airlines.data.model.airport.AirportNode
import com.melrefen.airlines.data.model.airport.AirportSiteType
import javax.inject.Inject

/**
 * 机场树结构构建
 */
class AirportTreeCase @Inject constructor() {

    /**
     * 构建机场树
     * @param airports 机场列表
     * @param searchType 搜索类型（SEARCH_AIRPORT 时不生成城市节点，否则城市含子节点）
     */
    fun buildAirportTree(
        airports: List<Airport>,
        searchType: SearchAirportCase.SearchType,
    ): List<AirportNode> {
        val mainAirports = ArrayList<AirportNode>()
        val cityNodes = ArrayList<AirportNode>()
        // Indexes are stored rather than nodes because each merge replaces the city node with a
        // copy.
        val cityNodeMap = LinkedHashMap<String, Int>() // cityCode -> index in cityNodes
        val pendingChildren = LinkedHashMap<String, List<AirportNode>>()

        for (airport in airports) {
            val isCity = airport.siteType == AirportSiteType.City
            // In SEARCH_AIRPORT mode city entries take the else branch like ordinary airports, and
            // the final filter then drops them.
            if (isCity && searchType != SearchAirportCase.SearchType.SEARCH_AIRPORT) {
                val cityCode = airport.code
                val children = pendingChildren.remove(cityCode)
                val cityNode = if (children != null) {
                    // 从 mainAirports 中移除已添加的子节点
                    mainAirports.removeAll(children)
                    AirportNode(airport, children)
                } else {
                    AirportNode(airport)
                }
                cityNodes.add(cityNode)
                cityNodeMap[cityCode] = cityNodes.lastIndex
            } else {
                val node = AirportNode(airport)
                if (airport.hasSibling) {
                    // 有兄弟（同城多机场），归入所属城市节点
                    val cityCode = airport.cityCode
                    // A sibling airport with a null cityCode ends up in neither list, so it does
                    // not appear in the result.
                    if (cityCode != null) {
                        val cityIdx = cityNodeMap[cityCode]
                        if (cityIdx != null) {
                            // 城市节点已存在，直接合并
                            val cityNode = cityNodes[cityIdx]
                            cityNodes[cityIdx] = cityNode.copy(
                                children = cityNode.children + node,
                            )
                        } else {
                            // 城市节点未到，加入主列表作为待处理项
                            pendingChildren[cityCode] = pendingChildren[cityCode].orEmpty() + node
                            // If its city never appears later, the parked node stays in the main
                            // list as a plain airport.
                            mainAirports.add(node)
                        }
                    }
                } else {
                    // 无兄弟机场，直接加入主列表
                    mainAirports.add(node)
                }
            }
        }

        return if (searchType == SearchAirportCase.SearchType.SEARCH_AIRPORT) {
            // 仅搜索机场时过滤掉城市节点
            (cityNodes + mainAirports).filter { it.node.siteType != AirportSiteType.City }
        } else {
            cityNodes + mainAirports
        }
    }
}
