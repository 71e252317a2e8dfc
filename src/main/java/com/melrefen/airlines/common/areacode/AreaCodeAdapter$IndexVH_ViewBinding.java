/*
 * Finds the index title view in an index row and stores it in the holder; unbind nulls that field
 * and the target, so only the first unbind succeeds.
 */
package com.melrefen.airlines.common.areacode;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnolia.melrefen.R;

public class AreaCodeAdapter$IndexVH_ViewBinding implements Unbinder {
    private AreaCodeAdapter.IndexVH target;

    @UiThread
    public AreaCodeAdapter$IndexVH_ViewBinding(AreaCodeAdapter.IndexVH target, View source) {
        this.target = target;

        target.indexView = Utils.findRequiredViewAsType(source, R.id.indexView, "field 'indexView'", TextView.class);
    }

    @CallSuper
    @Override
    public final void unbind() {
        AreaCodeAdapter.IndexVH target = this.target;
        // A null target means unbind already ran, and the check makes a repeated call fail loudly
        // instead of silently.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.indexView = null;

        this.target = null;
    }
}
