/*
 * Maps one input to an output, also given its position index.
 */
package com.melrefen.airlines.data.mappers

interface IndexedMapper<F, T> {
    suspend fun mapIndexed(index: Int, input: F): T
}
