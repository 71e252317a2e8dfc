/*
 * Passes the repository's nullable no-show record flow through unchanged as a parameterless
 * observe use case.
 */
package com.melrefen.airlines.domain.plus

import com.melrefen.airlines.data.model.plus.PlusNoShowRecord
import com.melrefen.airlines.data.repo.plus.PlusRepo
import com.melrefen.airlines.domain.ObserveUseCase
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

class ObservePlusNoShowRecordCase @Inject constructor(
    private val repo: PlusRepo
) : ObserveUseCase<Unit, PlusNoShowRecord?>() {

    override fun createObservable(params: Unit): Flow<PlusNoShowRecord?> {
        // Null values from the repository reach collectors as they are; nothing is filtered here.
        return repo.getNoShowRecordFlow()
    }
}
