/*
 * Result of readRunInfo: the package root, the raw version text and the parsed build code.
 */
package com.melrefen.airlines.h5.pkg.model

data class H5RunInfo(
    val path: H5Path,
    val fullVersion: String,
    val buildCode: Int
)
