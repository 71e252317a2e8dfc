/*
 * Array factory that returns a new array of nulls, one slot per held flow, on every call.
 */
package com.zalnolia.hnairlib.utils

import kotlinx.coroutines.flow.Flow

@Suppress("UNCHECKED_CAST")
internal class CombineTransform1Values(private val flows: Array<Flow<Any?>>) : () -> Array<Any?> {
    override fun invoke(): Array<Any?> {
        return arrayOfNulls(flows.size)
    }
}
