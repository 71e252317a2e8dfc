/*
 * Connects the name, tag and subtitle TextViews of a RightItemTitleViewBinder.ViewHolder to the
 * views with matching ids under the source view, and unbind releases them.
 */
package com.melrefen.airlines.ui.flight.detail;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnolia.melrefen.R;

public class RightItemTitleViewBinder$ViewHolder_ViewBinding implements Unbinder {
    /**
     * Non-null until unbind; a null value marks the binding as already cleared.
     */
    public RightItemTitleViewBinder.ViewHolder target;

    @UiThread
    public RightItemTitleViewBinder$ViewHolder_ViewBinding(RightItemTitleViewBinder.ViewHolder target,
            View source) {
        this.target = target;

        // Throws if the id is absent under source or the view is not a TextView; the quoted text
        // appears in that error.
        target.mNameView = Utils.findRequiredViewAsType(source, R.id.nameView, "field 'mNameView'", TextView.class);
        target.tagView = Utils.findRequiredViewAsType(source, R.id.tagView, "field 'tagView'", TextView.class);
        target.mSubTitleView = Utils.findRequiredViewAsType(source, R.id.subTitleView, "field 'mSubTitleView'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RightItemTitleViewBinder.ViewHolder target = this.target;
        // A second unbind call ends here, because the first call set target to null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mNameView = null;
        target.tagView = null;
        target.mSubTitleView = null;
    }
}
