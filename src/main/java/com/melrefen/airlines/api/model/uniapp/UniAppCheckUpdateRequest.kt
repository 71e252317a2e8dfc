/*
 * Holds an update-check request, with each property bound to a same-named JSON key through Gson's
 * SerializedName and the package entries kept as a nested list.
 */
package com.melrefen.airlines.api.model.uniapp

import com.google.gson.annotations.SerializedName

/**
 * Only version has no default and must be passed, though it may be null; every other property
 * starts as null.
 */
data class UniAppCheckUpdateRequest(
    @SerializedName("version")
    var version: String?,
    @SerializedName("minVersion")
    var minVersion: String? = null,
    @SerializedName("maxVersion")
    var maxVersion: String? = null,
    @SerializedName("environment")
    var environment: String? = null,
    @SerializedName("uniMPVersion")
    var uniMPVersion: String? = null,
    @SerializedName("packages")
    var packages: List<UniAppPackage>? = null
)
