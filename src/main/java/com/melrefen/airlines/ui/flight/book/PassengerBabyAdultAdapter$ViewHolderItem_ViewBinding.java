/*
 * Assigns the single Button field of PassengerBabyAdultAdapter.ViewHolderItem from the
 * passenger-name view under a row, and nulls it on unbind. The lookup throws if the view is
 * missing or is not a Button.
 */
package com.melrefen.airlines.ui.flight.book;

import android.view.View;
import android.widget.Button;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnolia.melrefen.R;

public class PassengerBabyAdultAdapter$ViewHolderItem_ViewBinding implements Unbinder {
    public PassengerBabyAdultAdapter.ViewHolderItem target;

    @UiThread
    public PassengerBabyAdultAdapter$ViewHolderItem_ViewBinding(PassengerBabyAdultAdapter.ViewHolderItem target,
                                                                View source) {
        this.target = target;

        target.passengerNameView = Utils.findRequiredViewAsType(source, R.id.tv_passenger_name, "field 'passengerNameView'",
                Button.class);
    }

    @Override
    public void unbind() {
        PassengerBabyAdultAdapter.ViewHolderItem target = this.target;
        // A second unbind throws, since target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.passengerNameView = null;
    }
}
