/*
 * Runnable that fails the captcha with code 9004 if it has neither finished nor is still loading.
 * It closes the dialog and, when a callback is set, uploads a CODE_2101 event, builds a JSON
 * result and passes it to onFailed.
 */
package com.telriren.captchalib;

import com.telriren.captchalib.Strings.ErrorCodes;

import org.json.JSONException;
import org.json.JSONObject;

class TimeoutTask implements Runnable {

    final CaptchaBaseDialog captcha;

    public TimeoutTask(CaptchaBaseDialog captchaBaseDialog) {
        captcha = captchaBaseDialog;
    }

    @Override
    public void run() {
        // Checking both flags leaves a captcha that has completed, or is still loading, untouched.
        if (!captcha.isFinished && captcha.isLoading == false) {
            captcha.closeDialog(9004);
            if (captcha.callback != null) {
                captcha.eventTracker.addEvent(ErrorCodes.CODE_2101, CaptchaBaseDialog.decode(""), false).upload();
                JSONObject resultObj = new JSONObject();
                // The token entry is added only when tokens are enabled and a token exists; a
                // JSONException is swallowed, so onFailed still gets whatever keys were put before
                // it.
                try {
                    if (CaptchaBaseDialog.isTokenEnabled(captcha) && CaptchaBaseDialog.getToken(captcha) != null) {
                        resultObj.put(CaptchaBaseDialog.decode(""), CaptchaBaseDialog.getToken(captcha));
                    }
                    resultObj.put(CaptchaBaseDialog.decodeHex("", 34), ErrorCodes.getMessage(9004));
                    resultObj.put(CaptchaBaseDialog.decode(""), CaptchaBaseDialog.decode(""));
                } catch (JSONException e) {
                }
                captcha.callback.onFailed(9004, resultObj.toString());
            }

        }
    }
}
