/*
 * Binding helper that looks up tvUseCondition, tvUseCity and tvIndexView in a row view by id and
 * stores them on EndorseViewBinder.ViewHolder. It clears them again on unbind.
 */
package com.zalnolia.melrefen.business.ticket_book_credits.ticket_process.endorse_popup;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnolia.melrefen.R;

public class EndorseViewBinder$ViewHolder_ViewBinding implements Unbinder {
    private EndorseViewBinder.ViewHolder target;

    @UiThread
    public EndorseViewBinder$ViewHolder_ViewBinding(EndorseViewBinder.ViewHolder holder, View view) {
        this.target = holder;
        // All three lookups are required, so a missing id or a non-TextView fails at construction,
        // with the quoted field name in the error.
        holder.tvUseCondition = Utils.findRequiredViewAsType(view, R.id.tv_use_condition, "field 'tvUseCondition'", TextView.class);
        holder.tvUseCity = Utils.findRequiredViewAsType(view, R.id.tv_use_city, "field 'tvUseCity'", TextView.class);
        holder.tvIndexView = Utils.findRequiredViewAsType(view, R.id.indexView, "field 'tvIndexView'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        EndorseViewBinder.ViewHolder holder = this.target;
        // unbind() works once. Because target is nulled below, a second call throws.
        if (holder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            holder.tvUseCondition = null;
            holder.tvUseCity = null;
            holder.tvIndexView = null;
        }
    }
}
