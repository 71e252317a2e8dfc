package com.melrefen.airlines.api.eye

enum class EyePassengerType(val type: String, val searchType: String) {
    ADULT("ADT", "ADT"),
    CHILD("CHD", "CNN"),
    INFANT("INF", "INF");

    companion object {
        private val allTypes: Array<EyePassengerType> = values()

        // Matches either the passenger type code or the code used in searches
        fun fromCode(code: String?): EyePassengerType? {
            for (type in allTypes) {
                // CHILD is the only entry whose two codes differ, so both "CHD" and "CNN" resolve
                // to it.
                if (type.type == code || type.searchType == code) {
                    return type
                }
            }
            return null
        }
    }
}
