package com.melrefen.airlines.base.utils

import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * Declares no bindings. Any binding added here lives in the app-wide singleton component.
 */
@Module
@InstallIn(SingletonComponent::class)
abstract class LoggerModule {}
