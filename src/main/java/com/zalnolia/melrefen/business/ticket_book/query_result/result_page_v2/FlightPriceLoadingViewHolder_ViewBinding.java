/*
 * Binds and releases the two view fields of FlightPriceLoadingViewHolder: the constructor looks
 * each view up by id in the inflated row and assigns it to the holder, and unbind sets both fields
 * back to null.
 */
package com.zalnolia.melrefen.business.ticket_book.query_result.result_page_v2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnolia.melrefen.R;

public class FlightPriceLoadingViewHolder_ViewBinding implements Unbinder {
    private FlightPriceLoadingViewHolder target;

    public FlightPriceLoadingViewHolder_ViewBinding(FlightPriceLoadingViewHolder target, View source) {
        this.target = target;

        // The string argument names the field in the error that ButterKnife raises when the id is
        // absent or the view has another type.
        target.mIconView = Utils.findRequiredViewAsType(source, R.id.iconView, "field 'mIconView'", ImageView.class);
        target.mInfoView = Utils.findRequiredViewAsType(source, R.id.infoView, "field 'mInfoView'", TextView.class);
    }

    @Override
    public void unbind() {
        FlightPriceLoadingViewHolder target = this.target;
        // A second unbind finds target already null and throws, so each binding can be released
        // only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIconView = null;
        target.mInfoView = null;
    }
}
