/*
 * Booking callback that reflects each booking stage in the activity: the loading indicator is
 * shown and hidden, success goes to onBookTicketSuccess, and a failure is shown as a message. Each
 * of the four UI-touching methods checks canDoUiOperation first, so none of them acts once the
 * activity can no longer do UI work.
 */
package com.zalnolia.melrefen.business.ticket_book.ticket_process;

import com.melrefen.airlines.repo.common.ApiUtil;
import com.melrefen.airlines.repo.response.BookTicketInfo;
import com.melrefen.airlines.tracker.Tracker;
import com.melrefen.airlines.tracker.TrackerSession;
import com.melrefen.airlines.tracker.bean.BehaviourInfoBean;
import com.melrefen.airlines.tracker.bean.BizInfoBean;
import com.zalnolia.melrefen.business.ticket_book.ticket_process.booking.BookTicketCallback;
import com.zalnolia.hnairlib.data_repo.server_api.ApiThrowable;
import com.zalnolia.hnairlib.utils.ClickThrottle;

final class TicketBookPocessActivity$30 implements BookTicketCallback {
    final TicketBookPocessActivity activity;

    TicketBookPocessActivity$30(TicketBookPocessActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onShowLoading() {
        if (activity.canDoUiOperation()) {
            activity.getLoadingManager().show(false);
        }
    }

    @Override
    public final void onSuccess(BookTicketInfo data) {
        if (activity.canDoUiOperation()) {
            activity.onBookTicketSuccess(data);
            // Only bookings with ticketProcessInfo.isFromSuggestFlight set record tracker event
            // "300805" with an empty BizInfoBean. This runs after the success handler has
            // returned.
            if (activity.ticketProcessInfo.isFromSuggestFlight) {
                BehaviourInfoBean bean = new BehaviourInfoBean("300805", TrackerSession.current());
                bean.setBiz_info(new BizInfoBean());
                Tracker.track("300805", bean);
            }
        }
    }

    @Override
    public final void onFailed(ApiThrowable e) {
        if (activity.canDoUiOperation()) {
            // On failure startTimeMillis is reset to 0, and the error text is then shown through
            // ClickThrottle.showMessage with argument 1.
            activity.startTimeMillis = 0L;
            ClickThrottle.showMessage(ApiUtil.getThrowableMsg(e, e.getMessage()), 1);
        }
    }

    @Override
    public final void onFinish() {
        if (!activity.canDoUiOperation()) {}
    }

    @Override
    public final void onHideLoading() {
        if (activity.canDoUiOperation()) {
            activity.getLoadingManager().hide();
        }
    }
}
