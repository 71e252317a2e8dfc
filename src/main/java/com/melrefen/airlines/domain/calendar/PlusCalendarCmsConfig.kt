/*
 * Holds three tag sets parsed from a CMS config string and answers tag lookups. fromConfigString
 * splits the string into key:tags entries, merges tags under lowercased keys and reads only the
 * plus_666, plus_2666 and plus_66666 keys. Any other key is discarded.
 */
package com.melrefen.airlines.domain.calendar

data class PlusCalendarCmsConfig(
    val plus666Tags: Set<String>,
    val plus2666Tags: Set<String>,
    val plus66666Tags: Set<String>,
) {
    /**
     * Only the first two sets are included, so containsTag never looks at plus66666Tags.
     */
    val plusTags: Set<String>
        get() = plus666Tags + plus2666Tags

    val allTags: Set<String>
        get() = plusTags + plus66666Tags

    val isEmpty: Boolean
        get() = plus666Tags.isEmpty() && plus2666Tags.isEmpty() && plus66666Tags.isEmpty()

    /**
     * Returns true when any given tag equals a plusTags entry, ignoring case. An empty input or an
     * empty plusTags gives false, and a null entry never matches.
     */
    fun containsTag(tags: Set<String?>): Boolean {
        if (tags.isEmpty() || plusTags.isEmpty()) {
            return false
        }
        return tags.any { requiredTag ->
            plusTags.any { it.equals(requiredTag, ignoreCase = true) }
        }
    }

    companion object {
        private val EMPTY = PlusCalendarCmsConfig(
            plus666Tags = emptySet(),
            plus2666Tags = emptySet(),
            plus66666Tags = emptySet(),
        )

        fun empty(): PlusCalendarCmsConfig = EMPTY

        /**
         * Parses entries of the form "key:tag1|tag2", separated by commas.
         */
        fun fromConfigString(configString: String?): PlusCalendarCmsConfig {
            if (configString.isNullOrBlank()) {
                return empty()
            }

            // Linked collections keep the first-seen order. A repeated key adds to its set, so
            // "plus_666:a, PLUS_666:b|a" gives plus666Tags {a, b}.
            val sequenceToTags = linkedMapOf<String, MutableSet<String>>()
            configString
                .split(",")
                .map { it.trim() }
                .filter { it.isNotEmpty() }
                .forEach { segment ->
                    val parts = segment.split(":", limit = 2)
                    if (parts.size != 2) {
                        return@forEach
                    }

                    val sequence = parts[0].trim().lowercase()
                    val tags = parts[1]
                        .split("|")
                        .map { it.trim() }
                        .filter { it.isNotEmpty() }

                    if (sequence.isEmpty() || tags.isEmpty()) {
                        return@forEach
                    }

                    sequenceToTags.getOrPut(sequence) { linkedSetOf() }.addAll(tags)
                }

            return PlusCalendarCmsConfig(
                plus666Tags = sequenceToTags["plus_666"].orEmpty(),
                plus2666Tags = sequenceToTags["plus_2666"].orEmpty(),
                plus66666Tags = sequenceToTags["plus_66666"].orEmpty(),
            )
        }
    }
}
