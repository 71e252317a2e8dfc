/*
 * Connects a RoundTripTabHolder to its layout. It looks up each required view by id, stores it in
 * the holder's fields, and wires clicks on the two date layouts to the holder's tab methods
 * through debounced, instrumented listeners. It keeps its own references to the two clickable
 * views so unbind can detach their listeners after the holder's fields are nulled. unbind works
 * once and throws on any later call.
 */
package com.melrefen.airlines.business.pricecalendar;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.zalnolia.melrefen.R;

public class RoundTripTabHolder_ViewBinding implements Unbinder {
    private RoundTripTabHolder target;

    private View startDateLayoutListenerView;

    private View endDateLayoutListenerView;

    @UiThread
    public RoundTripTabHolder_ViewBinding(final RoundTripTabHolder target, View view) {
        this.target = target;

        View listenerView;
        // findRequiredView throws IllegalStateException, quoting this description, if the id is
        // not in the view tree. A layout without either date layout therefore fails at bind time,
        // not on first use.
        listenerView = Utils.findRequiredView(view, R.id.startDateLayout, "field 'startDateLayout' and method 'onClickStartDateLayout'");
        target.startDateLayout = listenerView;
        startDateLayoutListenerView = listenerView;
        listenerView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                // The instrumentation enter and exit calls bracket the holder callback so the
                // click is recorded around it. DebouncingOnClickListener drops further clicks
                // until it re-enables itself on a posted message, so a fast double tap reaches the
                // holder once.
                NBSActionInstrumentation.onClickEventEnter(v, this);
                target.onClickStartDateLayout();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        listenerView = Utils.findRequiredView(view, R.id.endDateLayout, "field 'endDateLayout' and method 'onClickEndDateLayout'");
        target.endDateLayout = listenerView;
        endDateLayoutListenerView = listenerView;
        listenerView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                target.onClickEndDateLayout();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // These two must be TextViews: findRequiredViewAsType throws if the id is missing or the
        // view has another class. The underlines below are only required to exist.
        target.startDateView = Utils.findRequiredViewAsType(view, R.id.startDateView, "field 'startDateView'", TextView.class);
        target.endDateView = Utils.findRequiredViewAsType(view, R.id.endDateView, "field 'endDateView'", TextView.class);
        target.startUnderline = Utils.findRequiredView(view, R.id.startUnderline, "field 'startUnderline'");
        target.endUnderline = Utils.findRequiredView(view, R.id.endUnderline, "field 'endUnderline'");
    }

    @Override
    @CallSuper
    public void unbind() {
        // Clearing this.target first makes a repeated unbind hit the check and throw rather than
        // clear fields twice.
        RoundTripTabHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.startDateLayout = null;
        target.endDateLayout = null;
        target.startDateView = null;
        target.endDateView = null;
        target.startUnderline = null;
        target.endUnderline = null;

        // Listeners are removed through this binding's own references because the holder's layout
        // fields were already set to null above.
        startDateLayoutListenerView.setOnClickListener(null);
        startDateLayoutListenerView = null;
        endDateLayoutListenerView.setOnClickListener(null);
        endDateLayoutListenerView = null;
    }
}
