/*
 * Finds the name and area-code text views in a content row and stores them in the holder, then
 * clears them on unbind. Unbind works once; a second call throws because the target reference is
 * already null.
 */
package com.melrefen.airlines.common.areacode;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnolia.melrefen.R;

public class AreaCodeAdapter$ContentVH_ViewBinding implements Unbinder {
    private AreaCodeAdapter.ContentVH target;

    @UiThread
    public AreaCodeAdapter$ContentVH_ViewBinding(AreaCodeAdapter.ContentVH target, View source) {
        this.target = target;

        // Throws, naming the field, if the row layout has no view with this id.
        target.nameView = Utils.findRequiredViewAsType(source, R.id.nameView, "field 'nameView'", TextView.class);
        target.areacodeView = Utils.findRequiredViewAsType(source, R.id.areacodeView, "field 'areacodeView'", TextView.class);
    }

    @CallSuper
    @Override
    public final void unbind() {
        AreaCodeAdapter.ContentVH target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.nameView = null;
        target.areacodeView = null;

        this.target = null;
    }
}
