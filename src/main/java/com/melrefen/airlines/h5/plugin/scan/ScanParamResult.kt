/*
 * Holds the outcome of scan parameter checking: normalized plugin and SDK doc types, or an error
 * message.
 */
package com.melrefen.airlines.h5.plugin.scan

sealed class ScanParamResult {
    data class Valid(
        val docTypes: List<String>,
        val sdkDocTypes: Array<String>,
        val defaultSdkDocType: String?
    ) : ScanParamResult()

    data class Invalid(val errorMessage: String) : ScanParamResult()
}
