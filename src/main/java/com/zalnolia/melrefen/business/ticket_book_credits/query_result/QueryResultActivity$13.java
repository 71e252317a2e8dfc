/*
 * Listens to the two buttons of a CommonDialog: confirm closes the dialog, and the left button is
 * left unhandled.
 */
package com.zalnolia.melrefen.business.ticket_book_credits.query_result;

import com.zalnolia.melrefen.common.CommonDialog;

final class QueryResultActivity$13 implements CommonDialog.DialogListener {

    final /* synthetic */ QueryResultActivity activity;
    final /* synthetic */ CommonDialog dialog;

    QueryResultActivity$13(QueryResultActivity activity, CommonDialog commonDialog) {
        this.activity = activity;
        this.dialog = commonDialog;
    }

    @Override
    public final boolean onLeftClick() {
        // Does nothing; the returned false is read by CommonDialog, whose meaning for it is not
        // set here.
        return false;
    }

    @Override
    public final boolean onConfirm() {
        // The listener holds its own dialog reference so it can close the same dialog it was
        // attached to.
        this.dialog.dismiss();
        return true;
    }
}
