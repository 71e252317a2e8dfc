/*
 * Parameterless callback whose body is empty, so calling it does nothing.
 */
package com.melrefen.airlines.ui.home

object HomeContent27 : () -> Unit {
    override fun invoke() {}
}
