/*
 * ButterKnife binding for MaskFlightPop. The constructor looks up tv_i_know in the inflated view,
 * stores it in the dialog's mTvKnow, and attaches a debounced click listener. That listener calls
 * onClickBtn between NBS instrumentation enter and exit hooks. unbind undoes both steps and may
 * run only once.
 */
package com.zalnolia.melrefen.business.mask;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.zalnolia.melrefen.R;

public class MaskFlightPop_ViewBinding implements Unbinder {
  private MaskFlightPop target;

  private View tvIKnowView;

  public MaskFlightPop_ViewBinding(MaskFlightPop target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is missing from the layout, and the description string
    // names the field and method that needed it.
    view = Utils.findRequiredView(source, R.id.tv_i_know, "field 'mTvKnow' and method 'onClickBtn'");
    target.mTvKnow = Utils.findRequiredViewAsType(view, R.id.tv_i_know, "field 'mTvKnow'", TextView.class);
    tvIKnowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onClickBtn();
        NBSActionInstrumentation.onClickEventExit();
      }
    });
  }

  @Override
  public void unbind() {
    MaskFlightPop target = this.target;
    // Clearing target first makes a second unbind throw instead of silently running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvKnow = null;

    // Detaching the listener drops the view's reference back to the dialog through the anonymous
    // listener.
    tvIKnowView.setOnClickListener(null);
    this.tvIKnowView = null;
  }
}
