/*
 * Flattens several per-appId maps into one snapshot. collectAppIds takes the union of every map's
 * keys plus the default appId, and buildPackageStatus looks each appId up in every map to fill one
 * status row. Input bundles all the maps and the check phase, so the mapper keeps no state of its
 * own.
 */
package com.melrefen.airlines.h5.mpplugin

import com.melrefen.airlines.api.model.uniapp.UniAppPackage

internal object UniAppUpgradeSnapshotMapper {
    fun buildSnapshot(input: Input): UniAppUpgradeSnapshot {
        return UniAppUpgradeSnapshot(
            checkPhase = input.checkPhase,
            packages = collectAppIds(input).map { appId ->
                buildPackageStatus(appId = appId, input = input)
            },
        )
    }

    fun collectAppIds(input: Input): List<String> {
        // A linked set drops an appId that appears in several maps. With default "b" and keys "c",
        // "a", "b", the sort below returns ["b", "a", "c"].
        val appIds = linkedSetOf<String>()
        appIds.add(input.defaultAppId)
        appIds.addAll(input.upgradeStates.keys)
        appIds.addAll(input.records.keys)
        appIds.addAll(input.latestPackages.keys)
        appIds.addAll(input.sdkVersions.keys)
        appIds.addAll(input.lastDecisions.keys)
        appIds.addAll(input.assetPackages.keys)
        // 默认 appId 排在最前，其余按字典序
        return appIds.sortedWith(
            compareByDescending<String> { it == input.defaultAppId }
                .thenBy { it },
        )
    }

    fun buildPackageStatus(
        appId: String,
        input: Input,
    ): UniAppPackageStatus {
        val record = input.records[appId]
        val latestPackage = input.latestPackages[appId]
        val assetPackage = input.assetPackages[appId]
        val sdkVersion = input.sdkVersions[appId]
        // A map without this appId leaves its fields null, except upgradeState, which falls back
        // to Idle. Blank filenames also become null, so callers only need a null check.
        return UniAppPackageStatus(
            appId = appId,
            localVersionName = sdkVersion?.name,
            localVersionCode = sdkVersion?.code,
            recordBuild = record?.build,
            recordHash = record?.hash,
            remoteVersion = latestPackage?.version,
            remoteBuild = latestPackage?.build,
            upgradeState = input.upgradeStates[appId] ?: UpgradeState.Idle,
            lastDecision = input.lastDecisions[appId],
            localPackageFilename = record?.packageFilename?.takeIf { it.isNotBlank() },
            remotePackageFilename = latestPackage?.packageFilename?.takeIf { it.isNotBlank() },
            assetPackageFilename = assetPackage?.packageFilename?.takeIf { it.isNotBlank() },
        )
    }

    data class Input(
        val defaultAppId: String,
        val checkPhase: UniAppCheckPhase,
        val upgradeStates: Map<String, UpgradeState>,
        val records: Map<String, InstalledRecord>,
        val latestPackages: Map<String, UniAppPackage>,
        val sdkVersions: Map<String, UniAppSdkVersion>,
        val lastDecisions: Map<String, UpgradeDecision>,
        val assetPackages: Map<String, UniAppPackage>,
    )
}
