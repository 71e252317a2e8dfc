/*
 * Adapts CameraX image analysis to the scan screen: each frame passed to analyze() goes to
 * EasyScanActivity.onPreviewFrame together with the stored activity and preview view.
 */
package com.melrefen.airlines.ui.scan;

import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.ImageProxy;
import androidx.camera.view.PreviewView;

public final class ScanImageAnalyzer implements ImageAnalysis.Analyzer {

    public final EasyScanActivity activity;
    public final PreviewView previewView;

    public ScanImageAnalyzer(EasyScanActivity activity, PreviewView previewView) {
        this.activity = activity;
        this.previewView = previewView;
    }

    @Override
    public final void analyze(ImageProxy image) {
        EasyScanActivity.onPreviewFrame(activity, previewView, image);
    }
}
