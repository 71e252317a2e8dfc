/*
 * Connects the single name button of a PassengerBabyAdultAdapter row to its holder and clears it
 * again under ButterKnife's Unbinder contract. unbind may run once per instance.
 */
package com.zalnolia.melrefen.business.ticket_book.ticket_process;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnolia.melrefen.R;

public class PassengerBabyAdultAdapter$ViewHolderItem_ViewBinding implements Unbinder {
    private PassengerBabyAdultAdapter.ViewHolderItem target;

    public PassengerBabyAdultAdapter$ViewHolderItem_ViewBinding(PassengerBabyAdultAdapter.ViewHolderItem target, View source) {
        this.target = target;

        // Required lookup: it fails when the row is created if tv_passenger_name is missing or is
        // not a Button.
        target.passengerNameView = Utils.findRequiredViewAsType(source, R.id.tv_passenger_name, "field 'passengerNameView'", Button.class);
    }

    @Override
    public void unbind() {
        PassengerBabyAdultAdapter.ViewHolderItem target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.passengerNameView = null;
    }
}
