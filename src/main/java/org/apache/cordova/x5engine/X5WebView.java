/*
 * Implements the app's web view engine interfaces on top of the com.tencent.smtt X5 web view.
 * onCreateView must run first. It inflates the layout holding an X5DWebView, sets up its settings
 * and user agent, and registers a configuration-change receiver. It also attaches the clients,
 * download listener and JsApi bridge. Most other methods use mWebView without a null check. Page
 * events flow through the clients to the load, progress and visibility listeners. The H5Host
 * methods hold host state: lifecycle owner, toolbar, back callback and a fallback coroutine scope.
 * onDestroyView releases the view, receiver, fallback scope and bridge.
 */
package org.apache.cordova.x5engine;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.maa.android.agent.instrumentation.Instrumented;
import com.albetor.sdk.instrumentation.WebviewInstrumentation;
import com.zalnolia.melrefen.R;
import androidx.activity.OnBackPressedCallback;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleOwnerKt;

import com.melrefen.airlines.h5.bridge.H5Host;
import com.melrefen.airlines.h5.bridge.JsApi;
import com.melrefen.airlines.toolbar.MelrefenToolbar;
import com.zalnolia.hnairlib.utils.ContextUtils;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import com.zalnolia.hnairlib.logger.AppLogger;
import com.tencent.smtt.export.external.interfaces.ConsoleMessage;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebViewClient;

import org.apache.cordova.CordovaWebView;
import org.apache.cordova.OnProgressChangedListener;
import org.apache.cordova.ShouldOverrideUrlLoadingHelper;

@Instrumented
public class X5WebView implements CordovaWebView {
    /**
     * Example: a default agent "X" becomes "X;appX5;app.airline.example".
     */
    private static final String EXTRA_USER_AGENT = ";appX5;app.airline.example";

    /**
     * Object this engine was built for; getHost uses it only before the view exists, and only when
     * it is a Context.
     */
    private final Object mComponent;
    private X5DWebView mWebView;
    /**
     * Passed to ShouldOverrideUrlLoadingHelper on every navigation the client sees; false unless
     * setInterceptHttp changes it.
     */
    private boolean mInterceptHttp = false;
    private OnLoadListener mOnLoadListener;
    private OnProgressChangedListener mOnProgressChangedListener;
    /**
     * Public holders for the page's pending file-chooser callbacks, set when a chooser is launched
     * with request code 5000.
     */
    public ValueCallback<Uri[]> mFilePathCallbacks;
    public ValueCallback<Uri> mFilePathCallback;
    /**
     * Created and registered at most once per instance; onDestroyView unregisters and clears it.
     */
    private BroadcastReceiver mUserAgentChangeReceiver;

    private JsApi mJsApi;

    /**
     * The bridge exists from construction but is initialised only at the end of onCreateView, once
     * the view exists.
     */
    public X5WebView(Object component) {
        mComponent = component;
        mJsApi = new JsApi(this);
    }

    @Override
    public void loadUrl(String url) {
        // URLs starting with javascript: go to evaluateJavascript instead of being loaded; a null
        // url takes the load branch.
        if (url != null && url.startsWith("javascript:")) {
            url.substring(12, url.length());
            mWebView.evaluateJavascript(url);
        } else {
            // The cast to Object lets the instanceof test compile whatever X5DWebView's declared
            // type is; a match loads through WebviewInstrumentation.
            if(!((Object) mWebView instanceof WebView)){
                mWebView.loadUrl(url);
            }else{
                WebviewInstrumentation.loadUrl((WebView) (Object) mWebView,url);
            }
        }
    }

    @Override
    public void stopLoading() {
        mWebView.stopLoading();
    }

    @Override
    public void clearCache() {
        mWebView.clearCache(true);
    }

    @Override
    public void clearHistory() {
        mWebView.clearHistory();
    }

    @Override
    public void setOnLoadListener(OnLoadListener listener) {
        mOnLoadListener = listener;
    }

    @Override
    public void setOnProgressChangedListener(OnProgressChangedListener onProgressChangedListener) {
        mOnProgressChangedListener = onProgressChangedListener;
    }

    @Override
    public void setInterceptHttp(boolean isIntercept) {
        mInterceptHttp = isIntercept;
    }

    @Override
    public View getView() {
        return mWebView;
    }

    @Override
    public String getUrl() {
        return mWebView.getUrl();
    }

    @Override
    public Context getContext() {
        return mWebView.getContext();
    }

    @Override
    public void onCreateView(@Nullable ViewGroup parent, @Nullable Bundle saveInstanceBundle) {
        // Needs a non-null parent despite the annotation: it supplies the inflater's context and
        // receives the layout at full size.
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View rootView = layoutInflater.inflate(R.layout.layout_x5_webview,
                parent, false);
        parent.addView(rootView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // From here mWebView is set; every method that uses it without a null check depends on
        // this call having run.
        mWebView = ((X5DWebView) rootView.findViewById(R.id.x5_webview));
        final WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setGeolocationEnabled(true);
        settings.setAppCacheEnabled(true);

        // Remote debugging of web contents is turned on only for debuggable builds on KitKat or
        // later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                && (getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            com.tencent.smtt.sdk.WebView.setWebContentsDebuggingEnabled(true);
        }
        settings.setAllowFileAccess(true);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowContentAccess(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        settings.setSaveFormData(false);
        settings.setAppCachePath(getContext().getDir("database", Context.MODE_PRIVATE).getPath());

        final String userAgent = settings.getUserAgentString();
        // Appends the marker to whatever agent the engine reports right now.
        settings.setUserAgentString(userAgent + EXTRA_USER_AGENT);

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.intent.action.CONFIGURATION_CHANGED");
        //系统配置变化时重新设置UA
        if (mUserAgentChangeReceiver == null) {
            // Re-appends only when the marker is absent, so repeated configuration changes never
            // stack it; a null agent becomes "null" followed by the marker.
            mUserAgentChangeReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    final String userAgent = settings.getUserAgentString();
                    if (userAgent == null || !userAgent.contains(EXTRA_USER_AGENT)) {
                        settings.setUserAgentString(userAgent + EXTRA_USER_AGENT);
                    }
                }
            };
            // Registered on the web view's context, the same context onDestroyView uses to
            // unregister it.
            getContext().registerReceiver(mUserAgentChangeReceiver, intentFilter);
        }
        mWebView.setInitialScale(0);
        mWebView.setVerticalScrollBarEnabled(false);
        mWebView.setDownloadListener(new CustomDownloadListener());
        mWebView.setWebViewClient(new CustomWebViewClient());
        mWebView.setWebChromeClient(new CustomWebChromeClient());
        mWebView.setJavascriptInterface(mJsApi);
        mWebView.setHorizontalScrollBarEnabled(false);
        mJsApi.init();
    }

    /**
     * After the view call, the background flag and the visibility listener are updated; onPause
     * mirrors this.
     */
    @Override
    public void onResume() {
        mWebView.onResume();
        mInBackground = false;
        if (mOnVisibleListener != null) {
            mOnVisibleListener.onVisible();
        }
    }

    @Override
    public void onPause() {
        mWebView.onPause();
        mInBackground = true;
        if (mOnVisibleListener != null) {
            mOnVisibleListener.onInVisible();
        }
    }

    /**
     * Also reached through destroy(). Exceptions from unregistering are ignored. Only the fallback
     * scope created here is cancelled, never a lifecycle owner's scope. Clearing it lets a later
     * getH5Scope call create a fresh one.
     */
    @Override
    public void onDestroyView() {
        mWebView.destroy();
        ViewGroup parent = ((ViewGroup) mWebView.getParent());
        if (parent != null) {
            parent.removeView(mWebView);
        }
        if (mUserAgentChangeReceiver != null) {
            try {
                getContext().unregisterReceiver(mUserAgentChangeReceiver);
            } catch (Exception e) {

            }
            mUserAgentChangeReceiver = null;
        }
        if (mScope != null) {
            CoroutineScopeKt.cancel(mScope, null);
            mScope = null;
        }
        mJsApi.destroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {

    }

    @Override
    public void onNewIntent(Intent intent) {

    }

    /**
     * True only when the page history had an entry and the view went back; false leaves the back
     * press to the caller.
     */
    @Override
    public boolean onBackPressed() {
        boolean isConsume = false;
        if (mWebView.canGoBack()) {
            mWebView.goBack();
            isConsume = true;
        }
        return isConsume;
    }

    @Override
    public String toString() {
        // Shows the current URL once the view exists; before onCreateView it falls back to
        // Object's form.
        if (mWebView != null) {
            return mWebView.getUrl();
        }
        return super.toString();
    }

    public X5DWebView getWebView() {
        return mWebView;
    }

    // The current engine interface (CordovaWebView / H5Host), served by this older engine.

    private LifecycleOwner mLifecycleOwner;
    private MelrefenToolbar mToolbar;
    private OnBackPressedCallback mOnBackPressedCallback;
    private H5Host.OnVisibleListener mOnVisibleListener;
    private com.melrefen.airlines.h5.widget.OnProgressChangedListener mH5ProgressListener;
    /**
     * False until the first onPause; onPause and onResume keep it current.
     */
    private boolean mInBackground;
    /**
     * Created lazily only while no lifecycle owner is set; onDestroyView cancels and clears it.
     */
    private CoroutineScope mScope;

    /**
     * Prefers the view's context; before onCreateView it uses the component if that is a Context,
     * else null.
     */
    @Override
    public Context getHost() {
        if (mWebView != null) {
            return mWebView.getContext();
        }
        return mComponent instanceof Context ? (Context) mComponent : null;
    }

    /**
     * Unlike onBackPressed, this is safe to call before onCreateView and then returns false.
     */
    @Override
    public boolean canGoBack() {
        return mWebView != null && mWebView.canGoBack();
    }

    @Override
    public void reload() {
        mWebView.reload();
    }

    @Override
    public void destroy() {
        onDestroyView();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner owner) {
        mLifecycleOwner = owner;
    }

    @Override
    public void setOnProgressChangedListener(com.melrefen.airlines.h5.widget.OnProgressChangedListener listener) {
        mH5ProgressListener = listener;
    }

    @Override
    public void setMelrefenToolbar(MelrefenToolbar toolbar) {
        mToolbar = toolbar;
    }

    @Override
    public void setOnBackPressedCallback(OnBackPressedCallback callback) {
        mOnBackPressedCallback = callback;
    }

    /** The owner's lifecycle scope when one is set, else a main scope of this view. */
    @Override
    public CoroutineScope getH5Scope() {
        if (mLifecycleOwner != null) {
            return LifecycleOwnerKt.getLifecycleScope(mLifecycleOwner);
        }
        // Created once and reused; if an owner is set later, its scope is returned instead while
        // this one lives until onDestroyView.
        if (mScope == null) {
            mScope = CoroutineScopeKt.MainScope();
        }
        return mScope;
    }

    @Override
    public String getCurrentUrl() {
        return mWebView != null ? mWebView.getUrl() : null;
    }

    @Override
    public boolean isInBackground() {
        return mInBackground;
    }

    @Override
    public MelrefenToolbar getMelrefenToolbar() {
        return mToolbar;
    }

    @Override
    public void setOnVisibleListener(H5Host.OnVisibleListener onVisibleListener) {
        mOnVisibleListener = onVisibleListener;
    }

    /** The page asks to go back: an enabled page callback first, then the page history, then the screen. */
    @Override
    public void onH5BackPressed(Bundle params) {
        if (mOnBackPressedCallback != null && mOnBackPressedCallback.isEnabled()) {
            mOnBackPressedCallback.handleOnBackPressed();
        } else if (!onBackPressed()) {
            Activity activity = ContextUtils.findActivity(getContext());
            if (activity != null) {
                activity.onBackPressed();
            }
        }
    }

    /**
     * Forwards page completion and errors to the load listener, passing this engine rather than
     * the raw view.
     */
    private class CustomWebViewClient extends WebViewClient {

        @Override
        public void onPageFinished(com.tencent.smtt.sdk.WebView view, String url) {
            super.onPageFinished(view, url);
            if (mOnLoadListener != null) {
                mOnLoadListener.onLoadSuccess(X5WebView.this, url);
            }
        }

        @Override
        public void onReceivedError(com.tencent.smtt.sdk.WebView view, WebResourceRequest request,
                                    WebResourceError error) {
            super.onReceivedError(view, request, error);
            if (mOnLoadListener != null) {
                // The reported error carries only the view's current URL, not the request or error
                // details.
                mOnLoadListener.onLoadError(X5WebView.this, new OnLoadListener.WebError(view.getUrl()));
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(com.tencent.smtt.sdk.WebView view, String url) {
            // When the helper consumes the URL, loading is stopped and true keeps the view from
            // navigating; otherwise the default decision applies.
            boolean isConsume = ShouldOverrideUrlLoadingHelper.shouldOverrideUrlLoading(view.getContext(),
                    url, mInterceptHttp);
            if (isConsume) {
                view.stopLoading();
            } else {
                isConsume = super.shouldOverrideUrlLoading(view, url);
            }
            return isConsume;
        }
    }

    private class CustomWebChromeClient extends com.tencent.smtt.sdk.WebChromeClient {

        @Override
        public boolean onShowFileChooser(com.tencent.smtt.sdk.WebView webView,
                                         ValueCallback<Uri[]> valueCallback,
                                         FileChooserParams fileChooserParams) {
            // Stored before launching so a later result can reach it. If launching throws, for
            // instance because the context is not an Activity, the callback is cleared and
            // answered with null at once, so the page is not left waiting.
            mFilePathCallbacks = valueCallback;
            try {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("*/*");
                ((Activity) getContext()).startActivityForResult(Intent.createChooser(intent,
                        "File Chooser"), 5000);
            } catch (Exception e) {
                mFilePathCallbacks = null;
                valueCallback.onReceiveValue(null);
            }
            // True in both cases, since the callback has either been kept for later or already
            // answered.
            return true;
        }

        @Override
        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
            // The single-file variant stores its callback the same way, and leaves it stored and
            // unanswered if launching throws.
            mFilePathCallback = uploadMsg;
            try {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("*/*");
                ((Activity) getContext()).startActivityForResult(Intent.createChooser(intent,
                        "File Chooser"), 5000);
            } catch (Exception e) {

            }

        }

        @Override
        public boolean onConsoleMessage(final ConsoleMessage consoleMessage) {
            AppLogger.d("wlf", "控制台日志,messageLevel:" + consoleMessage.messageLevel()
                    + ",message:" + consoleMessage.message() + ",sourceId:" + consoleMessage.sourceId() + ",lineNumber:" + consoleMessage.lineNumber());
            return super.onConsoleMessage(consoleMessage);
        }

        /**
         * Both the engine-level and the host-level progress listeners get every update, each with
         * the view's current URL, before the default handling.
         */
        @Override
        public void onProgressChanged(com.tencent.smtt.sdk.WebView webView, int newProgress) {
            if (mOnProgressChangedListener != null) {
                mOnProgressChangedListener.onProgressChanged(webView.getUrl(), newProgress);
            }
            if (mH5ProgressListener != null) {
                mH5ProgressListener.onProgressChanged(X5WebView.this, webView.getUrl(), newProgress);
            }
            super.onProgressChanged(webView, newProgress);
        }
    }

    private class CustomDownloadListener implements DownloadListener {

        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
                                    long contentLength) {

            // Hands the download URL to whichever app views it; if none can, the attempt is only
            // logged.
            Uri mUri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, mUri);
            try {
                getContext().startActivity(intent);
            } catch (ActivityNotFoundException e) {
                AppLogger.d("wlf", "no activity to open download url: " + url);
            }

        }
    }
}
