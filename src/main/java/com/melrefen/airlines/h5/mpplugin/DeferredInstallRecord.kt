/*
 * Value-compared record of a deferred package install: app, build, package path, source and retry
 * count.
 */
package com.melrefen.airlines.h5.mpplugin

data class DeferredInstallRecord(
    val appId: String,
    val attemptId: String,
    val build: Long,
    val hash: String?,
    val uniMPVersion: String?,
    val wgtPath: String,
    val source: DeferredPackageSource,
    val retryCount: Int,
    val dayKey: String?,
    val createdAt: Long
)
