/*
 * Binds a string to a callback as a no-argument action that passes that string on.
 */
package com.melrefen.airlines.ui.airport

internal class AlphabetClickAction(
    private val onClickAlphabet: (String) -> Unit,
    private val item: String
): () -> Unit {
    override fun invoke() = onClickAlphabet(item)
}
