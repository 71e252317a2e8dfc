/*
 * Stacks a web view container over a native view in a FrameLayout and serves pages from two
 * Cordova fragments: a file-URL fragment preloaded hidden and reused, and an http fragment built
 * anew for each show that carries title layout info. File shows run a JavaScript redirect to the
 * URL's hash route in the preloaded page, and are parked in mPostRunnable until the preload has
 * loaded and mReady is set. onCreateWebView must run first, since it sets mActivity and registers
 * for RxBus events, and preLoad must run before any file show, which uses mWebViewFragment. Hiding
 * sends results to whichever targets the last show stored and sends the file page back to its
 * loading URL. When that URL loads, the RxBus page-load event fires the hide listener stored under
 * it.
 */
package com.zalnolia.melrefen.cordova.component;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.melrefen.airlines.h5.H5Router;
import com.melrefen.airlines.h5.H5UiEvent;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.zalnolia.melrefen.R;
import com.zalnolia.melrefen.common.DeepLinkUtil;
import com.zalnolia.melrefen.cordova.CordovaHtml5Manager;
import com.zalnolia.melrefen.cordova.MelrefenCordovaActivity;
import com.zalnolia.melrefen.cordova.MelrefenCordovaFragment;
import com.zalnolia.melrefen.cordova.NativeH5CacheSyncManager;
import com.zalnolia.melrefen.cordova.plugin.H5EventPlugin;
import com.zalnolia.hnairlib.thread.MainHandler;
import com.zalnolia.hnairlib.util.ActivityUtil;
import com.selnotro.common.util.KeyboardUtil;
import com.zalnolia.hnairlib.util.ReflectUtil;
import com.zalnolia.hnairlib.wrap.GsonWrap;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.apache.cordova.CordovaWebView;
import org.apache.cordova.engine.SystemWebView;
import org.json.JSONException;
import org.json.JSONObject;

public class MelrefenWebViewComponent implements WebViewComponent {
    /**
     * Key of the nested Bundle in show params whose entries become the JSON argument of the page's
     * redirect call.
     */
    public static final String KEY_H5_PARAMS = "h5_params";
    public static final int SHOW_DELAY = 200;
    private static final String TAG = MelrefenWebViewComponent.class.getSimpleName();
    /**
     * Set by onCreateWebView and nulled only by onDestroyWebView; most operations first check that
     * this activity is alive.
     */
    private FragmentActivity mActivity;
    /**
     * Receives onActivityResult by reflection, with mRequestCode, when the file web view hides
     * with result params.
     */
    private Object mComponent;
    /**
     * Built for each show that passes title layout info; after it is removed, this field still
     * points at it.
     */
    private MelrefenCordovaFragment mHttpWebViewFragment;
    private View mNativeViewLayer;
    private OnKeyboardListener mOnKeyboardListener;
    private OnVisibleListener mOnVisibleListener;
    /**
     * Show request parked until the preloaded page has loaded; hideWebView clears it, so a closed
     * request is not replayed later.
     */
    private Runnable mPostRunnable;
    /**
     * URL given to preLoad; the load callbacks compare against it with the query stripped and one
     * trailing separator allowed on either side.
     */
    private String mPreLoadUrl;
    /**
     * -1 means no activity result is wanted; hideWebViewFragment calls onActivityResult only when
     * this is 0 or more.
     */
    private int mRequestCode = -1;
    private WebViewResult mResult;
    /**
     * Set 200 ms after the preloaded page loads; until then, file shows wait in mPostRunnable.
     */
    private boolean mReady = false;
    /**
     * Hide listeners keyed by the loading URL the file page is sent back to on hide;
     * onPageLoadEventInfo fires and removes each one.
     */
    private Map<String, OnHideListener> mOnHideListenerMap = new HashMap();
    /**
     * Stays false until the first file show finishes loading; it picks the progress target (85 or
     * 100) and whether the bar is hidden after an extra 3 s.
     */
    private boolean isFirst = false;
    /**
     * Non-null while an http fragment shown with title layout info is up; while it is set, hide
     * listeners are held back.
     */
    private MelrefenCordovaActivity.TitleLayoutInfo mTitleLayoutInfo;
    /**
     * Most recently shown fragment; a single hideWebView closes this layer first.
     */
    private MelrefenCordovaFragment mTopViewFragment;
    private View mWebViewLayer;
    /**
     * File-URL fragment created by preLoad and reused for every file route show.
     */
    private MelrefenCordovaFragment mWebViewFragment;
    private H5Router.ResultCallback resultCallback;

    @Override
    public View onCreateWebView(FragmentActivity activity, View nativeView) {
        return onCreateWebView(activity, nativeView, null);
    }

    @Override
    public View onCreateWebView(FragmentActivity activity, View nativeView, ViewGroup.LayoutParams layoutParams) {
        // Registering here lets onPageLoadEventInfo receive page-load events; onDestroyWebView
        // unregisters.
        this.mActivity = activity;
        RxBus.get().register(this);
        // Without a native view, that null is returned and no container is inflated.
        if (nativeView != null) {
            FrameLayout frameLayout = new FrameLayout(nativeView.getContext());
            this.mNativeViewLayer = nativeView;
            if (layoutParams != null) {
                frameLayout.addView(this.mNativeViewLayer, layoutParams);
            } else {
                frameLayout.addView(this.mNativeViewLayer);
            }
            this.mWebViewLayer = LayoutInflater.from(nativeView.getContext()).inflate(R.layout.melrefen_common__webview_container, frameLayout, false);
            // -1, -1 is MATCH_PARENT, so the web view layer covers the native view, and being
            // added after it, it draws on top.
            frameLayout.addView(this.mWebViewLayer, new ViewGroup.LayoutParams(-1, -1));
            return frameLayout;
        }
        return nativeView;
    }

    @Override
    public View onCreateWebView(FragmentActivity activity, int layoutId) {
        // Inflated with no parent, so the layout root's layout_ attributes are ignored and the
        // FrameLayout's default params apply.
        return onCreateWebView(activity, LayoutInflater.from(activity).inflate(layoutId, null), null);
    }

    @Override
    public void preLoad(String loadingUrl, Bundle extraData) {
        // Does nothing unless onCreateWebView has run and the activity is still alive.
        if (this.mActivity != null && ActivityUtil.isActivityAlive(this.mActivity)) {
            this.mPreLoadUrl = loadingUrl;
            Object[] objArr = {TAG, "MelrefenWebViewComponent 预加载 preLoad,url:" + loadingUrl};
            this.mWebViewFragment = MelrefenCordovaFragment.newInstance(loadingUrl, true, false, null);
            // Listeners set before preLoad are copied here; the setters forward to this fragment
            // if they are called later.
            this.mWebViewFragment.setOnKeyboardListener(this.mOnKeyboardListener);
            this.mWebViewFragment.setOnVisibleListener(this.mOnVisibleListener);
            this.mWebViewFragment.setOnLoadListener(new CordovaWebView.OnLoadListener() {
                // Strips the query, so "a/b?x=1" gives "a/b"; a URL starting with '?' keeps its
                // query because the prefix would be empty, and null gives "".
                private String getRealUrl(String str) {
                    String substring;
                    if (str != null && str.contains("?") && !TextUtils.isEmpty(substring = str.substring(0, str.indexOf("?")))) {
                        str = substring;
                    }
                    return str == null ? "" : str;
                }

                @Override
                public void onLoadSuccess(CordovaWebView view, final String url) {
                    String realUrl = getRealUrl(url);
                    // Example: with preload ".../index.html", a load of ".../index.html/?v=2"
                    // strips to ".../index.html/" and still matches.
                    if (realUrl.equals(MelrefenWebViewComponent.this.mPreLoadUrl) || realUrl.equals(MelrefenWebViewComponent.this.mPreLoadUrl + File.separator) || (realUrl + File.separator).equals(MelrefenWebViewComponent.this.mPreLoadUrl)) {
                        // Detaching here keeps later loads, including the redirect below, from
                        // triggering readiness again.
                        MelrefenWebViewComponent.this.mWebViewFragment.setOnLoadListener(null);
                        Runnable loadNewRunnable = new Runnable() {
                            @Override
                            public void run() {
                                Object[] objArr2 = {MelrefenWebViewComponent.TAG, "webview onLoadSuccess 加载完" + url + MelrefenWebViewComponent.this.mActivity};
                                MelrefenWebViewComponent.this.mReady = true;
                                // A show requested before readiness runs now; otherwise the page
                                // is sent through the loading redirect command so it waits on the
                                // loading URL.
                                if (MelrefenWebViewComponent.this.mPostRunnable != null) {
                                    MelrefenWebViewComponent.this.mPostRunnable.run();
                                } else {
                                    MelrefenWebViewComponent.this.mWebViewFragment.loadNew(CordovaHtml5Manager.getLoadingRedirectJsCmd(), false, false, null);
                                }
                            }
                        };
                        // Readiness and any parked show follow 200 ms after the matching load.
                        view.getView().postDelayed(loadNewRunnable, 200L);
                    }
                }

                @Override
                public void onLoadError(CordovaWebView view, CordovaWebView.OnLoadListener.WebError error) {
                    String realUrl = getRealUrl(error.getUrl());
                    if (realUrl.equals(MelrefenWebViewComponent.this.mPreLoadUrl) || realUrl.equals(MelrefenWebViewComponent.this.mPreLoadUrl + File.separator) || (realUrl + File.separator).equals(MelrefenWebViewComponent.this.mPreLoadUrl)) {
                    }
                }
            });
            // Added hidden into webview_container so the page loads in the background;
            // commitAllowingStateLoss lets this commit even after state is saved.
            getFragmentTransaction().add(R.id.webview_container, this.mWebViewFragment).hide(this.mWebViewFragment).commitAllowingStateLoss();
        }
    }

    @Override
    public void showWebView(String url, Bundle params) {
        showWebView(url, params, null);
    }

    @Override
    public void showWebView(String url, Bundle params, WebViewResult result) {
        handleShowWebView(url, params, result, null, -1, null);
    }

    @Override
    public void showWebViewForActivityResult(String url, Bundle params, Object activity, int requestCode, H5Router.ResultCallback resultCallback) {
        Object[] objArr = {TAG, "MelrefenWebViewComponent==>>showWebViewForActivityResult.. url = " + url + "; requestCode = " + requestCode};
        // URLs with this scheme and host go to deep-link handling instead of a web view, and no
        // result targets are stored for them.
        if (url != null && url.startsWith("airapp://app.airline.example")) {
            DeepLinkUtil.jumpByUri(this.mActivity, Uri.parse(url));
        } else {
            handleShowWebView(url, params, null, activity, requestCode, resultCallback);
        }
    }

    private void handleShowWebView(final String url, final Bundle params, final WebViewResult result, Object activity, int requestCode, H5Router.ResultCallback resultCallback) {
        if (this.mActivity != null && ActivityUtil.isActivityAlive(this.mActivity)) {
            // Result targets are replaced on every show and cleared on hide, so only the latest
            // caller gets results.
            this.mResult = result;
            this.mComponent = activity;
            this.mRequestCode = requestCode;
            this.resultCallback = resultCallback;
            boolean isAutoCloseDialog = false;
            String titleLayoutInfoStr = null;
            Object[] objArr = {"url:" + url};
            if (params != null) {
                isAutoCloseDialog = params.getBoolean(MelrefenCordovaActivity.EXTRA_KEY_IS_AUTO_CLOSE_DIALOG);
                titleLayoutInfoStr = params.getString(MelrefenCordovaActivity.EXTRA_KEY_TITLE_LAYOUT_INFO, null);
            }
            // Title layout info selects the http path: any earlier http fragment is removed and a
            // fresh one is added visible, without mReady or the preloaded fragment.
            if (titleLayoutInfoStr != null) {
                MelrefenCordovaActivity.TitleLayoutInfo titleLayoutInfo = (MelrefenCordovaActivity.TitleLayoutInfo) GsonWrap.fromJson(titleLayoutInfoStr, MelrefenCordovaActivity.TitleLayoutInfo.class);
                hideHttpWebViewFragment();
                this.mHttpWebViewFragment = MelrefenCordovaFragment.newInstance(url, isAutoCloseDialog, true, titleLayoutInfo);
                getFragmentTransaction().add(R.id.http_webview_container, this.mHttpWebViewFragment).show(this.mHttpWebViewFragment).commitAllowingStateLoss();
                this.mTitleLayoutInfo = titleLayoutInfo;
                this.mTopViewFragment = this.mHttpWebViewFragment;
                Object[] objArr2 = {TAG, "webview status = http " + System.currentTimeMillis()};
                return;
            }
            Object[] objArr3 = {TAG, "webview handleShowWebView = " + url + "  " + this.mReady};
            // Before the preload is ready only the latest request is kept; a newer show overwrites
            // mPostRunnable.
            if (this.mReady) {
                showWebViewInternal(url, params);
            } else {
                this.mPostRunnable = new Runnable() {
                    @Override
                    public void run() {
                        MelrefenWebViewComponent.this.showWebViewInternal(url, params);
                    }
                };
            }
        }
    }

    private void showWebViewInternal(String url, Bundle params) {
        JSONObject json = null;
        Object[] objArr = {TAG, "showWebViewInternal " + url + "  " + this.mReady};
        // Empty keys are skipped, and a value that JSONObject rejects, such as a NaN double, is
        // logged and dropped.
        if (params != null) {
            Bundle h5Params = params.getBundle("h5_params");
            if (h5Params != null && !h5Params.isEmpty()) {
                json = new JSONObject();
                for (String key : h5Params.keySet()) {
                    if (!TextUtils.isEmpty(key)) {
                        try {
                            json.put(key, h5Params.get(key));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
        String temp = null;
        if (url != null && url.startsWith("file") && url.contains("#")) {
            temp = url.substring(url.indexOf("#") + 1, url.length());
        }
        if (temp != null) {
            // Drops the last segment, so "/flight/list" gives "/flight". A route without '/' is
            // used whole.
            final String finalRoute = temp.lastIndexOf("/") >= 0 ? temp.substring(0, temp.lastIndexOf("/")) : temp;
            this.mWebViewFragment.setEnableH5ControlTitle(true);
            // Replaces the preload listener; it reacts to loads whose URL contains the parent
            // route, or whose URL is null.
            this.mWebViewFragment.setOnLoadListener(new CordovaWebView.OnLoadListener() {
                @Override
                public void onLoadSuccess(CordovaWebView view, String url2) {
                    onComplete(url2);
                }

                @Override
                public void onLoadError(CordovaWebView view, CordovaWebView.OnLoadListener.WebError error) {
                    onComplete(error.getUrl());
                }

                private void onComplete(String url2) {
                    // Example: route "/flight/list" gives finalRoute "/flight", so any loaded URL
                    // containing "/flight" hides the progress bar after 1.2 s.
                    if ((url2 == null || url2.contains(finalRoute)) && MelrefenWebViewComponent.this.mWebViewFragment.getView() != null) {
                        MelrefenWebViewComponent.this.mWebViewFragment.getView().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // The fragment may have lost its UI by the time the delay ends;
                                // then nothing is done.
                                if (!MelrefenWebViewComponent.this.mWebViewFragment.canDoUiOperation()) {
                                    return;
                                }
                                // After the first completed show the bar stays another 3 s, 4.2 s
                                // after the load in all; later shows hide it at 1.2 s.
                                if (!MelrefenWebViewComponent.this.isFirst) {
                                    MelrefenWebViewComponent.this.isFirst = true;
                                    MelrefenWebViewComponent.this.mActivity.getWindow().getDecorView().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            MelrefenWebViewComponent.this.mWebViewFragment.hideTitleLoadingProgress();
                                        }
                                    }, 3000L);
                                } else {
                                    MelrefenWebViewComponent.this.mWebViewFragment.hideTitleLoadingProgress();
                                }
                            }
                        }, 1200L);
                    }
                }
            });
            // The first show passes 85 as the progress target and later shows pass 100.
            if (!this.isFirst) {
                this.mWebViewFragment.showTitleLoadingProgress(1, 85, 1000);
            } else {
                this.mWebViewFragment.showTitleLoadingProgress(1, 100, 1000);
            }
            this.mWebViewFragment.loadNew(CordovaHtml5Manager.getLoadingRedirectJsCmd(), false, true, null);
            // An empty route, from a URL ending in '#', loads the raw file URL itself instead of a
            // redirect call.
            if (!TextUtils.isEmpty(temp)) {
                // Route and JSON sit inside single-quoted JS literals; the JSON is escaped, and the
                // route may not contain an unescaped single quote.
                url = "javascript:window.MelrefenAppUtils.redirect('" + temp + "')";
                if (json != null) {
                    // Backslashes are doubled before quotes are escaped so the added escapes stay
                    // single, e.g. {"a":"it's"} becomes {"a":"it\'s"}.
                    url = "javascript:window.MelrefenAppUtils.redirect('" + temp + "','" + json.toString().replace("\\", "\\\\").replace("'", "\\'") + "')";
                }
            }
            this.mWebViewFragment.loadNew(url, false, true, null);
            // The fragment is revealed 200 ms after the loads are issued, only if the activity is
            // alive, and then becomes the top fragment.
            this.mActivity.getWindow().getDecorView().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!ActivityUtil.isActivityAlive(MelrefenWebViewComponent.this.mActivity)) {
                        return;
                    }
                    MelrefenWebViewComponent.this.getFragmentTransaction().show(MelrefenWebViewComponent.this.mWebViewFragment).commitAllowingStateLoss();
                    MelrefenWebViewComponent.this.mTopViewFragment = MelrefenWebViewComponent.this.mWebViewFragment;
                    Object[] objArr = {MelrefenWebViewComponent.TAG, "webview status = file " + System.currentTimeMillis()};
                }
            }, 200L);
        }
    }

    @Override
    public void hideWebView(Bundle params) {
        hideWebView(params, null, false);
    }

    @Override
    public void hideWebView(Bundle resultParams, OnHideListener onHideListener, boolean hideAll) {
        if (this.mActivity != null && ActivityUtil.isActivityAlive(this.mActivity)) {
            KeyboardUtil.hideKeyboard(this.mActivity);
            // A single hide closes only the top layer when it is visible; if the top layer is not
            // visible, both layers are hidden, as they are with hideAll.
            if (!hideAll) {
                if (this.mTopViewFragment == this.mWebViewFragment && isFileWebViewVisible()) {
                    hideWebViewFragment(resultParams, onHideListener);
                } else if (this.mTopViewFragment == this.mHttpWebViewFragment && isHttpWebViewVisible()) {
                    hideHttpWebViewFragment();
                } else {
                    hideHttpWebViewFragment();
                    hideWebViewFragment(resultParams, onHideListener);
                }
            } else {
                hideHttpWebViewFragment();
                hideWebViewFragment(resultParams, onHideListener);
            }
            // Cleared after hideWebViewFragment has delivered results; on the http-only path the
            // targets are dropped without any result.
            this.mResult = null;
            this.resultCallback = null;
            this.mRequestCode = -1;
            this.mPostRunnable = null;
            // Visibility is checked in a later main-thread message; the "hide" event, tagged with
            // the activity's hash code, goes out only when neither fragment is UI-visible.
            MainHandler.get().post(new Runnable() {
                @Override
                public void run() {
                    boolean fileVisible;
                    boolean httpVisible;
                    if (MelrefenWebViewComponent.this.mWebViewFragment != null && MelrefenWebViewComponent.this.mWebViewFragment.isUiVisible()) {
                        fileVisible = true;
                    } else {
                        fileVisible = false;
                    }
                    if (MelrefenWebViewComponent.this.mHttpWebViewFragment != null && MelrefenWebViewComponent.this.mHttpWebViewFragment.isUiVisible()) {
                        httpVisible = true;
                    } else {
                        httpVisible = false;
                    }
                    Object[] objArr = {"Fragment UiVisible:", Boolean.valueOf(fileVisible), Boolean.valueOf(httpVisible)};
                    if (!fileVisible && !httpVisible) {
                        RxBus.get().post("H5UiEvent", new H5UiEvent(MelrefenWebViewComponent.this.mActivity.hashCode(), "hide"));
                    }
                }
            });
        }
    }

    /**
     * Receives page-load events over RxBus and completes the hide listener that
     * hideWebViewFragment stored.
     */
    @Subscribe(tags = {@Tag("H5EventPlugin.Tag")})
    public void onPageLoadEventInfo(H5EventPlugin.PageLoadEventInfo pageLoadEventInfo) {
        String temp;
        if (pageLoadEventInfo == null || TextUtils.isEmpty(pageLoadEventInfo.url)) {
            return;
        }
        String temp2 = pageLoadEventInfo.url;
        // The full URL is tried first and then the URL without its query, so a key stored with a
        // query still matches exactly.
        if (this.mOnHideListenerMap.get(temp2) == null && temp2.contains("?") && !TextUtils.isEmpty(temp = temp2.substring(0, temp2.indexOf("?")))) {
            temp2 = temp;
        }
        final OnHideListener onHideListener2 = this.mOnHideListenerMap.get(temp2);
        // While an http fragment with title layout info is up, the listener stays in the map for a
        // later event; a stored null never fires.
        if (onHideListener2 != null && (this.mHttpWebViewFragment == null || this.mTitleLayoutInfo == null)) {
            // Events from any other web view leave the listener waiting.
            if (this.mWebViewFragment != null && this.mWebViewFragment.getCordovaWebView() != null && this.mWebViewFragment.getCordovaWebView() == pageLoadEventInfo.webView) {
                onHideListener2.onHided(pageLoadEventInfo.url);
                this.mOnHideListenerMap.remove(temp2);
            }
        }
    }

    @Override
    public boolean isVisible() {
        // True if any created fragment is visible; false when neither exists.
        if (this.mWebViewFragment == null || this.mHttpWebViewFragment == null) {
            if (this.mHttpWebViewFragment == null && this.mWebViewFragment != null) {
                return this.mWebViewFragment.isVisible();
            }
            if (this.mWebViewFragment == null && this.mHttpWebViewFragment != null) {
                return this.mHttpWebViewFragment.isVisible();
            }
            return false;
        }
        return this.mWebViewFragment.isVisible() || this.mHttpWebViewFragment.isVisible();
    }

    public boolean isFileWebViewVisible() {
        if (this.mWebViewFragment != null) {
            return this.mWebViewFragment.isVisible();
        }
        return false;
    }

    public boolean isHttpWebViewVisible() {
        if (this.mHttpWebViewFragment != null) {
            return this.mHttpWebViewFragment.isVisible();
        }
        return false;
    }

    @Override
    public boolean onBackPressed() {
        boolean isBackPressed = false;
        if (this.mActivity != null && ActivityUtil.isActivityAlive(this.mActivity)) {
            // The file fragment takes the press if visible, otherwise the http fragment. Its web
            // view gets first chance; if that doesn't consume it and the fragment is still
            // visible, the layers are hidden and true is returned.
            if (isFileWebViewVisible()) {
                if (this.mWebViewFragment == null || !this.mWebViewFragment.isVisible()) {
                    return isBackPressed;
                }
                isBackPressed = this.mWebViewFragment.getCordovaWebView().onBackPressed();
                if (isBackPressed || !this.mWebViewFragment.isVisible()) {
                    return isBackPressed;
                }
                hideWebView(null);
            } else {
                if (this.mHttpWebViewFragment == null || !this.mHttpWebViewFragment.isVisible()) {
                    return isBackPressed;
                }
                isBackPressed = this.mHttpWebViewFragment.getCordovaWebView().onBackPressed();
                if (isBackPressed || !this.mHttpWebViewFragment.isVisible()) {
                    return isBackPressed;
                }
                hideWebView(null);
            }
            isBackPressed = true;
        }
        return isBackPressed;
    }

    public boolean isWebviewCanGoBack() {
        if (this.mActivity != null && ActivityUtil.isActivityAlive(this.mActivity)) {
            if (this.mWebViewFragment != null && this.mWebViewFragment.isVisible()) {
                // Casts the Cordova web view to SystemWebView; the file fragment is checked before
                // the http one.
                return ((SystemWebView) this.mWebViewFragment.getCordovaWebView()).isWevViewCanGoBack();
            }
            if (this.mHttpWebViewFragment != null && this.mHttpWebViewFragment.isVisible()) {
                return ((SystemWebView) this.mHttpWebViewFragment.getCordovaWebView()).isWevViewCanGoBack();
            }
            return false;
        }
        return false;
    }

    @Override
    public void onDestroyWebView() {
        // Unregistering runs even when the activity is gone, and any exception it throws is logged
        // and ignored.
        try {
            RxBus.get().unregister(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Fragments are removed and the fields cleared only while the activity is alive; otherwise
        // the fields stay set.
        if (this.mActivity != null && ActivityUtil.isActivityAlive(this.mActivity)) {
            if (this.mWebViewFragment != null) {
                getFragmentTransaction().remove(this.mWebViewFragment).commitAllowingStateLoss();
                this.mWebViewFragment = null;
            }
            if (this.mHttpWebViewFragment != null) {
                getFragmentTransaction().remove(this.mHttpWebViewFragment).commitAllowingStateLoss();
                this.mHttpWebViewFragment = null;
            }
            this.mActivity = null;
        }
    }

    @Override
    public void setOnKeyboardListener(OnKeyboardListener listener) {
        this.mOnKeyboardListener = listener;
        // Forwards only to the file fragment; the http fragment never gets this listener.
        if (this.mWebViewFragment != null) {
            this.mWebViewFragment.setOnKeyboardListener(this.mOnKeyboardListener);
        }
    }

    public void clearOutSideH5LoginStatus() {
        // Acts on the http fragment's web view; with no http fragment, the resulting exception is
        // caught and logged.
        try {
            NativeH5CacheSyncManager.getInstance().clearH5LoginStatus(this.mHttpWebViewFragment.getCordovaWebView());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setOnVisibleListener(OnVisibleListener listener) {
        this.mOnVisibleListener = listener;
        if (this.mWebViewFragment != null) {
            this.mWebViewFragment.setOnVisibleListener(this.mOnVisibleListener);
        }
    }

    /**
     * A new transaction on each call; it needs mActivity, so it can run only between
     * onCreateWebView and onDestroyWebView.
     */
    private FragmentTransaction getFragmentTransaction() {
        return this.mActivity.getSupportFragmentManager().beginTransaction();
    }

    public MelrefenCordovaFragment getHttpWebViewFragment() {
        return this.mHttpWebViewFragment;
    }

    public MelrefenCordovaFragment getWebViewFragment() {
        return this.mWebViewFragment;
    }

    private void hideHttpWebViewFragment() {
        if (this.mHttpWebViewFragment != null) {
            // The fragment is removed, not just hidden, so each http show builds a new one.
            getFragmentTransaction().hide(this.mHttpWebViewFragment).remove(this.mHttpWebViewFragment).commitAllowingStateLoss();
            this.mTitleLayoutInfo = null;
        }
    }

    private void hideWebViewFragment(Bundle resultParams, OnHideListener onHideListener) {
        if (this.mWebViewFragment != null) {
            // Stores the listener under the loading URL the page is sent back to below;
            // remove-then-put replaces any earlier listener, and a null listener is stored as
            // well.
            String redirectUrl = CordovaHtml5Manager.getLoadingFullUrl();
            this.mOnHideListenerMap.remove(redirectUrl);
            this.mOnHideListenerMap.put(redirectUrl, onHideListener);
            String loadingRedirect = CordovaHtml5Manager.getLoadingRedirectJsCmd();
            this.mWebViewFragment.loadNew(loadingRedirect, false, false, null);
            // Hidden, not removed, so the preloaded page is reused by the next show.
            getFragmentTransaction().hide(this.mWebViewFragment).commitAllowingStateLoss();
            // With result params, each stored target receives them; onActivityResult gets -1,
            // which is Activity.RESULT_OK.
            if (resultParams != null) {
                if (this.mResult != null) {
                    this.mResult.onWebViewResult(resultParams);
                }
                if (this.resultCallback != null) {
                    this.resultCallback.onH5Result(resultParams);
                }
                if (this.mComponent != null && this.mRequestCode >= 0) {
                    Intent data = new Intent();
                    // RESULT_KEY_RESULT_DATA is copied as a string, and putExtras then adds every
                    // param, that key included.
                    data.putExtra(MelrefenCordovaActivity.RESULT_KEY_RESULT_DATA, resultParams.getString(MelrefenCordovaActivity.RESULT_KEY_RESULT_DATA));
                    data.putExtras(resultParams);
                    try {
                        ReflectUtil.invokeMethod(this.mComponent, "onActivityResult", new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, new Object[]{Integer.valueOf(this.mRequestCode), -1, data});
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            // The host activity is cast to BaseAppActivity to hide its loading manager; a detached
            // fragment, with a null activity, skips this.
            FragmentActivity activity = this.mWebViewFragment.getActivity();
            if (activity != null) {
                ((com.zalnolia.melrefen.base.BaseAppActivity) activity).getLoadingManager().hide();
            }
        }
    }

    /**
     * Last fragment shown; it can point at one that has since been hidden or removed.
     */
    public MelrefenCordovaFragment getTopCordovaFragment() {
        return this.mTopViewFragment;
    }
}
