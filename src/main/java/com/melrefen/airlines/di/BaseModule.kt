package com.melrefen.airlines.di

import com.melrefen.airlines.api.ICommonHandleError
import com.melrefen.airlines.api.IRiskInterceptor
import com.melrefen.airlines.common.CommonHandleError
import com.melrefen.airlines.common.risk.RiskInterceptor
import com.melrefen.airlines.data.repo.airport.AirportRelatedPreferencesPruner
import com.melrefen.airlines.data.repo.airport.AppAirportRelatedPreferencesPruner
import com.melrefen.airlines.data.repo.flight.EyeCallable
import com.melrefen.airlines.data.repo.user.HnaUserKeyProvider
import com.melrefen.airlines.data.repo.user.UserKeyProvider
import com.melrefen.airlines.domain.config.EyeCallableCase
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * Binds the data layer's interfaces to the app's implementations of them.
 */
@Module
@InstallIn(SingletonComponent::class)
abstract class BaseModule {

    // HnaUserKeyProvider is internal to the module, so its binding is too.
    @Binds
    internal abstract fun bindUserKeyProvider(impl: HnaUserKeyProvider): UserKeyProvider

    @Binds
    abstract fun bindAirportRelatedPreferencesPruner(
        impl: AppAirportRelatedPreferencesPruner
    ): AirportRelatedPreferencesPruner

    @Binds
    abstract fun bindEyeCallable(impl: EyeCallableCase): EyeCallable

    @Binds
    abstract fun bindCommonHandleError(impl: CommonHandleError): ICommonHandleError

    @Binds
    abstract fun bindRiskInterceptor(impl: RiskInterceptor): IRiskInterceptor
}
