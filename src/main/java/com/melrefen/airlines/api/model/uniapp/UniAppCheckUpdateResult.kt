/*
 * Gson-mapped data class with version, environment, uniMPVersion and a package list, which is the
 * request's shape without the min and max bounds.
 */
package com.melrefen.airlines.api.model.uniapp

import com.google.gson.annotations.SerializedName

/**
 * version is declared non-null, yet Gson can still leave it null when the key is absent from
 * parsed JSON.
 */
data class UniAppCheckUpdateResult(
    @SerializedName("version")
    var version: String,
    @SerializedName("environment")
    var environment: String? = null,
    @SerializedName("uniMPVersion")
    var uniMPVersion: String? = null,
    @SerializedName("packages")
    var packages: List<UniAppPackage>? = null
)
