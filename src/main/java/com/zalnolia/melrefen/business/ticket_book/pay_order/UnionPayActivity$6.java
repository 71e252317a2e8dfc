/*
 * Caps the ID-card field length by undoing any edit that makes it too long. Before each change it
 * snapshots the current text, and after the change it restores that snapshot when the new text is
 * too long.
 */
package com.zalnolia.melrefen.business.ticket_book.pay_order;

import android.text.Editable;
import android.text.TextWatcher;

final class UnionPayActivity$6 implements TextWatcher {
	final UnionPayActivity activity;
	String previousIdCardText = "";

	UnionPayActivity$6(UnionPayActivity activity) {
		this.activity = activity;
	}

	@Override public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
		// The snapshot is taken before every change, so it always holds the text from just before
		// the latest edit.
		previousIdCardText = this.activity.idCardEdit.getText().toString();
	}

	@Override public final void onTextChanged(CharSequence s, int start, int before, int count) {
		String idCardText = this.activity.idCardEdit.getText().toString();
		// A change that reaches 19 or more characters is reverted. For example, typing a 19th
		// character restores the 18-character text.
		if (idCardText.length() >= 19) {
			this.activity.idCardEdit.setText(previousIdCardText);
		}
	}

	@Override public final void afterTextChanged(Editable s) {

	}
}
