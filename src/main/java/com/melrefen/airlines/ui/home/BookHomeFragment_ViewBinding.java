/*
 * Links a BookHomeFragment's view fields to views found by id under a source view, and later
 * unlinks them. The constructor looks up five views and writes them straight into the fragment's
 * fields. unbind sets the same five fields to null and drops the fragment reference. A binding can
 * be cleared only once.
 */
package com.melrefen.airlines.ui.home;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.melrefen.airlines.ui.user.MemberAdView;
import com.melrefen.airlines.view.rollviewpager.RollPagerView;
import com.zalnolia.melrefen.R;

import butterknife.internal.Utils;

public class BookHomeFragment_ViewBinding implements Unbinder {
  private BookHomeFragment target;

  public BookHomeFragment_ViewBinding(BookHomeFragment target, View source) {
    this.target = target;

    // Butter Knife's findRequiredViewAsType throws when the id is missing or the view has another
    // type, and the quoted field name appears in that error message.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.topBanner, "field 'mViewPager'", RollPagerView.class);
    target.ivTopSkin = Utils.findRequiredViewAsType(source, R.id.topSkin, "field 'ivTopSkin'", ImageView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.homeHeadMotion = Utils.findRequiredViewAsType(source, R.id.homeHead, "field 'homeHeadMotion'", MotionLayout.class);
    target.memberAdView = Utils.findRequiredViewAsType(source, R.id.memberAdView, "field 'memberAdView'", MemberAdView.class);
  }

  @Override
  public void unbind() {
    BookHomeFragment target = this.target;
    // A second unbind finds target already null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so any later call fails at the check above.
    this.target = null;

    target.mViewPager = null;
    target.ivTopSkin = null;
    target.recyclerView = null;
    target.homeHeadMotion = null;
    target.memberAdView = null;
  }
}
