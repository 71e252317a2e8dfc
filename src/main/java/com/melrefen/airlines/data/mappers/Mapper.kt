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

/**
 * Two mappers of the same input applied together: each item of a list becomes the pair of what
 * [first] and [second] make of it, in order.
 */
fun <F, A, B> pairMapperOf(first: Mapper<F, A>, second: Mapper<F, B>): suspend (List<F>) -> List<Pair<A, B>> =
    { list -> list.map { first.map(it) to second.map(it) } }
