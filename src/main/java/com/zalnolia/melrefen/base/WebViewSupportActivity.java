/*
 * An activity base that, for a fixed set of screen classes, wraps the content view in a web view
 * component, then sends back presses, file-chooser results and HTML runtime preloading to that
 * component. Whether a screen qualifies is worked out once by isUseWebViewSupport and cached in
 * two flags. Each setContentView variant reads that answer and either wraps the view through the
 * component or passes it through unchanged. Runtime readiness arrives two ways: onStart reads the
 * manager's current runtime info, and a bus subscriber receives the EVENT_TAG post made by
 * prepareHtmlRuntime. Both paths lead into one guarded method, so preloading runs at most once per
 * activity.
 */
package com.zalnolia.melrefen.base;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.selnotro.common.component.BaseActivity;
import com.selnotro.html.HtmlRuntimeCallback;
import com.selnotro.html.HtmlRuntimeInfo;
import com.selnotro.html.util.HtmlResourceUtil;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.zalnolia.melrefen.business.ticket_book.pay_order.PayOrderActivity;
import com.zalnolia.melrefen.business.ticket_book.pay_order.UnionPayActivity;
import com.zalnolia.melrefen.business.ticket_book.pay_order.YinLianYiWangTongPayActivity;
import com.zalnolia.melrefen.business.user_center.login.LoginActivity;
import com.zalnolia.melrefen.cordova.CordovaHtml5Manager;
import com.zalnolia.melrefen.cordova.OutsidePageActivity;
import com.zalnolia.melrefen.cordova.component.MelrefenWebViewComponent;
import com.zalnolia.melrefen.cordova.component.WebViewComponent;
import com.zalnolia.melrefen.cordova.component.WebViewManager;
import com.zalnolia.melrefen.cordova.component.WebViewSupport;
import com.melrefen.airlines.ui.main.MainActivity;
import com.zalnolia.hnairlib.logger.AppLogger;

import java.util.ArrayList;
import java.util.List;

import org.apache.cordova.CordovaWebView;
import org.apache.cordova.engine.SystemWebView;
import org.apache.cordova.x5engine.X5WebView;

/**
 * WebView支持，在页面内显示网页或本地包含的js网页
 *
 */
public class WebViewSupportActivity extends BaseActivity
        implements WebViewSupport {

    /**
     * Request code that onActivityResult matches to hand a picked file, or null, to the http web
     * view's pending file callbacks.
     */
    public static final int REQUEST_FILE_PICKER = 5000;
    public static final String NET_WORK_EVENT_TAG = "NET_WORK_EVENT_TAG";
    /**
     * 预初始化Html网页的事件tag
     */
    public static final String EVENT_TAG = "prepareHtmlRuntime.EVENT_TAG";
    /**
     * Created with the activity whether or not support is on. It is only placed in the layout,
     * destroyed or preloaded when mIsUseWebViewSupport is true.
     */
    private MelrefenWebViewComponent mWebViewComponent = new MelrefenWebViewComponent();
    /**
     * Optional and consulted by handleBackPressed only while the file web view shows and the http
     * web view does not.
     */
    private BackPressedListener mOnBackPressedListener;
    /**
     * Set to null after its first event, so onDestroy unregisters it only if it never received
     * one.
     */
    private PreparedHtmlRuntimeReceiver mEventHandler = new PreparedHtmlRuntimeReceiver();
    /**
     * Guards against a second preload when both onStart and the bus deliver runtime info, or when
     * onStart runs again after the activity returns to the foreground.
     */
    private boolean mOnPreparedHtmlRuntimeCalled = false;
    private boolean mIsUseWebViewSupport = false;
    private boolean mIsUseWebViewSupportCalled = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Computed before super.onCreate so the flag is already set for anything that runs inside
        // it.
        mIsUseWebViewSupport = isUseWebViewSupport();
        AppLogger.info("wlf", "onCreate(Bundle) mIsUseWebViewSupport:" + mIsUseWebViewSupport);
        super.onCreate(savedInstanceState);
        // Registered after super.onCreate. It is removed either by the receiver after its first
        // event or in onDestroy.
        RxBus.get().register(mEventHandler);
    }

    @Override
    public void setContentView(View view) {
        mIsUseWebViewSupport = isUseWebViewSupport();
        AppLogger.info("wlf", "setContentView(View) mIsUseWebViewSupport:" + mIsUseWebViewSupport);
        // When support is on, the component builds a container around the given view and that
        // container becomes the content; otherwise the view is used as is.
        super.setContentView(mIsUseWebViewSupport ? mWebViewComponent.onCreateWebView(activity, view) : view);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams layoutParams) {
        mIsUseWebViewSupport = isUseWebViewSupport();
        AppLogger.info("wlf", "setContentView(View,LayoutParams) mIsUseWebViewSupport:" + mIsUseWebViewSupport);
        // Same choice as above; the layout params are applied to whichever view ends up as
        // content.
        super.setContentView(mIsUseWebViewSupport ? mWebViewComponent.onCreateWebView(activity, view, layoutParams) : view, layoutParams);
    }

    @Override
    public void setContentView(@LayoutRes int layoutID) {
        mIsUseWebViewSupport = isUseWebViewSupport();
        AppLogger.info("wlf", "setContentView(int) mIsUseWebViewSupport:" + mIsUseWebViewSupport);
        if (mIsUseWebViewSupport) {
            // The component is given the layout resource and builds the content from it, instead
            // of the activity inflating it.
            super.setContentView(mWebViewComponent.onCreateWebView(activity, layoutID));
        } else {
            super.setContentView(layoutID);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runtime info already held by the manager is picked up here, so an activity started after
        // the EVENT_TAG post still preloads; info without an htmlResource is ignored.
        HtmlRuntimeInfo runtimeInfo = CordovaHtml5Manager.getRuntimeInfo();
        if (runtimeInfo != null && (runtimeInfo.htmlResource != null)) {
            preparedHtmlRuntime(runtimeInfo);
        }
    }

    public final class PreparedHtmlRuntimeReceiver {

        /**
         * Delivered on the main thread. It handles one event, then unregisters itself and clears
         * the field.
         */
        @Subscribe(tags = {@Tag(value = WebViewSupportActivity.EVENT_TAG)}, thread = EventThread.MAIN_THREAD)
        public final void preparedHtmlRuntime(HtmlRuntimeInfo runtimeInfo) {
            WebViewSupportActivity.this.preparedHtmlRuntime(runtimeInfo);
            RxBus.get().unregister(mEventHandler);
            mEventHandler = null;
        }

    }

    @Override
    public void onBackPressed() {
        // The default back behaviour runs only when neither the component nor the listener
        // consumed the press.
        if (!handleBackPressed())
            super.onBackPressed();
    }

    /**
     * Hides the web view through the manager, passing the page's bundle on to it.
     */
    public void onH5BackPressed(Bundle data) {
        getWebViewManager().hideWebView(data);
    }

    /**
     * Support off gives false. With no listener, the component decides. With a listener but a
     * hidden component, the result is false. With a visible component showing only the file web
     * view, the listener decides; in every other visible case the component decides.
     */
    public boolean handleBackPressed() {
        boolean ret = false;
        if (this.mIsUseWebViewSupport) {
            if (mOnBackPressedListener != null) {
                if (mWebViewComponent.isVisible()) {
                    if (!mWebViewComponent.isHttpWebViewVisible() && mWebViewComponent.isFileWebViewVisible()) {
                        ret = mOnBackPressedListener.onBackPressed();
                    } else {
                        ret = mWebViewComponent.onBackPressed();
                    }
                } else {
                    ret = false;
                }
            } else {
                ret = mWebViewComponent.onBackPressed();
            }
        } else {
            ret = false;
        }
        return ret;
    }

    protected boolean isWebviewCanGoBack() {
        // False when support is off or the component is hidden, without asking the web view.
        return this.mIsUseWebViewSupport && mWebViewComponent.isVisible() ? mWebViewComponent.isWebviewCanGoBack() : false;
    }

    /**
     * On the first call, the runtime class's canonical name is compared for exact equality with
     * each listed name, so a subclass of a listed screen does not match. Later calls return
     * mIsUseWebViewSupport, which relies on callers having stored the first result there, as
     * onCreate and setContentView do.
     */
    protected boolean isUseWebViewSupport() {
        if (!mIsUseWebViewSupportCalled) {
            // Screens of the older version that are not in the source are named by their strings.
            List<String> webViewSupportActivityList = new ArrayList<>();
            webViewSupportActivityList.add(MainActivity.class.getCanonicalName());
            webViewSupportActivityList.add(LoginActivity.class.getCanonicalName());
            webViewSupportActivityList.add("com.zalnolia.melrefen.business.flight.FutureTripDetailActivity");
            webViewSupportActivityList.add(PayOrderActivity.class.getCanonicalName());
            webViewSupportActivityList.add(YinLianYiWangTongPayActivity.class.getCanonicalName());
            webViewSupportActivityList.add(OutsidePageActivity.class.getCanonicalName());
            webViewSupportActivityList.add("com.zalnolia.melrefen.business.ticket_book.ticket_process.TicketBookPocessActivity");
            webViewSupportActivityList.add(com.zalnolia.melrefen.business.ticket_book_credits.ticket_process.TicketBookPocessActivity.class.getCanonicalName());
            webViewSupportActivityList.add("com.zalnolia.melrefen.business.user_center.register.RegisterActivity");
            webViewSupportActivityList.add("com.zalnolia.melrefen.business.user_center.register.RegisterInputInfoActivity");
            webViewSupportActivityList.add("com.zalnolia.melrefen.business.coupons.CouponsActivity");
            webViewSupportActivityList.add(UnionPayActivity.class.getCanonicalName());
            // For an anonymous or local subclass this is null, so no entry equals it and the
            // result is false.
            String clsName = getClass().getCanonicalName();
            for (String wsaCanonicalName : webViewSupportActivityList) {
                // Null or empty entries are skipped, so equals is only called on real names.
                if (!TextUtils.isEmpty(wsaCanonicalName)) {
                    AppLogger.debug("wlf", "clsName：" + clsName + "，className：" + wsaCanonicalName);
                    if (wsaCanonicalName.equals(clsName)) {
                        // Marking the check as done before returning makes later calls use the
                        // cached field.
                        mIsUseWebViewSupportCalled = true;
                        return true;
                    }
                }
            }
            mIsUseWebViewSupportCalled = true;
            return false;
        } else {
            return mIsUseWebViewSupport;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The web view is torn down only when it was built, which happens only with support on.
        if (this.mIsUseWebViewSupport) {
            mWebViewComponent.onDestroyWebView();
        }
        // Still non-null only if no EVENT_TAG event arrived, so the bus registration is still
        // live.
        if (mEventHandler != null) {
            RxBus.get().unregister(mEventHandler);
        }
    }

    private void preparedHtmlRuntime(HtmlRuntimeInfo runtimeInfo) {
        AppLogger.info("wlf", "preparedHtmlRuntime mIsUseWebViewSupport:" + mIsUseWebViewSupport);
        // Screens without web view support ignore runtime info entirely, and the once-only flag
        // stays unset.
        if (!mIsUseWebViewSupport) {
            return;
        }
        if (!mOnPreparedHtmlRuntimeCalled) {
            mOnPreparedHtmlRuntimeCalled = true;
            onPreparedHtmlRuntime(runtimeInfo);
        }
    }

    /**
     * Hook that runs at most once per activity. The default preloads the manager's loading URL
     * into the component; subclasses may override it to load something else.
     */
    protected void onPreparedHtmlRuntime(final HtmlRuntimeInfo runtimeInfo) {
        AppLogger.info("wlf", "onPreparedHtmlRuntime,htmlPath:" + runtimeInfo.htmlResource + ",this:" + this);
        mWebViewComponent.preLoad(CordovaHtml5Manager.getLoadingFullUrl(), null);
    }

    /**
     * 预先初始化Html网页资源，成功后通过EVENT_TAG事件通知。
     *
     * @param appType app类型
     */
    public void prepareHtmlRuntime(int appType) {
        // Works asynchronously. On success, EVENT_TAG is posted only when a resource is present,
        // which reaches every activity currently registered. Whether the path is in assets or data
        // only changes the log line.
        CordovaHtml5Manager.prepareHtmlRuntime(appType, new HtmlRuntimeCallback() {
            @Override
            public void onPrepared(HtmlRuntimeInfo htmlRuntimeInfo) {
                if (htmlRuntimeInfo.htmlResource != null) {
                    if (HtmlResourceUtil.isAssetsResource(htmlRuntimeInfo.htmlResource.path)) {
                        AppLogger.debug("wlf", "html资源初始化【成功】，使用assets/www：" + htmlRuntimeInfo.htmlResource.path);
                    } else {
                        AppLogger.debug("wlf", "html资源初始化【成功】，使用data/www：" + htmlRuntimeInfo.htmlResource.path);
                    }
                    RxBus.get().post(EVENT_TAG, htmlRuntimeInfo);
                }
            }

            @Override
            public void onError(Exception e) {
                // Failure only shows a toast. No event is posted, so no registered activity
                // preloads from this call.
                showToast("html资源初始化【失败】");
            }
        });
    }

    public interface BackPressedListener {
        boolean onBackPressed();
    }

    /**
     * Passing null reverts handleBackPressed to leaving every press to the component.
     */
    public void setOnBackPressedListener(BackPressedListener onBackPressedListener) {
        mOnBackPressedListener = onBackPressedListener;
    }

    public void setOnKeyboardListener(WebViewComponent.OnKeyboardListener onKeyboardListener) {
        mWebViewComponent.setOnKeyboardListener(onKeyboardListener);
    }

    public void setOnVisibleListener(WebViewComponent.OnVisibleListener onVisibleListener) {
        mWebViewComponent.setOnVisibleListener(onVisibleListener);
    }

    @Override
    public WebViewManager getWebViewManager() {
        return mWebViewComponent;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for other request codes are handled only by super.
        if (requestCode == REQUEST_FILE_PICKER) {
            // The callbacks sit on the http web view's Cordova view. When that is null, the result
            // is dropped.
            CordovaWebView cordovaWebView = mWebViewComponent.getHttpWebViewFragment().getCordovaWebView();
            if (cordovaWebView != null) {
                // On cancel, or when no file is returned, both the single and the multiple
                // callbacks get null, so a pending chooser in the page is answered.
                if (resultCode != RESULT_OK || data == null || data.getData() == null) {
                    // The engine type is checked at runtime; any view that is not X5 is cast to
                    // SystemWebView.
                    if (cordovaWebView instanceof X5WebView) {
                        if (((X5WebView) cordovaWebView).mFilePathCallback != null) {
                            ((X5WebView) cordovaWebView).mFilePathCallback.onReceiveValue(null);
                        }
                        if (((X5WebView) cordovaWebView).mFilePathCallbacks != null) {
                            ((X5WebView) cordovaWebView).mFilePathCallbacks.onReceiveValue(null);
                        }
                    } else {
                        if (((SystemWebView) cordovaWebView).mFilePathCallback != null) {
                            ((SystemWebView) cordovaWebView).mFilePathCallback.onReceiveValue(null);
                        }
                        if (((SystemWebView) cordovaWebView).mFilePathCallbacks != null) {
                            ((SystemWebView) cordovaWebView).mFilePathCallbacks.onReceiveValue(null);
                        }
                    }
                } else {
                    // Null when there is no intent or the result is not RESULT_OK. Those cases are
                    // answered with null above.
                    Uri result = data != null && resultCode == RESULT_OK ? data.getData() : null;
                    // The single-file callback receives the Uri itself, and the multi-file
                    // callback receives it wrapped in a one-element array. Only one callback is
                    // answered, the single one first if set.
                    if (result != null) {
                        if (cordovaWebView instanceof X5WebView) {
                            if (((X5WebView) cordovaWebView).mFilePathCallback != null) {
                                ((X5WebView) cordovaWebView).mFilePathCallback.onReceiveValue(result);
                            } else if (((X5WebView) cordovaWebView).mFilePathCallbacks != null) {
                                ((X5WebView) cordovaWebView).mFilePathCallbacks.onReceiveValue(new Uri[]{result});
                            }
                        } else {
                            if (((SystemWebView) cordovaWebView).mFilePathCallback != null) {
                                ((SystemWebView) cordovaWebView).mFilePathCallback.onReceiveValue(result);
                            } else if (((SystemWebView) cordovaWebView).mFilePathCallbacks != null) {
                                ((SystemWebView) cordovaWebView).mFilePathCallbacks.onReceiveValue(new Uri[]{result});
                            }
                        }
                    }
                }
            }
        }
    }
}
