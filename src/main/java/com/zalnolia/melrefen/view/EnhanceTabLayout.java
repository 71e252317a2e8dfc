/*
 * Wraps a Material TabLayout in a FrameLayout and gives every tab a custom view with a text label
 * and an indicator bar, styled from XML attributes. addTab inflates each item view, sizes its
 * indicator and text, and stores it in customViews in the same order as the tabs. On selection,
 * listeners walk the item views, color the selected one's text and indicator, and hide the other
 * indicators; ViewPagerSync also moves a ViewPager to the selected page. An optional
 * OnTabClickListener gets the tab index when an item view is clicked, and that click also selects
 * the tab.
 */
package com.zalnolia.melrefen.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.zalnolia.melrefen.AppAttrs;
import com.zalnolia.melrefen.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class EnhanceTabLayout extends FrameLayout {

    private TabLayout tabLayout;
    private int indicatorColor;
    private int unselectedTextColor;
    private int selectedTextColor;
    private int indicatorHeight;
    private int indicatorWidth;
    private int textSize;
    private int tabMode;
    /**
     * Item views in tab order. Index i matches tab i while tabs are only added through addTab and
     * removed through clearTabs.
     */
    private List<View> customViews;

    /**
     * Has to be set before addTab, because only tabs added while a listener is present get a click
     * handler.
     */
    public void setOnTabClickedListener(OnTabClickListener onTabClickedListener) {
        this.tabClickListener = onTabClickedListener;
    }

    private OnTabClickListener tabClickListener;
    private List<String> titles;

    public List<View> getCustomViewList() {
        return customViews;
    }

    public EnhanceTabLayout(Context context) {
        super(context);
        init(context, null);
    }

    public EnhanceTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public EnhanceTabLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    /**
     * Reads by fixed index into the styleable array, so indices 0 to 6 follow the attribute order
     * declared for EnhanceTabLayout. The defaults are a 1 px indicator height, width 0 (keep the
     * layout's own width) and tab mode 2.
     */
    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, AppAttrs.StyleableAttrs.EnhanceTabLayout);
        indicatorColor = typedArray.getColor(0, context.getResources().getColor(R.color.melrefen_common__card_color_E1514c));
        unselectedTextColor = typedArray.getColor(4, context.getResources().getColor(R.color.melrefen_common__color_444d54));
        selectedTextColor = typedArray.getColor(3, context.getResources().getColor(R.color.melrefen_common__color_444d54));
        indicatorHeight = typedArray.getDimensionPixelSize(1, 1);
        indicatorWidth = typedArray.getDimensionPixelSize(2, 0);
        // Text size is kept in pixels; the default is 13sp.
        textSize = typedArray.getDimensionPixelSize(5, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 13, context.getResources().getDisplayMetrics()));
        tabMode = typedArray.getInt(6, 2);
        typedArray.recycle();
    }

    private void init(Context context, AttributeSet attrs) {
        readAttributes(context, attrs);
        titles = new ArrayList<String>();
        customViews = new ArrayList<View>();
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_enhance_tab_layout, this, true);
        tabLayout = view.findViewById(R.id.enhance_tab_view);
        // 1 为固定模式，其余为可滚动模式
        tabLayout.setTabMode(tabMode != 1 ? 0 : 1);
        // 监听标签状态变化
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Restyles every tab on each selection. The loop stops at the first tab without a
                // custom view, so later tabs keep their old look.
                for (int i = 0; i < tabLayout.getTabCount(); i++) {
                    TabLayout.Tab tabAt = tabLayout.getTabAt(i);
                    View customView = tabAt.getCustomView();
                    if (customView == null) {
                        return;
                    }
                    TextView tabTextView = customView.findViewById(R.id.tab_item_text);
                    View tabIndicatorView = customView.findViewById(R.id.tab_item_indicator);
                    if (i == tab.getPosition()) {
                        tabTextView.setTextColor(selectedTextColor);
                        tabIndicatorView.setBackgroundColor(indicatorColor);
                        tabIndicatorView.setVisibility(View.VISIBLE);
                    } else {
                        tabTextView.setTextColor(unselectedTextColor);
                        tabIndicatorView.setVisibility(View.INVISIBLE);
                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    /**
     * Adds a second selection listener on top of the styling one. It reacts only to tab selection
     * and does not listen for page changes.
     */
    public void setupWithViewPager(ViewPager viewPager) {
        tabLayout.addOnTabSelectedListener(new EnhanceTabLayout.ViewPagerSync(viewPager, this));
    }

    public TabLayout getTabLayout() {
        return tabLayout;
    }

    public final void addTab(String title) {
        titles.add(title);

        // Create a new tab view
        View tabView = LayoutInflater.from(this.getContext())
                .inflate(R.layout.view_enhance_tab_layout_item, null);
        TextView tabTextView = tabView.findViewById(R.id.tab_item_text);
        // The indicator is resized only when a positive width was set, and then it also takes the
        // height attribute; otherwise the item layout's own size stays.
        if (indicatorWidth > 0) {
            View tabIndicatorView = tabView.findViewById(R.id.tab_item_indicator);
            ViewGroup.LayoutParams indicatorLayoutParams = tabIndicatorView.getLayoutParams();
            indicatorLayoutParams.width = indicatorWidth;
            indicatorLayoutParams.height = indicatorHeight;
            tabIndicatorView.setLayoutParams(indicatorLayoutParams);
        }
        // textSize already holds pixels, so COMPLEX_UNIT_PX applies it without scaling it again.
        tabTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        tabTextView.setText(title);
        customViews.add(tabView);

        if (tabClickListener != null) {
            // Each tab maps to its own position, even when titles repeat.
            tabView.setOnClickListener(new TabClickListener(titles.size() - 1));
        }

        TabLayout.Tab tab = tabLayout.newTab().setCustomView(tabView);
        tabLayout.addTab(tab);
    }

    /**
     * All three lists are cleared together, so titles, item views and tabs keep matching indices
     * for later addTab calls.
     */
    public final void clearTabs() {
        titles.clear();
        customViews.clear();
        tabLayout.removeAllTabs();
    }

    public interface OnTabClickListener {
        void onTabClicked(int tabIndex);
    }

    /**
     * Holds the layout through a WeakReference so this listener does not keep it reachable; the
     * ViewPager is held strongly.
     */
    public static final class ViewPagerSync implements TabLayout.OnTabSelectedListener {

        private final ViewPager viewPager;
        private final WeakReference<EnhanceTabLayout> layoutRef;

        public ViewPagerSync(ViewPager viewPager, EnhanceTabLayout enhanceTabLayout) {
            this.viewPager = viewPager;
            this.layoutRef = new WeakReference<>(enhanceTabLayout);
        }

        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            // The pager changes page first, before any of the styling below.
            viewPager.setCurrentItem(tab.getPosition());
            EnhanceTabLayout enhanceTabLayout = this.layoutRef.get();
            if (layoutRef == null) {
                return;
            }

            List<View> customViews = enhanceTabLayout.getCustomViewList();
            if (customViews == null || customViews.size() == 0) {
                return;
            }

            //selected index
            for (int i = 0; i < customViews.size(); i++) {

                View customView = customViews.get(i);
                if (customView == null) {
                    return;
                }

                TextView tabTextView = customView.findViewById(R.id.tab_item_text);
                View tabIndicatorView = customView.findViewById(R.id.tab_item_indicator);
                if (i == tab.getPosition()) {
                    tabTextView.setTextColor(enhanceTabLayout.selectedTextColor);
                    tabIndicatorView.setBackgroundColor(enhanceTabLayout.indicatorColor);
                    tabIndicatorView.setVisibility(View.VISIBLE);
                } else {
                    tabTextView.setTextColor(enhanceTabLayout.unselectedTextColor);
                    tabIndicatorView.setVisibility(View.INVISIBLE);
                }
            }
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {

        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }
    }

    /**
     * Bound to one tab index, fixed when addTab runs.
     */
    public final class TabClickListener implements OnClickListener {
        private int tabIndex;

        public TabClickListener(int queryIndex) {
            tabIndex = queryIndex;
        }

        @Override
        public void onClick(View v) {
            // The enter and exit calls bracket all the click handling, including the path where no
            // listener is set.
            NBSActionInstrumentation.onClickEventEnter(v, this);
            // The outer listener is read at click time. Without it, tab.select() is not called either.
            if (tabClickListener != null) {
                // The listener hears the click before select runs, so the previous tab is still
                // the selected one during its callback.
                tabClickListener.onTabClicked(tabIndex);
                TabLayout.Tab tab = getTabLayout().getTabAt(tabIndex);
                // getTabAt gives null for an index that no longer exists, for example after
                // clearTabs, and then nothing is selected.
                if (tab != null) {
                    tab.select();
                }
            }
            NBSActionInstrumentation.onClickEventExit();
        }
    }
}
