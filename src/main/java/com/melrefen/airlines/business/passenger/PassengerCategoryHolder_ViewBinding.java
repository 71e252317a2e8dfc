/*
 * Connects PassengerCategoryHolder's titleView to the R.id.titleView view and clears it again on
 * unbind. The constructor must run before unbind, and unbind may run only once.
 */
package com.melrefen.airlines.business.passenger;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnolia.melrefen.R;

public class PassengerCategoryHolder_ViewBinding implements Unbinder {
    private PassengerCategoryHolder target;

    public PassengerCategoryHolder_ViewBinding(PassengerCategoryHolder passengerCategoryHolder, View view) {
        this.target = passengerCategoryHolder;
        passengerCategoryHolder.titleView = Utils.findRequiredViewAsType(view, R.id.titleView, "field 'titleView'", TextView.class);
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        PassengerCategoryHolder passengerCategoryHolder = this.target;
        // A null target means the bindings were already cleared, so a second unbind throws instead
        // of silently passing.
        if (passengerCategoryHolder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        passengerCategoryHolder.titleView = null;
    }
}
