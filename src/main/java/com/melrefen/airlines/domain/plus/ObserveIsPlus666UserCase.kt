/*
 * Maps each Plus card list emission to whether any card passes isValid().
 */
package com.melrefen.airlines.domain.plus

import com.melrefen.airlines.data.repo.plus.PlusRepo
import com.melrefen.airlines.domain.ObserveUseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import javax.inject.Inject

/**
 * 是否持有有效的 Plus 卡
 */
class ObserveIsPlus666UserCase @Inject constructor(
    private val repo: PlusRepo
) : ObserveUseCase<Any, Boolean>() {
    /**
     * params is ignored, and an empty card list yields false.
     */
    override fun createObservable(params: Any): Flow<Boolean> {
        return repo.plusCardsFlow.map { cards ->
            cards.any { it.isValid() }
        }
    }
}
