/*
 * Holds the key prefix that keeps a body field out of the signature, and a check for JSON media
 * types.
 */
package com.melrefen.airlines.repo.common

import okhttp3.MediaType

internal const val NO_SIGN_PREFIX = "_ns_"

/**
 * True only for "application/json"; a null type gives false.
 */
fun MediaType?.isJson(): Boolean =
    this?.type == "application" && this.subtype == "json"
