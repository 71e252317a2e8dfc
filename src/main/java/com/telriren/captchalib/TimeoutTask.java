package com.telriren.captchalib;

import com.telriren.captchalib.Strings.ErrorCodes;
import com.telriren.captchalib.errors.ErrorMessages;

import org.json.JSONException;
import org.json.JSONObject;

class TimeoutTask implements Runnable {

    final CaptchaBaseDialog captcha;

    public TimeoutTask(CaptchaBaseDialog captchaBaseDialog) {
        captcha = captchaBaseDialog;
    }

    @Override
    public void run() {
        if (!captcha.isFinished && captcha.isLoading == false) {
            captcha.closeDialog(9004);
            if (captcha.callback != null) {
                captcha.eventTracker.track(ErrorCodes.CODE_2101, CaptchaBaseDialog.decodeString(""), Boolean.FALSE).commit();
                JSONObject resultObj = new JSONObject();
                try {
                    if (CaptchaBaseDialog.isTokenEnabled(captcha) && CaptchaBaseDialog.getToken(captcha) != null) {
                        resultObj.put(CaptchaBaseDialog.decodeString(""), CaptchaBaseDialog.getToken(captcha));
                    }
                    resultObj.put(CaptchaBaseDialog.decodeHexString("", 34), ErrorMessages.getMessage(9004));
                    resultObj.put(CaptchaBaseDialog.decodeString(""), CaptchaBaseDialog.decodeString(""));
                } catch (JSONException e) {
                }
                captcha.callback.onFailed(9004, resultObj.toString());
            }

        }
    }
}
