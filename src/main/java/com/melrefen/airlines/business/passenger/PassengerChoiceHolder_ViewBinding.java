/*
 * Binds PassengerChoiceHolder's name text and selection mark to their layout ids, and clears both
 * on unbind. Each lookup fails if the id is missing from the view or the view has the wrong type.
 */
package com.melrefen.airlines.business.passenger;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnolia.melrefen.R;

public class PassengerChoiceHolder_ViewBinding implements Unbinder {
    private PassengerChoiceHolder target;

    public PassengerChoiceHolder_ViewBinding(PassengerChoiceHolder passengerChoiceHolder, View view) {
        this.target = passengerChoiceHolder;
        passengerChoiceHolder.mTvPassengerName = Utils.findRequiredViewAsType(view, R.id.tv_passenger_name, "field 'mTvPassengerName'", TextView.class);
        passengerChoiceHolder.mImageTag = Utils.findRequiredViewAsType(view, R.id.iv_selected, "field 'mImageTag'", ImageView.class);
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        PassengerChoiceHolder passengerChoiceHolder = this.target;
        // A null target means the bindings were already cleared, so a repeated unbind throws
        // rather than nulling the fields a second time.
        if (passengerChoiceHolder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        passengerChoiceHolder.mTvPassengerName = null;
        passengerChoiceHolder.mImageTag = null;
    }
}
