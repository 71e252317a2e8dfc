/*
 * Binding helper that looks up radioGroup, rdbAdult and rdbChild in a row view by id and stores
 * them on EndorseTabViewBinder.ViewHolder. It clears them again on unbind.
 */
package com.zalnolia.melrefen.business.ticket_book_credits.ticket_process.endorse_popup;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnolia.melrefen.R;

public class EndorseTabViewBinder$ViewHolder_ViewBinding implements Unbinder {
    private EndorseTabViewBinder.ViewHolder target;

    @UiThread
    public EndorseTabViewBinder$ViewHolder_ViewBinding(EndorseTabViewBinder.ViewHolder holder, View view) {
        this.target = holder;
        // Each lookup is required, so a missing id or a view of the wrong type fails at
        // construction, with the quoted field name in the error.
        holder.radioGroup = Utils.findRequiredViewAsType(view, R.id.rgroup_adult_type, "field 'radioGroup'", RadioGroup.class);
        holder.rdbAdult = Utils.findRequiredViewAsType(view, R.id.rbtn_adult, "field 'rdbAdult'", RadioButton.class);
        holder.rdbChild = Utils.findRequiredViewAsType(view, R.id.rbtn_child, "field 'rdbChild'", RadioButton.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        EndorseTabViewBinder.ViewHolder holder = this.target;
        // unbind() works once. Because target is nulled below, a second call throws.
        if (holder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            holder.radioGroup = null;
            holder.rdbAdult = null;
            holder.rdbChild = null;
        }
    }
}
