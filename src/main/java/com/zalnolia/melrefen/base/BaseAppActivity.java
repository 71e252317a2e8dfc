/*
 * Base activity giving subclasses a cached work-thread pool, a lazily built loading popup, default
 * failure and loading strings, and Umeng statistics tied to onResume and onPause. Back handling
 * first defers to the parent class. It then consumes back while the loading popup disallows it,
 * and otherwise asks visible BackPressListener fragments, walked recursively. onDestroy shuts the
 * pool and dismisses the popup.
 */
package com.zalnolia.melrefen.base;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.zalnolia.hnairlib.util.LoadingPopup;
import com.zalnolia.melrefen.R;
import com.umeng.analytics.MobclickAgent;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 
 * 类 描 述：<code>Activity</code>的基类
 *
 */
public class BaseAppActivity extends WebViewSupportActivity implements
		WorkThreadRunner{

	/**
	 * 
	 * 描 述：在工作线程池中执行任务
	 * 
	 * @param runnable
	 * 
	 */
	@Override
	public void runOnWorkThread(Runnable runnable) {
		// After onDestroy has shut the pool down, runnables are dropped silently instead of being
		// rejected with an exception.
		if (!mAsynThreadPool.isShutdown()) {
			mAsynThreadPool.execute(runnable);
		}
	}


	protected String getDefaultGetDataFailedNote() {
		return getString(R.string.melrefen_common__default_get_data_failed_note);
	}

	private ExecutorService mAsynThreadPool = Executors.newCachedThreadPool();

	/**
	 * 
	 * 方 法 名：onCreate <br>
	 * 功能描述：创建 <br>
	 */
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Sets the popup's topOffset from the title navigation height dimension, the same value
		// getLoadingManager uses when it recreates the popup.
		mLoadingPopup = new LoadingPopup(context);
		int statusBarHeight = getResources().getDimensionPixelOffset(R.dimen.melrefen_common__title_navigation_height);
		mLoadingPopup.topOffset = statusBarHeight;
	}

	/**
	 * 设置默认加载提示语
	 */
	protected String getDefaultLoadingNote() {
		return getString(R.string.melrefen_common__default_loading_note);
	}

	/**
	 * 
	 * 方 法 名：showToastLoadFailed <br>
	 * 功能描述：显示加载失败提示信息 <br>
	 */
	protected void showToastLoadFailed() {

		showToast(getString(R.string.melrefen_common__toast_failed_default));
	}

	/**
	 * 
	 * 方 法 名：showToastGetParamFailed <br>
	 * 功能描述：显示参数获取失败提示信息 <br>
	 */
	public void showToastGetParamFailed() {
		showToast(getString(R.string.melrefen_common__toast_get_param_failed_text));
	}

	private String mStatisticsName = null;

	@Override
	protected void onResume() {
		super.onResume();
		onStatisticsStart(getClass().getName());
	}

	protected void onStatisticsStart(String tag) {
		MobclickAgent.onResume(context);
		// Turns off Umeng's automatic activity duration tracking, so page timing is left to
		// explicit page calls.
		MobclickAgent.openActivityDurationTrack(false);
		mStatisticsName = tag;
	}

	@Override
	protected void onPause() {
		super.onPause();
		onStatisticsEnd();
	}

	@Override
	public boolean handleBackPressed(){
		boolean handleBack = super.handleBackPressed();
		if(!handleBack) {
			//加载框允许返回时，再看可见的Fragment是否禁止返回
			if (getLoadingManager().isCanBack()) {
				boolean hasForbidBack = hasForbidBackFragment(getSupportFragmentManager().getFragments());
				if (hasForbidBack) {
					handleBack = true;
				}
			}else{
				// While the loading popup forbids going back, back is consumed without asking any
				// fragment.
				handleBack = true;
			}
		}
		return handleBack;
	}

	/**
	 * Walks the fragment tree. At each level, visible BackPressListener fragments are asked in
	 * order; every other fragment has its child fragments walked the same way before the rest of
	 * the level is tried. Returns true as soon as any listener answers false.
	 */
	private boolean hasForbidBackFragment(List<Fragment> fragments){
		if (fragments == null) {
			return false;
		}
		for (Fragment sub : fragments){
			if (sub == null) {
				continue;
			}
			if (sub.isVisible() && sub instanceof BackPressListener){
				// Example: with visible listener fragments A allowing and B refusing, A is asked,
				// then B, and true is returned without walking anything after B.
				boolean canBack = ((BackPressListener) sub).onKeyBackPressed();
				if (!canBack){
					return true;
				}
			}else if (hasForbidBackFragment(sub.getChildFragmentManager().getFragments())){
				return true;
			}
		}
		return false;
	}

	private boolean canBackIfLoading = true;

	public boolean isCanBackIfLoading() {
		return canBackIfLoading;
	}

	public void setCanBackIfLoading(boolean canBackIfLoading) {
		this.canBackIfLoading = canBackIfLoading;
	}

	protected void onStatisticsEnd() {
		MobclickAgent.onPause(context);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Shutdown lets queued tasks finish but accepts no new ones; runOnWorkThread checks this
		// state.
		if(!mAsynThreadPool.isShutdown()) {
			mAsynThreadPool.shutdown();
		}
		// Dismissing before dropping the reference closes a popup that may still be showing.
		if(mLoadingPopup != null){
			mLoadingPopup.dismiss();
			mLoadingPopup = null;
		}
	}

	/**
	 *返回当前使用的语言
     */
	public Locale getCurLocale(){
		return Locale.CHINA;
	}

	private LoadingPopup mLoadingPopup;

	public interface BackPressListener {
		/**
		 * 返回键监听器
		 *
		 * @return 是否可以返回
		 */
		boolean onKeyBackPressed();
	}

	public LoadingPopup getLoadingManager() {
		// Recreated on demand because onDestroy sets the field to null; a call after onDestroy
		// builds a fresh popup.
		if(mLoadingPopup == null){
			mLoadingPopup = new LoadingPopup(context);
			int statusBarHeight = getResources().getDimensionPixelOffset(R.dimen.melrefen_common__title_navigation_height);
			mLoadingPopup.topOffset = statusBarHeight;
		}
		return mLoadingPopup;
	}
}
