/*
 * Runnable that asks the handler's owning dialog to show its loading indicator through
 * runShowLoading.
 */
package com.telriren.captchalib;

class LogTask implements Runnable {

    final CaptchaEventHandler owner;

    public LogTask(CaptchaEventHandler owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        CaptchaBaseDialog.runShowLoading(owner.owner);
    }
}
