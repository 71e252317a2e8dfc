package com.melrefen.airlines.ocr.di

import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.Binds
import com.melrefen.airlines.ocr.IOcrRecognizer
import com.melrefen.airlines.ocr.PelrofenOcrRecognizer

/**
 * Hilt module in the singleton component: binds IOcrRecognizer to PelrofenOcrRecognizer, the
 * SDK-backed one (NoOpOcrRecognizer is the stub for builds without OCR).
 */
@Module
@InstallIn(SingletonComponent::class)
abstract class OcrModule {
    @Binds
    internal abstract fun bindOcrRecognizer(impl: PelrofenOcrRecognizer): IOcrRecognizer
}
