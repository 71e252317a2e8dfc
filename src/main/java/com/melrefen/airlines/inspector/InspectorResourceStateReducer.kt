/*
 * Turns inputs from several update and cache sources into new InspectorResourceUiState values:
 * local and remote version readings, feature-switch load results, process-cache tags, uni-app
 * package snapshots, upgrade events and numeric update-status codes. Every reducer takes the
 * current state and returns a copied state, so the object holds no mutable state of its own.
 * Versions are compared only as integer build codes through parseVersionCode and compareVersions.
 * Status text goes through normalizeMessage and the message predicates, and it sets the
 * isRefreshing, hasError and isQuiet flags.
 */
package com.melrefen.airlines.inspector

import com.melrefen.airlines.base.Result
import com.melrefen.airlines.h5.mpplugin.UniAppCheckPhase
import com.melrefen.airlines.h5.mpplugin.UniAppPackageStatus
import com.melrefen.airlines.h5.mpplugin.UniAppUpgradeSnapshot
import com.melrefen.airlines.h5.mpplugin.UpgradeDecision
import com.melrefen.airlines.h5.mpplugin.UpgradeState
import com.melrefen.airlines.h5.pkg.UpdateStatus
import com.melrefen.airlines.h5.pkg.model.parseModuleVersion
import com.zalnolia.hnairlib.util.UpgradeInfoEvent
import com.zalnolia.hnairlib.util.UpgradeInfoStatus

object InspectorResourceStateReducer {

    fun withVersionState(
        currentState: InspectorResourceUiState,
        installedVersion: String,
        routesEmpty: Boolean,
        tagsEmpty: Boolean,
        assetVersion: String,
        remoteVersion: String,
    ): InspectorResourceUiState {
        // The installed version is normalized once and written to both version and
        // deployedVersion. A blank remoteVersion argument keeps the remote version already held in
        // the state.
        val displayVersion = normalizeVersion(installedVersion)
        val displayRemoteVersion = normalizeText(remoteVersion.ifBlank { currentState.remoteVersion })
        // The remote version is kept unless the current status equals the literal tested here and
        // the remote code is higher than the installed one.
        val finalRemoteVersion = if (currentState.status == "" && isNewerVersion(displayRemoteVersion, displayVersion)) {
            normalizeText("")
        } else {
            displayRemoteVersion
        }
        val nextState = currentState.copy(
            version = displayVersion,
            deployedVersion = displayVersion,
            assetVersion = normalizeAssetVersion(assetVersion.ifBlank { currentState.assetVersion }),
            remoteVersion = finalRemoteVersion,
        )
        // This test runs before the pending check, so a remote version older than the installed
        // one clears status, refreshing and error even while routes or tags are empty. A status of
        // MSG_CHECKING is left alone.
        return if (isOlderVersion(nextState.remoteVersion, displayVersion) && nextState.status != MSG_CHECKING && nextState.status != "") {
            nextState.copy(
                status = "",
                isRefreshing = false,
                hasError = false,
            )
        } else if (hasPendingState(nextState, routesEmpty, tagsEmpty)) {
            nextState
        } else {
            // resolveDisplayMessage gets the raw installedVersion, so a blank one gives the
            // missing-version label, and hasError is set by the same isBlank test.
            nextState.copy(
                status = resolveDisplayMessage(
                    installedVersion = installedVersion,
                    remoteVersion = nextState.remoteVersion,
                    currentMessage = nextState.status,
                ),
                hasError = installedVersion.isBlank(),
            )
        }
    }

    fun withFuncSwitchResult(
        currentState: InspectorResourceUiState,
        result: Result<Map<String, Any>>,
    ): InspectorResourceUiState {
        // The when is exhaustive over Loading, Error and Success, so every result sets all three
        // of status, isRefreshing and hasError.
        return when (result) {
            Result.Loading -> {
                currentState.copy(
                    status = MSG_FUNC_SWITCH_REFRESHING,
                    isRefreshing = true,
                    hasError = false,
                )
            }

            is Result.Error -> {
                // The error text comes from errorMassage, then the throwable's message, then the
                // literal.
                currentState.copy(
                    status = "" + (result.errorMassage ?: result.throwable?.message ?: ""),
                    isRefreshing = false,
                    hasError = true,
                )
            }

            is Result.Success -> {
                // A missing "funcSwitch" key gives an empty list, so version holds the count "0".
                // Here version stores the number of switch entries, not a version string.
                val routes = result.data["funcSwitch"] as List<*>? ?: emptyList<Any>()
                currentState.copy(
                    version = intToText(routes.size),
                    status = "",
                    isRefreshing = false,
                    hasError = false,
                )
            }
        }
    }

    fun withProcessCache(
        currentState: InspectorResourceUiState,
        seenTags: List<String>,
    ): InspectorResourceUiState {
        // version holds the tag count. While a refresh is running, status and hasError are kept.
        // Otherwise an empty tag list shows the no-cache label and the error flag is cleared.
        return currentState.copy(
            version = intToText(seenTags.size),
            status = if (currentState.isRefreshing) currentState.status else if (seenTags.isEmpty()) "暂无进程内缓存" else "",
            isRefreshing = currentState.isRefreshing,
            hasError = if (currentState.isRefreshing) currentState.hasError else false,
        )
    }

    internal fun reduceUniApp(
        currentState: InspectorResourceUiState,
        snapshot: UniAppUpgradeSnapshot,
    ): InspectorUniAppReducedState {
        // Each package is rendered with the snapshot-wide phase, so a Checking, QasSkipped or
        // Failed phase can override each package's own message.
        val packages = snapshot.packages.map { status ->
            status.toUiState(snapshot.checkPhase)
        }

        // The summary flags follow the same snapshot as the package rows. It counts as refreshing
        // when the phase is Checking or any package is active, and as in error when the phase
        // failed or any package failed.
        return InspectorUniAppReducedState(
            summary = currentState.copy(
                version = summarizePackages(snapshot.packages),
                status = snapshotMessage(snapshot),
                isRefreshing = hasCheckingPackage(snapshot),
                hasError = hasFailedPackage(snapshot),
            ),
            packages = packages,
        )
    }

    fun withUpgradeInfo(
        currentState: InspectorResourceUiState,
        event: UpgradeInfoEvent,
        deployedVersion: String,
    ): InspectorResourceUiState {
        // The when covers all four UpgradeInfoStatus values. Only UPDATING marks refreshing and
        // only FAILED marks an error.
        return currentState.copy(
            version = deployedVersion,
            status = when (event.status) {
                UpgradeInfoStatus.NO_UPDATE -> "已是最新"
                UpgradeInfoStatus.UPDATING -> "更新中"
                UpgradeInfoStatus.SUCCEEDED -> "更新成功"
                UpgradeInfoStatus.FAILED -> "更新失败"
            },
            isRefreshing = event.status == UpgradeInfoStatus.UPDATING,
            hasError = event.status == UpgradeInfoStatus.FAILED,
        )
    }

    fun withUpdateStatus(
        currentState: InspectorResourceUiState,
        status: UpdateStatus,
        deployedVersion: String,
    ): InspectorResourceUiState {
        // Only the active codes (1000, 31, 12) take the passed deployedVersion, falling back to
        // pickVersion when it is blank. All other codes ignore it and keep the version already in
        // the state.
        val displayVersion = if (status.status.isActiveCode()) {
            normalizeVersion(deployedVersion.ifBlank { pickVersion(currentState) })
        } else {
            normalizeVersion(pickVersion(currentState))
        }

        val incomingRemoteVersion = status.updateInfo?.fullVersion?.takeIf(String::isNotBlank)
        // For code 12 an incoming remote version is kept only if it is not newer than the display
        // version once its buildCode is counted. Otherwise it becomes empty. Other codes take the
        // incoming version or keep the previous one.
        val displayRemoteVersion = if (status.status == 12) {
            incomingRemoteVersion?.takeIf { remote ->
                !isNewerVersion(remote, displayVersion, status.updateInfo?.buildCode ?: 0)
            }.orEmpty()
        } else {
            incomingRemoteVersion ?: currentState.remoteVersion
        }.let(::normalizeText)
        val displayMessage = resolveStatusText(
            message = status.messageForStatus(),
            deployedVersion = displayVersion,
            remoteVersion = displayRemoteVersion,
            remoteBuildCode = status.updateInfo?.buildCode ?: 0,
        )

        // Refreshing needs one of the skip codes (10, 11, 20, 21, 30). The error flag is tied to
        // code -1. Both also depend on the message test.
        return currentState.copy(
            version = displayVersion,
            status = displayMessage,
            isRefreshing = displayMessage != "" && status.status.isSkipCode(),
            hasError = status.status == -1 && displayMessage != "",
            deployedVersion = displayVersion,
            remoteVersion = displayRemoteVersion,
        )
    }

    fun hasFailedPackage(snapshot: UniAppUpgradeSnapshot): Boolean {
        // A failed check phase counts as a failure even when no single package has failed.
        return snapshot.checkPhase is UniAppCheckPhase.Failed ||
            snapshot.packages.any { it.upgradeState is UpgradeState.Failed }
    }

    fun hasCheckingPackage(snapshot: UniAppUpgradeSnapshot): Boolean {
        return snapshot.checkPhase is UniAppCheckPhase.Checking ||
            snapshot.packages.any { it.upgradeState.isActive }
    }

    fun UniAppPackageStatus.toUiState(checkPhase: UniAppCheckPhase): InspectorUniAppPackageUiState {
        // isQuiet is derived from the same message the row shows, through isSkipMessage.
        val message = stateMessage(checkPhase)
        return InspectorUniAppPackageUiState(
            id = appId,
            name = readName(),
            fileName = fileNameOf(),
            versionLabel = versionOf(),
            message = message,
            isQuiet = message.isSkipMessage(),
        )
    }

    fun UniAppPackageStatus.readName(): String {
        // A null or blank asset file name falls through trim and orEmpty into the ifBlank literal.
        return assetPackageFilename?.trim()
            .orEmpty()
            .ifBlank { "" }
    }

    fun summarizePackages(packages: List<UniAppPackageStatus>): String {
        // The name comes from the primary package, and a package count is appended only for two or
        // more packages. For example, three packages give the primary file name, a literal, "3"
        // and another literal.
        val fileName = packages.pickPrimaryPackage()?.fileNameOf() ?: ""
        return if (packages.size > 1) {
            fileName + "" + packages.size + ""
        } else {
            fileName
        }
    }

    fun UniAppPackageStatus.fileNameOf(): String {
        // A local file name wins. Without one, a package that still has version, build or hash
        // data gets the no-file-name label rather than the plain literal.
        val fileName = localPackageFilename?.trim().orEmpty()
        return when {
            fileName.isNotBlank() -> fileName
            hasRecordedInfo() -> "无文件名记录"
            else -> ""
        }
    }

    fun UniAppPackageStatus.hasRecordedInfo(): Boolean {
        // Null fields count as absent, and codes and builds must be above zero to count.
        return !localVersionName.isNullOrBlank() ||
            (localVersionCode ?: 0L) > 0L ||
            (recordBuild ?: 0L) > 0L ||
            !recordHash.isNullOrBlank()
    }

    /**
     * The remote label is the first non-blank of package file name, remote version or remote
     * build. For example, a remoteBuild of " 42 " with no file name or version gives "build 42".
     */
    fun UniAppPackageStatus.versionOf(): String {
        val packageFilename = remotePackageFilename?.trim().orEmpty()
        if (packageFilename.isNotBlank()) {
            return packageFilename
        }
        val version = remoteVersion?.trim().orEmpty()
        if (version.isNotBlank()) {
            return version
        }
        val remoteBuild = remoteBuild?.trim()
        if (!remoteBuild.isNullOrBlank()) {
            return "build $remoteBuild"
        }
        return ""
    }

    fun snapshotMessage(snapshot: UniAppUpgradeSnapshot): String {
        // phaseMessage returns null only for Idle, so the package-level fallbacks run only then.
        // The order is first active package, first failed package, primary package, then the
        // literal.
        return phaseMessage(snapshot.checkPhase)
            ?: snapshot.packages.firstOrNull { it.upgradeState.isActive }?.stateMessage(snapshot.checkPhase)
            ?: snapshot.packages.firstOrNull { it.upgradeState is UpgradeState.Failed }?.stateMessage(snapshot.checkPhase)
            ?: snapshot.packages.pickPrimaryPackage()?.stateMessage(snapshot.checkPhase)
            ?: ""
    }

    fun phaseMessage(phase: UniAppCheckPhase): String? {
        return when (phase) {
            UniAppCheckPhase.Checking -> MSG_CHECKING
            UniAppCheckPhase.QasSkipped -> MSG_QAS_SKIPPED
            is UniAppCheckPhase.Failed -> ""
            UniAppCheckPhase.Idle -> null
        }
    }

    fun UniAppPackageStatus.stateMessage(checkPhase: UniAppCheckPhase): String {
        return when {
            // An active package keeps its own message during a Checking phase. A Failed phase
            // overrides only packages that have not failed themselves.
            checkPhase is UniAppCheckPhase.Checking && !upgradeState.isActive -> MSG_CHECKING
            checkPhase is UniAppCheckPhase.QasSkipped -> MSG_QAS_SKIPPED
            checkPhase is UniAppCheckPhase.Failed && upgradeState !is UpgradeState.Failed -> ""
            else -> when (val state = upgradeState) {
                is UpgradeState.Downloading -> ""
                is UpgradeState.Verifying -> ""
                is UpgradeState.Installing -> ""
                is UpgradeState.WaitingForIdle -> "等待空闲后安装"
                is UpgradeState.InstallUnknown -> ""
                is UpgradeState.Failed -> failureMessage(state.reason)
                // An idle package shows the outcome of the last upgrade decision through
                // skipReason.
                UpgradeState.Idle -> skipReason()
            }
        }
    }

    fun UniAppPackageStatus.skipReason(): String {
        // Without any remote label there is nothing to compare, so no decision text is built.
        if (versionOf() == "") {
            return ""
        }

        // A null decision is treated like SKIP_NOT_NEWER and goes to the build comparison. The
        // three invalid or mismatch decisions have fixed labels.
        return when (lastDecision) {
            UpgradeDecision.SKIP_NOT_NEWER,
            null,
            -> compareSdkStatus(this)
            UpgradeDecision.SKIP_SDK_MISMATCH -> "跳过：SDK 不匹配"
            UpgradeDecision.SKIP_INVALID_BUILD -> "跳过：远程 build 非法"
            UpgradeDecision.SKIP_INVALID_PACKAGE -> "跳过：包信息不完整"
            UpgradeDecision.SKIP_IN_PROGRESS,
            UpgradeDecision.SKIP_SAME_HASH,
            UpgradeDecision.UPGRADE,
            -> ""
        }
    }

    fun failureMessage(reason: String?): String {
        // Null and surrounding whitespace are removed before the prefix tests.
        val text = reason?.trim().orEmpty()
        return when {
            text.startsWith("") -> ""
            text.startsWith("") -> ""
            else -> ""
        }
    }

    fun List<UniAppPackageStatus>.pickPrimaryPackage(): UniAppPackageStatus? {
        // The result is null only for an empty list. Otherwise the package whose appId equals the
        // literal is chosen, or else the first one.
        return firstOrNull { it.appId == "" } ?: firstOrNull()
    }

    fun pickVersion(currentState: InspectorResourceUiState): String {
        // The deployed value is trimmed and used when it is non-blank and unlike both literals.
        // Otherwise the untrimmed version field is returned.
        val deployed = currentState.deployedVersion.trim()
        return if (deployed.isNotBlank() && deployed != "" && deployed != "") {
            deployed
        } else {
            currentState.version
        }
    }

    fun compareSdkStatus(status: UniAppPackageStatus): String {
        // Only the sign of compareBuilds chooses the branch.
        val result = compareBuilds(status)
        return when {
            result < 0 -> ""
            result > 0 -> ""
            else -> ""
        }
    }

    // Remote build (or the one parsed from the remote label) against the local code, record build or file name.
    fun compareBuilds(status: UniAppPackageStatus): Int {
        // Non-positive or non-numeric stored builds fall back to parsing labels. For example,
        // remoteBuild "0" makes the remote side parse versionOf, and a missing local code and
        // record build makes the local side parse fileNameOf.
        val remoteBuild = status.remoteBuild?.toLongOrNull()?.takeIf { it > 0L }
            ?: parseBuildNumber(status.versionOf())
        val localBuild = status.localVersionCode?.takeIf { it > 0L }
            ?: status.recordBuild?.takeIf { it > 0L }
            ?: parseBuildNumber(status.fileNameOf())
        // The result is the Long comparison: negative when the remote build is lower, zero when
        // they are equal and positive when it is higher.
        return remoteBuild.compareTo(localBuild)
    }

    // Prefers the last number below 10,000,000, which skips date-like stamps.
    fun parseBuildNumber(text: String): Long {
        // Only the text after the last '@' is parsed, or the whole text when there is none. Tokens
        // that are not whole numbers are dropped.
        val numbers = text.substringAfterLast('@', text)
            .removeSuffix("")
            .split(*charArrayOf())
            .mapNotNull { it.toLongOrNull() }
        // For numbers [20240101, 57] this yields 57. For [20240101] alone it yields 20240101. With
        // no numbers it yields 0.
        return numbers.lastOrNull { it < 10_000_000L } ?: numbers.lastOrNull() ?: 0L
    }

    fun UpdateStatus.messageForStatus(): String {
        // Code 10 maps to MSG_CHECKING. 1000 and -1 rewrite the tip through the install or delete
        // normalizers, and unlisted codes normalize the tip itself.
        return when (status) {
            10 -> MSG_CHECKING
            11 -> ""
            12 -> ""
            1000 -> tip.normalizeInstallText()
            30 -> ""
            20, 21 -> ""
            -1 -> tip.normalizeDeleteText()
            31 -> ""
            else -> tip.ifBlank { "" }.normalizeMessage()
        }
    }

    fun resolveDisplayMessage(
        installedVersion: String,
        remoteVersion: String,
        currentMessage: String,
    ): String {
        // A blank installed version short-circuits every other rule.
        if (installedVersion.isBlank()) {
            return "未读取到本地版本"
        }

        val cleanedMessage = currentMessage.normalizeMessage()
        return when {
            cleanedMessage == MSG_QAS_SKIPPED -> cleanedMessage
            cleanedMessage == "" -> cleanedMessage
            cleanedMessage == MSG_CHECKING -> cleanedMessage
            remoteVersion == "" -> if (cleanedMessage == "") "" else ""
            // A remote version older than the installed one overrides checking or idle text,
            // because this branch is tested first.
            isOlderVersion(remoteVersion, normalizeVersion(installedVersion)) -> ""
            (cleanedMessage.isCheckingMessage() || cleanedMessage.isIdleMessage()) -> cleanedMessage
            isMeaningful(remoteVersion) && compareVersions(remoteVersion, normalizeVersion(installedVersion)) > 0 -> ""
            else -> currentMessage
        }
    }

    fun hasPendingState(
        state: InspectorResourceUiState,
        routesEmpty: Boolean,
        tagsEmpty: Boolean,
    ): Boolean {
        // Any one of the four conditions is enough to keep the current status untouched in
        // withVersionState.
        return state.isRefreshing || routesEmpty || state.hasError || tagsEmpty
    }

    fun isMeaningful(value: String): Boolean {
        return value.isNotBlank() && value != ""
    }

    fun isNewerVersion(candidate: String, base: String, candidateBuildCode: Int = 0): Boolean {
        // A blank or placeholder candidate is never newer or older, whatever its parsed code would
        // be.
        return isMeaningful(candidate) && compareVersions(candidate, base, candidateBuildCode) > 0
    }

    fun isOlderVersion(candidate: String, base: String): Boolean {
        return isMeaningful(candidate) && compareVersions(candidate, base) < 0
    }

    fun parseVersionCode(version: String, fallbackBuildCode: Int = 0): Int {
        // A positive fallbackBuildCode wins outright. Zero or a negative value lets the string be
        // parsed.
        if (fallbackBuildCode > 0) {
            return fallbackBuildCode
        }
        version.parseModuleVersion()?.buildCode?.takeIf { it > 0 }?.let { return it }
        // If parseModuleVersion gives no positive build code, "1.0-57.zip" yields the text after
        // the first '-' up to the next '.', so 57.
        version.substringAfter('-', "").substringBefore('.').toIntOrNull()?.let { return it }
        // The last resort is the last token that parses as an Int, or 0 when none does.
        return version.split(*charArrayOf())
            .mapNotNull { it.toIntOrNull() }
            .lastOrNull()
            ?: 0
    }

    fun compareVersions(candidate: String, base: String, candidateBuildCode: Int = 0): Int {
        // candidateBuildCode applies only to the candidate. The base is always parsed from its
        // string.
        return parseVersionCode(candidate, candidateBuildCode).compareTo(parseVersionCode(base))
    }

    fun resolveStatusText(
        message: String,
        deployedVersion: String,
        remoteVersion: String,
        remoteBuildCode: Int = 0,
    ): String {
        return when {
            message == MSG_QAS_SKIPPED -> message
            message == "" -> message
            message == MSG_CHECKING -> message
            // When the remote code, boosted by remoteBuildCode, is below the deployed one, this
            // overrides every later message.
            isMeaningful(remoteVersion) &&
                compareVersions(remoteVersion, deployedVersion, remoteBuildCode) < 0 -> ""
            message == "" || message == "" -> ""
            else -> message
        }
    }

    fun normalizeText(value: String): String {
        val text = value.trim()
        // Whitespace-only input and the placeholder literal collapse into the same literal.
        return if (text.isBlank() || text == "") "" else text
    }

    fun normalizeAssetVersion(value: String): String {
        val text = value.trim()
        return if (text.isBlank() || text == "") "" else text
    }

    fun intToText(value: Int): String = "$value" + ""

    fun normalizeVersion(value: String): String {
        val version = value.trim()
        return if (version.isBlank() || version == "" || version == "") {
            ""
        } else {
            version
        }
    }

    fun String.isCheckingMessage(): Boolean {
        // Exact matches only. MSG_CHECKING and MSG_QAS_SKIPPED count as checking states here.
        return this == "" ||
            this == "" ||
            this == MSG_CHECKING ||
            this == MSG_QAS_SKIPPED ||
            this == ""
    }

    fun String.isIdleMessage(): Boolean {
        return this == "" ||
            this == "" ||
            this == "" ||
            this == "" ||
            this == ""
    }

    /**
     * A match makes a package row quiet through toUiState.
     */
    fun String.isSkipMessage(): Boolean {
        return this == "" ||
            this == "" ||
            this == "" ||
            this == ""
    }

    fun String.normalizeMessage(): String {
        val message = trim()
        // The rules are tried in order and the first match wins, so reordering them changes which
        // text a message maps to. One substring rule maps to MSG_CHECKING.
        return when {
            message.contains("") -> ""
            message.contains("") -> MSG_CHECKING
            message.startsWith("") -> ""
            message.contains("") || message.contains("") -> ""
            message.contains("") -> ""
            message.contains("") ||
                message == "" -> ""
            message.startsWith("") && (message.startsWith("") || message.startsWith("")) -> ""
            !message.startsWith("") && message != "" -> message
            else -> ""
        }
    }

    fun String.normalizeInstallText(): String {
        val text = trim()
        return when {
            text.startsWith("") || text == "" -> ""
            else -> ""
        }
    }

    fun String.normalizeDeleteText(): String {
        return when {
            isBlankOrPlaceholder() -> ""
            startsWith("") -> ""
            else -> ""
        }
    }

    fun String.isBlankOrPlaceholder(): Boolean {
        val text = trim()
        // The text is trimmed before the blank and prefix tests.
        return text.isBlank() || text.startsWith("") || text.startsWith("")
    }

    fun Int.isSkipCode(): Boolean {
        // These codes and the active codes of isActiveCode never overlap, so a code never both
        // refreshes and supplies a deployed version.
        return this == 10 || this == 11 || this == 20 || this == 21 || this == 30
    }

    fun Int.isActiveCode(): Boolean {
        return this == 1000 || this == 31 || this == 12
    }

    fun String.appendTrimmed(next: String): String {
        val value = next.trim()
        // Blank input or input from ignoredMessages leaves the receiver unchanged. A receiver
        // equal to the literal is replaced rather than joined.
        if (value.isBlank() || value in ignoredMessages) {
            return this
        }
        if (this == "") {
            return value
        }
        return this + "" + value
    }

    fun String.joinMessage(next: String): String {
        // The next part is first sanitized, then normalized again inside appendMessage.
        return appendMessage(this, next.sanitizeMessage())
    }

    fun appendMessage(current: String, next: String): String {
        val value = next.normalizeMessage()
        // If current is blank or a placeholder, the new value replaces it instead of being
        // appended.
        if (!isMeaningful(current)) {
            return if (value.isBlank() || value in ignoredMessages || value == "") {
                current
            } else {
                value
            }
        }
        return if (value.isBlank() || value in ignoredMessages) current else current + "" + value
    }

    fun String.sanitizeMessage(): String {
        val message = trim()
        // Exact matches are tested before substring rules. Anything unmatched goes through
        // normalizeMessage.
        return when {
            message == "" -> ""
            message == "" -> ""
            message == "" -> ""
            message == "" -> ""
            message == "" -> ""
            message.contains("") -> ""
            message.contains("") && message.startsWith("") -> ""
            message.contains("") && message.startsWith("") -> ""
            message.contains("") -> ""
            else -> message.normalizeMessage()
        }
    }

    /**
     * The message helpers compare text by exact equality, so the status values must be these
     * constants.
     */
    private const val MSG_CHECKING = "正在检查更新"
    private const val MSG_QAS_SKIPPED = "QAS 环境跳过检查"
    private const val MSG_FUNC_SWITCH_REFRESHING = "正在刷新功能开关"

    /**
     * Used by appendTrimmed and appendMessage to drop parts that should never be appended.
     */
    val ignoredMessages = setOf(
        "",
        "",
        "",
        "",
        "",
    )
}
