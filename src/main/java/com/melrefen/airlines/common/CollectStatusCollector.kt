/*
 * Maps each InvokeStatus to loading-counter changes: a start increments the counter, and a success
 * or error decrements it, so each started call is balanced. An error is also sent as a UiMessage
 * when a message manager is set.
 */
package com.melrefen.airlines.common

import com.melrefen.airlines.base.InvokeError
import com.melrefen.airlines.base.InvokeStarted
import com.melrefen.airlines.base.InvokeStatus
import com.melrefen.airlines.base.InvokeSuccess
import com.melrefen.airlines.base.UiMessage
import com.melrefen.airlines.base.UiMessageManager
import kotlinx.coroutines.flow.FlowCollector

class CollectStatusCollector() : FlowCollector<InvokeStatus> {
  /**
   * Must be assigned before the first emit, or the lateinit access throws.
   */
  lateinit var counter: ObservableLoadingCounter
  var uiMessageManager: UiMessageManager? = null

  override suspend fun emit(value: InvokeStatus) {
      when (value) {
        InvokeStarted -> {
          counter.increment()
        }

        InvokeSuccess -> {
          counter.decrement()
        }

        is InvokeError -> {
          uiMessageManager?.emitMessage(
            UiMessage(value.throwable)
          )
          counter.decrement()
        }
      }
  }
}
