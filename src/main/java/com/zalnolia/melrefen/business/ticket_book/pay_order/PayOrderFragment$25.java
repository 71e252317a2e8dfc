/*
 * Holds a reference to a PayOrderFragment as a TicketProcessCallback and overrides no methods, so
 * any behaviour comes from the interface itself.
 */
package com.zalnolia.melrefen.business.ticket_book.pay_order;

import com.zalnolia.melrefen.business.ticket_book.ticket_process.callback.TicketProcessCallback;

final class PayOrderFragment$25 implements TicketProcessCallback {
    final PayOrderFragment fragment;

    PayOrderFragment$25(PayOrderFragment payOrderFragment) {
        this.fragment = payOrderFragment;
    }
}
