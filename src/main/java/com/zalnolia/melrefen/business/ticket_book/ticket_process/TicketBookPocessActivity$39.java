/*
 * When the popup this listener is attached to is dismissed, the activity's arrow icon is set back
 * to the gray up-arrow drawable.
 */
package com.zalnolia.melrefen.business.ticket_book.ticket_process;

import android.widget.PopupWindow;

import com.zalnolia.melrefen.R;

final class TicketBookPocessActivity$39 implements PopupWindow.OnDismissListener {
   final TicketBookPocessActivity activity;

   TicketBookPocessActivity$39(TicketBookPocessActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onDismiss() {
      this.activity.mIcArrow.setImageResource(R.drawable.ic_arrow_up_gray);
   }
}
