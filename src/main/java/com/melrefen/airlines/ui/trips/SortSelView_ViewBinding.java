/*
 * Connects SortSelView's sortNameView field to the TextView with that id and makes a debounced tap
 * on it call showSelectOrderPopupWindow. unbind clears the field and the listener, and throws if
 * it is called twice.
 */
package com.melrefen.airlines.ui.trips;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalnolia.melrefen.R;

public class SortSelView_ViewBinding implements Unbinder {
  public SortSelView target;

  public View viewSortName;

  @UiThread
  public SortSelView_ViewBinding(final SortSelView target, View source) {
    this.target = target;

    View view;
    // If the id is missing or the view is not a TextView, an exception is thrown with this
    // description.
    view = Utils.findRequiredView(source, R.id.sortNameView, "field 'sortNameView' and method 'showSelectOrderPopupWindow'");
    target.sortNameView = Utils.castView(view, R.id.sortNameView, "field 'sortNameView'", TextView.class);
    viewSortName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showSelectOrderPopupWindow();
      }
    });
  }

  @Override
  public void unbind() {
    SortSelView target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sortNameView = null;

    viewSortName.setOnClickListener(null);
    viewSortName = null;
  }
}
