/*
 * Callback for deleting contacts: contacts is the list behind the screen and toRemove holds the
 * deleted entries. On success it removes them, rebuilds the adapter over the same list and sets
 * pageMode before calling updateViewState. On error the list stays unchanged.
 */
package com.zalnolia.melrefen.business.ticket_book.contact;

import com.zalnolia.melrefen.business.ticket_book.contact.callback.ContactDeleteCallback;
import com.zalnolia.melrefen.data_repo.impl.common.api_util.ApiUtil;
import com.zalnolia.hnairlib.data_repo.server_api.ApiThrowable;

import java.util.List;

final class ContactActivity$6 implements ContactDeleteCallback {

  final ContactActivity activity;

  final List contacts;

  final List toRemove;

    ContactActivity$6(ContactActivity activity, List contacts, List toRemove) {
        this.activity = activity;
        this.contacts = contacts;
        this.toRemove = toRemove;
    }

    @Override
    final public void hideLoading() {
        this.activity.getLoadingManager().hide();
    }

    @Override
    final public void onDeleteSuccess() {
        // removeAll drops every element equal to any entry in toRemove, so duplicates of a deleted
        // contact go too.
        this.contacts.removeAll(this.toRemove);
        this.activity.contactAdapter = new ContactListAdapter(this
            .contacts);
        this.activity.contactRecyclerView.setAdapter(this.activity
            .contactAdapter);
        this.activity.contactRecyclerView.setRecyclerColumnNumber(1);
        // The page returns to mode 1, or to mode 3 when the activity is in select mode.
        this.activity.pageMode = 1;
        if (this.activity.isSelectMode) {
            this.activity.pageMode = 3;
        }
        this.activity.updateViewState();
    }

    @Override
    final public void onError(ApiThrowable throwable) {
        this.activity.showToast(ApiUtil.getThrowableMsg(throwable));
    }

    @Override
    final public void showLoading() {
        this.activity.getLoadingManager().show();
    }

}
