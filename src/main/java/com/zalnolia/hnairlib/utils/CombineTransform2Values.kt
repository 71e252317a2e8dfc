/*
 * Array factory that returns a new array of nulls, sized to flows.size, on every call.
 */
package com.zalnolia.hnairlib.utils

import kotlinx.coroutines.flow.Flow

@Suppress("UNCHECKED_CAST")
internal class CombineTransform2Values(private val flows: Array<Flow<Any?>>) : () -> Array<Any?> {
    override fun invoke(): Array<Any?> {
        return arrayOfNulls(flows.size)
    }
}
