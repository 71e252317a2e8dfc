/*
 * Describes one package entry, each property bound to a same-named JSON key; both the request and
 * the result carry lists of it.
 */
package com.melrefen.airlines.api.model.uniapp

import com.google.gson.annotations.SerializedName

/**
 * appId is the only non-nullable property, and no property has a default, so every constructor
 * call must supply all eight.
 */
data class UniAppPackage(
    @SerializedName("packageId")
    var packageId: String?,
    @SerializedName("appId")
    var appId: String,
    @SerializedName("version")
    var version: String?,
    @SerializedName("build")
    var build: String?,
    @SerializedName("hash")
    var hash: String?,
    @SerializedName("releaseTime")
    var releaseTime: String?,
    @SerializedName("packageFilename")
    var packageFilename: String?,
    @SerializedName("url")
    var url: String?
)
