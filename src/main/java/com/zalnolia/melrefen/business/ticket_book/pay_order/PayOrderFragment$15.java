/*
 * Rx mapping step that unwraps an ApiResponse into its BaitiaoPay data, yielding null rather than
 * failing when the response itself is null.
 */
package com.zalnolia.melrefen.business.ticket_book.pay_order;

import com.melrefen.airlines.repo.response.BaitiaoPay;
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse;

import rx.functions.Func1;

final class PayOrderFragment$15 implements Func1 {
    final PayOrderFragment fragment;

    PayOrderFragment$15(PayOrderFragment payOrderFragment) {
        this.fragment = payOrderFragment;
    }

    @Override // rx.functions.Func1
    public final Object call(Object apiResponse) {
        ApiResponse apiResponse2 = (ApiResponse) apiResponse;
        if (apiResponse2 != null) {
            // A response whose data is null likewise yields null.
            return (BaitiaoPay) apiResponse2.getData();
        }
        return null;
    }
}
