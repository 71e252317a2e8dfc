package com.melrefen.airlines.ui.flight.detailmile

// Never returns normally: the shared flow does not complete.
internal suspend fun FlightDetailActivity.collectAirlineTips(): Nothing = flightDetailViewModel.airlineTips
  .collect(AirlineTipsCollector(this))
