/*
 * Request tag that marks a call as a replay of a record.
 */
package com.melrefen.airlines.inspector

internal data class InspectorNetworkReplayTag(
  val sourceRecordId: Long,
)
