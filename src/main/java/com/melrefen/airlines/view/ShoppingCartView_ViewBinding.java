/*
 * Connects a ShoppingCartView to the child views of its inflated layout and later undoes that
 * link. The constructor looks up each required view in source by id, stores it in the matching
 * field of target, and wires the amount group so a click calls target.onExpandViewClicked. unbind
 * reverses this by clearing target's fields and the click listener, and it may run only once per
 * binding.
 */
package com.melrefen.airlines.view;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalnolia.melrefen.R;

public class ShoppingCartView_ViewBinding implements Unbinder {
  public ShoppingCartView target;

  /**
   * Kept apart from target.mAmountGroup so unbind can still remove the click listener after it has
   * nulled the target's field.
   */
  public View amountGroupView;

  @UiThread
  public ShoppingCartView_ViewBinding(final ShoppingCartView target, View source) {
    this.target = target;

    View view;
    target.mBookBtn = Utils.findRequiredViewAsType(source, R.id.bookBtn, "field 'mBookBtn'", Button.class);
    target.mExpandIndicator = Utils.findRequiredView(source, R.id.expandView, "field 'mExpandIndicator'");
    target.mCartView = Utils.findRequiredViewAsType(source, R.id.cartView, "field 'mCartView'", ImageView.class);
    target.mCartNumView = Utils.findRequiredViewAsType(source, R.id.cartNumView, "field 'mCartNumView'", TextView.class);
    target.mTotalLabelView =
        Utils.findRequiredViewAsType(source, R.id.totalLabelView, "field 'mTotalLabelView'", TextView.class);
    target.mTotalAmountView =
        Utils.findRequiredViewAsType(source, R.id.totalAmountView, "field 'mTotalAmountView'", TextView.class);
    target.mSubAmountView =
        Utils.findRequiredViewAsType(source, R.id.subAmountView, "field 'mSubAmountView'", TextView.class);
    target.mSelectHintView =
        Utils.findRequiredViewAsType(source, R.id.selectHintView, "field 'mSelectHintView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.amountGroup, "field 'mAmountGroup' and method 'onExpandViewClicked'");
    target.mAmountGroup = view;
    amountGroupView = view;
    // DebouncingOnClickListener drops rapid repeat taps, so a fast double tap reaches
    // onExpandViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onExpandViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShoppingCartView target = this.target;
    // Clearing this.target before anything else makes a second unbind call fail here with
    // IllegalStateException instead of touching released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBookBtn = null;
    target.mExpandIndicator = null;
    target.mCartView = null;
    target.mCartNumView = null;
    target.mTotalLabelView = null;
    target.mTotalAmountView = null;
    target.mSubAmountView = null;
    target.mSelectHintView = null;
    target.mAmountGroup = null;

    amountGroupView.setOnClickListener(null);
    amountGroupView = null;
  }
}
