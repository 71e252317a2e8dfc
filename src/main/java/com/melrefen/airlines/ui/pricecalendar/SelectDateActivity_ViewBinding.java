/*
 * Binds SelectDateActivity's views in one pass. Views that the activity uses are looked up by id
 * and written into its fields. Three of them also get debounced click listeners that call the
 * matching activity method. The calendar and chart buttons are kept only in this binding, because
 * the activity stores no field for them. unbind removes all three listeners and nulls every field,
 * and it throws if called a second time.
 */
package com.melrefen.airlines.ui.pricecalendar;

import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melrefen.airlines.calendar.DayPickerView;
import com.zalnolia.melrefen.R;

public class SelectDateActivity_ViewBinding implements Unbinder {
    public SelectDateActivity target;

    /**
     * Kept so unbind can remove the confirm listener.
     */
    public View viewConfirm;

    /**
     * The calendar button has no field on the activity, so this is the only reference that unbind
     * can use to detach its listener.
     */
    public View viewCalendarButton;

    public View viewChartButton;

    @UiThread
    public SelectDateActivity_ViewBinding(final SelectDateActivity target, View source) {
        this.target = target;

        // Typed lookup, so the binding fails if the view with this id is not a ViewStub.
        target.roundTripViewStub = Utils.findRequiredViewAsType(source, R.id.roundTripViewStub, "field 'roundTripViewStub'", ViewStub.class);
        target.dayPickerView = Utils.findRequiredViewAsType(source, R.id.dayPickerView, "field 'dayPickerView'", DayPickerView.class);
        target.stickyMonthYearView = Utils.findRequiredViewAsType(source, R.id.stickyMonthYearView, "field 'stickyMonthYearView'", TextView.class);
        target.stickyMonthPriceView = Utils.findRequiredViewAsType(source, R.id.stickyMonthPriceView, "field 'stickyMonthPriceView'", TextView.class);
        // Plain View lookups skip the type check that findRequiredViewAsType does.
        target.calendarStickyMonthHeader = Utils.findRequiredView(source, R.id.calendarStickyMonthHeader, "field 'calendarStickyMonthHeader'");
        target.stickyPlusHeaderView = Utils.findRequiredView(source, R.id.stickyPlusHeaderView, "field 'stickyPlusHeaderView'");
        target.stickyPlusIconView = Utils.findRequiredViewAsType(source, R.id.stickyPlusIconView, "field 'stickyPlusIconView'", ImageView.class);
        target.stickyPlusTitleView = Utils.findRequiredViewAsType(source, R.id.stickyPlusTitleView, "field 'stickyPlusTitleView'", TextView.class);
        View view;
        // The description covers both the field and the click method, so a missing view names both
        // uses in the error.
        view = Utils.findRequiredView(source, R.id.confirmView, "field 'confirmView' and method 'onConfirm'");
        target.confirmView = view;
        viewConfirm = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Debounced, so a burst of taps on confirm does not run onConfirm several times.
                target.onConfirm();
            }
        });
        target.calendarLayoutView = Utils.findRequiredView(source, R.id.calendarLayoutView, "field 'calendarLayoutView'");
        target.chartLayoutView = Utils.findRequiredView(source, R.id.chartLayoutView, "field 'chartLayoutView'");
        // The field name does not follow the id here (chartRecyclerView maps to
        // mPriceChartRecyclerView), so search by id when renaming.
        target.mPriceChartRecyclerView = Utils.findRequiredViewAsType(source, R.id.chartRecyclerView, "field 'mPriceChartRecyclerView'", RecyclerView.class);
        target.mChartMonthView = Utils.findRequiredViewAsType(source, R.id.chartMonthView, "field 'mChartMonthView'", TextView.class);
        // The id rgroup_chart_type is bound as a plain View into mChartTabView.
        target.mChartTabView = Utils.findRequiredView(source, R.id.rgroup_chart_type, "field 'mChartTabView'");
        // Method-only binding: the view is not written to the activity, only kept in
        // viewCalendarButton.
        view = Utils.findRequiredView(source, R.id.calendarButton, "method 'onClickCalendarButton'");
        viewCalendarButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickCalendarButton();
            }
        });
        // Same pattern as the calendar button. Only the click is bound, through viewChartButton.
        view = Utils.findRequiredView(source, R.id.chartButton, "method 'onClickChartButton'");
        viewChartButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickChartButton();
            }
        });
    }

  @Override
  public void unbind() {
    SelectDateActivity target = this.target;
    // Guards against a second unbind. The first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Listeners are detached first, using the stored views, then every activity field is nulled.
    viewConfirm.setOnClickListener(null);
    viewConfirm = null;
    viewCalendarButton.setOnClickListener(null);
    viewCalendarButton = null;
    viewChartButton.setOnClickListener(null);
    viewChartButton = null;
    target.roundTripViewStub = null;
    target.dayPickerView = null;
    target.stickyMonthYearView = null;
    target.stickyMonthPriceView = null;
    target.calendarStickyMonthHeader = null;
    target.stickyPlusHeaderView = null;
    target.stickyPlusIconView = null;
    target.stickyPlusTitleView = null;
    target.confirmView = null;
    target.calendarLayoutView = null;
    target.chartLayoutView = null;
    target.mPriceChartRecyclerView = null;
    target.mChartMonthView = null;
    target.mChartTabView = null;
  }
}
