package com.telriren.captchalib;

import android.app.Activity;

import com.telriren.captchalib.codec.ReflectUtil2;
import com.telriren.captchalib.config.CaptchaConfig2;

public class TDBindCaptcha extends CaptchaBaseDialog {
    private TDBindCaptcha() {
    }

    private void setEnv(String env, String url, int fp) {
        if (captchaState != null) {
            ReflectUtil2.setAnnotatedFields(CaptchaConfig2.class.getName(), 0, env);
            ReflectUtil2.setAnnotatedFields(CaptchaConfig2.class.getName(), 1, url);
            CaptchaConfig2.applyProfile(5);
            String host = CaptchaConfig2.getRequestUrl().split(com.telriren.captchalib.Strings.StringDecoder.URL_SPLIT_PATTERN)[0];
            captchaState.setHost(host);
            captchaState.setMode(fp);
        }
    }

    public static TDBindCaptcha init(Activity act, CaptchaConfig config, FMCaptchaCallBack callBack) {
        TdProbe.init(act, config.partnerCode);
        TdProbe.start(act);

        TDBindCaptcha captcha = new TDBindCaptcha();
        captcha.initCaptcha(act, config, callBack);

        return captcha;
    }

    @Override
    public void dismissDialog() {
        super.dismissDialog();
    }

    @Override
    public void onClose() {
        super.onClose();
    }

    @Override
    public void closeDialog(int state) {
        super.closeDialog(state);
    }

    @Override
    public void verify() {
        TdProbe.stop();
        super.verify();
    }

    @Override
    public void loadContent() {
    }
}
