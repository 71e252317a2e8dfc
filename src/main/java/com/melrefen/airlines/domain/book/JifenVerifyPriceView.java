/*
 * Marker view contract extending MvpView, with no methods of its own.
 */
package com.melrefen.airlines.domain.book;

import com.zalnolia.hnairlib.mvp_vm.view.MvpView;

public interface JifenVerifyPriceView extends MvpView {

}
