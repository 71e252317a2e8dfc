package com.zalnolia.melrefen.business.coupons;

import android.os.Bundle;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;

import com.zalnolia.melrefen.R;
import com.zalnolia.melrefen.base.BaseTitleNavigationActivity;

import java.util.ArrayList;
import java.util.List;

import org.wlf.action_tab_pager.v4.FragmentActionTabPager;
import org.wlf.action_tab_pager.view.ActionTabViewPager;

/**
 * 我的优惠券: the user's coupons in three tabs, new (with the bind form), used and expired. All three
 * pages are kept, so each loads its list when the screen opens.
 */
public class CouponsActivity extends BaseTitleNavigationActivity {

    private RadioGroup radioGroup;
    private ActionTabViewPager viewPager;
    private FragmentActionTabPager pagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.coupons__layout);
        super.onCreate(savedInstanceState);
        setMiddleTitleRes(R.string.coupons_title);
        radioGroup = findViewById(R.id.rg_coupons_tab);
        viewPager = findViewById(R.id.vp_coupons);
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(CouponsNewFragment.newInstance());
        fragments.add(CouponsUsedFragment.newInstance());
        fragments.add(CouponsExpiredFragment.newInstance());
        pagerAdapter = new FragmentActionTabPager(getSupportFragmentManager(), fragments);
        pagerAdapter.setup(radioGroup, viewPager, false, true);
        viewPager.setOffscreenPageLimit(fragments.size());
    }
}
