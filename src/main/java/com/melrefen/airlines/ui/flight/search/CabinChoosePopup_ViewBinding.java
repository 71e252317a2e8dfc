/*
 * Binding for CabinChoosePopup that looks up tv_economy_cabin as a required view and casts it to
 * TextView through Utils.castView, which checks the type. Its unbind throws IllegalStateException
 * on every call, since this class stores no target to clear.
 */
package com.melrefen.airlines.ui.flight.search;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnolia.melrefen.R;

public class CabinChoosePopup_ViewBinding implements Unbinder {

    public CabinChoosePopup_ViewBinding(final CabinChoosePopup target, View source) {
        TextView economyCabin = Utils.castView(Utils.findRequiredView(source, R.id.tv_economy_cabin,
                "field 'tvEconomyCabin' and method 'onEconomyClick'"), R.id.tv_economy_cabin,
                "field 'tvEconomyCabin'", TextView.class);
        throw null;
    }

    @Override
    public void unbind() {
        throw new IllegalStateException("Bindings already cleared.");
    }
}
