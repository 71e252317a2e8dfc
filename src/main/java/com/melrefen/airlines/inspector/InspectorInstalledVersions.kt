package com.melrefen.airlines.inspector

import com.melrefen.airlines.h5.H5Manager

/**
 * What the inspector knows about the H5 bundle installed on the device: the current module
 * version (blank when none is installed), whether a suite is installed at all and whether a run
 * info (the unpacked web view bundle) is present.
 */
internal data class H5InstalledVersions(
    val current: String,
    val suiteInstalled: Boolean,
    val uniWebviewInstalled: Boolean,
)

/** Reads [H5InstalledVersions] from the H5 manager; each read that fails counts as absent. */
internal class InstalledVersionsLoader(private val h5Manager: H5Manager) {
    fun load(): H5InstalledVersions {
        val current = runCatching { h5Manager.getCurrentModule().orEmpty() }.getOrDefault("")
        val runInfo = runCatching { h5Manager.getRunInfo() }.getOrNull()
        return H5InstalledVersions(
            current = current,
            suiteInstalled = current.isNotBlank(),
            uniWebviewInstalled = runInfo != null,
        )
    }
}
