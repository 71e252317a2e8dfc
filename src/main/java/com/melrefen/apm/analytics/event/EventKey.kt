/*
 * Holds field names for a client log entry and memory log type strings; four of those strings
 * equal ClientLogError memory keys, but memory_vm_high has none.
 */
package com.melrefen.apm.analytics.event

internal object EventKey {
    const val LOG_ID = "log_id"

    const val LOG_CAPACITY = "log_capacity"

    const val LOG_STATE = "log_state"

    const val LOG_MEMORY_VM_GROWING = "memory_vm_growing"

    const val LOG_MEMORY_VM_HIGH = "memory_vm_high"

    const val LOG_MEMORY_RSS_HIGH = "memory_rss_high"

    const val LOG_MEMORY_THREAD_HIGH = "memory_thread_high"

    const val LOG_MEMORY_THREAD_HIGH_IDLE = "memory_thread_high_idle"

    const val KEY_CONTENT = "content"
}
