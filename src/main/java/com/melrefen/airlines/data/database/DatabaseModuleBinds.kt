/*
 * Hilt module that binds the DatabaseTransactionRunner interface to RoomTransactionRunner.
 */
package com.melrefen.airlines.data.database

import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
abstract class DatabaseModuleBinds {
    @Binds
    abstract fun bindTransactionRunner(runner: RoomTransactionRunner): DatabaseTransactionRunner
}
