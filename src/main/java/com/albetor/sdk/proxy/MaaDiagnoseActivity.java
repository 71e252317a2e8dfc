/*
 * Shows a full-screen, portrait-locked WebView and runs a WebDiagnoseSession in it for the user id
 * passed in the launching intent. onCreate builds the view, reads EXTRA_USER_ID and starts the
 * session. onDestroy releases through the static WebDiagnoseSession.release, and only if onCreate
 * got as far as creating a session.
 */
package com.albetor.sdk.proxy;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.albetor.sdk.diagnose.WebDiagnoseSession;
import com.albetor.sdk.log.Logger;

public class MaaDiagnoseActivity extends Activity  {

    private static final String TAG = "MaaDiagnoseActivity";

    /**
     * Intent extra key for the user id; a missing extra gives null, which is logged and handed to
     * the session as is.
     */
    public static final String EXTRA_USER_ID = "UserId";

    private WebView webView;
    private WebDiagnoseSession diagnoseSession;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // The WebView is built on the application context rather than on this Activity.
        webView = new WebView(getApplicationContext());
        webView.setId(100);

        FrameLayout.LayoutParams lps = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);

        webView.setLayoutParams(lps);
        setContentView(webView);
        webView.requestFocusFromTouch();

        String userId = getIntent().getStringExtra(EXTRA_USER_ID);
        Logger.i(TAG, "Intent user id:%s", userId);
        diagnoseSession = new WebDiagnoseSession(this, webView, userId);
        diagnoseSession.start(false);

    }

    @Override
    public void onDestroy() {
        if(diagnoseSession != null) {
            Logger.i(TAG, "MaaDiagnoseActivity onDestroy");
            // release is called on the class, not on the diagnoseSession instance held by this
            // Activity.
            WebDiagnoseSession.release(false);
        }
        super.onDestroy();
    }


    /**
     * Repeats the full-screen WebView setup from onCreate and makes it the content view.
     */
    private void createViews() {
        webView = new WebView(getApplicationContext());
        webView.setId(100);

        FrameLayout.LayoutParams lps = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);

        webView.setLayoutParams(lps);
        setContentView(webView);
        webView.requestFocusFromTouch();
    }

}
