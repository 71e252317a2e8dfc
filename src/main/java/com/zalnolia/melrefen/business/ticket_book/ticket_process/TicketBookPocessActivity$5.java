/*
 * Dialog listener for a two-way choice. Cancel finishes the activity and confirm calls reloadData
 * to load again. Each path dismisses the dialog after its action and returns true.
 */
package com.zalnolia.melrefen.business.ticket_book.ticket_process;

import com.zalnolia.melrefen.common.CommonDialog;

final class TicketBookPocessActivity$5 implements CommonDialog.ConfirmDialogListener {
   final TicketBookPocessActivity activity;
   final CommonDialog val$confirmDialog;

   TicketBookPocessActivity$5(TicketBookPocessActivity activity, CommonDialog confirmDialog) {
      this.activity = activity;
      this.val$confirmDialog = confirmDialog;
   }

   @Override
   public final boolean onCancelBtnClick() {
      this.activity.finish();
      this.val$confirmDialog.dismiss();
      return true;
   }

   @Override
   public final boolean onConfirmBtnClick() {
      this.activity.reloadData();
      this.val$confirmDialog.dismiss();
      return true;
   }
}
