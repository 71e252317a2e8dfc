package com.melrefen.airlines.ui.flight.detail;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnolia.melrefen.R;

/**
 * Binds the three point lines and the tip line by id. All four must be TextViews in the item
 * layout, or the constructor throws.
 */
public class RightPointViewBinder$ViewHolder_ViewBinding implements Unbinder {
    public RightPointViewBinder.ViewHolder target;

    @UiThread
    public RightPointViewBinder$ViewHolder_ViewBinding(RightPointViewBinder.ViewHolder target,
            View source) {
        this.target = target;

        target.point1 = Utils.findRequiredViewAsType(source, R.id.point1, "field 'point1'", TextView.class);
        target.point2 = Utils.findRequiredViewAsType(source, R.id.point2, "field 'point2'", TextView.class);
        target.point3 = Utils.findRequiredViewAsType(source, R.id.point3, "field 'point3'", TextView.class);
        target.pointTip = Utils.findRequiredViewAsType(source, R.id.tv_point_tip, "field 'pointTip'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RightPointViewBinder.ViewHolder target = this.target;
        // unbind works once; a second call throws. target is nulled before the fields are cleared.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.point1 = null;
        target.point2 = null;
        target.point3 = null;
        target.pointTip = null;
    }
}
