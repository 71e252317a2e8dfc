// Stand-in for the DingXiang captcha SDK's events (com.dx.mobile.captcha.DXCaptchaEvent).
package com.dx.mobile.captcha;

public enum DXCaptchaEvent {
    DXCAPTCHA_SUCCESS("success"),
    DXCAPTCHA_FAIL("fail");

    private final String eventText;

    DXCaptchaEvent(String eventText) {
        this.eventText = eventText;
    }

    public String getEventText() {
        return eventText;
    }
}
