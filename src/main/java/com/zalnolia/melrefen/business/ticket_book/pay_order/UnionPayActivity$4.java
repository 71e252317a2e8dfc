/*
 * Checks the phone field on blur and shows the phone error toast unless the text is exactly 11
 * characters long.
 */
package com.zalnolia.melrefen.business.ticket_book.pay_order;

import android.view.View;

import com.zalnolia.melrefen.R;

final class UnionPayActivity$4 implements View.OnFocusChangeListener {
	final UnionPayActivity activity;

	UnionPayActivity$4(UnionPayActivity activity) {
		this.activity = activity;
	}

	@Override public final void onFocusChange(View v, boolean hasFocus) {
		Object[] logArgs = { "wlf", "mEtPhoneNum.onFocusChange,hasFocus:" + hasFocus };
		if (!hasFocus) {
			String phoneNum = this.activity.phoneEdit.getText().toString();
			// Only the length is tested here. For example, a 10-character entry shows the toast
			// and an 11-character entry shows none.
			if (phoneNum.length() != 11) {
				this.activity.showToast(this.activity.getResources().getString(R.string.ticket_book__pay_order__phone_error));
			}
		}
	}
}
