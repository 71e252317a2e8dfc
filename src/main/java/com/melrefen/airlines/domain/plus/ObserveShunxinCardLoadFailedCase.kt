/*
 * Exposes the repository's shunxinCardLoadFailedFlow Boolean flow unchanged as a parameterless
 * observe use case, reading the property on each createObservable call.
 */
package com.melrefen.airlines.domain.plus

import com.melrefen.airlines.data.repo.plus.PlusRepo
import com.melrefen.airlines.domain.ObserveUseCase
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

class ObserveShunxinCardLoadFailedCase @Inject constructor(
    private val repo: PlusRepo
) : ObserveUseCase<Unit, Boolean>() {

    override fun createObservable(params: Unit): Flow<Boolean> {
        return repo.shunxinCardLoadFailedFlow
    }
}
