/*
 * Relays the stages of a repository request for JifenBookTicketInfo to a JifenBookTicketView.
 * Start shows loading, completion hides it, failure forwards the throwable to showError and
 * success forwards the data to showBookingResult. Each stage acts only if ticketView is non-null
 * and hands its view call to runOnMainThread as a Runnable.
 */
package com.melrefen.airlines.domain.book;

import com.melrefen.airlines.api.model.order.JifenBookTicketInfo;
import com.melrefen.airlines.data.common.RepoCallback;
import com.zalnolia.hnairlib.mvp_vm.presenter.MvpPresenter;

public class JifenBookPresenter extends MvpPresenter implements
    RepoCallback<JifenBookTicketInfo> {

  /**
   * Public and set outside this class; while it is null every callback does nothing.
   */
  public JifenBookTicketView ticketView;

  public static JifenBookTicketView getTicketView(JifenBookPresenter presenter) {
    return presenter.ticketView;
  }

  @Override
  public void onStarted() {
    if (JifenBookPresenter.getTicketView(this) != null) {
      runOnMainThread(new Runnable() {
        @Override
        public void run() {
          JifenBookPresenter.getTicketView(JifenBookPresenter.this).showLoading();
        }
      });
    }
  }

  @Override
  public void onCompleted() {
    if (JifenBookPresenter.getTicketView(this) != null) {
      runOnMainThread(new Runnable() {
        @Override
        public void run() {
          JifenBookPresenter.getTicketView(JifenBookPresenter.this).hideLoading();
        }
      });
    }
  }

  @Override
  public void onFailed(final Throwable throwable) {
    if (JifenBookPresenter.getTicketView(this) != null) {
      runOnMainThread(new Runnable() {
        @Override
        public void run() {
          JifenBookPresenter.getTicketView(JifenBookPresenter.this).showError(throwable);
        }
      });
    }
  }

  /**
   * Cancellation makes no view call, so whatever the view last showed stays as it is.
   */
  @Override
  public void onCanceled() {

  }

  @Override
  public void onSucceed(final JifenBookTicketInfo data) {
    if (JifenBookPresenter.getTicketView(this) != null) {
      runOnMainThread(new Runnable() {
        @Override
        public void run() {
          JifenBookPresenter.getTicketView(JifenBookPresenter.this).showBookingResult(data);
        }
      });
    }
  }
}
