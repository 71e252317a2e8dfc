/*
 * Row data for PayTypeExtraBinder: whether more pay types exist, plus optional tip text.
 */
package com.melrefen.airlines.ui.order

data class PayTypeExtra(val hasMoreType: Boolean, val payTip: String?)
