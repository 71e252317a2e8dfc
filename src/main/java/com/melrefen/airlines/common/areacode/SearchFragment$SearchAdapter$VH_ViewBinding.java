/*
 * Finds the name and area-code text views in a search result row and stores them in the holder's
 * fields; unbind clears both fields and its own target.
 */
package com.melrefen.airlines.common.areacode;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnolia.melrefen.R;

public class SearchFragment$SearchAdapter$VH_ViewBinding implements Unbinder {
    private SearchFragment.SearchAdapter.VH target;

    @UiThread
    public SearchFragment$SearchAdapter$VH_ViewBinding(SearchFragment.SearchAdapter.VH target, View source) {
        this.target = target;

        // A missing id fails here with an exception naming the field.
        target.nameView = Utils.findRequiredViewAsType(source, R.id.nameView, "field 'nameView'", TextView.class);
        target.areacodeView = Utils.findRequiredViewAsType(source, R.id.areacodeView, "field 'areacodeView'", TextView.class);
    }

    @CallSuper
    @Override
    public final void unbind() {
        SearchFragment.SearchAdapter.VH target = this.target;
        // Target is null only after an earlier unbind, so a second call throws rather than passing
        // silently.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.nameView = null;
        target.areacodeView = null;

        this.target = null;
    }
}
