/*
 * Maps the repository's plus-card stream to the first card passing isPlusUser, or null.
 */
package com.melrefen.airlines.domain.plus

import com.melrefen.airlines.data.model.plus.PlusCard
import com.melrefen.airlines.data.repo.plus.PlusRepo
import com.melrefen.airlines.domain.ObserveUseCase
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class ObserveIsPlusUserCase @Inject constructor(
    private val repo: PlusRepo
) : ObserveUseCase<Unit, PlusCard?>() {
    override fun createObservable(params: Unit): Flow<PlusCard?> {
        // Each list is searched in order; empty lists or lists without a match emit null.
        return repo.plusCardsFlow.map { cards ->
            cards.firstOrNull { it.isPlusUser() }
        }
    }
}
