/*
 * Subscriber that passes a built SpecialTicketParamInfo to the presenter's view for rendering. On
 * any error it tells the view that loading failed. When no view is attached, it does neither.
 */
package com.melrefen.airlines.domain.hotsale;

import com.melrefen.airlines.data.common.CommonHandleSubscriber;
import com.melrefen.airlines.ui.hotsale.SpecialTicketParamInfo;

class SecondParamInfoSubscriber extends CommonHandleSubscriber<SpecialTicketParamInfo> {
    public SpecialTicketPresenter presenter;

    @Override
    public void onHandledNext(SpecialTicketParamInfo paramInfo) {
        new StringBuilder().append("===>>>>onNext paramInfo = ").append(paramInfo);
        // The view is re-read from the presenter for each event, so a view set to null in the
        // meantime is skipped.
        if (null != SpecialTicketPresenter.getUpdateView(presenter)) {
            SpecialTicketPresenter.getUpdateView(presenter).renderParamInfo(paramInfo);
        }
    }

    @Override
    public boolean onHandledError(Throwable e) {
        new StringBuilder().append("===>>>>onHandleError e = ").append(e);
        if (null != SpecialTicketPresenter.getUpdateView(presenter)) {
            SpecialTicketPresenter.getUpdateView(presenter).onLoadFailed();
        }
        // True is returned for every error, even when no view was there to notify.
        return true;
    }
}
