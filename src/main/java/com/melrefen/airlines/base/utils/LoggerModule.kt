package com.melrefen.airlines.base.utils

import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * Binds Logger to HnaLogger in the app-wide singleton component.
 */
@Module
@InstallIn(SingletonComponent::class)
abstract class LoggerModule {
    @Binds
    abstract fun bindLogger(logger: HnaLogger): Logger
}
