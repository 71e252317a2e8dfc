/*
 * Callback for a contact save started by the save button. It shows and hides the outer activity's
 * loading indicator. On success it stores the saved contact, returns it as JSON under
 * EXTRA_CONTACT with RESULT_OK, and finishes the screen. On error it only shows a toast and leaves
 * the screen open.
 */
package com.zalnolia.melrefen.business.ticket_book.contact;

import android.app.Activity;
import android.content.Intent;

import com.selnotro.common.wrap.GsonWrap;
import com.zalnolia.melrefen.business.ticket_book.contact.callback.ContactSaveCallback;
import com.zalnolia.melrefen.data_repo.impl.common.api_util.ApiUtil;
import com.zalnolia.melrefen.data_repo.model.response.QueryFavorContactInfo;
import com.zalnolia.hnairlib.data_repo.server_api.ApiThrowable;

final class AddOrUpdateContactActivity$2$1 implements ContactSaveCallback {

  final  AddOrUpdateContactActivity$2 this$1;

    AddOrUpdateContactActivity$2$1(AddOrUpdateContactActivity$2 this$1) {
        this.this$1 = this$1;
    }

    @Override
    final public void hideLoading() {
        this$1.this$0.getLoadingManager().hide();
    }

    @Override
    final public void onContactSaved(QueryFavorContactInfo.FavorContactInfo contactInfo) {
      this$1.this$0.contactInfo = contactInfo;
        Intent mIntent = new Intent();
        mIntent.putExtra(AddOrUpdateContactActivity.EXTRA_CONTACT, GsonWrap.toJson(contactInfo,
            false));
        // The result is set before finish so that the calling screen receives the saved contact.
        this$1.this$0.setResult(Activity.RESULT_OK, mIntent);
        this$1.this$0.finish();
    }

    @Override
    final public void onError(ApiThrowable throwable) {
        this$1.this$0.showToast(ApiUtil.getThrowableMsg(throwable));
    }

    @Override
    final public void showLoading() {
        this$1.this$0.getLoadingManager().show();
    }
}
