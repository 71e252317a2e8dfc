/*
 * Click listener for the real-name popup's hint view. The debouncing superclass drops clicks that
 * follow one another too quickly, and doClick forwards each accepted click to the popup's
 * onHintClick, wrapped in NBS action instrumentation enter and exit calls.
 */
package com.melrefen.airlines.ui.face.widget;

import butterknife.internal.DebouncingOnClickListener;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
final class HintClickListener extends DebouncingOnClickListener {
                /**
                 * Set once by the constructor; each forwarded click goes to this popup.
                 */
                final RealNameAuthPopup popup;

                @Override
                public final void doClick(View view) {
                                NBSActionInstrumentation.onClickEventEnter(view, this);
                                popup.onHintClick();
                                NBSActionInstrumentation.onClickEventExit();
                }

                HintClickListener(RealNameAuthPopup popup) {
                                super();
                                this.popup = popup;
                }
}
