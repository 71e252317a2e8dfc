/*
 * Publishes a refreshed flight item and its load result to the delegate's LiveData, storing the
 * item before the result in every branch so observers of the result find the new item already set.
 */
package com.melrefen.airlines.ui.flight.detail

import com.melrefen.airlines.base.Result
import com.melrefen.airlines.data.model.ApiSource
import com.melrefen.airlines.data.model.flight.cabinPricePoionts
import com.melrefen.airlines.ui.flight.result.FlightItem

internal class UpdateFlightDetailBlock(
    private val result: Result<FlightItem>,
    private val delegate: DefaultFlightDetailViewModelDelegate, private val newFlightItem: FlightItem
) {


    /**
     * Assigns LiveData through value, so this must run on the main thread.
     */
    fun run() {
        when(result){
            is Result.Error -> {
                //保存最新的机票数据
                delegate.flightItemLiveData.value = newFlightItem
                delegate.resultLiveData.value = result

            }
            is Result.Loading ->{
                //保存最新的机票数据
                delegate.flightItemLiveData.value = newFlightItem
                delegate.resultLiveData.value = Result.Loading
            }
            is Result.Success ->
            {

                //保存最新的机票数据
                delegate.flightItemLiveData.value = newFlightItem

                // Only international items from the EYE source record whether their cabin price
                // points are empty, before the result is published; other items leave the earlier
                // flag as it was.
                if (newFlightItem.isInternational()){
                    if(newFlightItem.airItinerary.apiSource == ApiSource.EYE){
                        delegate.flightDataManager.isCabinPricePointsEmpty =
                            newFlightItem.airItinerary.cabinPricePoionts().isEmpty()
                    } }
                delegate.resultLiveData. value = result
            }

        }
    }
}
