/*
 * Binds the activity's search field and its IndexableLayout from the content view into the
 * activity's fields, and clears them on unbind. The constructor must run before the activity uses
 * either field; after unbind both are null and a repeated unbind throws.
 */
package com.melrefen.airlines.common.areacode;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnolia.melrefen.R;
import com.zalnolia.melrefen.business.ticket_book.select_airport.SelectAirportEditText;

import me.yokeyword.indexablerv.IndexableLayout;

public class SelectAreaCodeActivity_ViewBinding implements Unbinder {
    private SelectAreaCodeActivity target;

    @UiThread
    public SelectAreaCodeActivity_ViewBinding(SelectAreaCodeActivity target, View source) {
        this.target = target;

        // Throws, naming the field, if the layout lacks this id; the view found must also be a
        // SelectAirportEditText.
        target.mEtSelectAirport = Utils.findRequiredViewAsType(source, R.id.et_selectAirport, "field 'mEtSelectAirport'", SelectAirportEditText.class);
        target.mIndexableLayout = Utils.findRequiredViewAsType(source, R.id.indexableLayout, "field 'mIndexableLayout'", IndexableLayout.class);
    }

    @CallSuper
    @Override
    public final void unbind() {
        SelectAreaCodeActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.mEtSelectAirport = null;
        target.mIndexableLayout = null;

        this.target = null;
    }
}
