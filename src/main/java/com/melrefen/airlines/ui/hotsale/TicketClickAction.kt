/*
 * Binds one ticket to the shared click callback, so a card's no-argument handler can report which
 * ticket was tapped.
 */
package com.melrefen.airlines.ui.hotsale

internal class TicketClickAction(
    private val onTicketClick: (SpecialTicketItemUi) -> Unit,
    private val ticket: SpecialTicketItemUi,
) : () -> Unit {
    override fun invoke() {
        onTicketClick(ticket)
    }
}
