/*
 * Suspend function object that returns its three arguments, unchanged and in the same order, as a
 * Triple.
 */
package com.zalnolia.hnairlib.utils

@Suppress("UNCHECKED_CAST")
internal object Combine2 : suspend (Any?, Any?, Any?) -> Triple<Any?, Any?, Any?> {
    override suspend fun invoke(first: Any?, second: Any?, third: Any?): Triple<Any?, Any?, Any?> {
        return Triple(first, second, third)
    }
}
