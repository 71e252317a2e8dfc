/*
 * Shows a full-size Loading indicator while the view model is loading or its progress controller
 * is showing, and otherwise emits nothing.
 */
package com.melrefen.airlines.ui.trips

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import com.melrefen.airlines.ui.compose.Loading

@Composable
fun TripList (viewModel: TripsViewModelV2) {
    // Loading counts as false until isLoading first emits.
    val loading by viewModel.isLoading.collectAsState(false)
    val checkingStatus by viewModel.progressController.isShowing.collectAsState()
    if (loading || checkingStatus) {
        Loading(modifier = Modifier.fillMaxSize())
    }

}
