/*
 * Suspend function object that returns its three arguments unchanged as a Triple, in order from
 * first to third.
 */
package com.zalnolia.hnairlib.utils

@Suppress("UNCHECKED_CAST")
internal object Combine4Ref : suspend (Any?, Any?, Any?) -> Triple<Any?, Any?, Any?> {
    override suspend fun invoke(first: Any?, second: Any?, third: Any?): Triple<Any?, Any?, Any?> {
        return Triple(first, second, third)
    }
}
