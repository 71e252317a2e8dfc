/*
 * Holds the newest 100 inspector records in memory, newest first, and publishes a fresh list copy
 * to flow after each change. Callers get ids from nextId, then add a record and later replace it
 * through update. All changes to the deque happen under lock.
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
class InspectorPluginStore @Inject constructor() {
    private val lock = Any()
    private val records = ArrayDeque<InspectorPluginRecord>()
    private val idCounter = AtomicLong(0L)
    private val _records = MutableStateFlow<List<InspectorPluginRecord>>(emptyList())

    val flow: StateFlow<List<InspectorPluginRecord>> = _records.asStateFlow()

    /**
     * Ids start at 1 and keep rising. clear does not reset the counter.
     */
    fun nextId(): Long = idCounter.incrementAndGet()

    fun add(record: InspectorPluginRecord) {
        synchronized(lock) {
            records.addFirst(record)
            // Once there are more than MAX_RECORDS, the oldest records are dropped from the tail.
            while (records.size > MAX_RECORDS) {
                records.removeLast()
            }
            publish()
        }
    }

    fun update(id: Long, transform: (InspectorPluginRecord) -> InspectorPluginRecord) {
        synchronized(lock) {
            val snapshot = records.toTypedArray()
            val index = snapshot.indexOfFirst { it.id == id }
            // If the id is unknown or was already evicted, update does nothing and nothing is
            // published.
            if (index < 0) return
            // transform runs while the lock is held. The rebuild below keeps the newest-first
            // order.
            snapshot[index] = transform(snapshot[index])
            records.clear()
            snapshot.forEach(records::add)
            publish()
        }
    }

    fun clear() {
        synchronized(lock) {
            records.clear()
            _records.value = emptyList()
        }
    }

    private fun publish() {
        _records.value = records.toList()
    }

    companion object {
        private const val MAX_RECORDS = 100
    }
}
