/*
 * Binds the controller's five cash-layout views from the source view and wires two handlers. Taps
 * on the point text call onClickPointDescView, and switch changes call onPointExCashCheck with the
 * new state. The two wired views are kept in fields so unbind can detach their listeners after
 * nulling the controller's fields; a second unbind throws.
 */
package com.melrefen.airlines.business.order;

import android.view.View;
import android.view.ViewStub;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.zalnolia.melrefen.R;

public class PointExCashController_ViewBinding implements Unbinder {
    private PointExCashController target;

    private View pointDescView;
    private View switchView;

    public PointExCashController_ViewBinding(PointExCashController target, View source) {
        this.target = target;

        target.mStartView = Utils.findRequiredViewAsType(source, R.id.start, "field 'mStartView'", TextView.class);
        View view;
        // The point text is both a field and a click target. The debouncing listener drops rapid
        // repeat taps and wraps the call in instrumentation enter and exit calls.
        view = Utils.findRequiredView(source, R.id.pointDescView, "field 'mPointDescView' and method 'onClickPointDescView'");
        target.mPointDescView = Utils.castView(view, R.id.pointDescView, "field 'mPointDescView'", TextView.class);
        pointDescView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                target.onClickPointDescView();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        target.mCashDescView = Utils.findRequiredViewAsType(source, R.id.cashDescView, "field 'mCashDescView'", TextView.class);
        // Every checked-state change reaches onPointExCashCheck with the new value, including one
        // made by setChecked in uncheckSwitch.
        view = Utils.findRequiredView(source, R.id.switchView, "field 'mSwitchView' and method 'onPointExCashCheck'");
        target.mSwitchView = Utils.castView(view, R.id.switchView, "field 'mSwitchView'", Switch.class);
        switchView = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton p0, boolean p1) {
                target.onPointExCashCheck(p1);
            }
        });
        // The password stub is only found here; the controller inflates it later.
        target.mPasswordSmscodeViewStub = Utils.findRequiredViewAsType(source, R.id.passwordSmscodeViewStub, "field 'mPasswordSmscodeViewStub'", ViewStub.class);
    }

    @Override
    public void unbind() {
        PointExCashController target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mStartView = null;
        target.mPointDescView = null;
        target.mCashDescView = null;
        target.mSwitchView = null;
        target.mPasswordSmscodeViewStub = null;

        // Removing both listeners stops the views from calling into the controller after unbind.
        pointDescView.setOnClickListener(null);
        pointDescView = null;
        ((CompoundButton) switchView).setOnCheckedChangeListener(null);
        switchView = null;
    }
}
