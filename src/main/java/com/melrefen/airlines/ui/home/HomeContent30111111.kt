/*
 * Holds a fixed list of CMS entries and, on each composable invoke, renders FloorServices with
 * that list, padded 16dp at the top and stretched to the full available width.
 */
package com.melrefen.airlines.ui.home

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.melrefen.airlines.repo.response.CmsInfo
import com.melrefen.airlines.ui.home.floor.FloorServices

internal class HomeContent30111111(private val floorServices: List<CmsInfo>) {
    @Composable
    fun invoke(scope: AnimatedVisibilityScope) {
        // Padding is applied before fillMaxWidth, so the top gap sits inside the full-width
        // bounds.
        FloorServices(
            modifier = Modifier
                .padding(top = 16.dp)
                .fillMaxWidth(),
            floorServices
        )
    }
}
