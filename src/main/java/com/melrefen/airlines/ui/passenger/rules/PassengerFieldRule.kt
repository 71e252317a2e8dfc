package com.melrefen.airlines.ui.passenger.rules

interface PassengerFieldRule {
    // A required field must be non-blank; other fields always pass.
    fun isValid(cardNo: String?): Boolean {
        return if (isRequired()) {
            // Whitespace-only input counts as missing.
            null != cardNo && cardNo.isNotBlank()
        } else {
            true
        }
    }

    fun isVisible(): Boolean
    fun isRequired(): Boolean

    /**
     * These shared instances hold no state, so every card rule hands out the same three objects.
     */
    companion object {
        val REQUIRED = RequiredFieldRule()
        val OPTIONAL = OptionalFieldRule()
        val HIDDEN = HiddenFieldRule()
    }
}
