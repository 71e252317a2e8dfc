package com.zalnolia.melrefen.business.ticket_book.ticket_process.view;

/**
 * Hears how reporting a payment result to the server went. Both methods are optional: the pay
 * screens report and go on without waiting (UnionPayActivity overrides neither).
 */
public interface PaymentReportView {

    default void onPaymentReported() {
    }

    default void onPaymentReportFailed(Throwable throwable) {
    }
}
