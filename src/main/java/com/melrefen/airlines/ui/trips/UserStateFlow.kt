/*
 * Each collect passes every source User through a new UserStateCollector, so the downstream
 * collector receives one TripsUserState for each User value emitted.
 */
package com.melrefen.airlines.ui.trips

import com.melrefen.airlines.data.model.user.User
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class UserStateFlow(
    private val source: Flow<User?>,
    private val viewModel: TripsViewModelV2
) : Flow<TripsUserState> {
    override suspend fun collect(collector: FlowCollector<TripsUserState>) {
        source.collect(
            UserStateCollector(
                collector,
                viewModel
            )
        )
    }
}
