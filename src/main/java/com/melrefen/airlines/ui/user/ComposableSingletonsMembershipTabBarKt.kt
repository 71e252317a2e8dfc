/*
 * Holds a composable lambda whose body is empty, so invoking it emits nothing.
 */
package com.melrefen.airlines.ui.user

import androidx.compose.runtime.Composable

internal val membershipTabBarLambda1: @Composable () -> Unit = @Composable {

}
