/*
 * Reacts to a favorite-status check started by ShoppingCartController.onFavoriteClick. It saves
 * the result on the controller and refreshes the favorite icon. It then cancels the stored
 * favorite by its numeric id, or it stores the current trips.
 */
package com.melrefen.airlines.business.booking.flight.detail;

import android.text.TextUtils;

import com.melrefen.airlines.repo.response.CheckStoreInfo;
import com.zalnolia.melrefen.business.ticket_book.query_result.callback.CheckStoreCallback;

// Cancels an existing favorite, otherwise stores the current trips.
final class CheckStoreResultCallback implements CheckStoreCallback {
    final boolean cancelExisting = true;
    final ShoppingCartController controller;

    CheckStoreResultCallback(ShoppingCartController controller) {
        this.controller = controller;
    }

    @Override
    public final void onChecked(CheckStoreInfo checkStoreInfo) {
        this.controller.storeInfo = checkStoreInfo;
        // When the user is logged in and the trips are not stored, this clears
        // controller.storeInfo, so the test below fails and storeCart runs.
        this.controller.updateFavoriteState(checkStoreInfo.stored);
        long storedId = -1;
        if (this.controller.storeInfo != null && this.controller.storeInfo.stored && !TextUtils.isEmpty(this.controller.storeInfo.id)) {
            try {
                storedId = Long.parseLong(this.controller.storeInfo.id);
            } catch (Exception e) {
            }
        }
        // An unparsable, zero or negative id leaves this false, so the trips are stored instead of
        // cancelled.
        if (storedId > 0) {
            if (this.cancelExisting) {
                this.controller.cancelStore(storedId);
                return;
            }
            return;
        }
        this.controller.storeCart();
    }
}
