/*
 * Binds the insurance tip dialog's image, title and description views from the source view into
 * its fields. It routes the cancel and confirm buttons to onClickNextTime and onClickBuyNow
 * through debouncing listeners, which drop a repeat tap that arrives before the first is handled.
 * unbind clears the three view fields and the stored target, and throws if called a second time.
 */
package com.melrefen.airlines.ui.flight.book.insurance;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalnolia.melrefen.R;

public class InsuranceTipDialog_ViewBinding implements Unbinder {
    public InsuranceTipDialog target;

    public View cancelView;

    public View confirmView;

    @UiThread
    public InsuranceTipDialog_ViewBinding(InsuranceTipDialog target, View source) {
        this.target = target;

        target.mIvTop = Utils.findRequiredViewAsType(source, R.id.iv_top, "field 'mIvTop'", ImageView.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mTvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'mTvDesc'", TextView.class);
        View view;
        // Both button lookups throw if their id is absent, so the layout must contain btn_cancel
        // and btn_confirm even though no dialog field holds them.
        view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onClickNextTime'");
        cancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickNextTime();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'onClickBuyNow'");
        confirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickBuyNow();
            }
        });
    }

  @Override
  @CallSuper
  public void unbind() {
    // target is cleared before the fields so that any later unbind fails the null check. The
    // button listeners remain attached to their views.
    InsuranceTipDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvTop = null;
    target.mTvTitle = null;
    target.mTvDesc = null;
  }
}
