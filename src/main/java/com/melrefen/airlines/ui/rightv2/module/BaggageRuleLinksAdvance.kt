package com.melrefen.airlines.ui.rightv2.module

/**
 * ruleType is always "BAGGAGE-RULE-LINKS". As a plain class, it uses identity equality.
 */
class BaggageRuleLinksAdvance(val links: List<Any>) : AbsBaggageAdvance("BAGGAGE-RULE-LINKS")
