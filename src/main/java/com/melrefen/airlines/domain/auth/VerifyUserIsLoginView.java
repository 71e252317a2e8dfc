/*
 * Callbacks a view implements so the presenter can show or hide loading and display a server
 * response or an error.
 */
package com.melrefen.airlines.domain.auth;

import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse;
import com.zalnolia.hnairlib.mvp_vm.view.MvpView;

public interface VerifyUserIsLoginView extends MvpView {

    void showLoading();

    void showResult(ApiResponse<Object> objectApiResponse);

    void showError(Throwable e);

    void hideLoading();

}
