package com.melrefen.airlines.domain.tracker

internal class ClientLogBlock(
    private val id: String,
    private val state: String?,
    private val error: String?,
    private val desc: String?,
    private val extra: Any?,
    private val extraNum: Any?,
) : () -> Map<String, Any?> {
    override fun invoke(): Map<String, Any?> {
        return buildMap {
            // The comparison is always true, so the id is sent without the "[standard]" prefix.
            put("HU_APP_clientlog_id", if ("standard".equals("standard", ignoreCase = true)) id else "[standard]$id")
            put("HU_APP_clientLog_state", state)
            put("HU_APP_clientLog_error", error)
            // A null desc leaves the key out, while a null state or error is still put as null.
            // Text longer than 50 characters keeps only its first 50 (60 chars -> 50); exactly 50
            // is kept whole.
            desc?.let { put("HU_APP_clientLog_desc", if (it.length > 50) it.substring(0, 50) else it) }
            put("HU_APP_clientLog_extra", extra)
            put("HU_APP_clientLog_extra_num", extraNum)
        }
    }
}
