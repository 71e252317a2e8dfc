/*
 * Scan result carrying one nullable deeplink string, which Gson reads from the key deeplink.
 */
package com.melrefen.airlines.repo.response

import com.google.gson.annotations.SerializedName

data class ScanResponse(@SerializedName("deeplink") var deeplink: String? = null)
