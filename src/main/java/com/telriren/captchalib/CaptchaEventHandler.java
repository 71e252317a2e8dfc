package com.telriren.captchalib;

import com.telriren.captchalib.codec.CaptchaReportBuilder;
import com.telriren.captchalib.codec.TaskRunner;
import com.telriren.captchalib.config.CaptchaConfig2;
import com.telriren.captchalib.tracker.EventTracker;
import com.telriren.captchalib.view.CaptchaDialog.CaptchaCallback;

import java.util.Map;

class CaptchaEventHandler implements CaptchaCallback {
    final CaptchaBaseDialog owner;

    public CaptchaEventHandler(CaptchaBaseDialog dialog) {
        this.owner = dialog;
    }

    @Override
    public void onSuccess() {
        // 标记验证码已打开过
        owner.eventTracker.addEvent(EventTracker.EVENT_STATE,
                CaptchaBaseDialog.decodeHex("", 44),
                true);
        owner.captchaState.setOpened(true);

        // 绑定模式下且尚未取过 token 时同步对话框状态
        if (owner.captchaState.isBindEnabled() &&
                !owner.captchaState.isTokenRequested()) {
            CaptchaBaseDialog.runSyncDialogState(owner);
        }
    }

    @Override
    public void onReady() {
        owner.eventTracker.addEvent(EventTracker.EVENT_CALLBACK,
                CaptchaBaseDialog.decode(""),
                true);
        TaskRunner.postToMain(new LogTask(this));
    }

    @Override
    public void onError(int errorCode, String errorDesc) {
        TaskRunner.postToMain(new ErrorReportTask(this, errorCode,
                errorDesc));
    }

    @Override
    public String getToken() {
        if (owner.captchaState.isBindEnabled()) {
            owner.captchaState.setTokenRequested(true);

            String token = owner.captchaState.getToken();
            owner.eventTracker.addEvent(EventTracker.EVENT_CALLBACK,
                    CaptchaBaseDialog.decodeHex("", 11) + token,
                    true).upload();
            return token;
        }

        owner.eventTracker.addEvent(EventTracker.EVENT_CALLBACK,
                CaptchaBaseDialog.decodeHex("", 38),
                false).upload();
        return "";
    }

    @Override
    public void onRender(String token) {
        TaskRunner.postToMain(new SuccessNotifier(this, token));
    }

    @Override
    public void onProgress(long percent) {
        Map<String, String> params = CaptchaReportBuilder
                .buildBasicParams(owner.captchaState);
        params.put(CaptchaBaseDialog.decodeHex(
                "", 0), percent + "");
        com.telriren.captchalib.http.HttpRequester.postForm(CaptchaConfig2.getReportUrl(), params, null);
    }
}
