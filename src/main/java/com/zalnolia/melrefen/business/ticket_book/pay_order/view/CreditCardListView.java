package com.zalnolia.melrefen.business.ticket_book.pay_order.view;

import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse;
import com.zalnolia.melrefen.data_repo.model.response.QueryFavorCreditCardInfo;

/**
 * The user's saved credit cards as CardListPresenter loads them: loading, the whole response,
 * an empty list or a failed query (onCardListEmpty), then the end of loading.
 */
public interface CreditCardListView {

    void showCardListLoading();

    void onCreditCardsLoaded(ApiResponse<QueryFavorCreditCardInfo> response);

    void hideCardListLoading();

    void onCardListEmpty();
}
