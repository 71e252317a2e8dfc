/*
 * Closed set of check states: three singleton phases and a failure phase that carries its message.
 */
package com.melrefen.airlines.h5.mpplugin

sealed class UniAppCheckPhase {
    object Idle : UniAppCheckPhase()
    object Checking : UniAppCheckPhase()
    object QasSkipped : UniAppCheckPhase()
    data class Failed(
        val message: String,
    ) : UniAppCheckPhase()
}
