/*
 * Parameterless callback that returns Unit and performs no work when called.
 */
package com.melrefen.airlines.ui.home

object HomeContent16 : () -> Unit {
    override fun invoke() = Unit
}
