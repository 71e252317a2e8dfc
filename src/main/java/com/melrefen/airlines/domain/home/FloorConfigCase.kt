/*
 * Supplies the home-page floor order as a cold flow that emits one fixed list of five floor types
 * and then completes.
 */
package com.melrefen.airlines.domain.home

import com.melrefen.airlines.ui.home.floor.FloorType
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import javax.inject.Inject

class FloorConfigCase @Inject constructor() {

    operator fun invoke(): Flow<List<FloorType>> {
        // The flow builder runs this block again for each collector, so every collection gets a
        // freshly built list.
        return flow {
            emit(
                listOf(
                    FloorType.Service,
                    FloorType.LiveState,
                    FloorType.Activity,
                    FloorType.Topic,
                    FloorType.WaterFall
                )
            )
        }
    }
}
