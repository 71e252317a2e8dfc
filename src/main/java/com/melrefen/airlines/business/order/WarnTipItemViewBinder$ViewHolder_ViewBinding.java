/*
 * Binds the warning-tip row's single text view into its holder when constructed and clears it
 * again on unbind, which may run only once per instance.
 */
package com.melrefen.airlines.business.order;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnolia.melrefen.R;

public class WarnTipItemViewBinder$ViewHolder_ViewBinding  implements Unbinder {

    private WarnTipItemViewBinder.ViewHolder target;
    public WarnTipItemViewBinder$ViewHolder_ViewBinding(WarnTipItemViewBinder.ViewHolder target, View source) {
        this.target = target;

        // Throws if the layout has no contentView or if that view is not a TextView.
        target.mContentView = Utils.findRequiredViewAsType(source, R.id.contentView, "field 'mContentView'", TextView.class);
    }

    @Override
    public void unbind() {
        WarnTipItemViewBinder.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mContentView = null;
    }
}
