package com.zalnolia.melrefen.main;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.zalnolia.melrefen.R;
import com.zalnolia.melrefen.base.BaseFragment;

/**
 * Base of the older main screens' fragments (the trips tab, and the same fragment hosted by the
 * trip detail screen): the content comes from {@link #createContentView}, {@link #loadOnShow} runs
 * each time the fragment is shown (resumed while not hidden, or un-hidden), and the title bar of
 * the hosting activity (lnly_title_navigation with tv_left and tv_middle_title, as in
 * BaseTitleNavigationActivity's layouts) follows the fragment's title requests.
 */
public abstract class BaseMainFragment extends BaseFragment {

    /** The fragment that starts screens for a result (login and so on). */
    protected final Fragment host = this;

    private String title;
    private boolean backVisible;
    private boolean titleBarVisible = true;
    private boolean tabBarVisible = true;

    public abstract View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    @Override
    public View onFirstCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return createContentView(inflater, container, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isHidden()) {
            loadOnShow();
            onVisibilityChanged(true);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        onVisibilityChanged(!hidden);
        if (!hidden) {
            loadOnShow();
        }
    }

    /** Runs each time the fragment is shown. */
    protected void loadOnShow() {
    }

    /** The fragment became visible (true) or was hidden (false). */
    public void onVisibilityChanged(boolean isVisible) {
    }

    /** Called when the content is on screen, with its root view. */
    protected void onContentShown(View rootView) {
        if (rootView != null) {
            rootView.requestLayout();
        }
    }

    /** True while the fragment is added, not hidden and its view exists. */
    public boolean isActive() {
        return isAdded() && !isHidden() && isViewAlive();
    }

    /** True while the fragment's views may be touched. */
    public boolean isViewReady() {
        return isViewAlive();
    }

    public void setTitle(String title) {
        this.title = title;
        refreshTitleBar();
    }

    public void setBackVisible(boolean visible) {
        this.backVisible = visible;
        refreshTitleBar();
    }

    public void setTitleBarVisible(boolean visible) {
        this.titleBarVisible = visible;
        refreshTitleBar();
    }

    /**
     * Whether the host's bottom tab bar is shown with this fragment. The hosts of this fragment
     * that have no tab bar keep the flag only.
     */
    public void setTabBarVisible(boolean visible) {
        this.tabBarVisible = visible;
    }

    public boolean isTabBarVisible() {
        return tabBarVisible;
    }

    /** Applies the title, back button and title bar visibility to the hosting activity. */
    public void refreshTitleBar() {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        View titleBar = activity.findViewById(R.id.lnly_title_navigation);
        if (titleBar == null) {
            return;
        }
        titleBar.setVisibility(titleBarVisible ? View.VISIBLE : View.GONE);
        View back = titleBar.findViewById(R.id.tv_left);
        if (back != null) {
            back.setVisibility(backVisible ? View.VISIBLE : View.INVISIBLE);
        }
        View middle = titleBar.findViewById(R.id.tv_middle_title);
        if (middle instanceof TextView && title != null) {
            ((TextView) middle).setText(title);
        }
    }
}
