package com.telriren.captchalib;

import com.telriren.captchalib.codec.CaptchaReportBuilder;
import com.telriren.captchalib.codec.TaskRunner;
import com.telriren.captchalib.config.CaptchaConfig2;
import com.telriren.captchalib.log.LogTag;
import com.telriren.captchalib.web.CaptchaJsBridge.CaptchaCallback;

import java.util.Map;

class CaptchaEventHandler implements CaptchaCallback {
    final CaptchaBaseDialog owner;

    public CaptchaEventHandler(CaptchaBaseDialog dialog) {
        this.owner = dialog;
    }

    @Override
    public void onSuccess() {
        // 标记验证码已打开过
        owner.eventTracker.record(LogTag.STATE,
                CaptchaBaseDialog.decodeHexXor("", 44),
                Boolean.TRUE);
        owner.captchaState.setOpened(true);

        // 绑定模式下且尚未取过 token 时同步对话框状态
        if (owner.captchaState.isBindEnabled() &&
                !owner.captchaState.isTokenRequested()) {
            CaptchaBaseDialog.syncDialogStateOf(owner);
        }
    }

    @Override
    public void onReady() {
        owner.eventTracker.record(LogTag.CALLBACK,
                CaptchaBaseDialog.decodeBase64Xor(""),
                Boolean.TRUE);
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
            owner.eventTracker.record(LogTag.CALLBACK,
                    CaptchaBaseDialog.decodeHexXor("", 11) + token,
                    Boolean.TRUE).commit();
            return token;
        }

        owner.eventTracker.record(LogTag.CALLBACK,
                CaptchaBaseDialog.decodeHexXor("", 38),
                Boolean.FALSE).commit();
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
        params.put(CaptchaBaseDialog.decodeHexXor(
                "", 0), percent + "");
        com.telriren.captchalib.http.HttpRequester.postForm(CaptchaConfig2.getReportUrl(), params, null);
    }
}
