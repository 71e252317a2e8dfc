/*
 * Hooks a TicketBookFragment to two checkable views under a root view. The new checked state of
 * chooseChild goes to onChooseChild, and that of chooseInfant goes to chooseInfant. No fragment
 * fields are set. The binding keeps its own view references so unbind can remove both listeners,
 * and unbind throws if it has already run.
 */
package com.zalnolia.melrefen.business.ticket_book;

import android.view.View;
import android.widget.CompoundButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnolia.melrefen.R;

public class TicketBookFragment_ViewBinding implements Unbinder {
    private TicketBookFragment target;

    private View viewChooseChild;

    private View viewChooseInfant;

    public TicketBookFragment_ViewBinding(final TicketBookFragment target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.chooseChild, "method 'onChooseChild'");
        viewChooseChild = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                target.onChooseChild(isChecked);
            }
        });
        view = Utils.findRequiredView(source, R.id.chooseInfant, "method 'chooseInfant'");
        viewChooseInfant = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                target.chooseInfant(isChecked);
            }
        });
    }

    @Override
    public void unbind() {
        TicketBookFragment target = this.target;
        // target is cleared before the listeners, so any later unbind call hits this check and
        // throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        ((CompoundButton) viewChooseChild).setOnCheckedChangeListener(null);
        viewChooseChild = null;
        ((CompoundButton) viewChooseInfant).setOnCheckedChangeListener(null);
        viewChooseInfant = null;
    }
}
