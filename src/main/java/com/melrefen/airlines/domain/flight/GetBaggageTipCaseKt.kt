/*
 * Lists the luggage-rule link types, each tied to its icon, and their order sets the order of
 * links built from CMS entries.
 */
@file:JvmName("GetBaggageTipCaseKt")

package com.melrefen.airlines.domain.flight

import com.melrefen.airlines.domain.R

val luggageRuleLinkConfigs = listOf(
    LuggageRuleLinkConfig(
        type = "bookLuggage",
        iconRes = R.drawable.ic_book_luggage_rule,
    ),
    LuggageRuleLinkConfig(
        type = "bookLuggageQues",
        iconRes = R.drawable.ic_book_luggage_question,
    ),
)
