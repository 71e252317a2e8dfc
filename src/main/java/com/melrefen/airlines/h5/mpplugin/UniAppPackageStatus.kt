/*
 * Holds one app's package details as an immutable value, putting local, recorded and remote data
 * next to the upgrade state.
 */
package com.melrefen.airlines.h5.mpplugin

/**
 * Every field except appId and upgradeState is nullable, and remoteBuild is a String while
 * recordBuild is a Long.
 */
data class UniAppPackageStatus(
    val appId: String,
    val localVersionName: String?,
    val localVersionCode: Long?,
    val recordBuild: Long?,
    val recordHash: String?,
    val remoteVersion: String?,
    val remoteBuild: String?,
    val upgradeState: UpgradeState,
    val lastDecision: UpgradeDecision?,
    val localPackageFilename: String?,
    val remotePackageFilename: String?,
    val assetPackageFilename: String?
)
