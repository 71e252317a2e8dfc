/*
 * Adapts a plain Kotlin function to an androidx Observer, passing on each changed value as is.
 */
package com.melrefen.airlines.ui.flight.search

import androidx.lifecycle.Observer

class LifecycleObserverAdapter<T>(private val function: (T) -> Unit) : Observer<T> {
    override fun onChanged(value: T) {
        function.invoke(value)
    }
}
