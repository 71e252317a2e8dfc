/*
 * Narrows a list of inspector records to those that pass all three checks of an
 * InspectorPluginFilterState: the text query, the client and the status. filter trims the query
 * once and hands each record to the private matchers. The result keeps the input order.
 */
package com.melrefen.airlines.inspector

internal object InspectorPluginFilters {
    fun filter(
        records: List<InspectorPluginRecord>,
        state: InspectorPluginFilterState,
    ): List<InspectorPluginRecord> {
        // The query is trimmed here, so a query of spaces becomes blank and matches every record.
        val query = state.query.trim()
        return records.filter { record ->
            matchesQuery(record, query) &&
                matchesClient(record, state.client) &&
                matchesStatus(record, state.status)
        }
    }

    private fun matchesClient(record: InspectorPluginRecord, client: InspectorPluginClient?): Boolean {
        // A null client means no client filter.
        return client == null || record.client == client
    }

    private fun matchesStatus(
        record: InspectorPluginRecord,
        status: InspectorPluginStatusFilter,
    ): Boolean {
        return when (status) {
            InspectorPluginStatusFilter.ALL -> true
            // SUCCESS is the only case that leaves out pending records. FAILED and PENDING test
            // their flags on their own, so a pending record with an error message passes both.
            InspectorPluginStatusFilter.SUCCESS -> !record.isPending && !record.isFailed
            InspectorPluginStatusFilter.FAILED -> record.isFailed
            InspectorPluginStatusFilter.PENDING -> record.isPending
        }
    }

    private fun matchesQuery(record: InspectorPluginRecord, query: String): Boolean {
        // Each field is a case-insensitive substring test. The fixed label matches only records
        // marked internal, so typing part of that label finds them.
        return query.isBlank() ||
            record.plugin.contains(query, ignoreCase = true) ||
            record.action.contains(query, ignoreCase = true) ||
            record.qualifiedName.contains(query, ignoreCase = true) ||
            record.url.contains(query, ignoreCase = true) ||
            record.params.text.contains(query, ignoreCase = true) ||
            record.result.text.contains(query, ignoreCase = true) ||
            record.caller.contains(query, ignoreCase = true) ||
            (record.isInternal && "内部".contains(query, ignoreCase = true))
    }
}
