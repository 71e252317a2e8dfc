/*
 * Connects a SortSelectorView to its label and two arrow buttons, and undoes that link. The
 * constructor looks up each required view in source by id, casts it into the matching field of
 * target, and sets a click listener that calls the handler. The label opens the sort popup, and
 * each arrow calls onClickBtnAscOrder or onClickBtnDescOrder with the tapped view. unbind nulls
 * those fields, removes all three listeners and throws if called again.
 */
package com.melrefen.airlines.view;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalnolia.melrefen.R;

public class SortSelectorView_ViewBinding implements Unbinder {
  public SortSelectorView target;

  /**
   * The three view fields here are held apart from target's fields so unbind can still remove each
   * click listener after nulling target's references.
   */
  public View sortNameViewRef;

  public View ascOrderView;

  public View descOrderView;

  @UiThread
  public SortSelectorView_ViewBinding(final SortSelectorView target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.sortNameView, "field 'sortNameView' and method 'showSelectOrderPopupWindow'");
    target.sortNameView = Utils.castView(view, R.id.sortNameView, "field 'sortNameView'", TextView.class);
    sortNameViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showSelectOrderPopupWindow();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_asc_order, "field 'mBtnAscOrder' and method 'onClickBtnAscOrder'");
    target.mBtnAscOrder = Utils.castView(view, R.id.btn_asc_order, "field 'mBtnAscOrder'", ImageButton.class);
    ascOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBtnAscOrder(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_desc_order, "field 'mBtnDescOrder' and method 'onClickBtnDescOrder'");
    target.mBtnDescOrder = Utils.castView(view, R.id.btn_desc_order, "field 'mBtnDescOrder'", ImageButton.class);
    descOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBtnDescOrder(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SortSelectorView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first is what makes a repeated unbind throw at the check above.
    this.target = null;

    target.sortNameView = null;
    target.mBtnAscOrder = null;
    target.mBtnDescOrder = null;

    sortNameViewRef.setOnClickListener(null);
    sortNameViewRef = null;
    ascOrderView.setOnClickListener(null);
    ascOrderView = null;
    descOrderView.setOnClickListener(null);
    descOrderView = null;
  }
}
