/*
 * Click listener that opens ContentActivity; it builds the intent from the outer activity's
 * context field and starts it through that activity's activity field.
 */
package com.zalnolia.melrefen.business.ticket_book.contact;

import android.content.Intent;
import android.view.View;

import com.zalnolia.melrefen.cordova.plugin.support.ContentActivity;

final class AddOrUpdateContactActivity$1 implements View.OnClickListener {

  final  AddOrUpdateContactActivity this$0;

    AddOrUpdateContactActivity$1(AddOrUpdateContactActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    final public void onClick(View view) {
      Intent intent = new Intent(this$0.context, ContentActivity.class);
      this$0.activity.startActivity(intent);
    }
}
