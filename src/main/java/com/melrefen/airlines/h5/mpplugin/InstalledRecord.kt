/*
 * Value-compared record of an installed package; packageFilename defaults to null when omitted.
 */
package com.melrefen.airlines.h5.mpplugin

data class InstalledRecord(
    val appId: String,
    val build: Long,
    val hash: String?,
    val uniMPVersion: String?,
    val installedAt: Long,
    val packageFilename: String? = null
)
