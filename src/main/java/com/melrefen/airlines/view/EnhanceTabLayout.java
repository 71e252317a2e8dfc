/*
 * Wraps a Material TabLayout inflated from a layout and styles tabs whose custom views contain a
 * text view and an indicator view. On selection the chosen tab's text gets selectedTextColor and
 * its indicator is shown in indicatorColor, while the other tabs get unselectedTextColor and a
 * hidden indicator. Styling values are read from XML attributes in initViews before the TabLayout
 * is inflated. setupWithViewPager adds a second selection listener that moves the ViewPager and
 * restyles the views in customViewList, holding the layout only through a weak reference.
 * OnTabViewClickListener reports a click and then selects the matching tab.
 */
package com.melrefen.airlines.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.zalnolia.melrefen.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

/**
 * TabLayout 封装，支持自定义 tab 项并与 ViewPager 联动。
 */
public class EnhanceTabLayout extends FrameLayout {

    //指示器的颜色
    public int indicatorColor;
    //未选中Tab的文本颜色
    public int unselectedTextColor;
    //选中Tab的文本颜色
    public int selectedTextColor;
    //指示器高度
    public int indicatorHeight;
    //每一个Tab左右间的间距
    public int tabPadding;
    //设置textsize大小
    public int textSize;
    //为1时tabMode为fixed，否则为scrollable
    public int tabMode;
    public TabLayout tabLayout;
    /**
     * Used by OnTabViewClickListener; while it is null, clicks on custom tab views neither notify
     * nor select a tab.
     */
    public OnTabClickedListener tabClickedListener;

    public List<View> tabViews;
    public List<View> customViewList;      //存放自定义子View
    //================================================================================
    //构造方法
    //================================================================================
    public EnhanceTabLayout(@NonNull Context context) {
        super(context);
        initViews(context, null);
    }

    public EnhanceTabLayout(@NonNull Context context, @Nullable AttributeSet attr) {
        super(context, attr);
        initViews(context, attr);
    }

    public EnhanceTabLayout(@NonNull Context context, @Nullable AttributeSet attr, int defStyleAttr) {
        super(context, attr, defStyleAttr);
        initViews(context, attr);
    }

    public final void initViews(Context context, AttributeSet attr) {
        //参数解析
        readAttributes(context, attr);
        tabViews = new ArrayList<>();
        customViewList = new ArrayList<>();

        //创建TabLayout View
        View tabView = LayoutInflater.from(getContext()).inflate(R.layout.view_enhance_tab_layout, this, true);
        tabLayout = tabView.findViewById(R.id.enhance_tab_view);

        //Tab添加样式
        tabLayout.setTabMode(tabMode == 1 ? TabLayout.MODE_FIXED : TabLayout.MODE_SCROLLABLE);

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Stops at the first tab without a custom view, so the tabs after it keep their
                // previous colors.
                for (int i = 0; i < tabLayout.getTabCount(); i++) {
                    View view = tabLayout.getTabAt(i).getCustomView();//获取每个item的自定义View
                    if (view == null) {
                        break;
                    }

                    TextView textView = (TextView) view.findViewById(R.id.tab_item_text);
                    View indicorView = view.findViewById(R.id.tab_item_indicator);


                    if (i == tab.getPosition()) {
                        //选中状态
                        textView.setTextColor(selectedTextColor);
                        //indicator状态
                        indicorView.setBackgroundColor(indicatorColor);
                        indicorView.setVisibility(VISIBLE);
                    } else {
                        textView.setTextColor(unselectedTextColor);
                        indicorView.setVisibility(INVISIBLE);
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
     * 解析参数
     */
    public final void readAttributes(Context context, AttributeSet attr) {
        // The numeric arguments are indices into R.styleable.EnhanceTabLayout, so they depend on
        // the order in which its attributes are declared.
        TypedArray ta = context.obtainStyledAttributes(attr, R.styleable.EnhanceTabLayout);
        indicatorColor = ta.getColor(0,
               context.getResources().getColor(R.color.melrefen_common__card_color_E1514c));
        unselectedTextColor = ta.getColor(4,
                context.getResources().getColor(R.color.melrefen_common__color_444d54));
        selectedTextColor = ta.getColor(3,
                context.getResources().getColor(R.color.melrefen_common__color_444d54));
        // The fallback dimensions are raw pixels: a missing textSize gives 13 px, not 13 sp.
        indicatorHeight = ta.getDimensionPixelSize(1, 1);
        tabPadding = ta.getDimensionPixelSize(2, 0);
        textSize = ta.getDimensionPixelSize(5, 13);
        tabMode = ta.getInt(6, 2);

        // Recycling returns the TypedArray to the pool, so it must not be read after this line.
        ta.recycle();
    }

    /**
     * 获取自定义item视图列表
     */
    public List<View> getCustomViewList() {
        return customViewList;
    }

    /**
     * 获得当前TabLayout
     */
    public TabLayout getTabLayout() {
        return tabLayout;
    }

    /**
     * 设置各个Tab的点击事件
     */
    public void setOnTabClickedListener(OnTabClickedListener listener) {
        this.tabClickedListener = listener;
    }

    //================================================================================
    //Model与View层数据交互
    //================================================================================

    /**
     * 径直连接到ViewPager
     */
    public void setupWithViewPager(@Nullable final ViewPager viewPager) {
        // Added alongside the styling listener from initViews, so both run on every selection.
        tabLayout.addOnTabSelectedListener(new ViewPagerOnTabSelectedListener(viewPager, this));
    }

    /**
     * 点击Tab项目监听
     */
    public interface OnTabClickedListener {
        void onTabClicked(int currentIndex);
    }

    /**
     * Tab要实现的监听接口
     */
    public class OnTabViewClickListener implements OnClickListener {
        public EnhanceTabLayout layout;
        public int position;

        @Override
        public void onClick(View v) {
            if (layout.tabClickedListener != null) {
                layout.tabClickedListener.onTabClicked(position);
                // Selecting the tab fires the selection listeners, which restyle the tabs and,
                // when a pager is attached, move it.
                TabLayout.Tab tab = layout.getTabLayout().getTabAt(position);
                if (tab != null) {
                    tab.select();
                }
            }
        }
    }

    public static class ViewPagerOnTabSelectedListener implements TabLayout.OnTabSelectedListener {
        public final ViewPager viewPager;
        /**
         * If the layout has been garbage-collected, selection still moves the pager but no
         * restyling happens.
         */
        public final WeakReference<EnhanceTabLayout> layoutRef;

        public ViewPagerOnTabSelectedListener(ViewPager viewPager, EnhanceTabLayout layout) {
            this.viewPager = viewPager;
            this.layoutRef = new WeakReference<EnhanceTabLayout>(layout);
        }

        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            // The pager moves first, even when the weak reference has been cleared.
            viewPager.setCurrentItem(tab.getPosition());
            EnhanceTabLayout layout = layoutRef.get();
            if (layout != null) {
                List<View> viewList = layout.getCustomViewList();
                // Restyling reads customViewList instead of the tabs, so it has an effect only
                // when views were added there, and list index i must match the tab position.
                if (viewList == null || viewList.size() == 0) {
                    return;
                }

                for (int i = 0; i < viewList.size(); i++) {
                    View view = viewList.get(i);
                    if (view == null) {
                        break;
                    }

                    TextView textView = (TextView) view.findViewById(R.id.tab_item_text);
                    View indicorView = view.findViewById(R.id.tab_item_indicator);

                    if (i == tab.getPosition()) {
                        //选中状态
                        textView.setTextColor(layout.selectedTextColor);
                        //indicator状态
                        indicorView.setBackgroundColor(layout.indicatorColor);
                        indicorView.setVisibility(VISIBLE);
                    } else {
                        textView.setTextColor(layout.unselectedTextColor);
                        indicorView.setVisibility(INVISIBLE);
                    }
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
}
