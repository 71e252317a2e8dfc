/*
 * Wraps the traveller list; @JvmField exposes passengers as a plain Java field.
 */
package com.melrefen.airlines.api.model.passenger

data class BeneficiaryResult(
    @JvmField
    val passengers: List<Beneficiary>? = null,
)
