/*
 * Connects FlightEditSeatAskPopup's layout to its fields and click handlers: it looks up three
 * required views, stores two of them in the popup's fields, and gives each a debouncing listener
 * that calls back into the popup. The views are also kept here so unbind can detach the listeners
 * and clear the fields exactly once.
 */
package com.melrefen.airlines.ui.trips.popup;

import butterknife.internal.Utils;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.melrefen.airlines.R;

public class FlightEditSeatAskPopup_ViewBinding implements Unbinder {
    private FlightEditSeatAskPopup target;

    private View view2131429607;
    private View view2131429611;
    private View view2131429751;

    public FlightEditSeatAskPopup_ViewBinding(FlightEditSeatAskPopup target, View source) {
        this.target = target;

        View view;
        // tv_preselected_value fills mPreCheck but its click runs onPaySeatClicked; tv_select_seat
        // below fills mPaySet and runs onPreCheckClicked.
        view = Utils.findRequiredView(source, R.id.tv_preselected_value, "field 'mPreCheck' and method 'onPaySeatClicked'");
        target.mPreCheck = Utils.castView(view, R.id.tv_preselected_value, "field 'mPreCheck'", TextView.class);
        view2131429607 = view;
        view.setOnClickListener(new PaySeatClickListener(target));

        view = Utils.findRequiredView(source, R.id.tv_select_seat, "field 'mPaySet' and method 'onPreCheckClicked'");
        target.mPaySet = Utils.castView(view, R.id.tv_select_seat, "field 'mPaySet'", TextView.class);
        view2131429611 = view;
        view.setOnClickListener(new PreCheckClickListener(target));

        // vg_bg has no field; only the view is kept, so its listener can be removed in unbind.
        view = Utils.findRequiredView(source, R.id.vg_bg, "method 'onBgViewClicked'");
        view2131429751 = view;
        view.setOnClickListener(new BgViewClickListener(target));
    }

    @Override
    public final void unbind() {
        FlightEditSeatAskPopup target = this.target;
        // A second unbind fails, since target is nulled on the first.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mPreCheck = null;
        target.mPaySet = null;

        // Listeners are removed too, because each one holds a strong reference to the popup.
        view2131429607.setOnClickListener(null);
        view2131429607 = null;
        view2131429611.setOnClickListener(null);
        view2131429611 = null;
        view2131429751.setOnClickListener(null);
        view2131429751 = null;
    }
}
