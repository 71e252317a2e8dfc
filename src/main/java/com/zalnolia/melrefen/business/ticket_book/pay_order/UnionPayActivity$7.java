/*
 * Caps the bank-card field length in the same way as the ID-card watcher. The text is snapshotted
 * before each change and restored when the result is too long.
 */
package com.zalnolia.melrefen.business.ticket_book.pay_order;

import android.text.Editable;
import android.text.TextWatcher;

final class UnionPayActivity$7 implements TextWatcher {
	final UnionPayActivity activity;
	String previousCardNumberText = "";

	UnionPayActivity$7(UnionPayActivity activity) {
		this.activity = activity;
	}

	@Override public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
		previousCardNumberText = this.activity.cardNumberEdit.getText().toString();
	}

	@Override public final void onTextChanged(CharSequence s, int start, int before, int count) {
		// Reaching 17 characters reverts the edit, so the field holds at most 16, which is the
		// length the blur check requires. Masked text from maskCardNumber is shorter and passes.
		if (this.activity.cardNumberEdit.getText().toString().length() >= 17) {
			this.activity.cardNumberEdit.setText(previousCardNumberText);
		}
	}

	@Override public final void afterTextChanged(Editable s) {

	}
}
