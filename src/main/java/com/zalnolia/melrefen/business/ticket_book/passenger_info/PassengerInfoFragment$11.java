/*
 * Callback for the favourite-passenger update request that tracks the request's lifecycle on the
 * fragment's loading indicator. Every method first checks canDoUiOperation and does nothing when
 * it is false, so a late response neither touches views nor finishes the activity. On success the
 * server's passenger is written back, the whole passengerInfo is serialized to JSON, and the JSON
 * is returned to the caller. On failure a dialog shows a message derived from the error.
 */
package com.zalnolia.melrefen.business.ticket_book.passenger_info;

import android.content.Intent;
import android.text.TextUtils;

import com.selnotro.common.wrap.GsonWrap;
import com.zalnolia.melrefen.R;
import com.zalnolia.melrefen.business.ticket_book.passenger_info.FavorPassengerUpdater.RequestCallback;
import com.zalnolia.melrefen.common.CommonDialog;
import com.zalnolia.melrefen.data_repo.impl.common.api_util.ApiUtil;
import com.zalnolia.melrefen.data_repo.model.response.AddOrUpdateFavoritePassengerInfo;
import com.zalnolia.hnairlib.data_repo.server_api.ApiThrowable;
import com.zalnolia.hnairlib.logger.AppLogger;

final class PassengerInfoFragment$11 implements RequestCallback {
    final PassengerInfoFragment this$0;

    PassengerInfoFragment$11(PassengerInfoFragment fragment) {
        this$0 = fragment;
    }

    @Override
    public final void onRequestStarted() {
        if (this$0.canDoUiOperation()) {
            this$0.getLoadingManager().showLoading();
        }
    }

    @Override
    public final void onUpdateSuccess(AddOrUpdateFavoritePassengerInfo result) {
        if (this$0.canDoUiOperation()) {
            this$0.getLoadingManager().hideLoading();
            // A null result is treated as a failure: a toast is shown and the screen stays open.
            if (result == null) {
                this$0.showToastLoadFailed();
            } else {
                // 服务器返回收藏成功
                this$0.passengerInfo.favorPassengerInfo = result.passenger;
                this$0.passengerInfo.updateShow();
                String passengerInfoReturnJson = GsonWrap.toJson(this$0.passengerInfo, false);
                // If the JSON comes back empty, a toast is shown and the activity stays open
                // instead of returning an empty extra.
                if (TextUtils.isEmpty(passengerInfoReturnJson)) {
                    this$0.showToastLoadFailed();
                } else {
                    Intent data = new Intent();
                    data.putExtra(PassengerInfoActivity.PASSENGER_INFO_EXTRA, passengerInfoReturnJson);
                    AppLogger.d("PassengerInfoFragment",
                            "提交到服务器,返回给调用者:" + passengerInfoReturnJson);
                    // -1 is Activity.RESULT_OK. The result is set before finish, so the caller
                    // receives the JSON under PASSENGER_INFO_EXTRA.
                    this$0.getActivity().setResult(-1, data);
                    this$0.getActivity().finish();
                }
            }
        }
    }

    @Override
    public final void onUpdateFailure(ApiThrowable throwable) {
        if (this$0.canDoUiOperation()) {
            this$0.getLoadingManager().hideLoading();
            CommonDialog dialog = new CommonDialog(this$0.getContext());
            dialog.init();
            dialog.setListener(new PassengerInfoFragment$11$1(this, dialog));
            dialog.setMessage(ApiUtil.getThrowableMsg(throwable,
                    this$0.getString(R.string.ticket_book__passenger_info__update_passenger_info_failed_text)));
            dialog.show();
        }
    }

    @Override
    public final void onRequestFinished() {
        if (this$0.canDoUiOperation()) {
            // Loading is hidden here as well as in the success and failure paths, so whichever
            // callbacks arrive, the indicator ends up cleared.
            this$0.getLoadingManager().hideLoading();
        }
    }
}
