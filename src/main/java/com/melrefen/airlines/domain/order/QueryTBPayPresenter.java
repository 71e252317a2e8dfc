/*
 * Holds the QueryTBPayView that PayNoticeSubscriber sends notices and errors to, read through the
 * static getView.
 */
package com.melrefen.airlines.domain.order;

import com.zalnolia.hnairlib.mvp_vm.presenter.MvpPresenter;

public class QueryTBPayPresenter extends MvpPresenter {

    public QueryTBPayView view;

    public static QueryTBPayView getView(QueryTBPayPresenter presenter) {
        return presenter.view;
    }
}
