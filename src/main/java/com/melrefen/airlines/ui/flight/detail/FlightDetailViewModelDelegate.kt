package com.melrefen.airlines.ui.flight.detail

import androidx.lifecycle.LiveData
import com.melrefen.airlines.data.model.CabinClass
import com.melrefen.airlines.data.model.TripType
import com.melrefen.airlines.ui.flight.result.FlightDataManger
import com.melrefen.airlines.ui.flight.result.PriceItemBase
import kotlinx.coroutines.flow.Flow

/**
 * The flight detail state a view model delegates: the trip's data manager, title, card, cabin tabs
 * and the per-cabin price lists. Implementers also take PricePointListener's methods.
 */
interface FlightDetailViewModelDelegate : PricePointListener {

    val flightDataManager: FlightDataManger

    val tripType: TripType

    val flightKey: String

    val selectedCabinLiveData: LiveData<CabinClass?>

    val title: LiveData<FlightTitle>

    val flightCardLiveData: LiveData<FlightCard>

    val cabinTabLiveData: LiveData<CabinTab>

    fun getPriceItems(cabinClass: CabinClass): Flow<List<PriceItemBase>>

    fun getMorePricePoints(cabinClass: CabinClass): Flow<List<PriceItemBase>>

    fun getMorePriceTitle(cabinClass: CabinClass): LiveData<String?>

    fun getCabinSwitchLiveData(cabinClass: CabinClass): LiveData<Boolean>

    fun clearSwitchDirection(cabinClass: CabinClass)

    fun setDefaultCabinClass(cabinClass: CabinClass?)

    fun getShowSwitchDirection(cabinClass: CabinClass): LiveData<Boolean>
}
