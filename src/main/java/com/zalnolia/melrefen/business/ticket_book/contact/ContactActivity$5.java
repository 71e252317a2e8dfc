/*
 * Load callback for ContactActivity. With data it builds a new ContactListAdapter, shows a
 * single-column list and hides the empty view; onEmpty does the reverse. Both then call
 * updateViewState so the rest of the screen matches. An error only shows a toast and leaves
 * visibility unchanged.
 */
package com.zalnolia.melrefen.business.ticket_book.contact;

import android.view.View;

import com.zalnolia.melrefen.business.ticket_book.contact.callback.ContactLoadCallback;
import com.zalnolia.melrefen.data_repo.impl.common.api_util.ApiUtil;
import com.zalnolia.melrefen.data_repo.model.response.QueryFavorContactInfo;
import com.zalnolia.hnairlib.data_repo.server_api.ApiThrowable;

import java.util.List;

final class ContactActivity$5 implements ContactLoadCallback {

  final  ContactActivity this$0;

    ContactActivity$5(ContactActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    final public void hideLoading() {
        this$0.getLoadingManager().hide();
    }

    @Override
    final public void onContactsLoaded(List<QueryFavorContactInfo
        .FavorContactInfo> contacts) {
        // Each load replaces the adapter, and with it any rows shown before.
        this$0.contactAdapter = new ContactListAdapter(contacts);
        this$0.contactRecyclerView.setAdapter(this$0.contactAdapter);
        this$0.contactRecyclerView.setRecyclerColumnNumber(1);
        this$0.contactRecyclerView.setVisibility(View.VISIBLE);
        this$0.emptyView.setVisibility(View.GONE);
        this$0.updateViewState();
    }

    @Override
    final public void onEmpty() {
        this$0.contactRecyclerView.setVisibility(View.GONE);
        this$0.emptyView.setVisibility(View.VISIBLE);
        this$0.updateViewState();
    }

    @Override
    final public void onError(ApiThrowable throwable) {
        this$0.showToast(ApiUtil.getThrowableMsg(throwable));
    }

    @Override
    final public void showLoading() {
        this$0.getLoadingManager().show();
    }
}
