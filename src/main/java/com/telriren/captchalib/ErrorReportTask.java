/*
 * Runnable that reports a captcha failure through the dialog reached via the handler's owner
 * field: it closes the dialog with the error code, records and uploads a CODE_2102 event carrying
 * that code, then passes the code and message to the failure notifier.
 */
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
        owner.owner.closeDialog(errorCode);
        // Codes 2114 and 1001 are recorded with the event flag set to true; every other code is
        // recorded with false.
        if (errorCode == 2114 || errorCode == 1001) {
            owner.owner.eventTracker.addEvent(ErrorCodes.CODE_2102, CaptchaBaseDialog.decode("") + errorCode, true).upload();
        } else {
            owner.owner.eventTracker.addEvent(ErrorCodes.CODE_2102, CaptchaBaseDialog.decode("") + errorCode, false).upload();
        }
        CaptchaBaseDialog.runNotifyFailed(owner.owner, errorCode, message, CaptchaBaseDialog.decode(""));
    }
}
