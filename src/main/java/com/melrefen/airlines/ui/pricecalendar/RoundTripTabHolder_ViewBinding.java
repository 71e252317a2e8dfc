/*
 * Wires RoundTripTabHolder to its layout. The constructor looks up each view by id in source and
 * assigns it to the holder's fields. It also attaches debounced click listeners to the two date
 * layouts, which call the holder's click methods. unbind undoes this by removing the listeners and
 * nulling the fields, and it can succeed only once.
 */
package com.melrefen.airlines.ui.pricecalendar;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalnolia.melrefen.R;

public class RoundTripTabHolder_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind. A null value marks the bindings as already cleared.
     */
    public RoundTripTabHolder target;

    /**
     * Kept here so unbind can detach the click listeners without reading fields it then clears.
     */
    public View viewStartDateLayout;
    public View viewEndDateLayout;

    @UiThread
    public RoundTripTabHolder_ViewBinding(final RoundTripTabHolder target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if source has no view with this id. The description text names
        // the field and method in that error.
        view = Utils.findRequiredView(source, R.id.startDateLayout, "field 'startDateLayout' and method 'onClickStartDateLayout'");
        target.startDateLayout = view;
        viewStartDateLayout = view;
        // The debounced listener filters rapid repeated taps, so onClickStartDateLayout is not
        // called again for a burst of clicks.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickStartDateLayout();
            }
        });
        view = Utils.findRequiredView(source, R.id.endDateLayout, "field 'endDateLayout' and method 'onClickEndDateLayout'");
        target.endDateLayout = view;
        viewEndDateLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickEndDateLayout();
            }
        });
        // findRequiredViewAsType also checks the view's type and fails if the view is not a
        // TextView.
        target.startDateView = Utils.findRequiredViewAsType(source, R.id.startDateView, "field 'startDateView'", TextView.class);
        target.endDateView = Utils.findRequiredViewAsType(source, R.id.endDateView, "field 'endDateView'", TextView.class);
        // Underlines are typed as plain View, so no cast check is made.
        target.startUnderline = Utils.findRequiredView(source, R.id.startUnderline, "field 'startUnderline'");
        target.endUnderline = Utils.findRequiredView(source, R.id.endUnderline, "field 'endUnderline'");
    }

  @Override
  public void unbind() {
    RoundTripTabHolder target = this.target;
    // A second unbind throws here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Listeners are removed before the views are dropped, so a click after unbind cannot reach the
    // holder.
    viewStartDateLayout.setOnClickListener(null);
    viewStartDateLayout = null;
    viewEndDateLayout.setOnClickListener(null);
    viewEndDateLayout = null;
    target.startDateLayout = null;
    target.endDateLayout = null;
    target.startDateView = null;
    target.endDateView = null;
    target.startUnderline = null;
    target.endUnderline = null;
  }
}
