package com.zalnolia.melrefen.business.user_center.callback;

import com.zalnolia.hnairlib.data_repo.server_api.ApiThrowable;
import com.zalnolia.melrefen.data_repo.model.response.UserRegisterInfo;

/**
 * Answer of RegisterApi, on the main thread: start, the new member (its cid) or the failure, then
 * the end of the request.
 */
public interface RegisterCallback {

    void onRegisterStart();

    void onRegisterSuccess(UserRegisterInfo registerInfo);

    void onRegisterFailed(ApiThrowable e);

    void onRegisterEnd();
}
