// Stand-in for the DingXiang captcha SDK's v5 view (com.dx.mobile.captcha.DXCaptchaViewV5).
package com.dx.mobile.captcha;

import android.content.Context;

public class DXCaptchaViewV5 extends DXCaptchaView {

    public DXCaptchaViewV5(Context context) {
        super(context);
    }
}
