/*
 * Screen contract that JifenBookPresenter drives: toggle loading, show a JifenBookTicketInfo
 * result, or show a Throwable.
 */
package com.melrefen.airlines.domain.book;

import com.melrefen.airlines.api.model.order.JifenBookTicketInfo;
import com.zalnolia.hnairlib.mvp_vm.view.MvpView;

public interface JifenBookTicketView extends MvpView {

  void showLoading();

  void hideLoading();

  void showBookingResult(JifenBookTicketInfo ticketInfo);

  void showError(Throwable throwable);
}
