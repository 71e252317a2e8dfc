/*
 * Fills the annotated fields of a FlightRobViewHolder from a row view and can later release the
 * holder. The constructor looks up each id under source with Butter Knife's
 * findRequiredViewAsType. That call throws IllegalStateException when the id is absent or the view
 * is not of the requested class, and the quoted field name only appears in that error message.
 */
package com.melrefen.airlines.ui.flight.result;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.flexbox.FlexboxLayout;
import com.zalnolia.melrefen.R;

public class FlightRobViewHolder_ViewBinding implements Unbinder {

    public FlightRobViewHolder target;

    /**
     * Lookups run in field order on the UI thread. If one lookup throws, the fields assigned
     * before it stay set and the later ones remain null.
     */
    @UiThread
    public FlightRobViewHolder_ViewBinding(FlightRobViewHolder target, View source) {
        this.target = target;

        target.descriptionText = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'descriptionText'", TextView.class);
        target.cabinsText = Utils.findRequiredViewAsType(source, R.id.tv_cabins, "field 'cabinsText'", TextView.class);
        target.infoText = Utils.findRequiredViewAsType(source, R.id.someRightView, "field 'infoText'", TextView.class);
        target.priceText = Utils.findRequiredViewAsType(source, R.id.tv_ticket_price, "field 'priceText'", TextView.class);
        target.taxText = Utils.findRequiredViewAsType(source, R.id.tv_tax_cost, "field 'taxText'", TextView.class);
        target.toPayText = Utils.findRequiredViewAsType(source, R.id.tv_to_select, "field 'toPayText'", TextView.class);
        target.flexboxlayout = Utils.findRequiredViewAsType(source, R.id.flexboxlayout, "field 'flexboxlayout'", FlexboxLayout.class);
    }

    @Override
    public void unbind() {
        // Only drops this object's reference to the holder, and the holder's view fields keep
        // their views. A second call just assigns null again.
        target = null;
    }
}
