/*
 * Passes the repository's family-member list flow through unchanged as a parameterless observe use
 * case.
 */
package com.melrefen.airlines.domain.plus

import com.melrefen.airlines.data.model.plus.PlusFamilyMember
import com.melrefen.airlines.data.repo.plus.PlusRepo
import com.melrefen.airlines.domain.ObserveUseCase
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

class ObservePlusFamilyListCase @Inject constructor(
    private val repo: PlusRepo
) : ObserveUseCase<Unit, List<PlusFamilyMember>>() {

    override fun createObservable(params: Unit): Flow<List<PlusFamilyMember>> {
        // A new flow is requested from the repository each time createObservable runs.
        return repo.getPlusFamilyListFlow()
    }
}
