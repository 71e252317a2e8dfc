/*
 * Reads the current Compose configuration and density, sorts the device into size classes by its
 * smallest screen width in dp, and prints the results each time the composable runs.
 */
package com.melrefen.airlines.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp

// Prints the screen metrics and the size class derived from the smallest width
@Composable
fun AnalyzeDeviceResources() {
    val configuration = LocalConfiguration.current
    val density = LocalDensity.current
    val screenWidthDp = configuration.screenWidthDp.dp
    val screenHeightDp = configuration.screenHeightDp.dp
    val screenDensityDpi = configuration.densityDpi
    val screenSmallestWidthDp = configuration.smallestScreenWidthDp.dp
    val screenDensity = density.density

    // Ranges are half-open; a smallest width under 360dp counts as phone but as neither small nor
    // large phone, while for example 411dp sets both phone and phoneLarge.
    val phone = screenSmallestWidthDp < 600.dp
    val phoneSmall = screenSmallestWidthDp >= 360.dp && screenSmallestWidthDp < 400.dp
    val phoneLarge = screenSmallestWidthDp >= 400.dp && screenSmallestWidthDp < 600.dp
    // Tablet covers 600 to 719dp and large tablet starts at 720dp, so widths of 600dp and up set
    // exactly one of the two.
    val tablet = screenSmallestWidthDp >= 600.dp && screenSmallestWidthDp < 720.dp
    val largeTablet = screenSmallestWidthDp >= 720.dp

    println("Screen height dp: $screenHeightDp")
    println("Screen width dp: $screenWidthDp")
    println("Screen densityDpi: $screenDensityDpi")
    println("Smallest screen width dp: $screenSmallestWidthDp ")
    println("Phone size: $phone")
    println("Small phone size: $phoneSmall")
    println("Large phone size: $phoneLarge")
    println("Tablet size: $tablet")
    println("Large tablet size: $largeTablet")
}
