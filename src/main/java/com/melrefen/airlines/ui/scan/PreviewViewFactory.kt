/*
 * Creates a PreviewView for the given Context, sets fill-center scaling and compatible
 * implementation mode, then stores it in the shared MutableState before returning the same
 * instance.
 */
package com.melrefen.airlines.ui.scan

import android.content.Context
import androidx.camera.view.PreviewView
import androidx.compose.runtime.MutableState

internal class PreviewViewFactory(
    private val previewViewState: MutableState<PreviewView?>,
) : Function1<Context, PreviewView> {
    override fun invoke(context: Context): PreviewView {
        val previewView = PreviewView(context)
        previewViewState.value = previewView.apply {
            scaleType = PreviewView.ScaleType.FILL_CENTER
            implementationMode = PreviewView.ImplementationMode.COMPATIBLE
        }
        return previewView
    }
}
