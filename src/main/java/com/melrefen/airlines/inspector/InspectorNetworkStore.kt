/*
 * Keeps the most recent captured records in memory, newest first, and publishes each change as an
 * immutable list snapshot. Both changes run under one lock, so snapshots are emitted in the same
 * order as the changes.
 */
package com.melrefen.airlines.inspector

import java.util.ArrayDeque
import java.util.concurrent.atomic.AtomicLong
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

@Singleton
class InspectorNetworkStore @Inject constructor() {

  private val lock = Any()
  private val records = ArrayDeque<InspectorNetworkRecord>()
  private val idCounter = AtomicLong(0)

  private val recordsState = MutableStateFlow<List<InspectorNetworkRecord>>(emptyList())
  val recordsFlow: StateFlow<List<InspectorNetworkRecord>> = recordsState.asStateFlow()

  /**
   * Ids start at 1, are taken outside the lock and are not reset by clear.
   */
  fun nextId(): Long = idCounter.incrementAndGet()

  fun add(record: InspectorNetworkRecord) {
    synchronized(lock) {
      records.addFirst(record)
      // Evicts from the tail, the oldest record; with 100 stored, a 101st add drops the oldest
      // one.
      while (records.size > POOL_SIZE) {
        records.removeLast()
      }
      recordsState.value = records.toList()
    }
  }

  fun clear() {
    synchronized(lock) {
      records.clear()
      recordsState.value = emptyList()
    }
  }

  companion object {
    const val POOL_SIZE = 100
  }
}
