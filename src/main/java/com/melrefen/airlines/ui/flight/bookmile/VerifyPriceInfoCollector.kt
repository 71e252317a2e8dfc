/*
 * Reacts to each verified price info: a change marked to show opens the price-change prompt,
 * otherwise the family balance estimate starts.
 */
package com.melrefen.airlines.ui.flight.bookmile

import com.melrefen.airlines.api.model.book.JifenVerifyPriceInfo
import kotlinx.coroutines.flow.FlowCollector

class VerifyPriceInfoCollector(
    private val model: BookMileFlightViewModel
) : FlowCollector<JifenVerifyPriceInfo> {
    override suspend fun emit(value: JifenVerifyPriceInfo) {
        // With no verifyChangeInfo neither branch runs, but the closable tip below is still
        // updated.
        value.verifyChangeInfo?.let{
            if(it.showChange){
                model.bookNavigationFlow.emit(BookMileAction.OpenVerifyPriceChange(it.message))
            }else{
                model.estimateFamilyBalance()
            }
        }
        model.updateClosableTip(value)
    }
}
