/*
 * Declares the Material light and dark palettes and a set of two-stop gradient color lists. The
 * light palette takes every slot from the shared palette object. An alternate light palette copies
 * it and replaces only onSecondary, and the dark palette mixes shared colors with inline literals.
 * Each gradient list holds exactly two colors: the start stop, then the end stop.
 */
package com.melrefen.airlines.ui.compose.theme

import androidx.compose.material.Colors
import androidx.compose.material.darkColors
import androidx.compose.material.lightColors
import androidx.compose.ui.graphics.Color

val lightColors: Colors = lightColors(
    primary = HNAColors.silverGrey,
    primaryVariant = HNAColors.steelBlue,
    secondary = HNAColors.amberTint,
    secondaryVariant = HNAColors.amberTint,
    background = HNAColors.white,
    surface = HNAColors.paleGrey,
    error = HNAColors.translucentBlack,
    onPrimary = HNAColors.pureWhite,
    onSecondary = HNAColors.secondarySlate,
    onBackground = HNAColors.navy,
    onSurface = HNAColors.navy,
    onError = HNAColors.silverMist,
)

/**
 * copy keeps every other slot of lightColors, so this variant follows any change to the base
 * palette except in onSecondary.
 */
val lightColorsAlt: Colors = lightColors.copy(
    onSecondary = Color(0xFF454B62),
)

/**
 * Only primary, background and the on-colors for primary, secondary, background and surface differ
 * from the light palette. The remaining slots reuse the same shared colors.
 */
val darkColors: Colors = darkColors(
    primary = Color.White,
    primaryVariant = HNAColors.steelBlue,
    secondary = HNAColors.amberTint,
    secondaryVariant = HNAColors.amberTint,
    background = Color(0xFF00244D),
    surface = HNAColors.paleGrey,
    error = HNAColors.translucentBlack,
    onPrimary = HNAColors.coffee,
    onSecondary = Color(0xFFB4B5B8),
    onBackground = Color.White,
    onSurface = Color.White,
    onError = HNAColors.silverMist,
)

val gradientColorPair1 = listOf(
    Color(0xFFFF423C),
    HNAColors.silverGrey,
)

val gradientColorPair2 = listOf(
    Color(0xFFFCCF93),
    HNAColors.amberTint,
)

val gradientColorPair3 = listOf(Color(0xFFFDE0AD), Color(0xFFFBCB83))

val gradientColorPair4 = listOf(Color(0xFF854813), Color(0xFF66370E))

val gradientColorPair5 = listOf(Color(0x1FE33B35), Color(0x00CEA763))

val gradientColorPair6 = listOf(Color(0x006E3E0A), Color(0x594D2B0E))

val gradientColorPair7 = listOf(Color(0xFFC66D32), Color(0xFF522100))

/**
 * Both stops are black and differ only in alpha.
 */
val gradientColorPair8 = listOf(Color(0x66000000), Color(0x33000000))

/**
 * Pairs 7, 9 and 12 hold identical colors.
 */
val gradientColorPair9 = listOf(Color(0xFFC66D32), Color(0xFF522100))

/**
 * Both stops are the same color, so a gradient built from this pair renders as a flat fill.
 */
val gradientColorPair10 = listOf(HNAColors.jade, HNAColors.jade)

val gradientColorPair11 = listOf(Color(0xFFFEECCD), Color(0x47FFE5BE))

val gradientColorPair12 = listOf(Color(0xFFC66D32), Color(0xFF522100))
