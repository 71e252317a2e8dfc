/*
 * Runnable that dismisses the dialog's loading indicator if one exists and records a CODE_2001
 * event.
 */
package com.telriren.captchalib;

import com.telriren.captchalib.Strings.ErrorCodes;

class NotifyTask implements Runnable {
    final CaptchaBaseDialog captcha;

    public NotifyTask(CaptchaBaseDialog captchaBaseDialog) {
        captcha = captchaBaseDialog;
    }

    @Override
    public void run() {
        // When there is no loading dialog, nothing is dismissed and no event is recorded.
        if (CaptchaBaseDialog.getLoadingDialog(captcha) != null) {
            CaptchaBaseDialog.getLoadingDialog(captcha).dismiss();
            captcha.eventTracker.addEvent(ErrorCodes.CODE_2001, "", true);
        }
    }
}
