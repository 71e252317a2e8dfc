/*
 * Binds SelectRtDateActivity's calendar, two date labels, price label and confirm button by id.
 * Confirm clicks are routed through a debounced, instrumented listener to onViewClicked. Every
 * lookup is required and throws if the id is missing or, where a class is given, the view has a
 * different class. unbind nulls the five fields and removes the listener once; a second call
 * throws.
 */
package com.melrefen.airlines.business.pricecalendar;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melrefen.airlines.calendar.GridCalendarView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.zalnolia.melrefen.R;

public class SelectRtDateActivity_ViewBinding implements Unbinder {
    private SelectRtDateActivity target;

    private View confirmListenerView;

    @UiThread
    public SelectRtDateActivity_ViewBinding(final SelectRtDateActivity target, View view) {
        this.target = target;

        View listenerView;
        target.mGridCalendarView = Utils.findRequiredViewAsType(view, R.id.gridCalendarView, "field 'mGridCalendarView'", GridCalendarView.class);
        target.mGoDateView = Utils.findRequiredViewAsType(view, R.id.goDateView, "field 'mGoDateView'", TextView.class);
        target.mBackDateView = Utils.findRequiredViewAsType(view, R.id.backDateView, "field 'mBackDateView'", TextView.class);
        target.mTotalPriceView = Utils.findRequiredViewAsType(view, R.id.totalPriceView, "field 'mTotalPriceView'", TextView.class);
        // The confirm view is looked up once. castView checks that it is a Button before storing
        // it in mConfirmView and throws otherwise, while the listener goes on the same uncast View
        // object.
        listenerView = Utils.findRequiredView(view, R.id.confirmView, "field 'mConfirmView' and method 'onViewClicked'");
        target.mConfirmView = Utils.castView(listenerView, R.id.confirmView, "field 'mConfirmView'", Button.class);
        confirmListenerView = listenerView;
        listenerView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                // The instrumentation calls record the click around onViewClicked. The debouncing
                // base class keeps a double tap from calling it twice in a row.
                NBSActionInstrumentation.onClickEventEnter(v, this);
                target.onViewClicked();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SelectRtDateActivity target = this.target;
        // Clearing target here makes any later unbind throw at the check above.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mGridCalendarView = null;
        target.mGoDateView = null;
        target.mBackDateView = null;
        target.mTotalPriceView = null;
        target.mConfirmView = null;

        // The listener is removed through this binding's own reference, since target.mConfirmView
        // was already set to null.
        confirmListenerView.setOnClickListener(null);
        confirmListenerView = null;
    }
}
