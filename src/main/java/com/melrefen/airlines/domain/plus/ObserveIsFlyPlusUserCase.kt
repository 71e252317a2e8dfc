/*
 * For each update of the repo's Plus card list, emits the first card in list order whose isValid()
 * is true.
 */
package com.melrefen.airlines.domain.plus

import com.melrefen.airlines.data.model.plus.PlusCard
import com.melrefen.airlines.data.repo.plus.PlusRepo
import com.melrefen.airlines.domain.ObserveUseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * 返回首个有效的 Plus 卡，没有则为 null。
 */
class ObserveIsFlyPlusUserCase(
    private val repo: PlusRepo
) : ObserveUseCase<Unit, PlusCard?>() {
    /**
     * Null covers both an empty list and a list with no valid card. Downstream code cannot tell
     * these two cases apart.
     */
    override fun createObservable(params: Unit): Flow<PlusCard?> {
        return repo.plusCardsFlow.map { cards ->
            cards.firstOrNull { it.isValid() }
        }
    }
}
