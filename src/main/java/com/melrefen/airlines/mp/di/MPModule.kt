package com.melrefen.airlines.mp.di

import com.melrefen.airlines.mp.MP
import com.melrefen.airlines.mp.MPImpl
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * Binds the mini-program interface that MPInitializer takes to the singleton MPImpl that
 * MPInjector hands out, so both reach the same instance.
 */
@Module
@InstallIn(SingletonComponent::class)
abstract class MPModule {

    @Binds
    abstract fun bindMP(impl: MPImpl): MP
}
