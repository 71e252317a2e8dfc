package com.melrefen.airlines.data.model.airport

/**
 * 字母组, eg: "A"组的各个[items]
 */
data class AlphabetGridGroup(
    override val title: String,
    val items: List<String>,
) : GroupData(title)
