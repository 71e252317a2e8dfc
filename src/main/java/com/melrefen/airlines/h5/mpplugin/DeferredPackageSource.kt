/*
 * Two-value marker for the origin of a deferred package, read through
 * DeferredInstallRecord.source.
 */
package com.melrefen.airlines.h5.mpplugin

enum class DeferredPackageSource {
    REMOTE_TEMP,
    ASSET
}
