/*
 * Fragment version of the activity base. onCreateView takes the subclass view from
 * onCreateViewWrapper, wraps it in a HnaRootLayoutWrapper with an optional navibar, and returns
 * the wrapper's root. Loading and prompt managers are created on the first getPromptManager call
 * and reused. Back events come in through onCallBackEvent: they are consumed while loading is
 * busy, otherwise offered to visible child fragments. Unlike the activity, the navibar is off by
 * default.
 */
package com.zalnolia.hnairlib.common;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.zalnolia.hnairlib.mvp.IView;

public class AbsFragment extends AbsRxFragment implements IView,
        BackEventHelper.BackEventListener,
        LoadingManager.ClickPromptCallback {

    protected final String TAG = this.getClass().getSimpleName();

    protected FragmentActivity mContext;

    private HnaRootLayoutWrapper mRootLayoutWrapper;

    private NavibarHelper mNavibarHelper;

    private LoadingManager mLoadingManager;
    private PromptManager mPromptManager;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that is not a FragmentActivity makes this cast throw ClassCastException.
        mContext = (FragmentActivity) context;
    }

    private void initNavibar() {
        // Needs mRootLayoutWrapper already set, which onCreateView does first. Here
        // onNavibarCreate runs before the bar is attached to the wrapper, the reverse of the
        // activity's order.
        if (needCreateNavibar() && (mNavibarHelper == null)) {
            mNavibarHelper = new NavibarHelper(getContext());
            onNavibarCreate(mNavibarHelper);
            mRootLayoutWrapper.setNavibarView(mNavibarHelper.getNavibarView());
        }
    }

    private void initLoadingManager() {
        if (mLoadingManager == null) {
            // mContext is set in onAttach, so this must not run before the fragment is attached.
            mLoadingManager = new LoadingManager(mContext, getRootLayoutWrapper().getRootView(), this);
        }
    }

    private void initPromptManager() {
        if (needLoadingManager()) {
            initLoadingManager();
        }
        if (mPromptManager == null) {
            mPromptManager = new PromptManager(getRootLayoutWrapper(), mLoadingManager);
        }
    }

    private void initRootLayoutWrapper() {
        if (mRootLayoutWrapper == null) {
            // The wrapper takes its context from this fragment, so the fragment has to be
            // attached.
            mRootLayoutWrapper = new HnaRootLayoutWrapper(this);
        }
    }

    public NavibarHelper getNavibarHelper() {
        // Returns null until onCreateView has run with needCreateNavibar returning true.
        return mNavibarHelper;
    }

    public PromptManager getPromptManager() {
        initPromptManager();
        return mPromptManager;
    }

    public HnaRootLayoutWrapper getRootLayoutWrapper() {
        initRootLayoutWrapper();
        return mRootLayoutWrapper;
    }

    public boolean needCreateNavibar() {
        return false;
    }

    /**
     * 返回true在调用PromptManager的相关接口时使用内置的Loading来显示状态，否则可以自己定制。
     */
    public boolean needLoadingManager() {
        return true;
    }

    @Override
    public boolean onCallBackEvent() {
        // Returning true tells BackEventHelper that the event is consumed, so the host neither
        // pops nor finishes.
        if (!getPromptManager().isLoadingIdle()) {
            // 显示加载中...，不可响应返回键事件
            return true;
        }
        // Otherwise the result is whether any visible child fragment consumed the event; false
        // lets the host continue.
        return BackEventHelper.handleChildFragmentsBackEvent(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The default implementation returns null; the wrapper then adds no page view but still
        // returns its root.
        View view = onCreateViewWrapper(inflater, container, savedInstanceState);
        initRootLayoutWrapper();
        initNavibar();
        // The root FrameLayout is returned, so this fragment's view is the wrapper, not the
        // subclass view.
        return mRootLayoutWrapper.wrapContent(view);
    }

    /**
     * Navibar创建后回调，子类可在此配置导航栏。
     */
    public void onNavibarCreate(NavibarHelper helper) {

    }

    @Override
    public void onClickPromptCallback(PromptMessage promptMessage) {

    }

    @Nullable
    public View onCreateViewWrapper(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return null;
    }
}
