package com.melrefen.airlines.ui.home;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.melrefen.airlines.ui.user.MemberAdView;
import com.melrefen.airlines.view.rollviewpager.RollPagerView;
import com.zalnolia.melrefen.R;

import viewbinding.ViewFinder;

public class BookHomeFragment_ViewBinding implements Unbinder {
  private BookHomeFragment target;

  /**
   * Each lookup searches source and asks for the declared view type. The quoted field name labels
   * that lookup.
   */
  public BookHomeFragment_ViewBinding(BookHomeFragment target, View source) {
    // Views are written straight into target's fields, so those fields cannot be private.
    this.target = target;

    target.mViewPager = ViewFinder.findRequiredViewAsType(source, R.id.topBanner, "field 'mViewPager'", RollPagerView.class);
    target.ivTopSkin = ViewFinder.findRequiredViewAsType(source, R.id.topSkin, "field 'ivTopSkin'", ImageView.class);
    target.recyclerView = ViewFinder.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.homeHeadMotion = ViewFinder.findRequiredViewAsType(source, R.id.homeHead, "field 'homeHeadMotion'", MotionLayout.class);
    target.memberAdView = ViewFinder.findRequiredViewAsType(source, R.id.memberAdView, "field 'memberAdView'", MemberAdView.class);
  }
}
