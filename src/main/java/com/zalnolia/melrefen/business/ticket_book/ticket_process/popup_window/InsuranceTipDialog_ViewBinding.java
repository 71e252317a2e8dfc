/*
 * Connects an InsuranceTipDialog to its inflated layout. The constructor assigns the image and two
 * text fields and hooks the cancel and confirm buttons to onClickNextTime and onClickBuyNow, and
 * unbind undoes all of it. The button views are kept in fields only so unbind can detach their
 * listeners later.
 */
package com.zalnolia.melrefen.business.ticket_book.ticket_process.popup_window;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.zalnolia.melrefen.R;

public class InsuranceTipDialog_ViewBinding implements Unbinder {

   private InsuranceTipDialog target;

   private View btnCancel;
   private View btnConfirm;

   public InsuranceTipDialog_ViewBinding(final InsuranceTipDialog target, View source) {
      this.target = target;

      View view;
      // Each lookup throws an exception naming the field or method when the id is absent or the
      // view has the wrong type, so the layout and field declarations must match.
      target.mIvTop = Utils.findRequiredViewAsType(source, R.id.iv_top, "field 'mIvTop'", ImageView.class);
      target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
      target.mTvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'mTvDesc'", TextView.class);
      view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onClickNextTime'");
      btnCancel = view;
      // The debouncing listener drops clicks that come too soon after another, so the handler runs
      // once per tap; the instrumentation enter and exit calls bracket each handler.
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public final void doClick(View p0) {
            NBSActionInstrumentation.onClickEventEnter(p0, this);
            target.onClickNextTime();
            NBSActionInstrumentation.onClickEventExit();
         }
      });
      view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'onClickBuyNow'");
      btnConfirm = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public final void doClick(View p0) {
            NBSActionInstrumentation.onClickEventEnter(p0, this);
            target.onClickBuyNow();
            NBSActionInstrumentation.onClickEventExit();
         }
      });
   }

   @Override
   public void unbind() {
      // Clearing target before touching the views means a second call hits the null check and
      // throws instead of running twice.
      InsuranceTipDialog target = this.target;
      if (target == null) {
         throw new IllegalStateException("Bindings already cleared.");
      }
      this.target = null;

      target.mIvTop = null;
      target.mTvTitle = null;
      target.mTvDesc = null;

      // Removing the click listeners drops their references to the dialog.
      btnCancel.setOnClickListener(null);
      btnCancel = null;
      btnConfirm.setOnClickListener(null);
      btnConfirm = null;
   }
}
