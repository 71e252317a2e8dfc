/*
 * Binds three views from the fragment's root view into the fragment's fields and clears them again
 * on unbind. The constructor must run before those fields are read, and unbind must be called at
 * most once per binding.
 */
package com.melrefen.airlines.business.home;

import android.view.View;

import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnolia.melrefen.R;
import com.zalnolia.melrefen.view.rollviewpager.RollPagerView;

public class BookHomeFragment_ViewBinding implements Unbinder {
    private BookHomeFragment target;

    public BookHomeFragment_ViewBinding(BookHomeFragment bookHomeFragment, View view) {
        this.target = bookHomeFragment;
        // findRequiredViewAsType throws if the id is absent or the view has another type; the
        // quoted field name labels that error.
        bookHomeFragment.mViewPager = Utils.findRequiredViewAsType(view, R.id.topBanner, "field 'mViewPager'", RollPagerView.class);
        bookHomeFragment.recyclerView = Utils.findRequiredViewAsType(view, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        bookHomeFragment.homeHeadMotion = Utils.findRequiredViewAsType(view, R.id.homeHead, "field 'homeHeadMotion'", MotionLayout.class);
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        BookHomeFragment bookHomeFragment = this.target;
        // The target field doubles as a guard: the first unbind nulls it, so a second call throws
        // IllegalStateException.
        if (bookHomeFragment != null) {
            this.target = null;
            bookHomeFragment.mViewPager = null;
            bookHomeFragment.recyclerView = null;
            bookHomeFragment.homeHeadMotion = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
