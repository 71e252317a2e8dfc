/*
 * Save-button listener that runs the outer activity's validateInput and sends its current
 * contactInfo through a SaveContactRequest only when validation passes.
 */
package com.zalnolia.melrefen.business.ticket_book.contact;

import android.view.View;

import com.zalnolia.melrefen.business.ticket_book.contact.request.SaveContactRequest;

final class AddOrUpdateContactActivity$2 implements View.OnClickListener {

  final  AddOrUpdateContactActivity this$0;

    AddOrUpdateContactActivity$2(AddOrUpdateContactActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    final public void onClick(View view) {
        boolean isSaveChecked = this$0.validateInput();
        if (isSaveChecked) {
            SaveContactRequest request = new SaveContactRequest();
            // The callback is attached before saveContact is called so that loading, success and
            // error reach this activity.
            request.setCallback(new AddOrUpdateContactActivity$2$1(this));
            request.saveContact(this$0.contactInfo);
        }
    }
}
