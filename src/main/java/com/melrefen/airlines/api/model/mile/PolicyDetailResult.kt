/*
 * Wraps one optional policy detail string, which defaults to null.
 */
package com.melrefen.airlines.api.model.mile

class PolicyDetailResult(
    val policyDetail: String? = null
)
