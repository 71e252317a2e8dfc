/*
 * When a voucher post type is chosen in the popup, the activity refreshes its post-type display.
 * The selected CmsInfo argument is not read here.
 */
package com.zalnolia.melrefen.business.ticket_book.ticket_process;

import com.melrefen.airlines.repo.response.CmsInfo;
import com.zalnolia.melrefen.view.SelectedVoucherPostTypePopup;

final class TicketBookPocessActivity$9 implements SelectedVoucherPostTypePopup.OnPostTypeSelectedListener {
   final TicketBookPocessActivity activity;

   TicketBookPocessActivity$9(TicketBookPocessActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onPostTypeSelected(CmsInfo selectedCms) {
      this.activity.refreshVoucherPostType();
   }
}
