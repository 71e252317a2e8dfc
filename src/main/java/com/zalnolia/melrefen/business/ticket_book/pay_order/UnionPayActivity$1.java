/*
 * Checks the ID-card field each time it loses focus. When IdCardValidator rejects the text, the
 * ID-card error toast is shown. Gaining focus only builds the log arguments.
 */
package com.zalnolia.melrefen.business.ticket_book.pay_order;

import android.view.View;

import com.zalnolia.melrefen.R;
import com.zalnolia.hnairlib.utils.validator.IdCardValidator;

final class UnionPayActivity$1 implements View.OnFocusChangeListener {
	final UnionPayActivity activity;

	UnionPayActivity$1(UnionPayActivity activity) {
		this.activity = activity;
	}

	@Override public final void onFocusChange(View v, boolean hasFocus) {
		Object[] logArgs = { "wlf", "mEtIdCard.onFocusChange,hasFocus:" + hasFocus };
		// Only a blur runs the check, so the user can type freely and is warned once on leaving
		// the field.
		if (!hasFocus) {
			String idCardNo = this.activity.idCardEdit.getText().toString();
			if (!IdCardValidator.isValid(idCardNo)) {
				this.activity.showToast(this.activity.getResources().getString(R.string.ticket_book__pay_order__et_id_card_error));
			}
		}
	}
}
