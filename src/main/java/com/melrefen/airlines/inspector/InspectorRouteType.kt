/*
 * Distinguishes the two inspector route kinds: deep link and web URL.
 */
package com.melrefen.airlines.inspector

enum class InspectorRouteType {
    DEEP_LINK,
    WEB_URL
}
