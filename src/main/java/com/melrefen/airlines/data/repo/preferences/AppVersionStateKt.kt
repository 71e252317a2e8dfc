/*
 * Parses, compares and serializes app versions. resolveAppVersion merges stored history, an
 * optional fallback and the current version into a new state plus the version to record.
 */
package com.melrefen.airlines.data.repo.preferences

fun parseVersionInfo(value: String?): AppVersionInfo? {
    if (value.isNullOrBlank()) {
        return null
    }

    // The first underscore splits name from code: "1.2.3_45" gives name "1.2.3" and code 45, while
    // "1_2_3" fails because "2_3" is not a number.
    val separatorIndex = value.indexOf('_')
    // Rejects a string with no underscore (-1), an empty name or an empty code.
    if (separatorIndex <= 0 || separatorIndex == value.lastIndex) {
        return null
    }

    val versionCode = value.substring(separatorIndex + 1).toLongOrNull() ?: return null
    return AppVersionInfo(
        versionName = value.substring(0, separatorIndex),
        versionCode = versionCode,
        environment = null,
        area = null,
    )
}

fun isVersionChanged(
    currentVersion: AppVersionInfo,
    recordedVersion: AppVersionInfo?,
    usingFallback: Boolean,
): Boolean {
    // With no recorded or fallback version this is a first run, which counts as unchanged.
    if (recordedVersion == null) return false

    // A fallback carries no environment or area, so only name and code are compared; otherwise
    // environment and area changes count too.
    return if (usingFallback) {
        recordedVersion.versionName != currentVersion.versionName ||
            recordedVersion.versionCode != currentVersion.versionCode
    } else {
        recordedVersion != currentVersion
    }
}

/**
 * Drops environment and area; parseVersionInfo reads this form back.
 */
fun AppVersionInfo.toStorageValue(): String {
    return "${versionName}_$versionCode"
}

fun resolveAppVersion(
    currentVersion: AppVersionInfo,
    state: StoredAppVersionState,
    fallbackVersion: AppVersionInfo?,
): AppVersionResolution {
    val comparedVersion = state.recordedVersion ?: fallbackVersion
    val usingFallback = state.recordedVersion == null && fallbackVersion != null
    val hasVersionChanged = isVersionChanged(
        currentVersion = currentVersion,
        recordedVersion = comparedVersion,
        usingFallback = usingFallback,
    )
    // Example: with no stored history, a fallback of 1.0/1 and a current version of 1.1/2, both
    // first and previous become 1.0/1. A fallback equal in name and code uses the current version
    // instead, so its environment and area are kept.
    val firstInstalledVersion = state.firstInstalledVersion
        ?: when {
            comparedVersion == null -> currentVersion
            usingFallback -> {
                if (comparedVersion.versionName == currentVersion.versionName &&
                    comparedVersion.versionCode == currentVersion.versionCode
                ) {
                    currentVersion
                } else {
                    comparedVersion
                }
            }
            else -> comparedVersion
        }
    val previousInstalledVersion = comparedVersion.takeIf { hasVersionChanged }
        ?: state.previousInstalledVersion

    return AppVersionResolution(
        state = AppVersionState(
            firstInstalledVersion = firstInstalledVersion,
            previousInstalledVersion = previousInstalledVersion,
            currentVersion = currentVersion,
            hasVersionChanged = hasVersionChanged,
        ),
        recordedVersion = currentVersion,
    )
}
