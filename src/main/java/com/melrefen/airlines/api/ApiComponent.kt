/*
 * Hilt entry point on the singleton component that lets code without injection pull API services,
 * the common error handler, the risk interceptor and the airport manager from the app's graph.
 */
package com.melrefen.airlines.api

import com.melrefen.airlines.api.eye.EyeApiService
import com.melrefen.airlines.data.repo.airport.AirportManager
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@EntryPoint
@InstallIn(SingletonComponent::class)
interface ApiComponent {
    fun eyeApiService(): EyeApiService
    fun commonHandleError(): ICommonHandleError
    fun basicApiService(): BasicApiService
    fun flightApiService(): FlightApiService
    fun payApiService(): PayApiService
    fun orderApiService(): OrderApiService
    fun moreApiService(): MoreApiService
    fun riskInterceptor(): IRiskInterceptor
    fun airportManager(): AirportManager
}
