/*
 * Delegates trip card clicks, typed as (TripShowState) -> Unit, to
 * TripsViewModelV2.onTripCardClicked.
 */
package com.melrefen.airlines.ui.home

import com.melrefen.airlines.ui.trips.TripShowState
import com.melrefen.airlines.ui.trips.TripsViewModelV2

private class TripItemClickFunction(
    private val viewModel: TripsViewModelV2,
) : (TripShowState) -> Unit by viewModel::onTripCardClicked
