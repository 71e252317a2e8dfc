/*
 * Combines the check phase with per-app package statuses, and defaults to Idle with no packages.
 */
package com.melrefen.airlines.h5.mpplugin

data class UniAppUpgradeSnapshot(
    val checkPhase: UniAppCheckPhase = UniAppCheckPhase.Idle,
    val packages: List<UniAppPackageStatus> = emptyList()
)
