package com.zalnolia.melrefen.business.home.order.event;

/**
 * Events about the pending-pay order shown on the home page, posted on the bus under
 * "QueryTBPayPresenter.EVENT_TAG".
 */
public class OrderEvents {

    /**
     * Tells the home page what became of the pending order: dismissed (closed, or the user changed)
     * clears it; otherwise it is fetched again, at once when {@link #getRefresh()} is set. After a
     * payment the next automatic check is put off ({@link #shouldDelay()}), since the server needs a
     * moment to settle the order.
     */
    public static class DismissOrderEvent {
        private boolean dismissed;
        private boolean refresh;
        private boolean paid;

        /** The pending order is gone: the home page clears it. */
        public void markDismissed() {
            dismissed = true;
        }

        /** The pending order must be fetched again now. */
        public void markRefresh() {
            refresh = true;
        }

        /** The order was just paid. */
        public void markPaid() {
            paid = true;
        }

        public boolean isDismissed() {
            return dismissed;
        }

        public boolean getRefresh() {
            return refresh;
        }

        public boolean isPaid() {
            return paid;
        }

        public boolean shouldDelay() {
            return paid;
        }
    }
}
