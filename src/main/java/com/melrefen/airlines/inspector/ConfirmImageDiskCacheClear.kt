/*
 * Suspending top-level wrapper that delegates to the view model's cache-clear confirmation.
 */
package com.melrefen.airlines.inspector

internal suspend fun confirmImageDiskCacheClear(viewModel: InspectorViewModel) {
    viewModel.confirmImageDiskCacheClear()
}
