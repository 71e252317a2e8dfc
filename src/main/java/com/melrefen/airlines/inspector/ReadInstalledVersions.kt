/*
 * Reads the app, bundle and JS versions from the view model's H5 manager into one snapshot.
 */
package com.melrefen.airlines.inspector

internal suspend fun readInstalledVersions(viewModel: InspectorViewModel): H5InstalledVersions {
    return H5InstalledVersions(
        app = runCatching { viewModel.h5Manager.getAppVersion().orEmpty() }.getOrDefault(""),
        pkg = runCatching { viewModel.h5Manager.getBundleVersion().orEmpty() }.getOrDefault(""),
        js = runCatching { viewModel.h5Manager.getJsVersion().orEmpty() }.getOrDefault(""),
    )
}
