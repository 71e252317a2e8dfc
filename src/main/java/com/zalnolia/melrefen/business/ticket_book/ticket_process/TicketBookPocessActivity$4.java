/*
 * Confirm-dialog listener for leaving the screen. Confirm finishes the activity, then dismisses
 * the dialog and returns true. Cancel does nothing here and returns false, so what follows is left
 * to CommonDialog.
 */
package com.zalnolia.melrefen.business.ticket_book.ticket_process;

import com.zalnolia.melrefen.common.CommonDialog;

final class TicketBookPocessActivity$4 implements CommonDialog.ConfirmDialogListener {
   final TicketBookPocessActivity activity;
   final CommonDialog val$confirmDialog;

   TicketBookPocessActivity$4(TicketBookPocessActivity activity, CommonDialog confirmDialog) {
      this.activity = activity;
      this.val$confirmDialog = confirmDialog;
   }

   @Override
   public final boolean onCancelBtnClick() {
      return false;
   }

   @Override
   public final boolean onConfirmBtnClick() {
      this.activity.finish();
      this.val$confirmDialog.dismiss();
      return true;
   }
}
