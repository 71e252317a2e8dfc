package com.melrefen.airlines.data.mappers

/**
 * Suspending so an implementation can call other mappers, as the ID card mapper does.
 */
interface Mapper<F, T> {
    suspend fun map(input: F): T
}

/**
 * The same mapping applied to each item of a list, in order.
 */
fun <F, T> Mapper<F, T>.forLists(): suspend (List<F>) -> List<T> = { list -> list.map { map(it) } }
