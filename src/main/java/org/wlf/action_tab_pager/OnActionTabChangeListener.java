package org.wlf.action_tab_pager;

/**
 * Told by {@link org.wlf.action_tab_pager.v4.FragmentActionTabPager} which tab is now selected.
 */
public interface OnActionTabChangeListener {
    void onTabChanged(int position);
}
