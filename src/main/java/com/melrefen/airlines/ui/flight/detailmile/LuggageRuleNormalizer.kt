package com.melrefen.airlines.ui.flight.detailmile

/** Normalizes a luggage rule string by trimming whitespace and converting to uppercase; null becomes empty. */
internal object LuggageRuleNormalizer : (String?) -> String {
    /**
     * Example: "  20kg " gives "20KG"; a blank string also gives an empty string.
     */
    override fun invoke(value: String?): String = value?.trim()?.uppercase().orEmpty()
}
