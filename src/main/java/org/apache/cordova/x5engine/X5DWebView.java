package org.apache.cordova.x5engine;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.WebView;

/**
 * The JavaScript-bridge web view of the X5 engine (the X5 counterpart of wendu.dsbridge.DWebView):
 * the page reaches the registered object as "_dsbridge", and evaluateJavascript runs a script in
 * the page without a result callback.
 */
public class X5DWebView extends WebView {

    private Object javascriptInterface;

    public X5DWebView(Context context) {
        super(context);
    }

    public X5DWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Registers the object whose @JavascriptInterface methods the page may call. */
    public void setJavascriptInterface(Object object) {
        javascriptInterface = object;
        if (object != null) {
            getSystemWebView().addJavascriptInterface(object, "_dsbridge");
        }
    }

    public void evaluateJavascript(String script) {
        getSystemWebView().evaluateJavascript(script, null);
    }
}
