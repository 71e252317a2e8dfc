package com.melrefen.airlines.base

/**
 * Progress of one run of a use case: started, then either succeeded or failed.
 */
sealed class InvokeStatus

object InvokeStarted : InvokeStatus()

object InvokeSuccess : InvokeStatus()

data class InvokeError(val throwable: Throwable) : InvokeStatus()
