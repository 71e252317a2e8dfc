/*
 * Gives code outside Hilt injection a lazily fetched MP. attach stores the application context,
 * and the first read of mp builds a Hilt entry point to get the singleton MPImpl. If mp is read
 * before attach, the lateinit context throws UninitializedPropertyAccessException.
 */
package com.melrefen.airlines.mp

import android.content.Context
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.components.SingletonComponent

object MPInjector {
    private lateinit var context: Context

    /**
     * attach 必须在访问 mp 之前执行。
     * MPInitializer.init() 中会调用 attach。
     */
    fun attach(context: Context) {
        this.context = context.applicationContext
    }

    private fun createEntryPoint(): MPEntryPoint {
        return EntryPointAccessors.fromApplication(
            context, MPEntryPoint::class.java
        )
    }

    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface MPEntryPoint {
        fun mp(): MPImpl
    }

    private val appComponent: MPEntryPoint by lazy { createEntryPoint() }

    @JvmStatic
    val mp: MP by lazy { appComponent.mp() }

}
