/*
 * Rx action run when a subscription starts. It shows the activity's loading indicator with the
 * loading string.
 */
package com.zalnolia.melrefen.business.ticket_book.ticket_process;

import com.zalnolia.melrefen.R;

import rx.functions.Action0;

final class TicketBookPocessActivity$46 implements Action0 {
   final TicketBookPocessActivity activity;

   TicketBookPocessActivity$46(TicketBookPocessActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void call() {
      Runnable showLoading = new Runnable() {
         @Override
         public final void run() {
            TicketBookPocessActivity$46.this.activity.getLoadingManager().showLoading(false, TicketBookPocessActivity$46.this.activity.getString(R.string.loading));
         }
      };
      // View.post queues the Runnable on the UI thread's message queue, so the indicator is shown
      // there whichever thread runs the subscribe action.
      this.activity.getWindow().getDecorView().post(showLoading);
   }
}
