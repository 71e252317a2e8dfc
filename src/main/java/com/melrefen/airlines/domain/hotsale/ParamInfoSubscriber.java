/*
 * Final subscriber of the special-ticket chain. It forwards a built SpecialTicketParamInfo, or a
 * load failure, to the presenter's view. It does nothing when no view is attached.
 */
package com.melrefen.airlines.domain.hotsale;

import com.melrefen.airlines.data.common.CommonHandleSubscriber;
import com.melrefen.airlines.ui.hotsale.SpecialTicketParamInfo;

class ParamInfoSubscriber extends CommonHandleSubscriber<SpecialTicketParamInfo> {
    public SpecialTicketPresenter presenter;

    @Override
    public void onHandledNext(SpecialTicketParamInfo paramInfo) {
        new StringBuilder().append("===>>>>onNext paramInfo = ").append(paramInfo);
        // The view is read from the presenter on each event, so clearing it to null drops late
        // results silently.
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
        // Returns true after every error, whether or not a view was present.
        return true;
    }
}
