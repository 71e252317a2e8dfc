/*
 * Shows an error page for a JavaScript error reported by an H5 page. The title comes from an
 * intent extra or a default string. The details come from a JSON extra parsed into JsErrorInfo,
 * and if that parse yields null the activity finishes immediately. Cause and details are visible
 * only for nightly or beta builds. The close button finishes this screen and then closes the
 * topmost Cordova web view, either hiding it through its host's WebViewManager or finishing its
 * host Activity.
 */
package com.zalnolia.melrefen.cordova.plugin.support;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.annotations.SerializedName;
import com.zalnolia.melrefen.R;
import com.zalnolia.melrefen.base.BaseActivity;
import com.zalnolia.melrefen.cordova.component.WebViewSupport;
import com.zalnolia.melrefen.cordova.CordovaWebViewManager;
import com.zalnolia.hnairlib.bean.BeanEntity;
import com.zalnolia.hnairlib.util.AndroidManifestUtil;
import com.zalnolia.hnairlib.wrap.GsonWrap;

import org.apache.cordova.CordovaWebView;

public class H5JsErrorActivity extends BaseActivity {
    /**
     * Both extra keys are prefixed with the class name so they do not collide with other extras in
     * the intent.
     */
    public static final String EXTRA_KEY_JS_ERROR_INFO = H5JsErrorActivity.class.getName()
            + "_EXTRA_KEY_JS_ERROR_INFO";

    public static final String EXTRA_KEY_ERROR_TITLE = H5JsErrorActivity.class.getName()
            + "_EXTRA_KEY_ERROR_TITLE";
    private TextView mTvErrorTitle;
    private TextView mTvErrorCause;
    private TextView mTvErrorDetails;
    private Button mBtnClosePage;

    /**
     * JSON fields errorMsg, line and url map onto these; only errorMsg is displayed.
     */
    public static class JsErrorInfo extends BeanEntity {
        @SerializedName("errorMsg")
        public String errorMsg;
        @SerializedName("line")
        public String errorLine;
        @SerializedName("url")
        public String errorUrl;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.html5__js_crash);
        mTvErrorTitle = findViewById(R.id.tv_error_title);
        mTvErrorCause = findViewById(R.id.tv_error_cause);
        mTvErrorDetails = findViewById(R.id.tv_error_details);
        String errorTitle = getIntent().getStringExtra(EXTRA_KEY_ERROR_TITLE);
        // A missing or empty title falls back to the default error string.
        if (TextUtils.isEmpty(errorTitle)) {
            errorTitle = getString(R.string.html5__error_occurred);
        }
        mTvErrorTitle.setText(errorTitle);
        JsErrorInfo info = GsonWrap
                .fromJson(getIntent().getStringExtra(EXTRA_KEY_JS_ERROR_INFO), JsErrorInfo.class);
        if (info != null) {
            mTvErrorDetails.setText(info.errorMsg);
            mBtnClosePage = findViewById(R.id.btn_close_page);
            String buildType = AndroidManifestUtil.getMetaDataString(context, "BUILD_TYPE");
            // The match ignores case, so BETA or Nightly also show the details; a missing
            // meta-data value hides them.
            if ("nightly".equalsIgnoreCase(buildType) || "beta".equalsIgnoreCase(buildType)) {
                mTvErrorCause.setVisibility(View.VISIBLE);
                mTvErrorDetails.setVisibility(View.VISIBLE);
            } else {
                mTvErrorCause.setVisibility(View.GONE);
                mTvErrorDetails.setVisibility(View.GONE);
            }
            mBtnClosePage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                    // Runs after finish() because finish only schedules this screen to close, so
                    // the top web view is still looked up and closed.
                    CordovaWebView topWebView = CordovaWebViewManager.getInstance().getTop();
                    if (null != topWebView) {
                        Context context = topWebView.getContext();
                        if (context instanceof WebViewSupport) {
                            ((WebViewSupport) context).getWebViewManager().hideWebView(null);
                        } else if (context instanceof Activity) {
                            ((Activity) context).finish();
                            // Removal from the manager happens only in this Activity branch, after
                            // the host has been finished.
                            CordovaWebViewManager.getInstance().removeCordovaWebView(topWebView);
                        }
                    }
                }
            });
        } else {
            finish();
        }
    }
}
