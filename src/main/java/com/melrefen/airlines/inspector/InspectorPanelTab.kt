/*
 * Lists the panel's five tabs, each with a display title and a lowercase tag for its content.
 */
package com.melrefen.airlines.inspector

enum class InspectorPanelTab(
    val title: String,
    val contentTag: String
) {
    OVERVIEW(title = "概览", contentTag = "overview"),
    NETWORK(title = "网络", contentTag = "network"),
    PLUGIN(title = "插件", contentTag = "plugin"),
    CACHE(title = "缓存", contentTag = "cache"),
    ROUTE(title = "路由", contentTag = "route"),
}
