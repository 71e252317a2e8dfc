/*
 * Pairs each debug screen's display title with the activity class name that the resolver turns
 * into an explicit intent.
 */
package com.melrefen.airlines.inspector

enum class InspectorDebugDestination(
    val title: String,
    val className: String,
) {
    TEST_CENTER(
        title = "功能测试入口",
        className = "com.melrefen.airlines.base.TestAllActivity",
    ),
    FLIGHT_LAYOUT(
        title = "航班布局调试",
        className = "com.melrefen.airlines.debug.FlightLayoutDebugActivity",
    ),
}
