/*
 * Ties the invoice address view's load events to the activity's loading indicator. The indicator
 * is shown with the index loading text when a load starts and hidden on both success and error, so
 * either outcome clears it.
 */
package com.zalnolia.melrefen.business.ticket_book.ticket_process;

import com.zalnolia.melrefen.R;
import com.zalnolia.melrefen.view.InvoiceAddressView;

final class TicketBookPocessActivity$8 implements InvoiceAddressView.LoadDataListener {
   final TicketBookPocessActivity activity;

   TicketBookPocessActivity$8(TicketBookPocessActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onLoadError() {
      this.activity.getLoadingManager().hideLoading();
   }

   @Override
   public final void onLoadStart() {
      this.activity.getLoadingManager().showLoading(false, this.activity.getResources().getString(R.string.ticket_book__index__loading));
   }

   @Override
   public final void onLoadSuccess() {
      this.activity.getLoadingManager().hideLoading();
   }
}
