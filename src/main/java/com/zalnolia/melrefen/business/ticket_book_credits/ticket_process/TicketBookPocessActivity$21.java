/*
 * Drives the activity's UI through a JifenBookTicket booking call. onStart shows the loading
 * indicator and onComplete hides it. onSuccess hands the booking info to access$11300, and
 * onFailure resets state. Every callback first checks canDoUiOperation and does nothing when it
 * returns false.
 */
package com.zalnolia.melrefen.business.ticket_book_credits.ticket_process;

import com.melrefen.airlines.repo.common.ApiUtil;
import com.melrefen.airlines.repo.response.JifenBookTicketInfo;
import com.zalnolia.melrefen.R;
import com.zalnolia.melrefen.business.ticket_book_credits.ticket_process.booking.JifenBookTicketCallback;
import com.zalnolia.hnairlib.data_repo.server_api.ApiThrowable;

final class TicketBookPocessActivity$21 implements JifenBookTicketCallback {
    final TicketBookPocessActivity processActivity;

    TicketBookPocessActivity$21(TicketBookPocessActivity ticketBookPocessActivity) {
        this.processActivity = ticketBookPocessActivity;
    }

    @Override // com.zalnolia.melrefen.business.ticket_book_credits.ticket_process.booking.JifenBookTicketCallback
    public final void onFailure(ApiThrowable apiThrowable) {
        if (this.processActivity.canDoUiOperation()) {
            this.processActivity.lastRefreshTime = 0;
            // The booking-timeout text from resources is passed to ApiUtil.getThrowableMsg
            // together with the throwable to build the toast.
            this.processActivity.showToast(ApiUtil.getThrowableMsg(apiThrowable, this.processActivity.getResources().getString(R.string.ticket_book__index__booking_timeout)));
            // Only when the verify-code section is visible (0, View.VISIBLE) does a failure also
            // end the countdown and clear the entered code, so that code is not kept for the next
            // attempt.
            if (this.processActivity.verifyCodeLayout.getVisibility() == 0) {
                if (this.processActivity.countDownTimer != null) {
                    // onFinish() is called directly before cancelCountDown(), so the timer's
                    // finish handling runs even though the timer is stopped early.
                    this.processActivity.countDownTimer.onFinish();
                    this.processActivity.cancelCountDown();
                }
                this.processActivity.verifyCodeEdit.setText("");
            }
        }
    }

    @Override // com.zalnolia.melrefen.business.ticket_book_credits.ticket_process.booking.JifenBookTicketCallback
    public final void onSuccess(JifenBookTicketInfo jifenBookTicketInfo) {
        if (this.processActivity.canDoUiOperation()) {
            TicketBookPocessActivity.access$11300(this.processActivity, jifenBookTicketInfo);
        }
    }

    @Override // com.zalnolia.melrefen.business.ticket_book_credits.ticket_process.booking.JifenBookTicketCallback
    public final void onStart() {
        if (this.processActivity.canDoUiOperation()) {
            this.processActivity.getLoadingManager().show(false);
        }
    }

    @Override // com.zalnolia.melrefen.business.ticket_book_credits.ticket_process.booking.JifenBookTicketCallback
    public final void onComplete() {
        if (this.processActivity.canDoUiOperation()) {
            this.processActivity.getLoadingManager().hide();
        }
    }
}
