/*
 * View callbacks for a booking-jump check: start, success with URL, failure.
 */
package com.melrefen.airlines.ui.flight.resultmile;

public interface JumpBookContract {
    interface View{
        void onJumpBookCheckStart();
        void onJumpBookSucceed(String url);
        void onJumpBookFailed();
    }
}
