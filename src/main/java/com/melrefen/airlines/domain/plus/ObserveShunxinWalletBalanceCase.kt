/*
 * Passes the repository's nullable wallet-balance flow through unchanged as a parameterless
 * observe use case.
 */
package com.melrefen.airlines.domain.plus

import com.melrefen.airlines.data.model.plus.ShunxinWalletBalance
import com.melrefen.airlines.data.repo.plus.PlusRepo
import com.melrefen.airlines.domain.ObserveUseCase
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

class ObserveShunxinWalletBalanceCase @Inject constructor(
    private val repo: PlusRepo
) : ObserveUseCase<Unit, ShunxinWalletBalance?>() {

    override fun createObservable(params: Unit): Flow<ShunxinWalletBalance?> {
        // The flow is fetched from the repository on every createObservable call, with no mapping.
        return repo.getShunxinWalletBalanceFlow()
    }
}
