/*
 * Top-level appComponent for Kotlin callers, delegating to AppInjector.appComponent and caching it
 * once read.
 */
package com.melrefen.airlines.di

private val appComponentLazy: Lazy<AppComponent> = lazy { AppInjector.appComponent }

val appComponent: AppComponent
    get() = appComponentLazy.value
