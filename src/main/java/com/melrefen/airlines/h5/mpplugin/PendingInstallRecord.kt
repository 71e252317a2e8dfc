/*
 * Value-compared record of an install attempt tied to a session, with nullable base, hash and
 * package-path fields.
 */
package com.melrefen.airlines.h5.mpplugin

data class PendingInstallRecord(
    val appId: String,
    val attemptId: String,
    val sessionId: String,
    val build: Long,
    val hash: String?,
    val uniMPVersion: String?,
    val baseExists: Boolean?,
    val baseCode: Long?,
    val wgtPath: String?,
    val retryCount: Int,
    val dayKey: String?,
    val startedAt: Long
)
