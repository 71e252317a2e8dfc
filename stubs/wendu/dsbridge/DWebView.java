// Stand-in for wendu.dsbridge.DWebView (DSBridge for Android, a JavaScript bridge WebView; no
// Maven Central package): only the members the app calls. The real one routes the page's
// dsBridge.call(...) to the registered object's @JavascriptInterface methods and shows JS alerts
// in its own dialog; here the object is added as a plain JavaScript interface.
package wendu.dsbridge;

import android.app.AlertDialog;
import android.content.Context;
import android.webkit.WebView;

public class DWebView extends WebView {

    private Object javascriptInterface;

    public DWebView(Context context) {
        super(context);
    }

    /** Inflated from a layout. */
    public DWebView(Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }

    /** Registers the object whose @JavascriptInterface methods the page may call. */
    public void setJavascriptInterface(Object object) {
        javascriptInterface = object;
        if (object != null) {
            addJavascriptInterface(object, "_dsbridge");
        }
    }

    /** The dialog showing a JS alert/confirm/prompt, or null when none is showing. */
    public AlertDialog getAlertDialog() {
        return null;
    }
}
