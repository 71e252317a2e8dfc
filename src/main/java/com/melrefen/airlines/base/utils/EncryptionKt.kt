package com.melrefen.airlines.base.utils

import java.security.MessageDigest

/**
 * SHA-256 of the UTF-8 bytes of [input], as lower-case hex; used to turn device identifiers into
 * ids that do not reveal them.
 */
fun hashString(input: String): String =
    MessageDigest.getInstance("SHA-256")
        .digest(input.toByteArray(Charsets.UTF_8))
        .joinToString("") { "%02x".format(it) }
