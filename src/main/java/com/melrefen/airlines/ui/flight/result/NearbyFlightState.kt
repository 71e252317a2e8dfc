/*
 * Joins nearby flights and then nearby routes into one list, with the flights first.
 */
package com.melrefen.airlines.ui.flight.result

private fun nearbyFlightState(
  nearbyFlightList: List<NearFlightItem>,
  nearbyRoutes: List<Any>,
): List<Any> {
  return nearbyFlightList.plus(nearbyRoutes)
}
