/*
 * Looks up the passenger extra-info holder's nine contact and address input rows: area code,
 * mobile, email, telephone, country, province, city, street and postcode. It stores them in the
 * holder's fields and nulls all nine on unbind. Each view is required and must be a
 * CommonEditItemView, otherwise construction throws. There are no click handlers, so no views are
 * kept here besides the target.
 */
package com.melrefen.airlines.business.passenger;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melrefen.airlines.view.CommonEditItemView;
import com.zalnolia.melrefen.R;

public final class PassengerExtroInfoViewHolder_ViewBinding  implements Unbinder {

    /**
     * Set in the constructor and cleared by unbind, so null means the bindings are gone.
     */
    private PassengerExtroInfoViewHolder target;

    /**
     * source is the holder's inflated root, and every id is searched beneath it.
     */
    public PassengerExtroInfoViewHolder_ViewBinding(PassengerExtroInfoViewHolder target, View source) {
        this.target = target;

        target.extraAreacodeView = Utils.findRequiredViewAsType(source, R.id.extraAreacodeView, "field 'extraAreacodeView'", CommonEditItemView.class);
        target.extraMobileView = Utils.findRequiredViewAsType(source, R.id.extraMobileView, "field 'extraMobileView'", CommonEditItemView.class);
        target.extraEmailView = Utils.findRequiredViewAsType(source, R.id.extraEmailView, "field 'extraEmailView'", CommonEditItemView.class);
        target.extraTelView = Utils.findRequiredViewAsType(source, R.id.extraTelView, "field 'extraTelView'", CommonEditItemView.class);
        target.extraCountryView = Utils.findRequiredViewAsType(source, R.id.extraCountryView, "field 'extraCountryView'", CommonEditItemView.class);
        target.extraProvinceView = Utils.findRequiredViewAsType(source, R.id.extraProvinceView, "field 'extraProvinceView'", CommonEditItemView.class);
        target.extraCityView = Utils.findRequiredViewAsType(source, R.id.extraCityView, "field 'extraCityView'", CommonEditItemView.class);
        target.extraStreetView = Utils.findRequiredViewAsType(source, R.id.extraStreetView, "field 'extraStreetView'", CommonEditItemView.class);
        target.extraPostcodeView = Utils.findRequiredViewAsType(source, R.id.extraPostcodeView, "field 'extraPostcodeView'", CommonEditItemView.class);
    }

    @Override
    public final void unbind() {
        PassengerExtroInfoViewHolder target = this.target;
        // Guards against a second unbind, which would find target already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each field lets the holder outlive its inflated views without keeping them
        // reachable.
        target.extraAreacodeView = null;
        target.extraMobileView = null;
        target.extraEmailView = null;
        target.extraTelView = null;
        target.extraCountryView = null;
        target.extraProvinceView = null;
        target.extraCityView = null;
        target.extraStreetView = null;
        target.extraPostcodeView = null;
    }
}
