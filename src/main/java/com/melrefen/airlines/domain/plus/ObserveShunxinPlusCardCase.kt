/*
 * Exposes the repository's nullable shunxinCardFlow unchanged as a parameterless observe use case;
 * null emissions pass straight through to collectors.
 */
package com.melrefen.airlines.domain.plus

import com.melrefen.airlines.data.model.plus.ShunxinCard
import com.melrefen.airlines.data.repo.plus.PlusRepo
import com.melrefen.airlines.domain.ObserveUseCase
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

class ObserveShunxinPlusCardCase @Inject constructor(
    private val repo: PlusRepo
) : ObserveUseCase<Unit, ShunxinCard?>() {

    override fun createObservable(params: Unit): Flow<ShunxinCard?> {
        return repo.shunxinCardFlow
    }
}
