package org.wlf.action_tab_pager.fragment.v4;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/**
 * 用于 ViewPager 中的 Fragment：第一次创建的 View 会被保存并在之后的 onCreateView() 中重用，
 * 并通过 onFragmentResume()/onFragmentPause() 通知 Fragment 切换到可见/不可见
 */
abstract public class ActionTabFragment extends Fragment {

    public View contentView;
    public boolean viewCreated = false;
    public boolean fragmentResumed = false;

    // 标记为暂停并回调 onFragmentPause()
    private void pauseFragment() {
        fragmentResumed = false;
        onFragmentPause();
    }

    // 标记为恢复并回调 onFragmentResume()
    private void resumeFragment() {
        fragmentResumed = true;
        onFragmentResume();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // onCreateView 在 ViewPager 左右滑动切换时可能会执行多次，因此这里会判断是否是第一次创建，如果是第一次创建时调用 onFirstCreateView,
        // 否则一律调用 onResumeCreateView,默认将 onFirstCreateView 创建的 contentView 返回回去重用

        if (contentView == null) {
            // The first view is kept and later calls go through onResumeCreateView, which by
            // default returns the same instance, so the page keeps its view state across swipes.
            // If this returns null, the next call counts as the first again.
            contentView = onFirstCreateView(inflater, container, savedInstanceState);
        } else {
            contentView = onResumeCreateView(inflater, container, savedInstanceState);
        }
        return contentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // The kept view must leave its old parent here, because a view can have only one parent
        // and it is handed back again from onCreateView.
        if (contentView != null && contentView.getParent() instanceof ViewGroup) {
            ((ViewGroup) contentView.getParent()).removeView(contentView);
        }

        // Cleared so that setUserVisibleHint cannot resume the fragment until onViewCreated runs
        // again.
        viewCreated = false;
    }

    /**
     * Fragment 第一次被创建时 onCreateView 执行需要执行的代码 ，返回值 会被重复使用
     */
    public View onFirstCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * 只要不是第一次被创建时 onCreateView 执行需要执行的代码
     */
    public View onResumeCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return contentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // 之所以要这里取重新赋值，主要是防止 onCreateView 是由 Fragment会 Re-Attach之类的理由造成的重绘
        if (contentView != view) {
            contentView = view;
        }

        // 执行到onViewCreated说明 View 已经创建
        viewCreated = true;

        // 管理 Fragment.onResume 的外部调用
        if (getUserVisibleHint() && !fragmentResumed) {
            resumeFragment();
        }

    }

    @Override
    final public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // 判断 Fragment 是否被切换 使 Fragment 暂停，恢复
        if (isVisibleToUser) {
            if (viewCreated && !fragmentResumed) {
                resumeFragment();
            }
        } else {
            if (fragmentResumed) {
                pauseFragment();
            }
        }
    }

    /**
     * 跟android生命周期中的onResume对应
     * 在 Fragment 切换到可见且 View 已创建时会被回调
     */
    public void onFragmentResume() {

    }

    /**
     * 跟android生命周期中的onPause对应
     * 在 Fragment 切换到不可见时会被回调
     */
    public void onFragmentPause() {

    }

}
