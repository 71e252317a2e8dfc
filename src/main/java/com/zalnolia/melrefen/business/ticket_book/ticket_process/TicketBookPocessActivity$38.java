/*
 * Drives the coupon area of the booking activity through a coupon load's stages, switching between
 * loading, result and retry states. onLoadStart empties the stored coupons and refreshes the price
 * before showing only the loading view. onLoadSuccess keeps the returned info and decides how the
 * selector shows from its useType. onLoadError shows a message and a retry control that calls
 * loadCoupons again. onLoadFinish and onLoadCancel both hide the loading view.
 */
package com.zalnolia.melrefen.business.ticket_book.ticket_process;

import android.text.TextUtils;
import android.view.View;

import com.melrefen.airlines.business.coupon.CouponLoadListener;
import com.melrefen.airlines.repo.response.CouponListInfo;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.zalnolia.melrefen.R;
import com.zalnolia.melrefen.aspect.annotation.SingleClick;
import com.zalnolia.hnairlib.data_repo.server_api.ApiThrowable;

final class TicketBookPocessActivity$38 implements CouponLoadListener {
   final TicketBookPocessActivity activity;

   TicketBookPocessActivity$38(TicketBookPocessActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onLoadStart() {
      // updatePriceInfo runs after the list is cleared, so it works from an empty coupon list.
      this.activity.couponList.clear();
      TicketBookPocessActivity.access$8300(this.activity);
      this.activity.updatePriceInfo();
      // Visibility values are View constants: 8 is GONE and 0 is VISIBLE, so only the loading view
      // shows during a load.
      this.activity.couponRetryView.setVisibility(8);
      this.activity.couponLoadingView.setVisibility(0);
      this.activity.couponLayout.setVisibility(8);
      // Drops any earlier click listener so the layout carries none while loading.
      this.activity.couponLayout.setOnClickListener((View.OnClickListener)null);
   }

   @Override
   public final void onLoadSuccess(CouponListInfo couponInfo) {
      // Stored on the activity so the info outlives this callback.
      this.activity.couponListInfo = couponInfo;
      this.activity.couponLayout.setVisibility(0);
      String useType = couponInfo.useType;
      String useTip = couponInfo.useTip;
      // "0" hides the selector. "1" shows it with either a fixed string or content built from the
      // info, depending on the activity check. "2" shows it with the server's useTip. Any other
      // value leaves the selector's visibility as it was.
      if ("0".equals(useType)) {
         this.activity.couponSelectView.setVisibility(8);
      } else if ("1".equals(useType)) {
         this.activity.couponSelectView.setVisibility(0);
         if (TicketBookPocessActivity.access$14300(this.activity)) {
            TicketBookPocessActivity.access$14400(this.activity, this.activity.getResources().getString(R.string.ticket_book__cash_coupons_choose_pass));
         } else {
            TicketBookPocessActivity.access$10600(this.activity, couponInfo);
         }
      } else if ("2".equals(useType)) {
         this.activity.couponSelectView.setVisibility(0);
         TicketBookPocessActivity.access$14400(this.activity, useTip);
      }

   }

   @Override
   public final void onLoadError(ApiThrowable error) {
      this.activity.couponLayout.setVisibility(0);
      // A null or empty message falls back to the common coupon error string, read through the
      // activity's own activity field.
      if (TextUtils.isEmpty(error.getErrorMessage())) {
         TicketBookPocessActivity.access$14400(this.activity, this.activity.activity.getResources().getString(R.string.coupons_error_common_msg));
      } else {
         TicketBookPocessActivity.access$14400(this.activity, error.getErrorMessage());
      }

      this.activity.couponRetryView.setVisibility(0);
      // 4 is INVISIBLE, so the info view keeps its space while the retry view shows.
      this.activity.couponInfoView.setVisibility(4);
      // Each error installs a fresh listener. A click calls loadCoupons on the activity again,
      // between the click-instrumentation enter and exit calls.
      this.activity.couponRetryView.setOnClickListener(new View.OnClickListener() {
         @Override
         @SingleClick
         public void onClick(View v) {
            NBSActionInstrumentation.onClickEventEnter(v, this);
            TicketBookPocessActivity$38.this.activity.loadCoupons();
            NBSActionInstrumentation.onClickEventExit();
         }
      });
   }

   @Override
   public final void onLoadFinish() {
      this.activity.couponLoadingView.setVisibility(8);
   }

   @Override
   public final void onLoadCancel() {
      this.activity.couponLoadingView.setVisibility(8);
   }
}
