/*
 * Lists the status filter options, each paired with its display label.
 */
package com.melrefen.airlines.inspector

enum class InspectorPluginStatusFilter(val label: String) {
    ALL("全部"),
    SUCCESS("成功"),
    FAILED("失败"),
    PENDING("等待"),
}
