/*
 * Hosts a Cordova web view in a fragment and loads one URL into it, under either a native title
 * bar or an H5-controlled title bar. The newInstance factories pack the URL, the loading flags and
 * optional title layout info (as JSON) into the arguments. onFirstCreateView reads them back,
 * builds the web view, attaches the load and progress listeners and calls init to choose the title
 * bar; onActivityCreated then calls load. Load callbacks update curUrl and mIsLoadFinish, forward
 * to an outside OnLoadListener, restyle the native title through handleOutsidePage and hide the
 * loading progress after a 500 ms delay. Whether mTitleLayoutInfo is null decides most branches:
 * non-null selects the native title with progress and keyboard handling, null selects the H5 title
 * path.
 */
package com.zalnolia.melrefen.cordova;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.zalnolia.melrefen.R;
import com.zalnolia.melrefen.base.BaseTitleNavigationFragment;
import com.zalnolia.melrefen.cordova.component.WebViewSupport;
import com.melrefen.airlines.ui.airport.SelectListActivity;
import com.zalnolia.melrefen.cordova.component.WebViewComponent;
import com.zalnolia.melrefen.wxapi.ShareDialog;
import com.zalnolia.hnairlib.util.ScreenUtil;
import com.zalnolia.hnairlib.page.PageVisibility;
import com.zalnolia.hnairlib.wrap.GsonWrap;

import java.util.Date;

import org.apache.cordova.CordovaWebView;
import org.apache.cordova.OnProgressChangedListener;
import org.apache.cordova.engine.SystemWebView;

import wendu.dsbridge.DWebView;

/**
 * 加载内嵌web.
 */
public class MelrefenCordovaFragment extends BaseTitleNavigationFragment {

    public static final String EVENT_TAG = "EVENT_TAG.WebView";

    /**
     * Argument keys are the fully qualified class name plus a suffix. The stored string values,
     * not the constant names, are what onFirstCreateView looks up.
     */
    protected static final String EXTRA_KEY_URL = MelrefenCordovaFragment.class.getName() + "_EXTRA_KEY_URL";
    protected static final String EXTRA_KEY_IS_AUTO_CLOSE_DIALOG = MelrefenCordovaFragment.class.getName() + "_EXTRA_KEY_IS_NEED_LOADING_DIALOG";
    protected static final String EXTRA_KEY_IS_SHOW_LOADING = MelrefenCordovaFragment.class.getName() + "_EXTRA_KEY_IS_SHOW_DIALOG";
    protected static final String EXTRA_KEY_TITLE_LAYOUT_INFO = MelrefenCordovaFragment.class.getName() + "_EXTRA_KEY_TITLE_LAYOUT_INFO";
    protected static final String EXTRA_KEY_IS_SYNC_VIEW_SIZE = MelrefenCordovaFragment.class.getName() + "_EXTRA_KEY_IS_SYNC_VIEW_SIZE";

    public NBSTraceUnit _nbs_trace;

    /**
     * The URL given to the last init call. getCurUri falls back to it until a page callback sets
     * curUrl.
     */
    private String mUrl;
    /**
     * When true, load success and load error both schedule hiding of the loading indicator. When
     * false, these callbacks leave the indicator showing.
     */
    private boolean mIsAutoCloseDialog;

    /**
     * Outside listener. onLoadSuccess and onLoadError forward to it only when it is set.
     */
    private CordovaWebView.OnLoadListener mOnLoadListener;
    private WebViewComponent.OnKeyboardListener mOnKeyboardListener;
    private WebViewComponent.OnVisibleListener mOnVisibleListener;

    /**
     * A new KeyboardHandler is built on every init that takes the native title path. The previous
     * one is released first.
     */
    private KeyboardHandler mKeyboardHandler;

    /**
     * Reset to false at the start of each load and set to true only in the success callback. A
     * load error leaves it false.
     */
    private boolean mIsLoadFinish = false;
    /**
     * 是否需要loading弹窗
     */
    private boolean mIsShowLoading = true;
    /**
     * Read from an OutsidePageActivity host only when title layout info exists. When true, the
     * left text and right navigation are hidden at creation, and the whole native title is hidden
     * after a successful load.
     */
    private boolean mIsGDPR = false;
    /**
     * Copied from the title layout info and passed to the base class when the right title button
     * is clicked.
     */
    private boolean mIsKeyPage = false;
    /**
     * Kept in a field so that a value set before the web view exists is still applied when
     * onFirstCreateView creates it.
     */
    private boolean mInterceptHttp = false;
    /**
     * 是否启用h5控制titlebar;true代表启用,由h5显示控制条titlebar,false代表关闭,不显示h5控制的titlebar
     * default:false
     */
    private boolean mEnableH5ControlTitle = false;

    private CordovaWebView mWebView;
    private ViewGroup mLyH5ControlTitle;
    private View mLyNativeTitle;
    /**
     * The URL reported by the latest page-start or load-success callback.
     */
    private String curUrl;

    /**
     * Null selects the H5/react layout and the H5 title bar. Non-null selects the native title
     * bar.
     */
    private MelrefenCordovaActivity.TitleLayoutInfo mTitleLayoutInfo;

    /**
     * Defaults: no auto close, loading shown, no title layout info (so the H5 layout is used) and
     * no view-size sync.
     */
    public static MelrefenCordovaFragment newInstance(String url) {
        return newInstance(url, false, true, null, false);
    }

    public static MelrefenCordovaFragment newInstance(String url, boolean isAutoCloseDialog, boolean isShowLoading,
                                                   MelrefenCordovaActivity.TitleLayoutInfo titleLayoutInfo) {
        return newInstance(url, isAutoCloseDialog, isShowLoading, titleLayoutInfo, false);
    }

    public static MelrefenCordovaFragment newInstance(String url, boolean isAutoCloseDialog, boolean isShowLoading,
                                                   MelrefenCordovaActivity.TitleLayoutInfo titleLayoutInfo, boolean isSyncViewSize) {
        final MelrefenCordovaFragment fragment = new MelrefenCordovaFragment();
        Bundle args = new Bundle();
        args.putString(EXTRA_KEY_URL, url);
        args.putBoolean(EXTRA_KEY_IS_AUTO_CLOSE_DIALOG, isAutoCloseDialog);
        args.putBoolean(EXTRA_KEY_IS_SHOW_LOADING, isShowLoading);
        args.putBoolean(EXTRA_KEY_IS_SYNC_VIEW_SIZE, isSyncViewSize);
        // The info is stored only when present. onFirstCreateView treats a missing or empty JSON
        // string as null info.
        if (null != titleLayoutInfo) {
            final String titleLayoutInfoJson = GsonWrap.toJsonWithOptions(titleLayoutInfo, false);
            args.putString(EXTRA_KEY_TITLE_LAYOUT_INFO, titleLayoutInfoJson);
        }

        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Reuses the existing web view to load another URL with the same defaults as the
     * single-argument newInstance.
     */
    public void loadNew(String url) {
        loadNew(url, false, true, null, false);
    }

    public void loadNew(String url, boolean isAutoCloseDialog, boolean isShowLoading,
                        MelrefenCordovaActivity.TitleLayoutInfo titleLayoutInfo) {
        loadNew(url, isAutoCloseDialog, isShowLoading,
                titleLayoutInfo, false);
    }

    /**
     * Does nothing when the fragment has no view yet. It changes only the fields, not the
     * arguments bundle, so onFirstCreateView still reads the URL from newInstance.
     */
    public void loadNew(String url, boolean isAutoCloseDialog, boolean isShowLoading,
                        MelrefenCordovaActivity.TitleLayoutInfo titleLayoutInfo, boolean isSyncViewSize) {

        final View view = getView();

        if (null == view) {
            return;
        }

        // init must run before load, because load reads mUrl, mIsShowLoading and mTitleLayoutInfo
        // from the fields that init sets.
        init(view, url, isAutoCloseDialog, isShowLoading, titleLayoutInfo, isSyncViewSize);

        load();
    }

    /**
     * Stores the page settings and picks which title container is visible. It needs mWebView to
     * exist already, because the native branch wraps mWebView.getView() in a KeyboardHandler.
     */
    private void init(View view, String url, boolean isAutoCloseDialog, boolean isShowLoading,
                      MelrefenCordovaActivity.TitleLayoutInfo titleLayoutInfo, boolean isSyncViewSize) {

        mUrl = url;
        mIsAutoCloseDialog = isAutoCloseDialog;
        mIsShowLoading = isShowLoading;
        mTitleLayoutInfo = titleLayoutInfo;

        mLyH5ControlTitle = view.findViewById(R.id.ly_cordova_title_navigation);
        mLyNativeTitle = view.findViewById(R.id.lnly_title_navigation);

        // Native title branch: the H5 title is hidden, the native title is shown and takes the
        // loading progress, and keyboard handling is attached to the web view.
        if (null != mTitleLayoutInfo) {
            mLyH5ControlTitle.setVisibility(View.GONE);
            mLyNativeTitle.setVisibility(View.VISIBLE);

            initLoadingProgress(mLyNativeTitle);

            // Releasing the old handler keeps two handlers from watching the same view after
            // loadNew.
            if (null != mKeyboardHandler) {
                mKeyboardHandler.release();
            }

            mKeyboardHandler = null;
            mKeyboardHandler = new KeyboardHandler(mWebView.getView(), isSyncViewSize);
            mKeyboardHandler.init();
            // The fresh handler starts without a listener, so the one stored by
            // setOnKeyboardListener is attached again here.
            mKeyboardHandler.setOnKeyboardListener(mOnKeyboardListener);
            mIsKeyPage = mTitleLayoutInfo.getKeyPage();
        } else {
            // H5 branch: the native title is always hidden. The H5 title is shown only when H5
            // control is enabled, and in that case its middle texts are blanked first.
            if (mEnableH5ControlTitle) {
                LinearLayout linearLayout = getH5ControlTitleMiddle();
                //initTitle,置空原title,由H5完全控制Title的生成
                for (int i = 0; i < linearLayout.getChildCount(); i++) {
                    if (linearLayout.getChildAt(i) instanceof TextView) {
                        ((TextView) linearLayout.getChildAt(i)).setText("");
                    }
                }
                mLyH5ControlTitle.setVisibility(View.VISIBLE);
            } else {
                mLyH5ControlTitle.setVisibility(View.GONE);
            }
            mLyNativeTitle.setVisibility(View.GONE);
            // Resizes the H5 title to its screen-proportional height. The string argument is
            // ignored by updateH5TitleHeight.
            updateH5TitleHeight("");
            initLoadingProgress(mLyH5ControlTitle);
        }
    }

    /**
     * Builds the view from the arguments. Missing boolean keys fall back to the current field
     * values (auto close false, show loading true).
     */
    @Override
    public View onFirstCreateView(LayoutInflater inflater, ViewGroup container,
                                  Bundle savedInstanceState) {
        // Expects arguments to be set, as the newInstance factories always do.
        final String url = getArguments().getString(EXTRA_KEY_URL);
        final boolean isAutoCloseDialog = getArguments().getBoolean(EXTRA_KEY_IS_AUTO_CLOSE_DIALOG, mIsAutoCloseDialog);
        final boolean isShowLoading = getArguments().getBoolean(EXTRA_KEY_IS_SHOW_LOADING, mIsShowLoading);
        final String titleLayoutInfoJson = getArguments().getString(EXTRA_KEY_TITLE_LAYOUT_INFO);
        MelrefenCordovaActivity.TitleLayoutInfo titleLayoutInfo = null;

        if (!TextUtils.isEmpty(titleLayoutInfoJson)) {
            titleLayoutInfo = GsonWrap.fromJson(titleLayoutInfoJson, MelrefenCordovaActivity.TitleLayoutInfo.class);
        }

        final boolean isSyncViewSize = getArguments().getBoolean(EXTRA_KEY_IS_SYNC_VIEW_SIZE, false);

        //判断是否是React原生页,如果是使用新布局
        View view = inflater.inflate(R.layout.cordova__main__fragment, container, false);
        // With no title layout info, the react layout replaces the first inflated view. Otherwise
        // the main layout is kept and may be adjusted for GDPR.
        if (null == titleLayoutInfo) {
            view = inflater.inflate(R.layout.cordova__main__fragment_for_react, container, false);
        } else {
            // Only an OutsidePageActivity host supplies the GDPR flag. Any other host leaves
            // mIsGDPR false.
            if ((Activity) getContext() instanceof OutsidePageActivity) {
                mIsGDPR = ((OutsidePageActivity) getContext()).isGDPR;
                if (mIsGDPR) {
                    view.findViewById(R.id.tv_left).setVisibility(View.INVISIBLE);
                    view.findViewById(R.id.ll_melrefen_common__layout_right_title_navigation).setVisibility(View.GONE);
                }
            }
        }

        // The web view is created here with this fragment, and it is used by every later step,
        // including init.
        mWebView = new SystemWebView(this);

        mWebView.setInterceptHttp(mInterceptHttp);

        final LinearLayout webViewLayout = view.findViewById(R.id.lnly_webview);

        // The web view attaches itself inside the lnly_webview container of whichever layout was
        // chosen.
        mWebView.onCreateView(webViewLayout, savedInstanceState);
        mWebView.setOnLoadListener(new OnLoadListenerImpl());
        mWebView.setOnProgressChangedListener(new OnProgressChangedListenerImpl());

        // Runs last because it needs both the final view and mWebView.
        init(view, url, isAutoCloseDialog, isShowLoading, titleLayoutInfo, isSyncViewSize);

        return view;
    }

    /**
     * Wraps the base onCreateView in tracing calls. After the view exists, the web view is
     * recorded in the shared manager and the fragment is registered on the event bus.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(),"com.zalnolia.melrefen.cordova.MelrefenCordovaFragment",container);
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // isRecordWebViewInStack returns true here. A subclass that overrides it to false skips
        // both the add here and the remove in onDestroyView.
        if (isRecordWebViewInStack())
            CordovaWebViewManager.getInstance().addCordovaWebView(mWebView);
        // Registration lets updateH5TitleHeight receive the refresh-ui tag. It is paired with the
        // unregister in onDestroyView.
        RxBus.get().register(this);
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(),"com.zalnolia.melrefen.cordova.MelrefenCordovaFragment");
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The title text is applied only for the native title, and only while that title is
        // visible.
        if (null != mTitleLayoutInfo && mLyNativeTitle.getVisibility() == View.VISIBLE) {
            setTitleNavigationMiddleTitle(mTitleLayoutInfo.getTitle());
        }
    }

    /**
     * Loading waits until the activity is created. load itself also returns early when
     * canDoUiOperation is false.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // 加载页面
        load();
    }

    /**
     * Undoes the manager record and the bus registration from onCreateView. The web view itself is
     * destroyed later, in onDestroy.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (isRecordWebViewInStack())
            CordovaWebViewManager.getInstance().removeCordovaWebView(mWebView);
        RxBus.get().unregister(this);
    }

    /**
     * Safe to call before or after view creation: the field is always stored, and it is pushed to
     * the web view only once the view exists.
     */
    public void setInterceptHttp(boolean interceptHttp) {
        mInterceptHttp = interceptHttp;
        if (mWebView != null) {
            mWebView.setInterceptHttp(mInterceptHttp);
        }
    }

    /**
     * Stored for later init calls and applied at once if a handler already exists.
     */
    public void setOnKeyboardListener(WebViewComponent.OnKeyboardListener listener) {
        mOnKeyboardListener = listener;
        if (null != mKeyboardHandler) {
            mKeyboardHandler.setOnKeyboardListener(mOnKeyboardListener);
        }
    }

    public void setOnLoadListener(CordovaWebView.OnLoadListener listener) {
        mOnLoadListener = listener;
    }

    /**
     * Only toggles visibility; unlike init, it does not blank the title texts. When
     * mTitleLayoutInfo is null, mLyH5ControlTitle is dereferenced, so call it only after init has
     * run.
     */
    public void setEnableH5ControlTitle(boolean enableH5ControlTitle) {
        mEnableH5ControlTitle = enableH5ControlTitle;
        if (null == mTitleLayoutInfo) {//如果titleLayoutInfo,优先使用native控制样式,ignore h5titleBar
            //控制Title显示和隐藏
            if (mEnableH5ControlTitle) {
                mLyH5ControlTitle.setVisibility(View.VISIBLE);
            } else {
                mLyH5ControlTitle.setVisibility(View.GONE);
            }
        }
    }

    private void onLoadError(CordovaWebView.OnLoadListener.WebError webError) {
        if (null != mOnLoadListener) {
            mOnLoadListener.onLoadError(mWebView, webError);
        }
    }

    private void onLoadSuccess(String url) {
        if (null != mOnLoadListener) {
            mOnLoadListener.onLoadSuccess(mWebView, url);
        }
    }

    public String getUri() {
        return mUrl;
    }

    /**
     * Example: after newInstance("a") and a page start on "b", this returns "b". Before any page
     * callback it returns "a".
     */
    public String getCurUri() {
        if (TextUtils.isEmpty(curUrl)) {
            return mUrl;
        } else {
            return curUrl;
        }
    }

    /**
     * Returns silently if UI operations are not allowed or the URL is empty, so nothing is loaded
     * and the flags stay unchanged.
     */
    private void load() {
        if (!canDoUiOperation())
            return;

        if (TextUtils.isEmpty(mUrl)) {
            return;
        }

        (new Object[1])[0] = "加载完整的路径：" + mUrl;

        mIsLoadFinish = false;
        // A starting progress of 0 appears only on the native title. The H5 path shows nothing
        // here.
        if (mIsShowLoading) {
            if (null != mTitleLayoutInfo) {
                showTitleLoadingProgress(0);
            }
        }
        mWebView.loadUrl(mUrl);
        (new Object[1])[0] = "开始加载html5页面:" + mUrl;
    }

    public boolean isLoadFinish() {
        return mIsLoadFinish;
    }

    /**
     * True only when H5 control is enabled and the H5 title container has been found. Its current
     * visibility is not checked.
     */
    @Override
    public boolean hasH5ControlTitle() {
        if (!mEnableH5ControlTitle) {//如果没有开启H5控制Title,默认没有h5Title
            return false;
        }
        return (null != mLyH5ControlTitle);//不隐藏,返回true
    }

    public CordovaWebView getCordovaWebView() {
        return mWebView;
    }

    /**
     * 获取H5titleBar的左边View
     */
    public LinearLayout getH5ControlTitleLeft() {
        // Each of the three H5 title getters returns null while H5 control is disabled, so callers
        // must check for null.
        if (!mEnableH5ControlTitle) {
            return null;
        }
        return mLyH5ControlTitle.findViewById(R.id.lnly_left);
    }

    /**
     * 获取H5titleBar的中间View
     */
    public LinearLayout getH5ControlTitleMiddle() {
        if (!mEnableH5ControlTitle) {
            return null;
        }
        return mLyH5ControlTitle.findViewById(R.id.lnly_middle);
    }

    /**
     * 获取H5titleBar的右边View
     */
    public LinearLayout getH5ControlTitleRight() {
        if (!mEnableH5ControlTitle) {
            return null;
        }
        return mLyH5ControlTitle.findViewById(R.id.lnly_right);
    }

    @Override
    protected void onTitleNavigationRightBtnClick() {
        // Passes the key-page flag from the title layout info to the base click handling.
        super.onTitleNavigationRightBtnClick(mIsKeyPage);
    }

    @Override
    protected void onTitleNavigationLeftBtnClick() {
        // The left button first tries a web history step. The base action runs only when
        // onBackPressed returns false.
        if (onBackPressed() == false) {
            super.onTitleNavigationLeftBtnClick();
        }
    }

    /**
     * Only the native title path hands back presses to the web view. With no title layout info
     * this returns false, so the caller handles the press.
     */
    public boolean onBackPressed() {
        if (null != mTitleLayoutInfo && null != mWebView) {
            return mWebView.onBackPressed();
        }

        return false;
    }

    @Override
    public void onResume() {
        // The tracing begin and end calls bracket resume. In between, the web view resumes and the
        // visibility listener hears onVisible.
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(), "com.zalnolia.melrefen.cordova.MelrefenCordovaFragment");
        super.onResume();
        if (null != mWebView) {
            mWebView.onResume();
        }
        if (null != mOnVisibleListener) {
            mOnVisibleListener.onVisible();
        }
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(), "com.zalnolia.melrefen.cordova.MelrefenCordovaFragment");
    }

    @Override
    public void onUiVisibleChanged(boolean visible) {
        // PageVisibility is told only about becoming visible. Becoming hidden has no call here.
        super.onUiVisibleChanged(visible);
        if (visible) {
            PageVisibility.onVisible(this);
        }
    }

    public void setOnVisibleListener(WebViewComponent.OnVisibleListener listener) {
        mOnVisibleListener = listener;
    }

    @Override
    public void onPause() {
        // Mirrors onResume: the web view pauses and the visibility listener hears onInVisible.
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();
        if (null != mWebView) {
            mWebView.onPause();
        }
        if (null != mOnVisibleListener) {
            mOnVisibleListener.onInVisible();
        }
    }

    @Override
    public void onDestroy() {
        // The web view is destroyed here, after onDestroyView has already removed it from the
        // manager. The keyboard handler is released at the same point.
        if (null != mWebView) {
            mWebView.onDestroyView();
        }

        if (null != mKeyboardHandler) {
            mKeyboardHandler.release();
        }

        super.onDestroy();
    }

    /**
     * Receives the web view's page events and updates the fragment's URL, finish state, title bar
     * and loading indicator.
     */
    private class OnLoadListenerImpl implements CordovaWebView.OnLoadListener2 {

        @Override
        public void onPageStarted(CordovaWebView webView, String url) {
            // Each navigation, including in-page redirects, updates curUrl and re-runs the title
            // handling before loading finishes.
            curUrl = url;
            Object[] logArgs = {"webView.getUrl()", webView.getUrl(), curUrl};

            handleOutsidePage(url);
        }

        @Override
        public void onLoadSuccess(CordovaWebView webView, String url) {
            curUrl = url;
            // A successful load marks the page finished before the outside listener is told.
            mIsLoadFinish = true;

            handleOutsidePage(url);
            MelrefenCordovaFragment.this.onLoadSuccess(url);
            // The indicator is hidden only when both auto close and show loading are set. With
            // title info, the title progress is hidden; without it, hideLoadingDelayed is
            // scheduled.
            if (mIsAutoCloseDialog) {
                if (mIsShowLoading) {
                    if (null != mTitleLayoutInfo) {
                        hideTitleLoadingProgressDelayed();

                        // On GDPR pages the whole native title is removed once the page has
                        // loaded.
                        if (mIsGDPR) {
                            mLyNativeTitle.setVisibility(View.GONE);
                        }
                    } else {
                        hideLoadingDelayed();
                    }
                }
                (new Object[1])[0] = "onLoadSuccess,隐藏html5loading框:" + url;
            }
        }

        @Override
        public void onLoadError(CordovaWebView webView, CordovaWebView.OnLoadListener.WebError webError) {
            // An error neither updates curUrl nor sets mIsLoadFinish. It only forwards the error
            // and follows the same hiding rules as success.
            String errorUrl = webError.getUrl();

            MelrefenCordovaFragment.this.onLoadError(webError);
            if (mIsAutoCloseDialog) {
                if (mIsShowLoading) {
                    if (null != mTitleLayoutInfo) {
                        hideTitleLoadingProgressDelayed();
                    } else {
                        hideLoadingDelayed();
                    }
                }
                (new Object[1])[0] = "onLoadError,隐藏html5loading框:" + errorUrl;
            }
        }

    }

    /**
     * Passes the web view's progress on to the fragment. The URL argument is dropped.
     */
    private class OnProgressChangedListenerImpl implements OnProgressChangedListener {

        @Override
        public void onProgressChanged(String url, int newProgress) {
            MelrefenCordovaFragment.this.onProgressChanged(newProgress);
        }

    }

    /**
     * Affects only the native title. Example: progress 45 shows 45. Progress 80 schedules a hide,
     * but only while isShow() is true; otherwise nothing changes.
     */
    public void onProgressChanged(int newProgress) {
        if (!canDoUiOperation())
            return;

        if (null != mTitleLayoutInfo) {
            if (newProgress > 70) {
                if (!isShow()) {
                    return;
                }

                hideTitleLoadingProgressDelayed();
            } else {
                showTitleLoadingProgress(newProgress);
            }
        }
    }

    @Override
    public void hideTitleLoadingProgress() {
        if (!canDoUiOperation())
            return;
        // With no title layout info and a visible H5 title, the base progress is hidden and the
        // whole H5 title fades out over 500 ms, then becomes GONE.
        if (null == mTitleLayoutInfo && null != mLyH5ControlTitle && mLyH5ControlTitle.getVisibility() == View.VISIBLE) {
            // A running fade means a hide is already under way. Returning here keeps a second
            // animation from stacking on it.
            if (null != mLyH5ControlTitle.getAnimation()) {
                return;
            }
            super.hideTitleLoadingProgress();

            Animation alphaAnimation = new AlphaAnimation(1.0F, 0.0F);
            alphaAnimation.setDuration(500);
            alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Clearing the animation lets the guard above pass on the next call.
                    mLyH5ControlTitle.setAnimation(null);
                    mLyH5ControlTitle.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });

            mLyH5ControlTitle.startAnimation(alphaAnimation);
        } else {
            // Any other state, including the native title, uses only the base progress hiding.
            super.hideTitleLoadingProgress();
        }

    }

    public void hideTitleLoadingProgressDelayed() {

        // The runnable calls hideTitleLoadingProgress again, so the H5 fade or the base hide is
        // chosen when it runs, not when it is posted.
        final Runnable runnable = new Runnable() {

            @Override
            public void run() {
                hideTitleLoadingProgress();
            }
        };

        // Needs a live view to post on; with none nothing is posted. When the runnable fires
        // 500 ms later, hideTitleLoadingProgress checks canDoUiOperation again.
        final View view = getView();
        if (null == view) {
            return;
        }
        view.postDelayed(runnable, 500);
    }

    private void hideLoadingDelayed() {

        final Runnable runnable = new Runnable() {

            @Override
            public void run() {
                if (!canDoUiOperation())
                    return;
            }
        };

        // Posted with the same 500 ms delay and the same no-view rule as
        // hideTitleLoadingProgressDelayed.
        final View view = getView();
        if (null == view) {
            return;
        }
        view.postDelayed(runnable, 500);
    }

    public boolean isShowLoading() {
        return mIsShowLoading;
    }

    public MelrefenCordovaActivity.TitleLayoutInfo getTitleLayoutInfo() {
        return mTitleLayoutInfo;
    }

    public View getLyNativeTitle() {
        return mLyNativeTitle;
    }

    /**
     * 外部页面的标题栏处理
     */
    public void handleOutsidePage(String url) {

        (new Object[1])[0] = "handleOutsidePage   " + new Date().getTime() + "  " + url;
        // The native cache is synced into the web view on both page start and load success for
        // URLs on this host, so it can run twice per page. The host itself is checked, so a
        // foreign page naming the domain in its path or query gets nothing.
        String urlHost = url != null ? Uri.parse(url).getHost() : null;
        if (urlHost != null && urlHost.endsWith(".airline.example")) {
            NativeH5CacheSyncManager.getInstance().initOutSidePageCache(mWebView);
        }

        // Language-page branch: the right navigation is hidden and the language button is shown.
        // The left button stays hidden unless the web view has history.
        if (null != mTitleLayoutInfo && mTitleLayoutInfo.isLanPage()) {
            mLyNativeTitle.findViewById(R.id.ll_melrefen_common__layout_right_title_navigation).setVisibility(View.GONE);
            mLyNativeTitle.findViewById(R.id.tv_lan).setVisibility(View.VISIBLE);
            mLyNativeTitle.findViewById(R.id.tv_left).setVisibility(View.GONE);
            setTitleNativetionLeftTextVisible(false);
            // The web view's view is cast to DWebView, so the view returned by mWebView must be a
            // DWebView.
            if (mWebView.getView() != null && ((DWebView) mWebView.getView()).canGoBack()) {
                mLyNativeTitle.findViewById(R.id.tv_left).setVisibility(View.VISIBLE);
            }

            // The language button opens SelectListActivity in language-search mode with a
            // localized page title.
            mLyNativeTitle.findViewById(R.id.tv_lan).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Tracing enter and exit calls bracket the click work, as in the other click
                    // handlers.
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    Intent intent = new Intent(getContext(), SelectListActivity.class);
                    intent.putExtra(SelectListActivity.SEARCH_FOR_KEY, SelectListActivity.SEARCH_FOR_LAN_KEY);
                    intent.putExtra(SelectListActivity.PAGE_TITLE_KEY, getString(R.string.ticket_book__process__lan_title));
                    startActivity(intent);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        } else {
            // Normal branch: the right navigation and the left button are shown, and the left text
            // is shown only when the web view can go back. mLyNativeTitle is used in both
            // branches, so init must have run first.
            mLyNativeTitle.findViewById(R.id.ll_melrefen_common__layout_right_title_navigation).setVisibility(View.VISIBLE);
            mLyNativeTitle.findViewById(R.id.tv_lan).setVisibility(View.GONE);
            mLyNativeTitle.findViewById(R.id.tv_left).setVisibility(View.VISIBLE);
            if (mWebView.getView() != null) {
                boolean isCanBack = ((DWebView) mWebView.getView()).canGoBack();
                (new Object[1])[0] = "isCanBack   " + isCanBack;
                if (isCanBack) {
                    setTitleNativetionLeftTextVisible(true);

                    // When the web view has history, the left text exits the page instead of going
                    // back. It finishes an OutsidePageActivity or hides the web view through a
                    // WebViewSupport host. Any other host does nothing.
                    getTvLeftText().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            NBSActionInstrumentation.onClickEventEnter(view, this);
                            if (getActivity() instanceof OutsidePageActivity) {
                                getActivity().finish();
                            } else if (getActivity() instanceof WebViewSupport) {
                                ((WebViewSupport) getActivity()).getWebViewManager().hideWebView(null);
                            }
                            NBSActionInstrumentation.onClickEventExit();
                        }
                    });
                } else {
                    // With no history, the left text is hidden and the click listener set earlier
                    // is left in place.
                    setTitleNativetionLeftTextVisible(false);
                }
            }
        }


    }

    /**
     * Posts to the UI thread and calls setTitleNavigationLayoutVisible(false).
     */
    public void hideShareIcon() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                setTitleNavigationLayoutVisible(false);
            }
        });
    }

    /**
     * A null share info does nothing. Otherwise the share icon is set on the UI thread, while the
     * click listener is attached directly on the calling thread.
     */
    public void showShareIcon(final ShareDialog.ShareInfo shareInfo) {

        if (null != shareInfo) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    setTitleNavigationRightBg(R.mipmap.wechat_share_icon);
                }
            });

            getTvRightText().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    new ShareDialog(getActivity(), shareInfo).show();
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
    }

    /**
     * Runs on the refresh-ui bus tag and from init. The data argument is unused. Example: screen
     * width 1080 gives 1080/320 × 20 × 0.6826 × 2.75 ≈ 126.7, truncated to 126 px.
     */
    @Subscribe(tags = {@Tag(value = "EVENT_TAG_refresh_ui")})
    public void updateH5TitleHeight(String data) {
        //动态设置
        if (null == mLyH5ControlTitle)
            return;
        // 按320宽度的设计稿等比计算H5标题栏高度
        double layoutHeight = ScreenUtil.getScreenWidth(getActivity()) / 320.0F * 20.0F * 0.6826 * 2.75;
        // The new FrameLayout params replace the old ones, so the width becomes MATCH_PARENT and
        // any earlier margins are lost.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, (int) (layoutHeight));
        mLyH5ControlTitle.setLayoutParams(layoutParams);
    }

    /**
     * Returns true here; subclasses can return false to keep their web view out of
     * CordovaWebViewManager.
     */
    protected boolean isRecordWebViewInStack() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before the base onCreate and records the end afterwards, following the
        // same bracket pattern as the other lifecycle methods.
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(), "com.zalnolia.melrefen.cordova.MelrefenCordovaFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.zalnolia.melrefen.cordova.MelrefenCordovaFragment");
    }

    @Override
    public void setUserVisibleHint(final boolean isVisibleToUser) {
        // The visibility hint is reported to tracing before the base class handles it.
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
    }
}
