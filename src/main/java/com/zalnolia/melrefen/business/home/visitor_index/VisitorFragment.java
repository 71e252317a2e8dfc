/*
 * Builds the visitor landing screen: a root layout whose ViewPager gets three pages, inflated from
 * separate layouts and handed, in this order, to a VisitorPagerAdapter.
 */
package com.zalnolia.melrefen.business.home.visitor_index;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalnolia.melrefen.R;
import com.zalnolia.melrefen.base.BaseTitleNavigationFragment;

import java.util.ArrayList;
import java.util.List;

public class VisitorFragment extends BaseTitleNavigationFragment {

    private View rootView;
    private ViewPager viewPager;
    private List<View> pages;

    @Override
    public View onFirstCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated from the container's context with no parent; a null container would throw at
        // container.getContext().
        rootView = View.inflate(container.getContext(), R.layout.home__index_visitor__layout, null);
        pages = new ArrayList<>();
        viewPager = rootView.findViewById(R.id.vp_home_visitor_viewpager);
        // Each page is inflated without a parent so the adapter can attach it; its place in pages
        // decides its position in the pager.
        View home_visitor_vp1 = inflater.inflate(R.layout.home__index_visitor_viewpager1__layout, null);
        View home_visitor_vp2 = inflater.inflate(R.layout.home__index_visitor_viewpager2__layout, null);
        View home_visitor_vp3 = inflater.inflate(R.layout.home__index_visitor_viewpager3__layout, null);
        pages.add(home_visitor_vp1);
        pages.add(home_visitor_vp2);
        pages.add(home_visitor_vp3);

        VisitorPagerAdapter adapter = new VisitorPagerAdapter(pages);
        viewPager.setAdapter(adapter);

        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }
}
