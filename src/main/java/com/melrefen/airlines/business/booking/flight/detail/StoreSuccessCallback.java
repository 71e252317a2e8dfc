/*
 * Callback that ShoppingCartController.storeCart hands to StoreTask; after a successful store it
 * shows a confirmation toast and marks the favorite icon selected through the controller.
 */
package com.melrefen.airlines.business.booking.flight.detail;

import com.zalnolia.melrefen.R;
import com.zalnolia.melrefen.business.ticket_book.query_result.callback.StoreCallback;
import com.zalnolia.hnairlib.utils.ClickThrottle;

final class StoreSuccessCallback implements StoreCallback {
    final ShoppingCartController controller;

    StoreSuccessCallback(ShoppingCartController controller) {
        this.controller = controller;
    }

    @Override
    public final void onStoreSucceed() {
        ClickThrottle.showToast(R.string.ticket_book__query_result__store_succeed_note_text);
        this.controller.updateFavoriteState(true);
    }
}
