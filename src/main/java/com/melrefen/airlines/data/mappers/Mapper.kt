package com.melrefen.airlines.data.mappers

/**
 * Suspending so an implementation can call other mappers, as the ID card mapper does.
 */
interface Mapper<F, T> {
    suspend fun map(input: F): T
}
