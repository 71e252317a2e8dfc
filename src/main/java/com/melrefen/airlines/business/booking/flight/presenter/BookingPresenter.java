package com.melrefen.airlines.business.booking.flight.presenter;

import com.melrefen.airlines.view.LoadingView;

/** The booking step of the flight detail: the picked flights are checked and booking starts. */
public final class BookingPresenter {

    private BookingPresenter() {
    }

    /** The screen the booking reports to. */
    public interface Callback extends LoadingView {
        /** The picked flights can be booked: the screen opens the booking process. */
        void onTicketRobbed();

        /** The check ended without booking. */
        void dismissLoading();
    }
}
