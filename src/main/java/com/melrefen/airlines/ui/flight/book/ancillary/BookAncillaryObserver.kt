/*
 * Adapts a lambda to a LiveData Observer and passes each changed value to it.
 */
package com.melrefen.airlines.ui.flight.book.ancillary

import androidx.lifecycle.Observer

internal class BookAncillaryObserver(private val block: (Any?) -> Unit) : Observer<Any?> {
    override fun onChanged(t: Any?) {
        block(t)
    }
}
