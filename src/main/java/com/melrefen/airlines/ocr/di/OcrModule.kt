package com.melrefen.airlines.ocr.di

import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.Binds
import com.melrefen.airlines.ocr.IOcrRecognizer
import com.melrefen.airlines.ocr.NoOpOcrRecognizer

/**
 * Hilt module in the singleton component: binds IOcrRecognizer to NoOpOcrRecognizer
 * (PelrofenOcrRecognizer, the SDK-backed one, is not in the build).
 */
@Module
@InstallIn(SingletonComponent::class)
abstract class OcrModule {
    @Binds
    internal abstract fun bindOcrRecognizer(impl: NoOpOcrRecognizer): IOcrRecognizer
}
