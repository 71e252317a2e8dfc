/*
 * Base fragment that keeps one root view for its whole life, a lazily built loading popup, and
 * analytics page timing. The first onCreateView inflates through onFirstCreateView. Later calls go
 * through onResumeCreateView, which returns the cached view, and onDestroyView detaches that view
 * from its old parent so it can be attached again. A page start is recorded on resume under the
 * class name and ended on pause. Background work goes to the host activity when it implements
 * AsyncThread, and otherwise to ThreadUtil's executor.
 */
package com.melrefen.airlines.common;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalnolia.hnairlib.component.BaseFragment;
import com.zalnolia.hnairlib.util.LoadingPopup;
import com.zalnolia.hnairlib.util.ThreadUtil;
import com.umeng.analytics.MobclickAgent;

import wendu.dsbridge.R;

public class BaseAppFragment extends BaseFragment implements AsyncThread, BaseAppActivity.OnKeyBackPressedListener,
        ILoadingManager {

    private static final String TAG = "BaseAppFragment";

    private LoadingPopup mLoadingPopup;
    private View mRootView;
    private String mStatisticsName = null;

    public String getDefaultGetDataFailedNote() {
        return getString(R.string.melrefen_common__default_get_data_failed_note);
    }

    public String getDefaultLoadingNote() {
        return getString(R.string.melrefen_common__default_loading_note);
    }

    /**
     * Created on first use and offset by the title navigation height. onDestroy hides and drops
     * it, so a call after that builds a new one.
     */
    public LoadingPopup getLoadingManager() {
        if (mLoadingPopup == null) {
            mLoadingPopup = new LoadingPopup(getContext());
            int offset = getResources().getDimensionPixelOffset(R.dimen.melrefen_common__title_navigation_height);
            mLoadingPopup.setOffset(offset);
        }
        return mLoadingPopup;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // mRootView outlives onDestroyView, so only the first creation inflates. A subclass that
        // overrides onResumeCreateView decides what later creations return.
        if (mRootView == null) {
            mRootView = onFirstCreateView(inflater, container, savedInstanceState);
        } else {
            mRootView = onResumeCreateView(inflater, container, savedInstanceState);
        }
        // A clickable root consumes touches, so they do not fall through to views underneath this
        // fragment.
        mRootView.setClickable(true);
        return mRootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mLoadingPopup != null) {
            mLoadingPopup.hideAllViews();
            mLoadingPopup = null;
        }
    }

    @Override
    public void onDestroyView() {
        new StringBuilder().append(getClass().getSimpleName()).append("_onDestroyView");
        super.onDestroyView();
        // The cached root must leave its old parent, because a view that still has a parent cannot
        // be added to a new container on the next onCreateView.
        if (mRootView != null && mRootView.getParent() instanceof ViewGroup) {
            ((ViewGroup) mRootView.getParent()).removeView(mRootView);
        }
    }

    public View onFirstCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                                  @Nullable Bundle savedInstanceState) {
        new StringBuilder().append(getClass().getSimpleName()).append("_onFirstCreateView");
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public boolean onKeyBackPressed() {
        if (mLoadingPopup != null) {
            return mLoadingPopup.canBack();
        }
        return true;
    }

    @Override
    public void onPause() {
        super.onPause();
        onStatisticsEnd();
    }

    @Override
    public void onResume() {
        super.onResume();
        onStatisticsStart(getClass().getName());
    }

    public View onResumeCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                                   @Nullable Bundle savedInstanceState) {
        new StringBuilder().append(getClass().getSimpleName()).append("_onResumeCreateView");
        return mRootView;
    }

    public void onStatisticsEnd() {
        // Nothing is ended if the fragment pauses before any resume has set a page name.
        if (mStatisticsName != null) {
            MobclickAgent.onPageEnd(mStatisticsName);
        }
    }

    public void onStatisticsStart(String name) {
        MobclickAgent.onPageStart(name);
        mStatisticsName = name;
    }

    @Override
    public void runOnWorkThread(Runnable runnable) {
        if (getActivity() instanceof AsyncThread) {
            ((AsyncThread) getActivity()).runOnWorkThread(runnable);
        } else {
            ThreadUtil.getInstance().execute(runnable);
        }
    }

    public void showToastGetParamFailed() {
        showToast(getString(R.string.melrefen_common__toast_get_param_failed_text));
    }

    public void showToastLoadFailed() {
        showToast(getString(R.string.melrefen_common__toast_failed_default));
    }

}
