/*
 * Takes a PreviewView and discards it without touching the view at all.
 */
package com.melrefen.airlines.ui.scan

import androidx.camera.view.PreviewView

private object PermissionPreviewViewCallback : Function1<PreviewView, Unit> {
    override fun invoke(previewView: PreviewView) = Unit
}
