/*
 * Bundles a trip-and-passenger record with its menu items and configs, deriving the trip item, a
 * display date and a detail parameter string.
 */
package com.melrefen.airlines.model.trips

import com.melrefen.airlines.data.model.trips.TripAndPassenger
import com.melrefen.airlines.data.model.trips.TripSchedule
import com.melrefen.airlines.repo.response.CmsInfo
import java.io.Serializable
import org.threeten.bp.LocalDate

data class TripInfo(
  val tripAndPassenger: TripAndPassenger,
  val menuItems: List<TripMenuItem>,
  val homeMenuConfigs: List<CmsInfo> = emptyList()
) : Serializable {
  val tripItem = tripAndPassenger.tripItem
  /**
   * Prefers the first replacement flight's date and falls back to the trip's own orgDate.
   */
  val showFlightDate: LocalDate? =
    tripAndPassenger.replaceFlights.firstOrNull()?.orgDate ?: tripItem.orgDate
  /**
   * Built once on first read without locking; apiIndex 3 gives "passengers_3" or
   * "passengersNonscheduled_3".
   */
  val h5DetailParams: String by lazy(LazyThreadSafetyMode.NONE) {
    when (tripItem.schedule) {
      TripSchedule.Regular -> {
        "passengers_${tripItem.apiIndex}"
      }
      TripSchedule.Irregular -> {
        "passengersNonscheduled_${tripItem.apiIndex}"
      }
    }
  }
}
