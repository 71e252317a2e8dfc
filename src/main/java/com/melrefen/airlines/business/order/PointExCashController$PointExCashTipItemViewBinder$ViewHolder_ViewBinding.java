/*
 * Finds the single text view of one exchange-tip row and stores it in the row holder. unbind
 * clears that field and the holder reference, and throws if called a second time.
 */
package com.melrefen.airlines.business.order;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnolia.melrefen.R;

public class PointExCashController$PointExCashTipItemViewBinder$ViewHolder_ViewBinding implements Unbinder {
    private PointExCashController.PointExCashTipItemViewBinder.ViewHolder target;

    public PointExCashController$PointExCashTipItemViewBinder$ViewHolder_ViewBinding(PointExCashController.PointExCashTipItemViewBinder.ViewHolder target, View source) {
        this.target = target;

        // Fails when contentView is missing or is not a TextView.
        target.mContentView = Utils.findRequiredViewAsType(source, R.id.contentView, "field 'mContentView'", TextView.class);
    }

    @Override
    public void unbind() {
        PointExCashController.PointExCashTipItemViewBinder.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mContentView = null;
    }
}
