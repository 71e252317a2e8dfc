package com.telriren.captchalib;

public interface FMCaptchaCallBack {

    /**
     * 验证码验证成功
     */
    void onSuccess(String token);

    /**
     * 验证码验证失败
     *
     * @param code code
     * @param desc desc
     */
    void onFailed(int code, String desc);

    /**
     * 验证码内容加载完成事件
     */
    void onReady();
}
