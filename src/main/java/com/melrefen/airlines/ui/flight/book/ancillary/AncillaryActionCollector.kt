/*
 * Forwards each ancillary action collected from a flow to AncillaryActionObserver's shared
 * handler, together with the activity it belongs to.
 */
package com.melrefen.airlines.ui.flight.book.ancillary

import com.melrefen.airlines.ui.flight.book.AncillaryAction
import kotlinx.coroutines.flow.FlowCollector

internal class AncillaryActionCollector(private val activity: BookAncillaryActivity) :
    FlowCollector<AncillaryAction> {
    override suspend fun emit(action: AncillaryAction) {
        AncillaryActionObserver.handleAncillaryAction(activity, action)
    }
}
