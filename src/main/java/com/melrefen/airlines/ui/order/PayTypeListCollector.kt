/*
 * Replaces the fragment's pay type list and the adapter items with each non-empty emission; null
 * or empty lists are ignored, so the items already shown stay.
 */
package com.melrefen.airlines.ui.order

import kotlinx.coroutines.flow.FlowCollector

/**
 * 支付方式更新
 * 用于collect(collector)方式
 */
internal class PayTypeListCollector (private val fragment: PayOrderFragment) : FlowCollector<List<Any>?> {
    override suspend fun emit(value: List<Any>?) {
        if (!value.isNullOrEmpty()) {
            fragment.payTypeItems = value
            fragment.updateSelectedPayMode(value)
            fragment.payTypeAdapter!!.apply {
                items = value
                notifyDataSetChanged()
            }
        }
    }

}
