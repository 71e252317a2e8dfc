/*
 * Builds and owns a root FrameLayout inflated from a layout, with an inner LinearLayout that holds
 * a navibar view and a page view. The navibar always sits at index 0 with the page after it; each
 * setter removes the earlier view before adding the new one. setContent returns the root for the
 * caller to install as content. ensureRootView runs in both constructors and again before each
 * change, so every wrapper builds its root only once.
 */
package com.zalnolia.hnairlib.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.LayoutRes;
import androidx.fragment.app.Fragment;

import com.zalnolia.hnairlib.R;
import com.zalnolia.hnairlib.utils.ViewUtils;

public class HnaRootLayoutWrapper {

    public static int[] themeAttrs = {R.attr.windowActionBarOverlay, R.attr.actionBarSize};

    public Context context;
    public LayoutInflater inflater;

    public FrameLayout rootView;
    public LinearLayout contentLayout;

    public View navibarView;
    public View pageView;

    public HnaRootLayoutWrapper(Fragment fragment) {
        context = fragment.getContext();
        inflater = LayoutInflater.from(context);
        ensureRootView();
    }

    public HnaRootLayoutWrapper(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        ensureRootView();
    }

    public final void ensureRootView() {
        if (rootView == null) {
            // Inflated without a parent; explicit MATCH_PARENT params make the root fill whatever
            // it is attached to.
            rootView = (FrameLayout) inflater.inflate(R.layout.hna_root_layout, null);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            rootView.setLayoutParams(params);
            contentLayout = ViewUtils.findRequiredView(rootView, R.id.hna_root_content_layout);
        }
    }

    public View getNavibarView() {
        return navibarView;
    }

    public ViewGroup getRootView() {
        return rootView;
    }

    public void setContentVisibility(int visibility) {
        // Needs setContent to have been called with a non-null view first.
        pageView.setVisibility(visibility);
    }

    /**
     * 设置导航栏View，替换已有的导航栏。
     *
     * @param navibarView 自定义的Navibar View
     */
    public void setNavibarView(View navibarView) {
        // Passing the same view again, including null twice, does nothing and avoids a remove and
        // re-add.
        if (this.navibarView == navibarView) {
            return;
        }
        ensureRootView();
        if (this.navibarView != null) {
            contentLayout.removeView(this.navibarView);
        }
        this.navibarView = navibarView;
        if (this.navibarView != null) {
            // Index 0 keeps the bar before the page whatever order the two setters are called in.
            contentLayout.addView(this.navibarView, 0);
        }
    }

    public View inflateContent(@LayoutRes int layoutResID) {
        // Inflated without a parent, so the layout's own root params are dropped and setContent's
        // MATCH_PARENT params are used.
        return setContent(inflater.inflate(layoutResID, null), null);
    }

    public View wrapContent(View view) {
        return setContent(view, null);
    }

    public View setContent(View view, ViewGroup.LayoutParams params) {
        ensureRootView();
        if (pageView != null) {
            contentLayout.removeView(pageView);
        }
        pageView = view;
        if (pageView != null) {
            if (params == null) {
                // With no params given, the page gets MATCH_PARENT in both directions.
                params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            }
            contentLayout.addView(pageView, params);
        }
        // The root is returned even when the view is null, so callers always get the container.
        return rootView;
    }


}
