/*
 * Rx completion action that tells the presenter's view loading has finished, if a view is
 * attached.
 */
package com.melrefen.airlines.domain.hotsale;

import rx.functions.Action0;

class ViewLoadedAction implements Action0 {
    public SpecialTicketPresenter presenter;

    @Override
    public void call() {
        // The view is checked for null on each call, since it may have been detached.
        if (null != SpecialTicketPresenter.getUpdateView(presenter)) {
            SpecialTicketPresenter.getUpdateView(presenter).onLoadFinished();
        }
    }
}
