package org.wlf.action_tab_pager.v4;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

import org.wlf.action_tab_pager.OnActionTabChangeListener;
import org.wlf.action_tab_pager.view.ActionTabViewPager;

/**
 * fragment adapter(support v4) for FragmentViewPager And RadioGroup  <br>
 * 用于更简单的实现 Fragment + ViewPager + RadioGroup 状态指示器 <br>
 * 不需要自己给 ViewPager 设置页面切换监听，因为已经在内部设置了<br>
 * 使用时只需要 2 步 <br>
 * <br>
 * 1.构造时传入 fragments <br>
 * 2.setup 或 setupWithIndicator <br>
 */
public class FragmentActionTabPager extends FragmentPagerAdapter implements
        RadioGroup.OnCheckedChangeListener, ViewPager.OnPageChangeListener {
    // RadioGroup 状态选择器
    public RadioGroup radioGroup;
    // 指示器容器，只显示选中位置的子控件
    public LinearLayout tabContainer;
    // 显示 fragment 的 ViewPager
    public ActionTabViewPager pager;
    // 指示器状态改变回调
    public OnActionTabChangeListener tabChangeListener;


    // 切换时是否有动画
    public boolean smoothScroll = false;
    // fragment集合
    public List<Fragment> fragments = new ArrayList<>();

    /**
     * constructor
     *
     * @param fm
     */
    public FragmentActionTabPager(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        if (fragments != null) {
            // A null list leaves the empty list, so getCount is 0. A given list is used as is, not
            // copied.
            this.fragments = fragments;
        }
    }

    /**
     * set text tab {@link OnActionTabChangeListener}
     */
    public void setTabChangeListener(OnActionTabChangeListener listener) {
        this.tabChangeListener = listener;
    }

    /**
     * setup FragmentPagerAdapter for RadioGroup、LinearLayout、ViewPager(自定义控件) <br>
     * 这里设置 offscreenPageLimit 为 1 ，下一个 fragment 会被提前加载<br>
     *
     * @param radioGroup   状态选择器
     * @param pager        the ViewPager to change
     * @param tabContainer 指示器容器，可以为 null
     * @param smoothScroll 切换 tab 时是否平滑移动,true 则平滑移动
     * @param slip         ViewPager 是否可以左右滑动
     */
    public void setupWithIndicator(RadioGroup radioGroup,
                                   ActionTabViewPager pager, LinearLayout tabContainer, boolean smoothScroll, boolean slip) {
        // 初始化radio状态选择器
        this.radioGroup = radioGroup;
        this.radioGroup.setOnCheckedChangeListener(this);
        // 初始化viewpager
        this.pager = pager;
        this.pager.setAdapter(this);
        this.pager.setOnPageChangeListener(this);
        // One page on each side of the current one is kept alive and created ahead of time.
        this.pager.setOffscreenPageLimit(1);
        this.pager.setSlip(slip);
        // 显示指示器容器
        if (tabContainer != null) {
            this.tabContainer = tabContainer;
            this.tabContainer.setVisibility(View.VISIBLE);
        }

        this.smoothScroll = smoothScroll;
    }


    /**
     * setup FragmentPagerAdapter for RadioGroup、ViewPager(自定义控件)，不使用指示器容器 <br>
     *
     * @param radioGroup   状态选择器
     * @param pager        the ViewPager to change
     * @param smoothScroll 切换 tab 时是否平滑移动,true 则平滑移动
     * @param slip         ViewPager 是否可以左右滑动
     */
    public void setup(RadioGroup radioGroup,
                      ActionTabViewPager pager, boolean smoothScroll, boolean slip) {
        setupWithIndicator(radioGroup, pager, null, smoothScroll, slip);
    }

    /**
     * Shows the page at position, as a tap on its radio does (the page listener then checks that
     * radio). Nothing happens before setup has set the pager.
     */
    public void setCurrentPage(int position) {
        if (pager != null) {
            pager.setCurrentItem(position, smoothScroll);
        }
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // 初始化position
        int position = -1;

        if (group != null) {
            // The position is the child index of the checked radio. Children must follow the
            // fragments' order: if the third child is checked, page 2 is shown.
            for (int i = 0; i < group.getChildCount(); i++) {
                View view = group.getChildAt(i);
                if (view != null) {
                    if (view.getId() == checkedId) {
                        position = i;
                        break;
                    }
                }
            }
        }

        // Position stays -1 when no child has checkedId, for example when the check is cleared.
        // Nothing happens before setup has set the pager.
        if (position != -1 && pager != null) {
            // 设置ViewPager切换
            pager.setCurrentItem(position, smoothScroll);
            // 是否有文本指引
            updateTabs(position);
        }
    }

    /**
     * 本类已在 setupWithIndicator 中被设置为 ViewPager 的页面切换监听
     */
    @Override
    public void onPageSelected(int position) {
        // 选择对应的radio
        int id = 0;
        // Requires setup to have run. getChildAt returns null past the last child, so a page with
        // no matching radio leaves the group as is.
        View view = radioGroup.getChildAt(position);
        if (view != null) {
            id = view.getId();
        }
        if (id != 0) {
            // 必须保证有ID
            radioGroup.check(id);
            // 是否有文本指引
            updateTabs(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {


    }

    // 切换Tabs
    private void updateTabs(int selectedPosition) {
        // Container children line up with pages by index. INVISIBLE keeps their space, so
        // unselected ones do not shift the layout.
        if (tabContainer != null) {
            int childCount = tabContainer.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View view = tabContainer.getChildAt(i);
                if (view != null) {
                    // 根据选择设置显示
                    if (i == selectedPosition) {
                        view.setVisibility(View.VISIBLE);
                    } else {
                        view.setVisibility(View.INVISIBLE);
                    }
                }
            }
        }

        // 哪个小标签被选中了
        if (tabChangeListener != null) {
            tabChangeListener.onTabChanged(selectedPosition);
        }
    }

}
