/*
 * Fills the account item holder's title and description TextViews from the inflated row and clears
 * both on unbind; the stored target marks whether the binding is still live, so a repeated unbind
 * throws.
 */
package com.melrefen.airlines.business.booking.flightexchange.search;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnolia.melrefen.R;

public class ChooseAccountPopup$AccountTypeViewBinder$ViewHolder_ViewBinding implements Unbinder {
    private ChooseAccountPopup.AccountTypeViewBinder.ViewHolder target;

    public ChooseAccountPopup$AccountTypeViewBinder$ViewHolder_ViewBinding(ChooseAccountPopup.AccountTypeViewBinder.ViewHolder target,
            View source) {
        this.target = target;
        // The quoted name labels the field in the error raised when the row has no such id or the
        // view is not a TextView.
        target.mTitleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'mTitleView'", TextView.class);
        target.mDescView = Utils.findRequiredViewAsType(source, R.id.descView, "field 'mDescView'", TextView.class);
    }

    @Override
    public void unbind() {
        ChooseAccountPopup.AccountTypeViewBinder.ViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mTitleView = null;
        target.mDescView = null;
    }
}
