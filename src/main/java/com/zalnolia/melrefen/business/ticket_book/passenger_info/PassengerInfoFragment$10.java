/*
 * Dialog listener holding a fragment and a favourite-passenger request payload. Confirming hands
 * that payload to access$3500 and returns true; cancelling does nothing and returns false.
 */
package com.zalnolia.melrefen.business.ticket_book.passenger_info;

import com.zalnolia.melrefen.common.CommonDialog;
import com.zalnolia.melrefen.data_repo.model.request.AddOrUpdateFavoritePassengerRequest;

final class PassengerInfoFragment$10 implements CommonDialog.DialogListener {
    final PassengerInfoFragment fragment;
    final AddOrUpdateFavoritePassengerRequest.AddOrUpdateFavorPassengerInfo info;

    /**
     * Both references are captured here, so confirm sends the object passed at construction rather
     * than one read from the fragment later.
     */
    PassengerInfoFragment$10(PassengerInfoFragment fragment,
            AddOrUpdateFavoritePassengerRequest.AddOrUpdateFavorPassengerInfo info) {
        this.fragment = fragment;
        this.info = info;
    }

    @Override
    public final boolean onErrorDialogCancel() {
        return false;
    }

    @Override
    public final boolean onErrorDialogConfirm() {
        // 确认后提交乘机人信息
        PassengerInfoFragment.access$3500(fragment, info);
        return true;
    }
}
