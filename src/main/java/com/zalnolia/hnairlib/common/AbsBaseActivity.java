/*
 * Activity base that places every page inside a root layout with an optional navigation bar above
 * it, creates loading and prompt managers the first time they are needed, and routes back presses.
 * onCreate registers the back callback, then builds the root wrapper and the navibar; each
 * setContentView overload passes the content through the wrapper, so the window shows the
 * wrapper's root view and not the page itself. Back presses reach backPressedCallback, which
 * ignores them while loading is busy, offers them to visible fragments, and only then disables
 * itself so the dispatcher runs the next handler. The managers are built once and reused.
 */
package com.zalnolia.hnairlib.common;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.OnBackPressedCallback;

import com.zalnolia.hnairlib.mvp.IView;
import com.zalnolia.hnairlib.utils.EdgeToEdgeUtils;

public class AbsBaseActivity extends AbsBaseRxActivity implements IView, LoadingManager.ClickPromptCallback {
    public final String tag = this.getClass().getSimpleName();

    public final Context context = this;

    public HnaRootLayoutWrapper rootLayoutWrapper;

    public NavibarHelper navibarHelper;

    /**
     * Null until getPromptManager first runs, and it stays null if needLoadingManager returns
     * false.
     */
    public LoadingManager loadingManager;
    public PromptManager promptManager;

    /**
     * Enabled from the start and registered in onCreate, so it intercepts every back press that
     * goes through the dispatcher, including the ones onBackPressed forwards there.
     */
    public final OnBackPressedCallback backPressedCallback = new OnBackPressedCallback(true) {
        @Override
        public void handleOnBackPressed() {
            handleBack(AbsBaseActivity.this);
        }
    };

    /**
     * 添加NavibarHelper的root view;
     */
    public final void initNavibar() {
        // Uses rootLayoutWrapper directly, so initRootLayoutWrapper must run first, as onCreate
        // does. Once the helper exists, further calls do nothing, and a subclass returning false
        // from needNavibar gets no bar.
        if (needNavibar() && (navibarHelper == null)) {
            navibarHelper = new NavibarHelper(this);
            rootLayoutWrapper.setNavibarView(navibarHelper.getNavibarView());

            // Runs after the bar view is already in the wrapper, so subclasses configure a bar
            // that is already in the layout.
            onNavibarCreate(navibarHelper);
        }
    }

    public final void initLoadingManager() {
        if (loadingManager == null) {
            // The loading manager covers the wrapper's root view, which getRootLayoutWrapper
            // creates if needed, and the activity itself receives prompt clicks.
            loadingManager = new LoadingManager(context, getRootLayoutWrapper().getRootView(), this);
        }
    }

    public final void initPromptManager() {
        // When needLoadingManager returns false, loadingManager can stay null and the
        // PromptManager is then built with null.
        if (needLoadingManager()) {
            initLoadingManager();
        }
        if (promptManager == null) {
            // Built only once, so changing what needLoadingManager returns later has no effect on
            // an existing PromptManager.
            promptManager = new PromptManager(getRootLayoutWrapper(), loadingManager);
        }
    }

    public final void initRootLayoutWrapper() {
        if (rootLayoutWrapper == null) {
            rootLayoutWrapper = new HnaRootLayoutWrapper(this);
        }
    }

    public PromptManager getPromptManager() {
        initPromptManager();
        return promptManager;
    }

    public HnaRootLayoutWrapper getRootLayoutWrapper() {
        initRootLayoutWrapper();
        return rootLayoutWrapper;
    }

    public boolean needNavibar() {
        return true;
    }

    /**
     * 返回true在调用PromptManager的相关接口时使用内置的Loading来显示状态，否则可以自己定制。
     */
    public boolean needLoadingManager() {
        return true;
    }

    public static void handleBack(AbsBaseActivity activity) {
        activity.dispatchBackWithPromptCheck();
    }

    public final void dispatchBackWithPromptCheck() {
        // While loading is not idle the press is swallowed: nothing is consumed by fragments and
        // the activity does not go back.
        if (getPromptManager().isLoadingIdle()) {
            boolean consumed = BackEventHelper.handleActivityBackEvent(this);
            if (!consumed) {
                // Disabling this callback before re-dispatching stops the dispatcher from calling
                // it again and recursing; the press then goes to the next enabled callback or the
                // default action.
                backPressedCallback.setEnabled(false);
                try {
                    getOnBackPressedDispatcher().onBackPressed();
                } finally {
                    // Runs in finally so that later presses are intercepted again even if the
                    // dispatch throws.
                    backPressedCallback.setEnabled(true);
                }
            }
        }
    }

    /**
     * Navibar创建后回调，子类可在此配置导航栏。
     */
    public void onNavibarCreate(NavibarHelper helper) {

    }

    public final void dispatchBackPressed() {
        // Going through the dispatcher means the registered callback, and with it the loading
        // check, also applies here.
        getOnBackPressedDispatcher().onBackPressed();
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public final void onBackPressed() {
        // Final so subclasses cannot skip the dispatcher and its loading check.
        dispatchBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Bound to this activity's lifecycle, so the dispatcher drops the callback when the
        // activity is destroyed.
        getOnBackPressedDispatcher().addCallback(this, backPressedCallback);
        initRootLayoutWrapper();
        initNavibar();
    }

    /**
     * 设置显示页面，该方法会将layoutResID显示在root view中。
     * 最终的Layout结构如下图：
     * (Nabibar layout)：NavibarHelper.layout
     * (Page layout): 该方法用添加的layoutResID对应的view。
     */
    @Override
    public void setContentView(int layoutResID) {
        initRootLayoutWrapper();
        // inflateContent puts the page into the wrapper after any navibar and returns the root
        // view, which becomes the window content.
        super.setContentView(rootLayoutWrapper.inflateContent(layoutResID));
        EdgeToEdgeUtils.applyEdgeToEdgeToContent(getWindow());
    }

    @Override
    public void setContentView(View view) {
        initRootLayoutWrapper();
        // The wrapper gives the view MATCH_PARENT FrameLayout params before returning the root.
        super.setContentView(rootLayoutWrapper.wrapContent(view));
        EdgeToEdgeUtils.applyEdgeToEdgeToContent(getWindow());
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        initRootLayoutWrapper();
        super.setContentView(rootLayoutWrapper.setContent(view, params));
        EdgeToEdgeUtils.applyEdgeToEdgeToContent(getWindow());
    }

    @Override
    public void onClickPromptCallback(PromptMessage promptMessage) {

    }
}
