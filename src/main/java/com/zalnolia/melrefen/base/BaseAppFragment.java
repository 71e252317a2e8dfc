/*
 * Base fragment that keeps its root view, so a second onCreateView returns the first view instead
 * of building a new one. Background work goes to the host activity's pool when the host is a
 * WorkThreadRunner, and to its own pool otherwise. Umeng page start and end are reported on resume
 * and pause. A lazily built loading popup decides what the fragment answers to the activity's back
 * check.
 */
package com.zalnolia.melrefen.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selnotro.common.component.BaseFragment;
import com.zalnolia.hnairlib.util.LoadingPopup;
import com.zalnolia.melrefen.R;
import com.zalnolia.hnairlib.logger.AppLogger;
import com.umeng.analytics.MobclickAgent;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 
 * 类 描 述：Fragment基类
 * 
 *
 */
public class BaseAppFragment extends BaseFragment implements
        BaseAppActivity.BackPressListener, WorkThreadRunner {


    private static final String TAG = BaseAppFragment.class.getSimpleName();

    /**
     *布局填充后的根视图
     */
    private View mRootView;

    /**
     * 工作线程池
     */
    private ExecutorService mAsynThreadPool = Executors.newCachedThreadPool();

    @Override
    public void runOnWorkThread(Runnable runnable) {
        // Using the activity's pool means the work still runs after this fragment's onDestroy, for
        // as long as the activity is alive; when the activity is not a runner, work goes to the
        // local pool and is dropped after onDestroy.
        if (getActivity() instanceof WorkThreadRunner) {
            ((WorkThreadRunner) getActivity()).runOnWorkThread(runnable);
        } else {
            if (!mAsynThreadPool.isShutdown()) {
                mAsynThreadPool.execute(runnable);
            }
        }
    }


    /**
     * 首次创建根视图，之后复用已创建的根视图
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // mRootView is null only before the first call, so the subclass builds the view once;
        // later calls go to onResumeCreateView, which by default returns the kept view.
        if(mRootView == null){
            mRootView = onFirstCreateView(inflater, container, savedInstanceState);
        }else{
            mRootView = onResumeCreateView(inflater, container, savedInstanceState);
        }
        return mRootView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    public View onFirstCreateView(LayoutInflater inflater, ViewGroup container,
                                  Bundle savedInstanceState){
        AppLogger.log(TAG, getClass().getSimpleName()+"_onFirstCreateView");
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    public View onResumeCreateView(LayoutInflater inflater, ViewGroup container,
                                   Bundle savedInstanceState){
        AppLogger.log(TAG, getClass().getSimpleName()+"_onResumeCreateView");
        return mRootView;
    }

    @Override
    public void onDestroyView() {
        AppLogger.log(TAG, getClass().getSimpleName()+"_onDestroyView");
        super.onDestroyView();
        // The kept view is detached from its old container here, because a view still attached to
        // a parent cannot be added to the new container on the next onCreateView.
        if(mRootView!= null && mRootView.getParent() instanceof ViewGroup){
            ((ViewGroup)mRootView.getParent()).removeView(mRootView);
        }

    }

    private String mStatisticsName = null;

    @Override
    public void onResume() {
        super.onResume();
        onStatisticsStart(getClass().getName());
    }

    protected void onStatisticsStart(String tag) {
        MobclickAgent.onPageStart(tag);
        // Remembered so that onStatisticsEnd closes the same page name it opened.
        mStatisticsName = tag;
    }

    protected void onStatisticsEnd() {
        // Null until the first onResume, so no end event is sent for a page that was never
        // started.
        if (mStatisticsName != null) {
            MobclickAgent.onPageEnd(mStatisticsName);
        }

    }

    protected String getDefaultGetDataFailedNote() {
        return getString(R.string.melrefen_common__default_get_data_failed_note);
    }

    @Override
    public void onPause() {
        super.onPause();
        onStatisticsEnd();
    }


    /**
     * 设置默认加载提示语
     */
    public String getDefaultLoadingNote() {
        return getString(R.string.melrefen_common__default_loading_note);
    }

    /**
     * 显示加载失败提示信息
     */
    public void showToastLoadFailed() {
        showToast(getString(R.string.melrefen_common__toast_failed_default));
    }

    /**
     * 显示参数获取失败提示信息
     */
    public void showToastGetParamFailed() {
        showToast(getString(R.string.melrefen_common__toast_get_param_failed_text));
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if(mLoadingPopup != null){
            // Nulled after release so a later getLoadingManager builds a new popup instead of
            // reusing the released one.
            mLoadingPopup.release();
            mLoadingPopup = null;
        }
        if (!mAsynThreadPool.isShutdown()) {
            mAsynThreadPool.shutdown();
        }
    }


    public LoadingPopup getLoadingManager() {
        if(mLoadingPopup == null){
            mLoadingPopup = new LoadingPopup(
                    getContext());
            int statusBarHeight = getResources().getDimensionPixelOffset(R.dimen.melrefen_common__title_navigation_height);
            mLoadingPopup.topOffset = statusBarHeight;
        }
        return mLoadingPopup;
    }

    private LoadingPopup mLoadingPopup;




    @Override
    public boolean onKeyBackPressed() {
        // Without a popup nothing blocks back, so true is returned; otherwise the popup's
        // isCanBack decides, and a false answer makes the activity consume back.
        boolean isCanBack = true;
        if (mLoadingPopup != null) {
            isCanBack = mLoadingPopup.isCanBack();
        }
        return isCanBack;
    }

    /** True while the fragment is attached and its view exists, so that views may be touched. */
    public boolean isViewAlive() {
        return canDoUiOperation() && getView() != null;
    }
}
