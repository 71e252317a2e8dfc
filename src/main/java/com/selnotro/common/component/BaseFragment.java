/*
 * Base fragment that mirrors BaseActivity. It registers a UiComponentHelper from onAttach to
 * onDetach and routes toasts to the host activity, then the application, then the helper. It also
 * reports create, start and pause to a tracing agent. It keeps its own resumed flag, driven only
 * by setUserVisibleHint, so subclasses get onFragmentResume and onFragmentPause when the fragment
 * is shown to or hidden from the user, not on the regular lifecycle.
 */
package com.selnotro.common.component;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.zalnolia.hnairlib.util.ActivityUtil;
import com.zalnolia.hnairlib.component.interfacz.ComponentCommon;
import com.zalnolia.hnairlib.component.interfacz.UiComponentCommon;
import com.selnotro.common.component.impl.UiComponentHelper;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

@NBSInstrumented
public abstract class BaseFragment extends Fragment implements UiComponentCommon, UiComponentHelper.UiComponentListener {
  private static final String TAG = BaseFragment.class.getSimpleName();

  public final BaseFragment fragment = this;

  private UiComponentCommon mUiComponentCommonImpl;

  private boolean mIsFragmentResumed = false;

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // 注册UiComponent的监听器
    UiComponentHelper uiComponentHelper = new UiComponentHelper(context);
    uiComponentHelper.register(this);
    mUiComponentCommonImpl = uiComponentHelper;
  }

  @Override
  public void onDetach() {
    super.onDetach();
    if (mUiComponentCommonImpl instanceof UiComponentHelper) {
      ((UiComponentHelper) mUiComponentCommonImpl).unregister(this);
    }
  }

  @Override
  public void showToast(CharSequence charSequence) {
    // getContext() returns null after detach; the resulting exception is caught and printed, and
    // the toast is dropped.
    try {
      FragmentActivity activity = getActivity();
      if (activity instanceof ComponentCommon) {
        ((ComponentCommon) activity).showToast(charSequence);
      } else {
        Context applicationContext = getContext().getApplicationContext();
        if (applicationContext instanceof ComponentCommon) {
          ((ComponentCommon) applicationContext).showToast(charSequence);
        } else {
          mUiComponentCommonImpl.showToast(charSequence);
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Calls the hooks only on a change: showing an already resumed fragment or hiding a paused one
   * does nothing.
   */
  @Override
  public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
    if (isVisibleToUser) {
      if (!mIsFragmentResumed) {
        fragmentResume();
      }
    } else {
      if (mIsFragmentResumed) {
        fragmentPause();
      }
    }
  }

  /**
   * The flag is set before the hook, so isFragmentResumed already reports the new state inside it.
   */
  private void fragmentResume() {
    mIsFragmentResumed = true;
    onFragmentResume();
  }

  private void fragmentPause() {
    mIsFragmentResumed = false;
    onFragmentPause();
  }

  /**
   * Drops the runnable instead of throwing when the fragment has no host activity or window.
   */
  public void runOnUiThread(Runnable runnable) {
    Activity activity = getActivity();
    if (activity != null && activity.getWindow() != null) {
      activity.runOnUiThread(runnable);
    }
  }

  protected void onFragmentResume() {
    new StringBuilder().append(getClass().getSimpleName()).append("_onFragmentResume");
  }

  protected void onFragmentPause() {
    new StringBuilder().append(getClass().getSimpleName()).append("_onFragmentPause");
  }

  public boolean isFragmentResumed() {
    return mIsFragmentResumed;
  }

  /**
   * All three must hold: the host activity is alive per ActivityUtil, and the fragment is added
   * and not detached.
   */
  public boolean canDoUiOperation() {
    return ActivityUtil.isActivityAlive(getActivity()) && isAdded() && !isDetached();
  }

  /**
   * Empty by default; BaseActivity.onLoadingDialogHide calls it on each of its fragments.
   */
  public void onLoadingDialogHide(UiComponentCommon uiComponent) {
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    NBSTraceEngine.startTracing(this.getClass().getName());
  }

  /**
   * Reports the session stop, with current visibility, before super.onPause runs; onStart likewise
   * reports the start before super.
   */
  @Override
  public void onPause() {
    NBSFragmentSession.getInstance().fragmentSessionStopped(getClass().getName(),isVisible());
    super.onPause();
  }

  @Override
  public void onStart() {
    NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName());
    super.onStart();
  }
}
