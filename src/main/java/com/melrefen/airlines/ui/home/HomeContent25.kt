/*
 * Parameterless callback that returns Unit and performs no work when called.
 */
package com.melrefen.airlines.ui.home

object HomeContent25 : () -> Unit {
    override fun invoke() = Unit
}
