package com.telriren.captchalib;

import com.telriren.captchalib.tracker.EventTracker;

class SuccessNotifier implements Runnable {
    final CaptchaEventHandler handler;
    final String token;

    public SuccessNotifier(CaptchaEventHandler handler, String token) {
        this.handler = handler;
        this.token = token;
    }

    @Override
    public void run() {
        CaptchaBaseDialog.runDismissLoading(this.handler.owner);
        this.handler.owner.loadContent();
        if (this.handler.owner.callback != null && !this.handler.owner.isFinished) {
            this.handler.owner.eventTracker.addEvent(EventTracker.EVENT_CALLBACK, CaptchaBaseDialog.decodeHex("", 62), true).upload();
            this.handler.owner.isFinished = true;
            this.handler.owner.callback.onSuccess(this.token);
        }
    }
}
