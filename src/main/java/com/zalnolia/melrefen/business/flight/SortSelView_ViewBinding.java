/*
 * Connects SortSelView to its layout: it looks up sortNameView, stores it in the view's field and
 * routes clicks on that text view to showSelectOrderPopupWindow, while unbind reverses both steps.
 */
package com.zalnolia.melrefen.business.flight;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.zalnolia.melrefen.R;

public class SortSelView_ViewBinding implements Unbinder {
    private SortSelView target;

    private View sortNameClickView;

    public SortSelView_ViewBinding(final SortSelView target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with the given description if the layout lacks this id.
        view = Utils.findRequiredView(source, R.id.sortNameView, "field 'sortNameView' and method 'showSelectOrderPopupWindow'");
        target.sortNameView = Utils.castView(view, R.id.sortNameView, "field 'sortNameView'", TextView.class);
        sortNameClickView = view;
        // The debouncing listener drops clicks that follow one another too quickly; the
        // NBSActionInstrumentation enter and exit calls bracket the popup call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View clickedView) {
                NBSActionInstrumentation.onClickEventEnter(clickedView, this);
                target.showSelectOrderPopupWindow();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    public void unbind() {
        SortSelView target = this.target;
        // A second unbind throws, since target is nulled on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.sortNameView = null;

        // Removing the listener drops its reference to target.
        sortNameClickView.setOnClickListener(null);
        sortNameClickView = null;
    }
}
