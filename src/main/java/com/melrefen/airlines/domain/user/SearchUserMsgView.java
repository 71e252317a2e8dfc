package com.melrefen.airlines.domain.user;

import com.melrefen.airlines.api.model.auth.UserLoginInfo;
import com.zalnolia.hnairlib.mvp_vm.view.MvpView;

/**
 * The view of the user-message query: its start, the user it found, a failure, the end, or a
 * cancel.
 */
public interface SearchUserMsgView extends MvpView {

    void onSearchUserMsgStart();

    void onSearchUserMsgDataSucceed(UserLoginInfo userBean);

    void onSearchUserMsgFailed(Throwable throwable);

    void onSearchUserMsgCompleted();

    void onSearchUserMsgCanceled();
}
