/*
 * ButterKnife binding for MaskMoreServicePop. It finds tv_i_know, assigns it to mTvKnow and
 * installs a debounced click listener. That listener calls onClickBtn, wrapped in NBS
 * instrumentation enter and exit calls. unbind clears the field and listener and throws if called
 * twice.
 */
package com.zalnolia.melrefen.business.mask;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.zalnolia.melrefen.R;

public class MaskMoreServicePop_ViewBinding implements Unbinder {
  private MaskMoreServicePop target;

  private View tvIKnowView;

  public MaskMoreServicePop_ViewBinding(MaskMoreServicePop target, View source) {
    this.target = target;

    View view;
    // The lookup fails when tv_i_know is absent, naming both the field and the click method that
    // depend on it.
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
    MaskMoreServicePop target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvKnow = null;

    // Removing the listener stops the retained view from keeping the popup reachable.
    tvIKnowView.setOnClickListener(null);
    this.tvIKnowView = null;
  }
}
