/*
 * Connects the name, sub-name, child container and dash-line views of a
 * RightItemViewBinder.ViewHolder to the views with matching ids under the source view, and unbind
 * sets those fields back to null.
 */
package com.melrefen.airlines.ui.flight.detail;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnolia.melrefen.R;

public class RightItemViewBinder$ViewHolder_ViewBinding implements Unbinder {
    /**
     * Stays non-null until unbind; unbind uses null to spot a repeated call.
     */
    public RightItemViewBinder.ViewHolder target;

    @UiThread
    public RightItemViewBinder$ViewHolder_ViewBinding(RightItemViewBinder.ViewHolder target,
            View source) {
        this.target = target;

        target.mNameView = Utils.findRequiredViewAsType(source, R.id.nameView, "field 'mNameView'", TextView.class);
        target.subNameView = Utils.findRequiredViewAsType(source, R.id.subNameView, "field 'subNameView'", TextView.class);
        // Cast to LinearLayout because the binder removes and adds child rows in this container.
        target.itemChildLayout = Utils.findRequiredViewAsType(source, R.id.ll_right_item_child, "field 'itemChildLayout'", LinearLayout.class);
        // Throws if the view with this id is missing or is not a TextView.
        target.dashLine = Utils.findRequiredViewAsType(source, R.id.tv_rightTable_dash, "field 'dashLine'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RightItemViewBinder.ViewHolder target = this.target;
        if (target == null) {
            // Reached on a second unbind, after the first call cleared target.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mNameView = null;
        target.subNameView = null;
        target.itemChildLayout = null;
        target.dashLine = null;
    }
}
