/*
 * When constructed, connects three views inside a fragment's root view to fields of
 * BookHomeFragment, and clears those fields again when unbind is called, acting as a ButterKnife
 * Unbinder.
 */
package com.zalnolia.melrefen.main;

import android.view.View;

import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnolia.melrefen.R;
import com.zalnolia.melrefen.view.rollviewpager.RollPagerView;

public class BookHomeFragment_ViewBinding implements Unbinder {
    private BookHomeFragment target;

    public BookHomeFragment_ViewBinding(BookHomeFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has another type, and
        // names the field in its message.
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.topBanner, "field 'mViewPager'", RollPagerView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.homeHeadMotion = Utils.findRequiredViewAsType(source, R.id.homeHead, "field 'homeHeadMotion'", MotionLayout.class);
    }

    @Override
    public void unbind() {
        BookHomeFragment target = this.target;
        // A second unbind throws; target is cleared first so that this check works.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mViewPager = null;
        target.recyclerView = null;
        target.homeHeadMotion = null;
    }
}
