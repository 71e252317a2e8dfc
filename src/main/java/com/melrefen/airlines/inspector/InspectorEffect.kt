/*
 * Closed set of actions the inspector hands to its UI to carry out; the data variants carry a
 * payload, the two objects carry none.
 */
package com.melrefen.airlines.inspector

sealed class InspectorEffect {
    data class ShowMessage(val message: String) : InspectorEffect()
    data class CopyText(val text: String) : InspectorEffect()
    data class LaunchRoute(val route: InspectorRoute) : InspectorEffect()
    data class LaunchDebugActivity(val destination: InspectorDebugDestination) : InspectorEffect()
    object ConfirmImageDiskCacheClear : InspectorEffect()
    object ReadClipboard : InspectorEffect()
}
