/*
 * Callbacks through which the update presenter reports a fetched HTML5 update or the ApiThrowable
 * that stopped it.
 */
package com.zalnolia.melrefen.cordova.mvp_view;

import com.zalnolia.melrefen.data_repo.model.response.Html5UpdateInfo;
import com.zalnolia.hnairlib.data_repo.server_api.ApiThrowable;

public interface Html5UpdateView {

    void  onGetHtml5UpdateSucceed(Html5UpdateInfo model);

    void onGetHtml5UpdateFailed(ApiThrowable throwable);
}
