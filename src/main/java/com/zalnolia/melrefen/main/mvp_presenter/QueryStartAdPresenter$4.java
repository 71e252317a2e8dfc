/*
 * Receives the local path returned by the download step, records it on the ad and saves the ad as
 * JSON under the START_AD_FILE/START_AD_KEY preference, which showStartAd later reads back.
 */
package com.zalnolia.melrefen.main.mvp_presenter;

import com.melrefen.airlines.data.common.CommonHandleSubscriber;
import com.melrefen.airlines.repo.response.CmsInfo;
import com.zalnolia.hnairlib.common.PromptMessage;
import com.zalnolia.hnairlib.common.AppContext;
import com.zalnolia.hnairlib.util.SharedPreferencesUtil;
import com.zalnolia.hnairlib.wrap.GsonWrap;

final class QueryStartAdPresenter$4 extends CommonHandleSubscriber {
    final CmsInfo info;

    QueryStartAdPresenter$4(CmsInfo adInfo) {
        info = adInfo;
    }

    @Override
    public final void onHandledNext(Object obj) {
        // An empty string here means writing or renaming failed, and it is stored as it is.
        info.setLocalFilePath((String) obj);
        SharedPreferencesUtil.putString(AppContext.getContext(), "START_AD_FILE", "START_AD_KEY", GsonWrap.toJsonWithOptions(info, false));
    }

    @Override
    public final void onHandledCompleted() {
        super.onHandledCompleted();
    }

    @Override
    public final boolean onHandledError(PromptMessage apiError) {
        // Returns true for every error and leaves the saved preference as it was.
        return true;
    }
}
