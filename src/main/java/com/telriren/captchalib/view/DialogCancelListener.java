/*
 * Reports a user cancel of the dialog to its callback as error 1001, with the message from
 * ErrorCodes. The callback is read at cancel time, so nothing is reported once releaseWebView has
 * cleared it.
 */
package com.telriren.captchalib.view;

import android.content.DialogInterface;

import com.telriren.captchalib.Strings.ErrorCodes;

class DialogCancelListener implements DialogInterface.OnCancelListener {
    final CaptchaDialog dialog;

    public DialogCancelListener(CaptchaDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        if (CaptchaDialog.getCallback(dialog) != null) {
            CaptchaDialog.getCallback(dialog).onError(1001, ErrorCodes.getMessage(1001));
        }
    }
}
