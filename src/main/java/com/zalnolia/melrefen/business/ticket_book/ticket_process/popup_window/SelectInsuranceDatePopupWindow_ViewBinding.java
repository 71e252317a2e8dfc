/*
 * Connects a SelectInsuranceDatePopupWindow to its popup view. It assigns the wheel picker and
 * title fields and sends confirm-button clicks to onConfirmBtnClicked; unbind reverses both steps.
 */
package com.zalnolia.melrefen.business.ticket_book.ticket_process.popup_window;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aigestudio.wheelpicker.WheelPicker;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.zalnolia.melrefen.R;

public class SelectInsuranceDatePopupWindow_ViewBinding implements Unbinder {

   private SelectInsuranceDatePopupWindow target;

   private View btnConfirm;

   public SelectInsuranceDatePopupWindow_ViewBinding(final SelectInsuranceDatePopupWindow target,
                                                     View source) {
      this.target = target;

      View view;
      // A missing id or a view of another type raises an exception naming the field, so the layout
      // must define wcp_insurance_day as a WheelPicker.
      target.mWcpSelectDate = Utils.findRequiredViewAsType(source,
            R.id.wcp_insurance_day,
            "field 'mWcpSelectDate'",
            WheelPicker.class);
      target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'",
            TextView.class);
      view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'onConfirmBtnClicked'");
      btnConfirm = view;
      // The debouncing listener drops rapid repeat taps, and the instrumentation calls wrap the
      // handler.
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public final void doClick(View p0) {
            NBSActionInstrumentation.onClickEventEnter(p0, this);
            target.onConfirmBtnClicked();
            NBSActionInstrumentation.onClickEventExit();
         }
      });
   }

   @Override
   public void unbind() {
      SelectInsuranceDatePopupWindow target = this.target;
      // A second unbind finds target null and throws.
      if (target == null) {
         throw new IllegalStateException("Bindings already cleared.");
      }
      this.target = null;

      target.mWcpSelectDate = null;
      target.mTvTitle = null;

      // Detaching the listener means the button no longer references the popup.
      btnConfirm.setOnClickListener(null);
      btnConfirm = null;
   }
}
