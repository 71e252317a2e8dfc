/*
 * Exposes the repository's plusCardsState Boolean flow unchanged as a parameterless observe use
 * case; every value and completion comes straight from the repository.
 */
package com.melrefen.airlines.domain.plus

import com.melrefen.airlines.data.repo.plus.PlusRepo
import com.melrefen.airlines.domain.ObserveUseCase
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

class ObservePlusCardLoadFailedCase @Inject constructor(
    private val repo: PlusRepo
) : ObserveUseCase<Unit, Boolean>() {

    override fun createObservable(params: Unit): Flow<Boolean> {
        return repo.plusCardsState
    }
}
