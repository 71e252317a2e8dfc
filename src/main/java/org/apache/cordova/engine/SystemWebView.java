/*
 * Hosts web pages in a bridge-enabled WebView and adapts it to the Cordova and H5 host interfaces.
 * onCreateView must run first: it inflates the layout, configures settings and the user agent, and
 * installs the download listener, page client, chrome client and JS API. The page client and
 * chrome client report loads, errors and progress back to the listeners stored through the
 * setters. They also open pop-up windows and file pickers through the host activity. onResume and
 * onPause track background state for the visible listener, and onDestroyView tears down the view,
 * the receiver, the JS API and any coroutine scope this class created.
 */
package org.apache.cordova.engine;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.activity.OnBackPressedCallback;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleOwnerKt;

import com.melrefen.airlines.h5.bridge.H5Host;
import com.melrefen.airlines.h5.bridge.JsApi;
import com.melrefen.airlines.toolbar.MelrefenToolbar;
import com.zalnolia.hnairlib.utils.ContextUtils;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import com.albetor.sdk.instrumentation.MAAWebViewClient;
import com.albetor.sdk.instrumentation.WebviewInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSWebChromeClient;
import com.zalnolia.melrefen.R;
import com.zalnolia.hnairlib.util.AndroidManifestUtil;

import org.apache.cordova.CordovaWebView;
import org.apache.cordova.OnProgressChangedListener;
import org.apache.cordova.ShouldOverrideUrlLoadingHelper;

import wendu.dsbridge.DWebView;

@SuppressLint("SetJavaScriptEnabled")
public class SystemWebView implements CordovaWebView {

    private static final String TAG = SystemWebView.class.getSimpleName();
    /**
     * Appended to the WebView's own user agent in onCreateView and re-checked by the configuration
     * receiver. getVersion() is evaluated once, when the class initializes.
     */
    private static final String EXTRA_USER_AGENT = ";appSystem;app.carrier.example" + getVersion();
    public ValueCallback<Uri> mFilePathCallback;
    /**
     * Holds the pending file-chooser callback set in onShowFileChooser. It is public so the code
     * that receives the picker result with request code 5000 can pass the chosen URIs to it.
     */
    public ValueCallback<Uri[]> mFilePathCallbacks;
    private final Object mComponent;
    private DWebView mWebView;
    /**
     * Passed to ShouldOverrideUrlLoadingHelper on every navigation, so a change affects the next
     * link clicked without reloading the page.
     */
    private boolean mInterceptHttp = false;
    private OnLoadListener mOnLoadListener;
    private OnProgressChangedListener mOnProgressChangedListener;
    private BroadcastReceiver mUserAgentChangeReceiver;

    private LinearLayout webviewErrorLayout;
    private Button exceptionBtn;

    public static String getVersion() {
        return "V" + "8.6.6" + ".60272" + "_standard";
    }

    public LinearLayout getWebviewErrorLayout() {
        return webviewErrorLayout;
    }

    @Override
    public void loadUrl(String url) {
        mWebView.loadUrl(url);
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
    public void setOnProgressChangedListener(OnProgressChangedListener listener) {
        mOnProgressChangedListener = listener;
    }

    @Override
    public void setInterceptHttp(boolean intercept) {
        mInterceptHttp = intercept;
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

    /**
     * The JS API is built here, before any view exists, and is attached to the WebView only in
     * onCreateView. The component is kept so getHost can still return a Context before the view is
     * created.
     */
    public SystemWebView(Object component) {
        mComponent = component;
        mJsApi = new JsApi(this);
    }

    private JsApi mJsApi;

    @Override
    public void onCreateView(final ViewGroup parent, Bundle savedInstanceState) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_d_webview, parent, false);
        parent.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // mWebView must be assigned before anything below calls getContext(), because getContext()
        // reads the context from the WebView.
        mWebView = view.findViewById(R.id.d_webview);
        webviewErrorLayout = view.findViewById(R.id.webView_error);
        exceptionBtn = view.findViewById(R.id.bt_exception_loading);

        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setGeolocationEnabled(true);
        settings.setAppCacheEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // This is a static switch, so it turns off remote debugging for every WebView in the
            // process, not just this one. The version check is there because the method exists
            // only from API 19.
            WebView.setWebContentsDebuggingEnabled(false);
        }
        settings.setAllowFileAccess(true);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowContentAccess(true);
        // Builds a "mChannel/" token from a manifest meta-data value; the token goes after the
        // extra user-agent text, separated by a space.
        String mchannl = "mChannel/" + AndroidManifestUtil.getMetaDataString(getContext(), "UMENG_CHANNEL");

        settings.setJavaScriptCanOpenWindowsAutomatically(true);

        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        settings.setSaveFormData(false);
        settings.setAppCachePath(getContext().getDir("database", 0).getPath());

        String userAgentString = settings.getUserAgentString();
        // The final agent is the platform agent, then EXTRA_USER_AGENT, then a space and the
        // channel token.
        settings.setUserAgentString(userAgentString + EXTRA_USER_AGENT + " " + mchannl);


        // 配置变更时，重置userAgent
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_CONFIGURATION_CHANGED);
        if (mUserAgentChangeReceiver == null) {
            mUserAgentChangeReceiver = new BroadcastReceiver() {
                public void onReceive(Context context, Intent intent) {
                    String userAgentString = settings.getUserAgentString();
                    // The contains check keeps the suffix from being appended twice. It is
                    // appended only when the agent no longer holds EXTRA_USER_AGENT.
                    if (!userAgentString.contains(EXTRA_USER_AGENT)) {
                        settings.setUserAgentString(userAgentString + EXTRA_USER_AGENT + " " + mchannl);
                    }
                }
            };
            getContext().registerReceiver(mUserAgentChangeReceiver, intentFilter);
        }

        // A scale of 0 leaves the initial zoom to the WebView's default behaviour.
        mWebView.setInitialScale(0);
        mWebView.setVerticalScrollBarEnabled(false);

        mWebView.setDownloadListener(new CustomDownloadListener());
        DWebView webView = mWebView;
        CustomWebViewClient webViewClient = new CustomWebViewClient();
        // When the view is a WebView, the client is installed through the instrumentation helper;
        // the plain setter is used only in the other case.
        if (!(webView instanceof WebView))
            webView.setWebViewClient(webViewClient);
        else {
            WebviewInstrumentation.setWebViewClient((android.webkit.WebView) webView, webViewClient);
        }

        mWebView.setWebChromeClient(new CustomWebChromeClient());
        // Together with setJavaScriptCanOpenWindowsAutomatically above, this makes window.open and
        // target links call CustomWebChromeClient.onCreateWindow instead of loading in the same
        // view.
        settings.setSupportMultipleWindows(true);
        mWebView.setJavascriptInterface(mJsApi);

        mWebView.setHorizontalScrollBarEnabled(false);

    }

    /**
     * Hands every download URL to whatever activity handles ACTION_VIEW for it, such as a browser.
     * If no activity resolves, the download is silently dropped.
     */
    private class CustomDownloadListener implements DownloadListener {

        public void onDownloadStart(String url, String userAgent, String contentDisposition,
                                    String mimetype, long contentLength) {
            // 适用于apk，zip等文件下载
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            try {
                getContext().startActivity(intent);
            } catch (ActivityNotFoundException ignored) {
            }
        }
    }

    @Override
    public void onResume() {
        // Resumes WebView timers and rendering, then marks the page as visible for isInBackground
        // and the visible listener.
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

    @Override
    public void onDestroyView() {
        // Destroys the WebView before detaching it from its parent. The receiver is unregistered
        // inside a try block because unregisterReceiver throws when the receiver is not registered
        // with this context.
        mWebView.destroy();
        ViewGroup parent = (ViewGroup) mWebView.getParent();
        if (parent != null)
            parent.removeView(mWebView);
        if (mUserAgentChangeReceiver != null) {
            try {
                getContext().unregisterReceiver(mUserAgentChangeReceiver);
            } catch (Exception ignored) {
            }
        }
        mJsApi.destroy();
        // Only a scope created by getH5Scope is cancelled here. A lifecycle owner's scope is left
        // to that owner.
        if (mScope != null) {
            CoroutineScopeKt.cancel(mScope, null);
            mScope = null;
        }
    }

    @Override
    public boolean onBackPressed() {
        // Returns true only when a history entry was consumed, so callers fall back to closing the
        // screen on false.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {

    }

    @Override
    public void onNewIntent(Intent intent) {

    }

    public boolean isWevViewCanGoBack() {
        return mWebView.canGoBack();
    }

    @Override
    public String toString() {
        // Returns the current URL, which is null when no page has loaded, and falls back to the
        // object identity only before the view exists.
        if (mWebView != null)
            return mWebView.getUrl();
        return super.toString();
    }

    public DWebView getWebView() {
        return mWebView;
    }

    // The current engine interface (CordovaWebView / H5Host), served by this older engine.

    private LifecycleOwner mLifecycleOwner;
    private MelrefenToolbar mToolbar;
    private OnBackPressedCallback mOnBackPressedCallback;
    private H5Host.OnVisibleListener mOnVisibleListener;
    private com.melrefen.airlines.h5.widget.OnProgressChangedListener mH5ProgressListener;
    private boolean mInBackground;
    private CoroutineScope mScope;

    @Override
    public Context getHost() {
        // Before onCreateView, this falls back to the component passed to the constructor, or null
        // when that component is not a Context.
        if (mWebView != null) {
            return mWebView.getContext();
        }
        return mComponent instanceof Context ? (Context) mComponent : null;
    }

    @Override
    public boolean canGoBack() {
        // Unlike onBackPressed, this returns false instead of touching a view that has not been
        // created yet.
        return mWebView != null && mWebView.canGoBack();
    }

    @Override
    public void reload() {
        mWebView.reload();
    }

    @Override
    public void destroy() {
        // Shares teardown with onDestroyView, so calling both runs destroy, unregister and JS API
        // cleanup twice.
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
        // The main scope is created lazily on first use and reused afterwards; onDestroyView
        // cancels it and clears the field, so a later call creates a fresh one.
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
        // An enabled callback takes full control. Only when it is absent or disabled does the
        // history check run, and the activity's back handling runs only when there is no history
        // left.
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
     * Reports page lifecycle events to the load listener, rewrites page links after each load,
     * rejects SSL errors, shows the error overlay, and routes navigations through the shared
     * helper.
     */
    private class CustomWebViewClient extends MAAWebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Only listeners that also implement OnLoadListener2 receive the start event; plain
            // OnLoadListener instances get just success and error.
            if (mOnLoadListener instanceof OnLoadListener2)
                ((OnLoadListener2) mOnLoadListener).onPageStarted(SystemWebView.this, url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (mOnLoadListener != null) {
                mOnLoadListener.onLoadSuccess(SystemWebView.this, url);
            }
            String js2 = "javascript: var allLinks = document.getElementsByTagName('a'); " +
                    "if (allLinks) {   " +
                    "var i;" +
                    "for (i=0; i<allLinks.length; i++) {     " +
                    "var link = allLinks[i];     " +
                    "var target = link.getAttribute('target');     " +
                    "if(target) {       " +
                    "if(target == '_blank') {         " +
                    "link.removeAttribute('target');         " +
                    "var aHref = link.getAttribute('href');         " +
                    "if(aHref.match(/^http(s)?:/)) {           " +
                    "link.setAttribute('href','newtab:'+aHref);         }       }" +
                    "       else if(target == '_h5file') {         " +
                    "link.setAttribute('target','');         " +
                    "var aHref = link.getAttribute('href');         link.setAttribute('href','apph5:'+aHref);       }" +
                    "     }" +
                    "   }" +
                    " }";
            view.loadUrl(js2);
        }

        @Override
        public void maaOnReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Cancelling means any certificate error aborts the load; the page is never shown with
            // that error.
            handler.cancel();
        }

        @Override
        public void onReceivedError(android.webkit.WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            if (mOnLoadListener != null) {
                // The error passes the view's current URL, not the URL of the failed request, and
                // fires for subresource failures as well as main-frame ones.
                mOnLoadListener.onLoadError(SystemWebView.this, new OnLoadListener.WebError(view.getUrl()));
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && request.isForMainFrame()) { // 仅对main frame错误信息做展示
                // The click listener is replaced on each main-frame error. A click hides the
                // overlay and reloads, which runs the whole load cycle again.
                exceptionBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        webviewErrorLayout.setVisibility(View.GONE);
                        mWebView.reload();
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });

                webviewErrorLayout.setVisibility(View.VISIBLE);
            }

        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // On older platforms this callback only notifies the listener; the error overlay is
            // driven solely by the request-based overload above.
            super.onReceivedError(view, errorCode, description, failingUrl);
            if (mOnLoadListener != null) {
                mOnLoadListener.onLoadError(SystemWebView.this, new OnLoadListener.WebError(view.getUrl()));
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
            boolean intercept = ShouldOverrideUrlLoadingHelper.shouldOverrideUrlLoading(
                    view, view.getContext(), url, mInterceptHttp);
            // When the helper takes over the URL, the current load is stopped and true tells the
            // WebView not to navigate itself.
            if (intercept) {
                view.stopLoading();
                return intercept;
            }
            return super.shouldOverrideUrlLoading(view, url);
        }

        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // Both overloads share one decision path, so the same rules apply before and after API
            // 21.
            return shouldOverrideUrlLoading(view, request.getUrl().toString());
        }
    }

    private class CustomWebChromeClient extends WebChromeClient {

        /**
         * Creates a bare child WebView and hands it to the page through the transport message.
         * Returning true tells the WebView that the new window was supplied.
         */
        @Override
        public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
            final Context context = getContext();
            WebView newWebView = new WebView(context);
            view.addView(newWebView);
            WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
            transport.setWebView(newWebView);
            resultMsg.sendToTarget();

            // 新窗口中的链接交由外部应用打开
            MAAWebViewClient webViewClient = new MAAWebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    if (intent.resolveActivity(context.getPackageManager()) != null) {
                        context.startActivity(intent);
                    } else {
                        com.zalnolia.hnairlib.utils.Utils.showToast("无法打开：" + url);
                    }
                    return true;
                }
            };
            WebviewInstrumentation.setWebViewClient(newWebView, webViewClient);
            return true;
        }

        @SuppressLint("NewApi")
        public boolean onShowFileChooser(
                WebView webView, ValueCallback<Uri[]> filePathCallback,
                WebChromeClient.FileChooserParams fileChooserParams) {
            // Any failure, including a ClassCastException when the context is not an Activity,
            // clears the stored callback and delivers null. Delivering null lets the page open the
            // chooser again. The method returns true in every case, which marks the request as
            // handled.
            try {
                mFilePathCallbacks = filePathCallback;
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("*/*");
                ((Activity) SystemWebView.this.getContext()).startActivityForResult(Intent.createChooser(intent, "File Chooser"), 5000);
            } catch (Exception e) {
                mFilePathCallbacks = null;
                filePathCallback.onReceiveValue(null);
                return true;
            }
            return true;
        }

        @Override
        public boolean onConsoleMessage(ConsoleMessage cm) {
            return super.onConsoleMessage(cm);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (mOnProgressChangedListener != null) {
                // Both listener types receive the same URL and progress value. The Cordova
                // listener gets only the URL, while the H5 listener also receives this engine
                // instance.
                mOnProgressChangedListener.onProgressChanged(view.getUrl(), newProgress);
            }
            if (mH5ProgressListener != null) {
                mH5ProgressListener.onProgressChanged(SystemWebView.this, view.getUrl(), newProgress);
            }
            // The instrumentation hook runs on every progress update, before the default handling.
            NBSWebChromeClient.initJSMonitor(view, newProgress);
            super.onProgressChanged(view, newProgress);
        }
    }
}
