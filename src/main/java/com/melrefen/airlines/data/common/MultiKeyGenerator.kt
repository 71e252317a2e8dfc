package com.melrefen.airlines.data.common

import com.melrefen.airlines.data.model.user.UserKey
import com.melrefen.airlines.data.repo.user.UserKeyProvider
import javax.inject.Inject

/**
 * Builds cache keys that carry the current user, so that cached answers of one user (or one set of
 * user tags, which select multi-price offers) are never handed to another.
 */
class MultiKeyGenerator @Inject constructor(
    private val userKeyProvider: UserKeyProvider
) {

    /** The current user's code, or null when nobody is logged in. */
    val keyOrNull: String?
        get() = userKeyProvider.provideUserKey().userCode?.takeIf { it.isNotBlank() }

    /** The request together with the current user's key. */
    fun getMultiKey(request: Any?): MultiKey = MultiKey(request, userKeyProvider.provideUserKey())

    /** A key of the given parts for the current user. */
    fun generate(vararg parts: String?): String =
        (listOf(keyOrNull.orEmpty()) + parts.map { it.orEmpty() }).joinToString(SEPARATOR)

    fun generateKey(vararg parts: String?): String = generate(*parts)

    data class MultiKey(val request: Any?, val userKey: UserKey) {
        /** The user's tags joined with commas; empty when the user has none. */
        fun joinedTag(): String = when (val tags = userKey.tags) {
            null -> ""
            is Iterable<*> -> tags.filterNotNull().joinToString(",") { tagText(it) }
            is Array<*> -> tags.filterNotNull().joinToString(",") { tagText(it) }
            else -> tagText(tags)
        }

        private fun tagText(tag: Any): String =
            (tag as? com.melrefen.airlines.data.model.user.UserTag)?.code ?: tag.toString()
    }

    private companion object {
        const val SEPARATOR = "|"
    }
}
