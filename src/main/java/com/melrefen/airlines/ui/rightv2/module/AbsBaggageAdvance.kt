/*
 * Base type for baggage items, carrying an optional ruleType that subclasses pass up.
 */
package com.melrefen.airlines.ui.rightv2.module

abstract class AbsBaggageAdvance(open val ruleType: String?)
