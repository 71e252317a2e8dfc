/*
 * Writes each PreviewView it receives into the shared MutableState, replacing whatever view was
 * stored there before.
 */
package com.melrefen.airlines.ui.scan

import androidx.camera.view.PreviewView
import androidx.compose.runtime.MutableState

private class PreviewViewStateUpdater(
    private val previewViewState: MutableState<PreviewView?>,
) : Function1<PreviewView, Unit> {
    override fun invoke(previewView: PreviewView) {
        previewViewState.value = previewView
    }
}
