/*
 * Base fragment that tracks whether it is really visible to the user and fires onFragmentResume
 * and onFragmentPause once per change. isUiVisible combines added, hidden and resumed state for
 * this fragment and every parent. postOnUiVisibleChanged runs after each resume, pause and hidden
 * change, flips mIsFragmentResumed through markResumed or markPaused, and then calls
 * onUiVisibleChanged. setUserVisibleHint drives the same flag directly. Rx subscriptions are
 * released when the view is destroyed, and toasts go to the activity, the application or a local
 * helper.
 */
package com.zalnolia.hnairlib.component;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.zalnolia.hnairlib.component.impl.UiComponentCommonImpl;
import com.zalnolia.hnairlib.component.interfacz.ComponentCommon;
import com.zalnolia.hnairlib.component.interfacz.UiComponentCommon;
import com.zalnolia.hnairlib.mvp.IViewSubscription;
import com.zalnolia.hnairlib.rx.RxManager;
import com.zalnolia.hnairlib.util.ActivityUtil;

import rx.Subscription;

public abstract class BaseFragment extends Fragment implements UiComponentCommon, UiComponentCommonImpl.OnHideLoadingDialogListener, IViewSubscription {

    private static final String TAG = "BaseFragment";
    private final RxManager mRxManager = new RxManager();
    public final BaseFragment fragment = this;
    private boolean mIsFragmentResumed = false;
    private UiComponentCommon mUiComponentCommonImpl;

    @Override
    public void addSubscription(Subscription s) {
        if (this.mRxManager != null) {
            this.mRxManager.addSubscription(s);
        }
    }

    public boolean canDoUiOperation() {
        // All three must hold: the host activity is alive, the fragment is added, and it is not
        // detached.
        return ActivityUtil.isActivityAlive(getActivity()) && isAdded() && !isDetached();
    }

    public boolean isFragmentResumed() {
        return mIsFragmentResumed;
    }

    /**
     * Walks up the parent chain, and any ancestor that is not added, is hidden or is not resumed
     * makes the result false. For example, a resumed child inside a hidden parent is not
     * UI-visible.
     */
    public final boolean isUiVisible() {
        Fragment fragment = this;
        while (fragment != null) {
            if (!fragment.isAdded() || fragment.isHidden() || !fragment.isResumed()) {
                return false;
            }
            fragment = fragment.getParentFragment();
        }
        return true;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The toast fallback helper is bound to the attaching context, so showToast can use it
        // only after attach.
        mUiComponentCommonImpl = new UiComponentCommonImpl(context);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Subscriptions live with the view, so a fragment whose view is recreated later starts
        // with an empty set.
        if (this.mRxManager != null) {
            this.mRxManager.unsubscribeAll();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    public void onFragmentPause() {
    }

    public void onFragmentResume() {
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        postOnUiVisibleChanged();
        boolean visible = isVisible();
        boolean uiVisible = isUiVisible();
    }

    public void onLoadingDialogHide(UiComponentCommon uiComponentCommon) {
    }

    @Override
    public void onPause() {
        // super runs first so isResumed() is already false and the visibility check marks the
        // fragment paused.
        super.onPause();
        postOnUiVisibleChanged();
    }

    @Override
    public void onResume() {
        // super runs first so isResumed() is true when visibility is evaluated.
        super.onResume();
        postOnUiVisibleChanged();
        Fragment parentFragment = this.getParentFragment();
        boolean thisHidden = isHidden();
        if (parentFragment != null) {
            boolean parentHidden = parentFragment.isHidden();
        }
    }

    public void onUiVisibleChanged(boolean visible) {
    }

    public final void markPaused() {
        mIsFragmentResumed = false;
        onFragmentPause();
    }

    public final void markResumed() {
        mIsFragmentResumed = true;
        onFragmentResume();
    }

    /**
     * The hooks fire only on a transition, so repeated calls with the same visibility do not
     * resume twice. onUiVisibleChanged, however, is called on every invocation, even when nothing
     * changed.
     */
    public void postOnUiVisibleChanged() {
        boolean uiVisible = isUiVisible();
        if (uiVisible) {
            if (!mIsFragmentResumed) {
                markResumed();
            }
        } else {
            if (mIsFragmentResumed) {
                markPaused();
            }
        }
        onUiVisibleChanged(uiVisible);
    }

    /**
     * When the fragment has no activity or window, the runnable is dropped silently instead of
     * queued.
     */
    public void runOnUiThread(Runnable runnable) {
        Activity activity = this.getActivity();
        if (activity != null && activity.getWindow() != null) {
            activity.runOnUiThread(runnable);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Pager-style hosts call this, and here the hint alone sets the resumed flag without
        // consulting isUiVisible.
        if (isVisibleToUser) {
            if (!mIsFragmentResumed) {
                markResumed();
            }
        } else {
            if (mIsFragmentResumed) {
                markPaused();
            }
        }
    }

    @Override
    public void showToast(CharSequence charSequence) {
        // The preference order is activity, then application, then the local helper. When
        // detached, getContext() is null, the exception is swallowed, and the toast is dropped.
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
        } catch (Exception ignored) {
        }
    }
}
