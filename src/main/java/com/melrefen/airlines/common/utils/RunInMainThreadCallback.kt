/*
 * Wraps a `Runnable` as a callback that ignores its Boolean argument.
 */
package com.melrefen.airlines.common.utils

private class RunInMainThreadCallback(private val runnable: Runnable) : (Boolean?) -> Unit {
    override fun invoke(success: Boolean?) = runnable.run()
}
