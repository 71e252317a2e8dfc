package com.telriren.captchalib;

import com.telriren.captchalib.log.LogTag;

class SuccessNotifier implements Runnable {
    final CaptchaEventHandler handler;
    final String token;

    public SuccessNotifier(CaptchaEventHandler handler, String token) {
        this.handler = handler;
        this.token = token;
    }

    @Override
    public void run() {
        CaptchaBaseDialog.dismissLoadingOf(this.handler.owner);
        this.handler.owner.loadContent();
        if (this.handler.owner.callback != null && !this.handler.owner.isFinished) {
            this.handler.owner.eventTracker.record(LogTag.CALLBACK, CaptchaBaseDialog.decodeHexXor("", 62), Boolean.TRUE).commit();
            this.handler.owner.isFinished = true;
            this.handler.owner.callback.onSuccess(this.token);
        }
    }
}
