/*
 * Binds a SelectDateActivity to its content view. It fills eight view fields by id, checking class
 * for the ViewStub, DayPickerView, RecyclerView and chart month TextView. It also attaches
 * instrumented, debounced click listeners for confirm, the calendar button and the chart button,
 * which call onConfirm, onClickCalendarButton and onClickChartButton. The calendar and chart
 * buttons are found only to receive clicks and are not stored on the activity, so this binding
 * holds the only references used to detach them. unbind nulls every field and listener once and
 * throws on a repeated call.
 */
package com.melrefen.airlines.business.pricecalendar;

import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melrefen.airlines.calendar.DayPickerView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.zalnolia.melrefen.R;

public class SelectDateActivity_ViewBinding implements Unbinder {
    private SelectDateActivity target;

    private View confirmListenerView;

    private View calendarButtonListenerView;

    private View chartButtonListenerView;

    @UiThread
    public SelectDateActivity_ViewBinding(final SelectDateActivity target, View view) {
        this.target = target;

        View listenerView;
        // findRequiredViewAsType both requires the view and checks its class. It throws if the id
        // is absent or, for example, the roundTripViewStub id belongs to something other than a
        // ViewStub.
        target.roundTripViewStub = Utils.findRequiredViewAsType(view, R.id.roundTripViewStub, "field 'roundTripViewStub'", ViewStub.class);
        target.dayPickerView = Utils.findRequiredViewAsType(view, R.id.dayPickerView, "field 'dayPickerView'", DayPickerView.class);
        target.confirmView = Utils.findRequiredView(view, R.id.confirmView, "field 'confirmView' and method 'onConfirm'");
        // The confirm view is stored in the activity field first and then reused as the listener
        // view, so the field and the click target are the same object.
        listenerView = target.confirmView;
        confirmListenerView = listenerView;
        listenerView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                target.onConfirm();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // The layout containers are only required to exist and are kept as plain Views, with no
        // class check.
        target.calendarLayoutView = Utils.findRequiredView(view, R.id.calendarLayoutView, "field 'calendarLayoutView'");
        target.chartLayoutView = Utils.findRequiredView(view, R.id.chartLayoutView, "field 'chartLayoutView'");
        target.mPriceChartRecyclerView = Utils.findRequiredViewAsType(view, R.id.chartRecyclerView, "field 'mPriceChartRecyclerView'", RecyclerView.class);
        target.mChartMonthView = Utils.findRequiredViewAsType(view, R.id.chartMonthView, "field 'mChartMonthView'", TextView.class);
        // The field mChartTabView is bound from the rgroup_chart_type id and kept as a plain View,
        // so any view type with that id is accepted.
        target.mChartTabView = Utils.findRequiredView(view, R.id.rgroup_chart_type, "field 'mChartTabView'");
        // The description names only a method: this button has no activity field, and
        // calendarButtonListenerView is the sole reference kept to it.
        listenerView = Utils.findRequiredView(view, R.id.calendarButton, "method 'onClickCalendarButton'");
        calendarButtonListenerView = listenerView;
        listenerView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                target.onClickCalendarButton();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // Same arrangement as the calendar button. chartButtonListenerView is the only reference,
        // and the click goes to onClickChartButton.
        listenerView = Utils.findRequiredView(view, R.id.chartButton, "method 'onClickChartButton'");
        chartButtonListenerView = listenerView;
        listenerView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                target.onClickChartButton();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SelectDateActivity target = this.target;
        // Once target is null, a second unbind throws here instead of touching the already cleared
        // activity.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.roundTripViewStub = null;
        target.dayPickerView = null;
        target.confirmView = null;
        target.calendarLayoutView = null;
        target.chartLayoutView = null;
        target.mPriceChartRecyclerView = null;
        target.mChartMonthView = null;
        target.mChartTabView = null;

        // The three listeners are detached through this binding's own fields. For the two buttons
        // no other reference exists, and the activity's confirmView was just nulled.
        confirmListenerView.setOnClickListener(null);
        confirmListenerView = null;
        calendarButtonListenerView.setOnClickListener(null);
        calendarButtonListenerView = null;
        chartButtonListenerView.setOnClickListener(null);
        chartButtonListenerView = null;
    }
}
