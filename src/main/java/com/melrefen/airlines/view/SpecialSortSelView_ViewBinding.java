package com.melrefen.airlines.view;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalnolia.melrefen.R;

/**
 * Connects a SpecialSortSelView to its child views. The constructor finds three required children
 * in source, casts them into the target's fields and gives each a debouncing click listener that
 * calls the matching target method. The three views are also kept here so that unbind can detach
 * the listeners and clear every reference.
 */
public class SpecialSortSelView_ViewBinding implements Unbinder {
  public SpecialSortSelView target;

  public View sortNameViewItem;

  public View ascOrderView;

  public View descOrderView;

  @UiThread
  public SpecialSortSelView_ViewBinding(final SpecialSortSelView target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from source, and the description string names
    // the field and method in that error.
    view = Utils.findRequiredView(source, R.id.sortNameView, "field 'sortNameView' and method 'showSelectOrderPopupWindow'");
    target.sortNameView = Utils.castView(view, R.id.sortNameView, "field 'sortNameView'", TextView.class);
    sortNameViewItem = view;
    // DebouncingOnClickListener drops rapid repeat taps, so the popup and the sort callbacks are
    // not fired twice by one quick double tap.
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
  public void unbind() {
    SpecialSortSelView target = this.target;
    // A second unbind call throws, because target was already set to null by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sortNameView = null;
    target.mBtnAscOrder = null;
    target.mBtnDescOrder = null;

    // Removing the listeners stops clicks after unbinding from reaching the released target.
    sortNameViewItem.setOnClickListener(null);
    sortNameViewItem = null;
    ascOrderView.setOnClickListener(null);
    ascOrderView = null;
    descOrderView.setOnClickListener(null);
    descOrderView = null;
  }
}
