package com.zalnolia.melrefen.business.ticket_book.pay_order.presenter;

import com.zalnolia.hnairlib.data_repo.base.RepoCallback;
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse;
import com.zalnolia.hnairlib.mvp_vm.presenter.MvpPresenter;
import com.zalnolia.melrefen.business.ticket_book.pay_order.view.CreditCardListView;
import com.zalnolia.melrefen.data_repo.impl.remote_api.query.DU0020QueryFavorCreditCardHttpRepo;
import com.zalnolia.melrefen.data_repo.model.response.QueryFavorCreditCardInfo;

/**
 * Loads the user's saved credit cards (DU0020, card/list). The repo answers on an IO thread, so
 * every view call is posted to the main thread. A response without cards, or a failed query,
 * ends in onCardListEmpty.
 */
public class CardListPresenter extends MvpPresenter {

    private CreditCardListView view;
    private DU0020QueryFavorCreditCardHttpRepo repo;

    public void attachView(CreditCardListView view) {
        this.view = view;
    }

    public void queryCreditCards() {
        if (repo == null) {
            repo = new DU0020QueryFavorCreditCardHttpRepo();
            repo.setOriginalApiRepoCallback(new RepoCallback<ApiResponse<QueryFavorCreditCardInfo>>() {
                @Override
                public void onStarted() {
                    runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            if (view != null) {
                                view.showCardListLoading();
                            }
                        }
                    });
                }

                @Override
                public void onSucceed(final ApiResponse<QueryFavorCreditCardInfo> response) {
                    runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            if (view == null) {
                                return;
                            }
                            if (response == null || response.getData() == null
                                    || response.getData().creditCardList == null
                                    || response.getData().creditCardList.isEmpty()) {
                                view.onCardListEmpty();
                            } else {
                                view.onCreditCardsLoaded(response);
                            }
                        }
                    });
                }

                @Override
                public void onFailed(Throwable throwable) {
                    runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            if (view != null) {
                                view.onCardListEmpty();
                            }
                        }
                    });
                }

                @Override
                public void onCanceled() {
                    onCompleted();
                }

                @Override
                public void onCompleted() {
                    runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            if (view != null) {
                                view.hideCardListLoading();
                            }
                        }
                    });
                }
            });
        }
        repo.queryFavorCreditCard();
    }
}
