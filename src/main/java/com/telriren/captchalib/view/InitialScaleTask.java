/*
 * Runnable posted by CaptchaDialog.updateLayoutSize that applies the computed initial scale. It
 * rechecks the web view because releaseWebView may have nulled it before the task runs.
 */
package com.telriren.captchalib.view;

class InitialScaleTask implements Runnable {
    final CaptchaDialog dialog;
    final int initialScale;

    public InitialScaleTask(CaptchaDialog dialog, int initialScale) {
        this.dialog = dialog;
        this.initialScale = initialScale;
    }

    @Override
    public void run() {
        if (CaptchaDialog.getWebView(dialog) != null) {
            CaptchaDialog.getWebView(dialog).setInitialScale(initialScale);
        }
    }
}
