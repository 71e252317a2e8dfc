/*
 * Dialog listener where cancel finishes the activity and confirm only dismisses the dialog,
 * leaving the user on this screen. Both buttons return true.
 */
package com.zalnolia.melrefen.business.ticket_book.ticket_process;

import com.zalnolia.melrefen.common.CommonDialog;

final class TicketBookPocessActivity$53 implements CommonDialog.ConfirmDialogListener {
   final TicketBookPocessActivity activity;
   final CommonDialog val$confirmDialog;

   TicketBookPocessActivity$53(TicketBookPocessActivity activity, CommonDialog confirmDialog) {
      this.activity = activity;
      this.val$confirmDialog = confirmDialog;
   }

   @Override
   public final boolean onCancelBtnClick() {
      // finish is called before dismiss, the same order as the other listeners that close the
      // activity.
      this.activity.finish();
      this.val$confirmDialog.dismiss();
      return true;
   }

   @Override
   public final boolean onConfirmBtnClick() {
      this.val$confirmDialog.dismiss();
      return true;
   }
}
