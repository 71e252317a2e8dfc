package com.telriren.captchalib;

import com.telriren.captchalib.Strings.ErrorCodes;

class ErrorReportTask implements Runnable {
    final CaptchaEventHandler owner;
    final int errorCode;
    final String message;

    public ErrorReportTask(CaptchaEventHandler owner, int errorCode, String message) {
        this.owner = owner;
        this.errorCode = errorCode;
        this.message = message;
    }

    @Override
    public void run() {
        owner.dialog.closeDialog(errorCode);
        if (errorCode == 2114 || errorCode == 1001) {
            owner.dialog.eventTracker.track(ErrorCodes.CODE_2102, CaptchaBaseDialog.decodeString("") + errorCode, Boolean.TRUE).commit();
        } else {
            owner.dialog.eventTracker.track(ErrorCodes.CODE_2102, CaptchaBaseDialog.decodeString("") + errorCode, Boolean.FALSE).commit();
        }
        CaptchaBaseDialog.notifyFailedOf(owner.dialog, errorCode, message, CaptchaBaseDialog.decodeString(""));
    }
}
