/*
 * Binds the popup's RecyclerView from its inflated view and clears it on unbind; unbind works only
 * once, because target is set to null and a second call throws.
 */
package com.melrefen.airlines.business.booking.flightexchange.search;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnolia.melrefen.R;

public class ChooseAccountPopup_ViewBinding implements Unbinder {
    private ChooseAccountPopup target;

    public ChooseAccountPopup_ViewBinding(ChooseAccountPopup target, View source) {
        this.target = target;
        // The field name in quotes appears only in the error thrown if the id is missing or is not
        // a RecyclerView.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        ChooseAccountPopup target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mRecyclerView = null;
    }
}
