package com.melrefen.airlines.inspector

import javax.inject.Inject
import javax.inject.Singleton

/** Holds the panel's selected tab and a visibility flag. */
@Singleton
class InspectorPanelSessionStore @Inject constructor() {
    /**
     * Each field is volatile on its own, and the two are not updated together atomically.
     */
    @Volatile
    var selectedTab: InspectorPanelTab = InspectorPanelTab.OVERVIEW

    @Volatile
    var detailsVisible: Boolean = false
}
