/*
 * Three cache targets: memory, the web-view pool and image disk storage.
 */
package com.melrefen.airlines.inspector

enum class InspectorCacheAction {
    MEMORY,
    WEB_VIEW_POOL,
    IMAGE_DISK,
}
