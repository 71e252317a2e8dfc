/*
 * Names the two sources of plugin calls, with a label shown for each.
 */
package com.melrefen.airlines.inspector

enum class InspectorPluginClient(val label: String) {
    H5(label = "H5"),
    UNI_APP(label = "UniApp")
}
