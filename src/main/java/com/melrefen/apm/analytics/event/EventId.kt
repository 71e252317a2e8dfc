/*
 * Holds the string keys for memory monitoring fields: peak, current and growth sizes whose names
 * end in _mb, durations in seconds, thread counts, and the stack and summary fields under the aph
 * keys.
 */
package com.melrefen.apm.analytics.event

internal object EventId {
    const val KEY_VM_PEAK = "vm_peak_mb"
    const val KEY_RSS_PEAK = "rss_peak_mb"
    const val KEY_STABLE_DURATION = "stable_duration_seconds"

    /**
     * Leak fields form one group here: a count, the names, the details and a timestamp.
     */
    const val KEY_LEAKED_COUNT = "leaked_count"
    const val KEY_LEAK_NAMES = "leak_names"
    const val KEY_LEAK_DETAILS = "leak_details"
    const val KEY_LEAK_TIMESTAMP = "leak_timestamp"

    const val KEY_APH_MESSAGE = "aph_message"
    const val KEY_APH_SUMMARY = "aph_summary"
    const val KEY_APH_COUNT = "aph_count"
    const val KEY_APH_STACK_INFO = "aph_stack_info"

    const val KEY_PREVIOUS_VM = "previous_vm_mb"
    const val KEY_CURRENT_VM = "current_vm_mb"
    const val KEY_THRESHOLD = "threshold_mb"
    const val KEY_VM_GROWTH = "vm_growth_mb"

    const val KEY_CURRENT_RSS = "current_rss_mb"
    const val KEY_CLEAN_RSS = "clean_rss_mb"
    const val KEY_GRAPHICS_RSS = "graphics_rss_mb"

    const val KEY_THREAD_COUNT = "thread_count"

    const val KEY_IDLE_TIME = "idle_seconds"

}
