/*
 * Baggage item holding rule links, always with the fixed ruleType BAGGAGE-RULE-LINKS.
 */
package com.melrefen.airlines.ui.rightv2.module

import com.melrefen.airlines.domain.flight.LuggageRuleLinkItem

class BaggageRuleLinksAdvance(val links: List<LuggageRuleLinkItem>) : AbsBaggageAdvance("BAGGAGE-RULE-LINKS")
