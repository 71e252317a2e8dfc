// Stand-in for the DingXiang captcha SDK's view (com.dx.mobile.captcha.DXCaptchaView), which no
// registry serves: only the members the app calls. It shows nothing and sends no event.
package com.dx.mobile.captcha;

import android.content.Context;
import android.widget.FrameLayout;
import java.util.Map;

public class DXCaptchaView extends FrameLayout {

    public DXCaptchaView(Context context) {
        super(context);
    }

    public void init(String appId) {
    }

    public void initConfig(Map<String, ?> config) {
    }

    public void startToLoad(DXCaptchaListener listener) {
    }

    public void destroy() {
    }
}
