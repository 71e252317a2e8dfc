package com.telriren.captchalib.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CaptchaDialogTest {

    /** As the captcha hands the page its configuration: the page's render function gets it in one whole call. */
    @Test
    public void pageConfigReachesRenderAsOneWholeCall() {
        CaptchaDialog dialog = new CaptchaDialog(RuntimeEnvironment.getApplication(), "about:blank");
        dialog.setParams("{a:1}", "host");
        assertEquals("javascript:render('{a:1}')",
                shadowOf(CaptchaDialog.getWebView(dialog)).getLastEvaluatedJavascript());
    }
}
