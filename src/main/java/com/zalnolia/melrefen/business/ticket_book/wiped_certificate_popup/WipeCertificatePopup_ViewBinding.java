/*
 * Wires a WipeCertificatePopup to its view. Three views are assigned to fields and also given
 * click handlers, while the shadow view gets a handler only. Each handler runs through a
 * debouncing listener wrapped in instrumentation enter and exit calls. The four click views are
 * kept so unbind can remove their listeners after nulling the popup's fields.
 */
package com.zalnolia.melrefen.business.ticket_book.wiped_certificate_popup;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.zalnolia.melrefen.R;

public class WipeCertificatePopup_ViewBinding implements Unbinder {

   private WipeCertificatePopup target;

   private View airportPrintView;
   private View postWayView;
   private View noNeedView;
   private View bgShadowView;

   public WipeCertificatePopup_ViewBinding(final WipeCertificatePopup target, View source) {
      this.target = target;

      View view;
      // findRequiredView throws if the id is absent, and castView then throws if the view is not a
      // LinearLayout; the message strings name the field and method for that error.
      view = Utils.findRequiredView(source, R.id.airportPrintView,
            "field 'mAirportPrintView' and method 'onAirportPrintViewClicked'");
      target.mAirportPrintView = Utils.castView(view, R.id.airportPrintView, "field " + "'mAirportPrintView'", LinearLayout.class);
      // Kept only so unbind can detach the listener.
      airportPrintView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public final void doClick(View p0) {
            NBSActionInstrumentation.onClickEventEnter(p0, this);
            target.onAirportPrintViewClicked();
            NBSActionInstrumentation.onClickEventExit();
         }
      });
      view = Utils.findRequiredView(source, R.id.postWayView,
            "field 'mPostWayView' and method 'onPostWayViewClicked'");
      target.mPostWayView = Utils.castView(view, R.id.postWayView, "field 'mPostWayView'", LinearLayout.class);
      postWayView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public final void doClick(View p0) {
            NBSActionInstrumentation.onClickEventEnter(p0, this);
            target.onPostWayViewClicked();
            NBSActionInstrumentation.onClickEventExit();
         }
      });
      view = Utils.findRequiredView(source, R.id.noNeedView,
            "field 'mNoNeedView' and method 'onNoNeedViewClicked'");
      target.mNoNeedView = Utils.castView(view, R.id.noNeedView, "field 'mNoNeedView'", TextView.class);
      noNeedView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public final void doClick(View p0) {
            NBSActionInstrumentation.onClickEventEnter(p0, this);
            target.onNoNeedViewClicked();
            NBSActionInstrumentation.onClickEventExit();
         }
      });
      // The shadow view has no matching field on the popup, so it is looked up only to attach the
      // backdrop handler.
      view = Utils.findRequiredView(source, R.id.tv_popup_bg_shadow, "method 'onBgViewClicked'");
      bgShadowView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public final void doClick(View p0) {
            NBSActionInstrumentation.onClickEventEnter(p0, this);
            target.onBgViewClicked();
            NBSActionInstrumentation.onClickEventExit();
         }
      });
   }

   @Override
   public void unbind() {
      // Copying target and then nulling the field makes a repeated unbind throw at the check.
      WipeCertificatePopup target = this.target;
      if (target == null) {
         throw new IllegalStateException("Bindings already cleared.");
      }
      this.target = null;

      target.mAirportPrintView = null;
      target.mPostWayView = null;
      target.mNoNeedView = null;

      // Clearing each listener removes the handler's reference to the popup from all four views.
      airportPrintView.setOnClickListener(null);
      airportPrintView = null;
      postWayView.setOnClickListener(null);
      postWayView = null;
      noNeedView.setOnClickListener(null);
      noNeedView = null;
      bgShadowView.setOnClickListener(null);
      bgShadowView = null;
   }
}
